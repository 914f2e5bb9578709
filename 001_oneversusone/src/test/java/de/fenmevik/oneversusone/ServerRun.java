/*
 * Gives each test a new server in a temporary folder, with the plugin loaded from target/classes.
 * run feeds lines and returns only what they printed, and config reads the saved config.yml.
 */
package de.fenmevik.oneversusone;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.ConsoleServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the edition under test in the stand-in server, in a new folder for each test.
 */
public abstract class ServerRun {
	/**
	 * A and B differ in gamemode, flight, items, level, exp and place. Any of these that a restore
	 * misses shows up in their look.
	 */
	protected static final String SETUP = "join A\njoin B\njoin X\ngive A SWORD\nwear A HELMET\ngive B BREAD\nset B gamemode creative\n"
			+ "set B allowflight true\nset B flying true\nset B level 7\nset B exp 0.5\nmove B 5 70 5\n";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ConsoleServer server;

	@Before
	public void start() throws Exception {
		server = new ConsoleServer(folder.getRoot(), new PrintStream(out, true, UTF_8));
		server.load(new File("target/classes"));
	}

	protected String run(String lines) {
		out.reset();
		for (String line : lines.split("\n"))
			server.run(line);
		return out.toString(UTF_8);
	}

	protected String config() throws Exception {
		return Files.readString(new File(folder.getRoot(), "plugins/1vs1/config.yml").toPath());
	}
}
