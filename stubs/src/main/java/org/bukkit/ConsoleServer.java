// Stand-in for a Bukkit server: loads plug-in jars and plays players from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	private static final String USAGE = "Usage: join|op|leave|drop|die|respawn|look NAME, chat NAME TEXT, console COMMAND,"
			+ " move NAME X Y Z [WORLD], give NAME ITEM [AMOUNT], wear|pickup NAME ITEM,"
			+ " set NAME gamemode|allowflight|flying|level|exp VALUE, wait TICKS";
	private static PrintStream out;
	private final File folder;
	private final CommandSender console = message -> tell("Console", message);

	public ConsoleServer(File folder, PrintStream out) {
		this.folder = folder;
		ConsoleServer.out = out;
		Bukkit.players.clear();
		Bukkit.commands.clear();
		Bukkit.worlds.clear();
		Bukkit.worlds.add(new World("world"));
		Bukkit.pluginManager = new PluginManager();
		Bukkit.scheduler = new BukkitScheduler();
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."), System.out);
		for (String jar : args)
			server.load(new File(jar));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			server.run(line);
	}

	public static void tell(String who, String message) {
		out.println("[" + who + "] " + message.replaceAll("§.", ""));
	}

	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		for (Object command : commands.keySet())
			Bukkit.commands.put(command.toString().toLowerCase(), new PluginCommand());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		try {
			act(words, line.trim());
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			out.println(USAGE);
		}
	}

	private void act(String[] words, String line) {
		if (words[0].equals("join")) {
			// Joining fires no PlayerJoinEvent here, unlike a Bukkit server.
			Bukkit.players.put(words[1], new Player(words[1], Bukkit.worlds.get(0).getSpawnLocation()));
		} else if (words[0].equals("console")) {
			Bukkit.dispatchCommand(console, line.substring(8).replaceFirst("^/", ""));
		} else if (words[0].equals("wait")) {
			Bukkit.scheduler.passTicks(Long.parseLong(words[1]));
		} else {
			act(words, line.split(" +", 3), player(words[1]));
		}
	}

	private void act(String[] words, String[] rest, Player p) {
		PlayerInventory inventory = p.getInventory();
		switch (words[0]) {
		case "op" -> p.setOp(true);
		case "leave" -> {
			Bukkit.pluginManager.callEvent(new PlayerQuitEvent(p));
			Bukkit.players.remove(p.getName());
		}
		case "chat" -> chat(p, rest[2]);
		case "move" -> p.teleport(new Location(world(words.length > 5 ? words[5] : "world"),
				Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0));
		case "give" -> inventory.setContents(put(inventory.getContents(), new ItemStack(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1)));
		case "wear" -> inventory.setArmorContents(put(inventory.getArmorContents(), new ItemStack(words[2], 1)));
		case "set" -> set(p, words[2], words[3]);
		case "pickup" -> {
			if (happens(new PlayerPickupItemEvent(p), "picks up " + words[2]))
				inventory.setContents(put(inventory.getContents(), new ItemStack(words[2], 1)));
		}
		case "drop" -> {
			ItemStack[] items = inventory.getContents();
			int slot = 0;
			while (items[slot] == null)
				slot++;
			if (happens(new PlayerDropItemEvent(p), "drops " + items[slot])) {
				items[slot] = null;
				inventory.setContents(items);
			}
		}
		case "die" -> die(p);
		case "respawn" -> {
			Bukkit.pluginManager.callEvent(new PlayerRespawnEvent(p));
			p.teleport(Bukkit.worlds.get(0).getSpawnLocation());
			p.setHealth(20);
			p.setFoodLevel(20);
		}
		case "look" -> out.println(p);
		default -> throw new IllegalArgumentException(words[0]);
		}
	}

	private Player player(String name) {
		Player p = Bukkit.getPlayerExact(name);
		if (p == null)
			throw new IllegalArgumentException(name);
		return p;
	}

	private World world(String name) {
		if (Bukkit.getWorld(name) == null)
			Bukkit.worlds.add(new World(name));
		return Bukkit.getWorld(name);
	}

	private static ItemStack[] put(ItemStack[] items, ItemStack item) {
		items[Arrays.asList(items).indexOf(null)] = item;
		return items;
	}

	private void chat(Player p, String text) {
		if (!text.startsWith("/")) {
			// Plain chat fires no chat event here, unlike a Bukkit server.
			out.println("<" + p.getName() + "> " + text);
			return;
		}
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, text);
		Bukkit.pluginManager.callEvent(event);
		if (!event.isCancelled())
			p.performCommand(text.substring(1));
	}

	private boolean happens(PlayerEvent event, String what) {
		Bukkit.pluginManager.callEvent(event);
		out.println(event.getPlayer().getName() + " " + what + (event.isCancelled() ? ": cancelled" : ""));
		return !event.isCancelled();
	}

	private void set(Player p, String what, String value) {
		switch (what) {
		case "gamemode" -> p.setGameMode(GameMode.valueOf(value.toUpperCase()));
		case "allowflight" -> p.setAllowFlight(Boolean.parseBoolean(value));
		case "flying" -> p.setFlying(Boolean.parseBoolean(value));
		case "level" -> p.setLevel(Integer.parseInt(value));
		case "exp" -> p.setExp(Float.parseFloat(value));
		default -> throw new IllegalArgumentException(what);
		}
	}

	private void die(Player p) {
		PlayerDeathEvent event = new PlayerDeathEvent(p, p.getName() + " died");
		Bukkit.pluginManager.callEvent(event);
		out.println(event.getDeathMessage().replaceAll("§.", ""));
		p.setHealth(0);
		if (!event.getKeepInventory()) {
			// Items simply vanish here, whereas a Bukkit server drops them into the world.
			p.getInventory().setContents(new ItemStack[0]);
			p.getInventory().setArmorContents(new ItemStack[0]);
		}
	}
}
