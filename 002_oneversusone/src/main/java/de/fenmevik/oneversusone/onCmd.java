/*
 * Blocks commands, item pickup and item drops for players in inFight, so fighters can only leave
 * through /1vs1 verlassen.
 */
package de.fenmevik.oneversusone;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class onCmd implements Listener {
	
	@EventHandler
	public void onCmd(PlayerCommandPreprocessEvent e) {
		// The match is exact apart from case: "/1vs1 verlassen" passes, but "/1vs1 help" or the
		// leave command with extra spaces is cancelled.
		if (!e.getMessage().equalsIgnoreCase("/1vs1 verlassen"))
			if (Main.instance.inFight.contains(e.getPlayer())) {
				e.setCancelled(true);
				e.getPlayer().sendMessage("§8[§31vs1§8] §aDu kannst während einem 1vs1 keine Befehle ausführen! Um das 1vs1 zu verlassen, mache: /1vs1 verlassen");
			}
	}
	
	@EventHandler
	public void onPickUP(PlayerPickupItemEvent e) {
		if (Main.instance.inFight.contains(e.getPlayer()))
			e.setCancelled(true);
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if (Main.instance.inFight.contains(e.getPlayer()))
			e.setCancelled(true);
	}
	
}
