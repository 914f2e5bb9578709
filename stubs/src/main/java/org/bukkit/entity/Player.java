// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ConsoleServer;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<Player> hidden = new LinkedHashSet<>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op, allowFlight, flying;
	private int level, foodLevel = 20;
	private float exp;
	private double health = 20;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public boolean isOnline() {
		return Bukkit.getPlayerExact(getName()) == this;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Every permission follows op here, unlike Bukkit, which checks each node against its
	 * permission settings.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		ConsoleServer.tell(getName(), message);
	}

	public boolean performCommand(String command) {
		return Bukkit.dispatchCommand(this, command);
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Teleporting always succeeds and fires no PlayerTeleportEvent, unlike Bukkit.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void hidePlayer(Player player) {
		if (player != this)
			hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public String toString() {
		return getName() + ": " + location + " " + gameMode + " allowFlight=" + allowFlight + " flying=" + flying
				+ " level=" + level + " exp=" + exp + " health=" + health + " food=" + foodLevel
				+ " inventory=" + list(inventory.getContents()) + " armour=" + list(inventory.getArmorContents())
				+ " hides=" + list(hidden.stream().map(Player::getName).toArray());
	}

	private static String list(Object[] items) {
		return Arrays.stream(items).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
	}
}
