/*
 * Plugin entry point that holds all shared 1vs1 state: spawns, pairings and per-player maps read
 * by the command and the listeners. onEnable sets instance first, because the Config, command
 * executor and listeners all reach this state through Main.instance.
 */
package de.fenmevik.oneversusone;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public final static String pr = "§8[§31vs1§8] §a";
	public static Main instance;
	public static Location spawn1;
	public static Location spawn2;
	/**
	 * Challenger to challenged; there is one pending challenge per challenger.
	 */
	public HashMap<Player, Player> herrausforderungen = new HashMap<>();
	/**
	 * Stores both directions of a fight, so either fighter can look up the other.
	 */
	public HashMap<Player, Player> fighterVSfighter = new HashMap<>();
	public ArrayList<Player> inFight = new ArrayList<>();
	/**
	 * Pre-fight state saved by prepareToFight and read back by getOldInv, keyed by player.
	 */
	public HashMap<Player, Location> oldLoc = new HashMap<>();
	public HashMap<Player, Integer> oldLevel = new HashMap<>();
	public HashMap<Player, Float> oldXp = new HashMap<>();
	public HashMap<Player, GameMode> oldGm = new HashMap<>();
	public HashMap<Player, Boolean> oldAllowFly = new HashMap<>();
	public HashMap<Player, Boolean> oldFlying = new HashMap<>();
	public HashMap<Player, ItemStack[]> oldInv = new HashMap<>();
	public HashMap<Player, ItemStack[]> oldRüssi = new HashMap<>();

	public void onEnable() {
		instance = this;
		Config con = new Config();
		con.setDefault();
		con.readData();
		getCommand("1vs1").setExecutor(new Cmd());
		Bukkit.getPluginManager().registerEvents(new onQuit(), this);
		Bukkit.getPluginManager().registerEvents(new onCmd(), this);
		Bukkit.getPluginManager().registerEvents(new onDeath(), this);
	}
}
