/*
 * Blocks commands, item pickup and item drops for players in inFight, leaving /1vs1 quit as the
 * only usable command.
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
		// Only case is ignored: /1VS1 QUIT passes, but /1vs1 quit with extra words, or any other
		// alias, is blocked like every other command.
		if(e.getMessage().equalsIgnoreCase("/1vs1 quit"))
			return;
		if(Main.instance.inFight.contains(e.getPlayer())) {
			e.setCancelled(true);
			e.getPlayer().sendMessage("§8[§31vs1§8] §aYou cant perform commands during 1vs1! Do: /1vs1 quit");
		}
	}
	
	@EventHandler
	public void onPickUP(PlayerPickupItemEvent e) {
		if(Main.instance.inFight.contains(e.getPlayer()))
			e.setCancelled(true);
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if(Main.instance.inFight.contains(e.getPlayer()))
			e.setCancelled(true);
	}
	
}
