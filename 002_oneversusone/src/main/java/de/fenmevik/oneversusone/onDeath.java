/*
 * Ends a duel on death: the winner is restored at once, and the loser is restored shortly after
 * respawning.
 */
package de.fenmevik.oneversusone;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class onDeath implements Listener {
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if (Main.instance.inFight.contains(p)) {
			Player target = Main.instance.fighterVSfighter.get(p);
			// Keeping the inventory means the kit is not dropped as items in the arena.
			e.setKeepInventory(true);
			e.setDeathMessage("§8[§31vs1§8] §aDer Spieler " + p.getName() + " wurde im 1vs1 von " + target.getName() + " besiegt!");
			p.sendMessage("§8[§31vs1§8] §aDu hast das 1vs1 gegen " + target.getName() + " verloren!");
			target.sendMessage("§8[§31vs1§8] §aDu hast das 1vs1 gegen " + p.getName() + " gewonnen!");
			// Only the winner is restored here; the loser stays in inFight until the respawn
			// handler runs.
			Cmd.getOldInv(target);
		}
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		final Player p = e.getPlayer();
		if (Main.instance.inFight.contains(p)) {
			// The restore runs 5 server ticks after the respawn event rather than inside it.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
				@Override
				public void run() {
					Cmd.getOldInv(p);
				}
			}, 5L);
		}
	}
}
