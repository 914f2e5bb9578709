// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static final Map<String, Player> players = new LinkedHashMap<>();
	static final List<World> worlds = new ArrayList<>();
	static final Map<String, PluginCommand> commands = new HashMap<>();
	static PluginManager pluginManager;
	static BukkitScheduler scheduler;

	public static OfflinePlayer getOfflinePlayer(String name) {
		OfflinePlayer player = getPlayerExact(name);
		return player != null ? player : new OfflinePlayer(name);
	}

	/**
	 * Lookup is case-sensitive here, while Bukkit's getPlayerExact ignores case.
	 */
	public static Player getPlayerExact(String name) {
		return players.get(name);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static World getWorld(String name) {
		for (World world : worlds)
			if (world.getName().equals(name))
				return world;
		return null;
	}

	public static List<World> getWorlds() {
		return worlds;
	}

	public static PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * No permission check runs, and a false result sends no usage message, unlike Bukkit.
	 */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
