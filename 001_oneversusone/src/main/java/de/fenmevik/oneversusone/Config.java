/*
 * Keeps two arena spawn points in config.yml in the plugin's data folder, each stored as world
 * name, x, y, z, yaw and pitch keys under spawn1 or spawn2. The file is read when a Config is
 * built, so Main.instance must be set first. readData copies both points into Main's static
 * fields, and each setter saves at once.
 */
package de.fenmevik.oneversusone;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	private File file = new File(Main.instance.getDataFolder(), "config.yml");
	private YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public void setDefault() {
		for(String spawn : new String[] {"spawn1", "spawn2"}) {
			// Only absent spawns get the first world's spawn, so points an operator has set
			// survive a restart.
			if(!cfg.contains(spawn))
				set(spawn, Bukkit.getWorlds().get(0).getSpawnLocation());
		}
		save();
	}

	public void readData() {
		Main.spawn1 = get("spawn1");
		Main.spawn2 = get("spawn2");
	}

	public void setSpawn1(Location loc) {
		set("spawn1", loc);
		save();
	}

	public void setSpawn2(Location loc) {
		set("spawn2", loc);
		save();
	}

	private void set(String spawn, Location loc) {
		cfg.set(spawn + ".world", loc.getWorld().getName());
		cfg.set(spawn + ".x", loc.getX());
		cfg.set(spawn + ".y", loc.getY());
		cfg.set(spawn + ".z", loc.getZ());
		cfg.set(spawn + ".yaw", loc.getYaw());
		cfg.set(spawn + ".pitch", loc.getPitch());
	}

	private Location get(String spawn) {
		return new Location(Bukkit.getWorld(cfg.getString(spawn + ".world")), cfg.getDouble(spawn + ".x"), cfg.getDouble(spawn + ".y"),
				cfg.getDouble(spawn + ".z"), (float) cfg.getDouble(spawn + ".yaw"), (float) cfg.getDouble(spawn + ".pitch"));
	}

	private void save() {
		try {
			cfg.save(file);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
