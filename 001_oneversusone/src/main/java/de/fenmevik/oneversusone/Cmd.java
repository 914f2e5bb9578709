/*
 * Handles the /1vs1 command for players: help text, admin spawn setting, challenges and quitting.
 * A challenge is stored in herrausforderungen. When the challenged player challenges back, both
 * are paired in fighterVSfighter and inFight, and prepareToFight saves each player's state and
 * equips the fight kit. tpInArena then sends them to the two spawns. getOldInv reverses
 * prepareToFight and unpairs a player; the death listener also calls it.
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
	 * Always returns true, so Bukkit never prints the command's usage; an empty or unknown
	 * subcommand is rerouted to /1vs1 help through performCommand.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[]args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(args.length < 1) {
				p.performCommand("1vs1 help");
				return true;
			}
			if(args[0].equalsIgnoreCase("help")) {
				p.sendMessage("§8[§31vs1§8] §a[==[======[§31vs1 Help§a]======]==]");
				p.sendMessage("§8[§31vs1§8] §a§2Commands:");
				p.sendMessage("§8[§31vs1§8] §a  /1vs1 challenge <Player>");
				p.sendMessage("§8[§31vs1§8] §a  /1vs1 quit");
				p.sendMessage("§8[§31vs1§8] §a  (/1vs1 stats <Player>) comming soon!");
				p.sendMessage("§8[§31vs1§8] §a§2Developer:");
				p.sendMessage("§8[§31vs1§8] §a  Bluecraft");
				p.sendMessage("§8[§31vs1§8] §a[==[======[§31vs1 Help§a]======]==]");
				if(!p.hasPermission("1vs1.admin"))
					return true;
				p.sendMessage(" ");
				p.sendMessage("§8[§31vs1§8] §a[==[======[§41vs1 Admin-Help§a]======]==]");
				p.sendMessage("§8[§31vs1§8] §a§2Admin-Commands:");
				p.sendMessage("§8[§31vs1§8] §a  /1vs1 setSpawn1");
				p.sendMessage("§8[§31vs1§8] §a  /1vs1 setSpawn2");
				p.sendMessage("§8[§31vs1§8] §a§2Permissions:");
				p.sendMessage("§8[§31vs1§8] §a  1vs1.admin");
				p.sendMessage("§8[§31vs1§8] §a[==[======[§41vs1 Admin-Help§a]======]==]");
				return true;
			}
			// Matching ignores case, so setSpawn1 and SETSPAWN1 both land here, and one permission
			// check covers both spawns.
			if(args[0].equalsIgnoreCase("setspawn1") || args[0].equalsIgnoreCase("setspawn2")) {
				if(p.hasPermission("1vs1.admin")) {
						if(args[0].equalsIgnoreCase("setspawn1")) {
							new Config().setSpawn1(p.getLocation());
							p.sendMessage("§8[§31vs1§8] §aYou set the first spawn!");
							new Config().readData();
						}
						if(args[0].equalsIgnoreCase("setspawn2")) {
							new Config().setSpawn2(p.getLocation());
							p.sendMessage("§8[§31vs1§8] §aYou set the second spawn!");
							new Config().readData();
						}
						return true;
				} else {
					p.sendMessage(Main.pr + "You dont have permission!");
					return true;
				}
			}
			if(args[0].equalsIgnoreCase("challenge")) {
				if(args.length == 2) {
					// getOfflinePlayer returns an object even for an unknown name, so a mistyped
					// name ends in the not-online branch.
					OfflinePlayer oftarget = Bukkit.getOfflinePlayer(args[1]);
					if(oftarget.isOnline()) {
						Player target = (Player) oftarget;
							if(target != p) {
								// herrausforderungen maps challenger to challenged, so this is
								// true only when target challenged p earlier, and challenging back
								// accepts. Example: A runs /1vs1 challenge B, storing A->B; B then
								// runs /1vs1 challenge A and arrives here with target A.
								if(Main.instance.herrausforderungen.get(target) == p) {
									target.sendMessage(Main.pr + p.getName() + " accepted your challenge!");
									p.sendMessage(Main.pr + "You accepted the challenge from " + target.getName() + "!");
									///PREPARE
									Main.instance.inFight.add(target);
									Main.instance.inFight.add(p);
									// The pairing must exist before prepareToFight, which calls
									// showPlayer on fighterVSfighter.get(p).
									Main.instance.fighterVSfighter.put(target, p);
									Main.instance.fighterVSfighter.put(p, target);
									Main.instance.herrausforderungen.remove(target);
									Main.instance.herrausforderungen.remove(p);
									// Both fighters get target's (the challenger's) inventory and
									// armour as the kit. p is prepared first, so p's own items are
									// saved before they are overwritten.
									prepareToFight(p, target.getInventory().getContents(), target.getInventory().getArmorContents());
									prepareToFight(target, target.getInventory().getContents(), target.getInventory().getArmorContents());
									//TP
									tpInArena(p, 1);
									tpInArena(target, 2);
								} else {
									p.sendMessage(Main.pr + "You challenge " + target.getName() + "!");
									target.sendMessage(Main.pr + "The player " + p.getName() + " challenged you to a 1vs1! Do: /1vs1 challenge " + p.getName() + " to accept!");
									// A new challenge from p replaces any earlier one from p,
									// because the map holds one entry per challenger.
									Main.instance.herrausforderungen.put(p, target);
								}
							} else {
								p.sendMessage(Main.pr + "You can not challenge yourself");
								return true;
							}
					} else {
						p.sendMessage(Main.pr + "The player " + oftarget.getName() + " is not online!");
						return true;
					}
				} else {
					p.sendMessage(Main.pr + "/1vs1 challenge <Player>");
					return true;
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("quit")) {
				if(Main.instance.inFight.contains(p)) {
					p.sendMessage(Main.pr + "You quit 1vs1");
					// look up the opponent before getOldInv removes the pairing
					Player target = Main.instance.fighterVSfighter.get(p);
					// getOldInv removes each player from inFight and fighterVSfighter, so both end
					// unpaired.
					getOldInv(p);
					target.sendMessage(Main.pr + "Your adversary has quit the 1vs1");
					getOldInv(target);
				} else {
					p.sendMessage(Main.pr + "You are not in any 1vs1");
					return true;
				}
				return true;
			}
			if(args[0].equalsIgnoreCase("stats")) {
				p.sendMessage(Main.pr + "Stats comming soon!");
				return true;
			}
			p.performCommand("1vs1 help");
		} else {
			sender.sendMessage(Main.pr + "This command is only for players!");
		}
		return true;
	}

	/**
	 * Saves every piece of state that getOldInv restores, keyed by player, then swaps in the given
	 * inventory and armour. Afterwards p sees no online player except the opponent.
	 */
	private void prepareToFight(final Player p, ItemStack[] itemStacks, ItemStack[] rüssiitemStacks) {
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
		for(Player all : Bukkit.getOnlinePlayers()) {
			p.hidePlayer(all);
		}
		p.showPlayer(Main.instance.fighterVSfighter.get(p));
	}

	/**
	 * Restores everything prepareToFight stored for p, refills food and health to 20, and unpairs
	 * p. It needs the old* maps to hold entries for p. Those entries are left in place until the
	 * next fight overwrites them.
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
		for(Player all : Bukkit.getOnlinePlayers()) {
			p.showPlayer(all);
		}
	}

	/**
	 * Resets flight, game mode, food and health so both fighters start equal; i == 1 picks spawn1,
	 * and any other value picks spawn2.
	 */
	private void tpInArena(final Player p, int i) {
		p.setFlying(false);
		p.setAllowFlight(false);
		p.setGameMode(GameMode.SURVIVAL);
		p.setFoodLevel(20);
		p.setHealth(20.0);
		if(i == 1)
			p.teleport(Main.spawn1);
		else
			p.teleport(Main.spawn2);
	}

}
