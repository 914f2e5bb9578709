/*
 * Runs the player-only /1vs1 command: help text, setting the two arena spawns, challenging or
 * accepting a duel, leaving a duel, and a stats placeholder. Duel state lives in maps and sets on
 * Main.instance: herrausforderungen holds each challenger's pending target, inFight holds active
 * fighters, fighterVSfighter maps each fighter to the opponent, and the old* maps keep each
 * fighter's pre-duel state. A challenge is accepted when the challenged player challenges back;
 * prepareToFight then saves state and hands out the kit, and tpInArena moves both players.
 * getOldInv undoes all of it and is static so the event listeners can call it.
 */
package de.fenmevik.oneversusone;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Cmd implements CommandExecutor {

	/**
	 * Every path returns true, so Bukkit never prints the command's usage text; subcommands are
	 * matched on args[0] ignoring case.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (sender instanceof Player) {
			final Player p = (Player) sender;
			// A bare /1vs1 reruns itself as /1vs1 help, so help text is defined in one place.
			if (args.length < 1) {
				p.performCommand("1vs1 help");
				return true;
			}

			// Help
			if (args[0].equalsIgnoreCase("help")) {
				p.sendMessage("§8[§31vs1§8] §a[==[======[§31vs1 Hilfe§a]======]==]");
				p.sendMessage("§8[§31vs1§8] §a§2Befehle:");
				p.sendMessage("§8[§31vs1§8] §a  /1vs1 herrausfordern <Spieler>");
				p.sendMessage("§8[§31vs1§8] §a  /1vs1 verlassen");
				p.sendMessage("§8[§31vs1§8] §a  (/1vs1 stats <Spieler>) comming soon!");
				p.sendMessage("§8[§31vs1§8] §a§2Entwickler:");
				p.sendMessage("§8[§31vs1§8] §a  Pixelwerk");
				p.sendMessage("§8[§31vs1§8] §a[==[======[§31vs1 Hilfe§a]======]==]");
				// Admin commands and the permission node are only listed to holders of 1vs1.admin.
				if (p.hasPermission("1vs1.admin")) {
					p.sendMessage(" ");
					p.sendMessage("§8[§31vs1§8] §a[==[======[§41vs1 Admin-Hilfe§a]======]==]");
					p.sendMessage("§8[§31vs1§8] §a§2Admin-Befehle:");
					p.sendMessage("§8[§31vs1§8] §a  /1vs1 setSpawn1");
					p.sendMessage("§8[§31vs1§8] §a  /1vs1 setSpawn2");
					p.sendMessage("§8[§31vs1§8] §a§2Permissions:");
					p.sendMessage("§8[§31vs1§8] §a  1vs1.admin");
					p.sendMessage("§8[§31vs1§8] §a[==[======[§41vs1 Admin-Hilfe§a]======]==]");
				}
				return true;
			}

			// Spawn setzen
			if (args[0].equalsIgnoreCase("setspawn1") || args[0].equalsIgnoreCase("setspawn2")) {
				// Without the permission neither spawn is changed; both branches end with readData
				// on a new Config right after the write.
				if (p.hasPermission("1vs1.admin")) {
					if (args[0].equalsIgnoreCase("setspawn1")) {
						new Config().setSpawn1(p.getLocation());
						p.sendMessage("§8[§31vs1§8] §aDu hast der ersten Spawn gesetzt!");
						new Config().readData();
					}
					if (args[0].equalsIgnoreCase("setspawn2")) {
						new Config().setSpawn2(p.getLocation());
						p.sendMessage("§8[§31vs1§8] §aDu hast der zweiten Spawn gesetzt!");
						new Config().readData();
					}
				} else
					p.sendMessage("§8[§31vs1§8] §aDu hast keine Rechte den 1vs1-Spawnpunkt zu setzen!");
				return true;
			}

			// Herrausfordern
			if (args[0].equalsIgnoreCase("herrausfordern")) {
				// Any argument count other than exactly one player name only prints the usage
				// line.
				if (args.length == 2) {
					OfflinePlayer oftarget = Bukkit.getOfflinePlayer(args[1]);
					if (oftarget.isOnline()) {
						Player target = (Player) oftarget;
						if (target == p) {
							p.sendMessage("§8[§31vs1§8] §aDu kannst dich nicht selbst herausfordern!");
							return true;
						}
						// The command accepts when the named player has already challenged the
						// sender. Example: A runs "herrausfordern B", which stores A→B. B then
						// runs "herrausfordern A"; get(A) is B, so the fight starts with A at
						// spawn2 and B at spawn1.
						if (Main.instance.herrausforderungen.get(target) == p) {
							target.sendMessage("§8[§31vs1§8] §a" + p.getName() + " hat deine Herrausforderung angenonnen!");
							p.sendMessage("§8[§31vs1§8] §aDu hast die Herrausforderung von " + target.getName() + " angenommen!");
							Main.instance.inFight.add(target);
							Main.instance.inFight.add(p);
							// The pairing has to be stored before prepareToFight, because that
							// method looks up the opponent here to make them visible again.
							Main.instance.fighterVSfighter.put(target, p);
							Main.instance.fighterVSfighter.put(p, target);
							Main.instance.herrausforderungen.remove(target);
							Main.instance.herrausforderungen.remove(p);
							// Both fighters get the challenger's inventory and armor. The arrays
							// for the second call are read before the challenger's own inventory
							// is replaced.
							prepareToFight(p, target.getInventory().getContents(),
									target.getInventory().getArmorContents());
							prepareToFight(target, target.getInventory().getContents(),
									target.getInventory().getArmorContents());
							// The sender always goes to spawn1 and the challenger to spawn2.
							this.tpInArena(p, 1);
							this.tpInArena(target, 2);
						} else {
							p.sendMessage("§8[§31vs1§8] §aDu hast " + target.getName() + " herrausgefordert");
							target.sendMessage("§8[§31vs1§8] §aDer Spieler " + p.getName() + " hat dich zu einem 1vs1 herausgefordert! Mache /1vs1 herrausfordern "
									+ p.getName() + " um die Herrausforderung anzunehmen!");
							// A player has at most one pending challenge, and a new one replaces the old.
							Main.instance.herrausforderungen.put(p, target);
						}
					} else
						p.sendMessage("§8[§31vs1§8] §aDer Spieler " + oftarget.getName() + " ist nicht online!");
				} else
					p.sendMessage("§8[§31vs1§8] §a/1vs1 herrausfordern <Spieler>");
				return true;
			}

			// Verlassen
			if (args[0].equalsIgnoreCase("verlassen")) {
				// Only an active fighter can leave; leaving restores both fighters, not only the
				// sender.
				if (Main.instance.inFight.contains(p)) {
					p.sendMessage("§8[§31vs1§8] §aDu hast das 1vs1 verlassen!");
					// the opponent must be looked up before getOldInv removes the pairing
					Player target = Main.instance.fighterVSfighter.get(p);
					getOldInv(p);
					target.sendMessage("§8[§31vs1§8] §aDein Gegner hat das 1vs1 verlassen");
					getOldInv(target);
					return true;
				}
				p.sendMessage("§8[§31vs1§8] §aDu bist in keinem 1vs1!");
				return true;
			}

			// Stats
			if (args[0].equalsIgnoreCase("stats")) {
				p.sendMessage("§8[§31vs1§8] §aStats comming soon!");
				return true;
			}

			// Sonst
			p.performCommand("1vs1 help");
			return true;
		}

		sender.sendMessage("§8[§31vs1§8] §aNur Spieler können das 1vs1 Plugin benutzen!");
		return true;
	}

	/**
	 * Saves location, inventory, armor, flight flags, game mode, level and XP before giving out
	 * the kit, so getOldInv can restore them.
	 */
	private void prepareToFight(Player p, ItemStack[] itemStacks,
			ItemStack[] rüssiitemStacks) {
		Main.instance.oldLoc.put(p, p.getLocation());
		Main.instance.oldInv.put(p, p.getInventory().getContents());
		Main.instance.oldRüssi.put(p, p.getInventory().getArmorContents());
		Main.instance.oldAllowFly.put(p, p.getAllowFlight());
		Main.instance.oldFlying.put(p, p.isFlying());
		Main.instance.oldGm.put(p, p.getGameMode());
		Main.instance.oldLevel.put(p, p.getLevel());
		Main.instance.oldXp.put(p, p.getExp());
		p.getInventory().setContents(itemStacks);
		p.getInventory().setArmorContents(rüssiitemStacks);
		// Hides every online player from this fighter; the next line shows only the opponent
		// again.
		for (Player all : Bukkit.getOnlinePlayers()) {
			p.hidePlayer(all);
		}
		p.showPlayer(Main.instance.fighterVSfighter.get(p));
	}

	/**
	 * Restores what prepareToFight saved, so it may only be called for a player prepareToFight
	 * handled. Food and health go to 20 either way, and the player leaves inFight and the pairing
	 * map.
	 */
	public static void getOldInv(Player p) {
		p.getInventory().setContents(Main.instance.oldInv.get(p));
		p.getInventory().setArmorContents(Main.instance.oldRüssi.get(p));
		p.teleport(Main.instance.oldLoc.get(p));
		p.setAllowFlight(Main.instance.oldAllowFly.get(p));
		p.setFlying(Main.instance.oldFlying.get(p));
		p.setGameMode(Main.instance.oldGm.get(p));
		p.setLevel(Main.instance.oldLevel.get(p));
		p.setExp(Main.instance.oldXp.get(p));
		p.setFoodLevel(20);
		p.setHealth(20.0);
		Main.instance.fighterVSfighter.remove(p);
		Main.instance.inFight.remove(p);
		// Undoes the hiding from prepareToFight by showing every online player again.
		for (Player all : Bukkit.getOnlinePlayers()) {
			p.showPlayer(all);
		}
	}

	/**
	 * Clears flight, sets survival, and fills food and health so both fighters start equal; any i
	 * other than 1 means spawn2.
	 */
	private void tpInArena(Player p, int i) {
		p.setFlying(false);
		p.setAllowFlight(false);
		p.setGameMode(GameMode.SURVIVAL);
		p.setFoodLevel(20);
		p.setHealth(20.0);
		if (i == 1)
			p.teleport(Main.spawn1);
		else
			p.teleport(Main.spawn2);
	}

}
