// Stand-in for the Bukkit server API.
package org.bukkit;

public class World {
	private final String name;
	/**
	 * Spawn is fixed at 0, 64, 0, while Bukkit's can be moved.
	 */
	private final Location spawn = new Location(this, 0, 64, 0, 0, 0);

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn;
	}
}
