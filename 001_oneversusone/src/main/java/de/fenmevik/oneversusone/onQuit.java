/*
 * When a fighter disconnects, runs /1vs1 quit as that player, so Cmd restores and unpairs both
 * fighters as the player leaves.
 */
package de.fenmevik.oneversusone;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class onQuit implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		if(Main.instance.inFight.contains(e.getPlayer())) {
			e.getPlayer().performCommand("1vs1 quit");
		}
	}
	
}
