/*
 * Ends a fight when a fighter dies. The winner is restored at once. The loser stays in inFight
 * until respawn and is restored a few ticks after that.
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
		final Player p = e.getEntity();
		if(Main.instance.inFight.contains(p)) {
			Player target = Main.instance.fighterVSfighter.get(p);
			// Items are kept rather than dropped, since the loser's kit is replaced by the saved
			// inventory after respawn.
			e.setKeepInventory(true);
			e.setDeathMessage(Main.pr + "The player " + p.getName() + " was defeated in a 1vs1 versus " + target.getName() + "!");
			p.sendMessage(Main.pr + "You have lost the 1vs1");
			target.sendMessage(Main.pr + "You have won the 1v1");
			Cmd.getOldInv(target);
		}
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		final Player p = e.getPlayer();
		if(Main.instance.inFight.contains(p)) {
			// restore the loser shortly after respawning
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {

				@Override
				public void run() {
					Cmd.getOldInv(p);	
				}
			}, 5L);
		}
	}

}
