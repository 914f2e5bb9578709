/*
 * Plays whole 1vs1 sessions using the German subcommands herrausfordern and verlassen and the
 * German replies. Each test types console lines into a fresh server, then checks printed chat,
 * player snapshots from look and the saved config.yml. SETUP gives A and B distinct states, and
 * CHALLENGE starts a fight between them. A look taken before the fight can then be compared with
 * one taken after it.
 */
package de.fenmevik.oneversusone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OneVsOneTest extends ServerRun {
	/**
	 * B accepts by challenging A back with the same herrausfordern subcommand.
	 */
	private static final String CHALLENGE = "chat A /1vs1 herrausfordern B\nchat B /1vs1 herrausfordern A\n";

	@Test
	public void startWritesDefaultSpawnsAndKeepsSetOnes() throws Exception {
		assertTrue(config().matches("spawn1:\n  world: world\n  x: 0.0\n  y: 64.0\n(.*\n)*spawn2:\n  world: world\n  x: 0.0\n  y: 64.0\n(.*\n)*"));
		run("join X\nop X\nmove X 3 70 3\nchat X /1vs1 setSpawn1");
		// Restarting on the same folder reloads config.yml. So the accepting B is placed at the
		// spawn1 that X saved at 3, 70, 3.
		start();
		assertTrue(run(SETUP + CHALLENGE + "look B").contains("B: world 3.0 70.0 3.0"));
	}

	@Test
	public void helpShowsAdminPartToOperatorsOnly() {
		String o = run("join A\njoin B\nop A\nchat A /1vs1\nchat A /1vs1 help\nchat A /1vs1 nonsense\nchat B /1vs1 help");
		// The leading [A] gives an empty first piece. 49 pieces mean 48 lines for A across three
		// commands, and 9 pieces mean 8 lines for the non-operator B.
		assertEquals(49, o.split("\\[A\\] ").length);
		assertEquals(9, o.split("\\[B\\] ").length);
		assertTrue(o.endsWith("[B] [1vs1]   /1vs1 herrausfordern <Spieler>\n[B] [1vs1]   /1vs1 verlassen\n[B] [1vs1]   (/1vs1 stats <Spieler>) comming soon!\n"
				+ "[B] [1vs1] Entwickler:\n[B] [1vs1]   Pixelwerk\n[B] [1vs1] [==[======[1vs1 Hilfe]======]==]\n"));
		assertTrue(o.contains("[A] [1vs1]   /1vs1 setSpawn2\n[A] [1vs1] Permissions:\n[A] [1vs1]   1vs1.admin\n"));
	}

	@Test
	public void operatorSetsSpawnsOthersAreRefused() throws Exception {
		// The subcommand matches regardless of case. The move to arena creates that world, and a
		// non-operator is refused with a message about setting the spawn.
		String o = run("join A\njoin B\nop A\nmove A 1 2 3 arena\nchat A /1vs1 setSpawn1\nmove A 4 5 6\nchat A /1vs1 SETSPAWN2\nchat B /1vs1 setspawn1");
		assertEquals("[A] [1vs1] Du hast der ersten Spawn gesetzt!\n[A] [1vs1] Du hast der zweiten Spawn gesetzt!\n[B] [1vs1] Du hast keine Rechte den 1vs1-Spawnpunkt zu setzen!\n", o);
		assertTrue(config().matches("spawn1:\n  world: arena\n  x: 1.0\n  y: 2.0\n  z: 3.0\n(.*\n)*spawn2:\n  world: world\n  x: 4.0\n  y: 5.0\n  z: 6.0\n(.*\n)*"));
	}

	@Test
	public void challengeAcceptedStartsFightWithChallengersKit() {
		// X first moves spawn2 to 8, 64, 8. X is then refused for challenging itself, for naming
		// an offline player and for giving no name.
		String o = run(SETUP + "op X\nmove X 8 64 8\nchat X /1vs1 setSpawn2\nchat X /1vs1 herrausfordern X\nchat X /1vs1 herrausfordern Z\nchat X /1vs1 herrausfordern\n"
				+ CHALLENGE + "look A\nlook B");
		assertTrue(o.contains("[X] [1vs1] Du kannst dich nicht selbst herausfordern!\n[X] [1vs1] Der Spieler Z ist nicht online!\n[X] [1vs1] /1vs1 herrausfordern <Spieler>\n"
				+ "[A] [1vs1] Du hast B herrausgefordert\n[B] [1vs1] Der Spieler A hat dich zu einem 1vs1 herausgefordert! Mache /1vs1 herrausfordern A um die Herrausforderung anzunehmen!\n"
				+ "[A] [1vs1] B hat deine Herrausforderung angenonnen!\n[B] [1vs1] Du hast die Herrausforderung von A angenommen!\n"));
		// The challenger A is at spawn2 and B at spawn1. B trades creative, flight and bread for
		// A's kit but keeps level 7 and exp 0.5, and both hide X.
		assertTrue(o.endsWith("A: world 8.0 64.0 8.0 SURVIVAL allowFlight=false flying=false level=0 exp=0.0 health=20.0 food=20 inventory=[SWORD x1] armour=[HELMET x1] hides=[X]\n"
				+ "B: world 0.0 64.0 0.0 SURVIVAL allowFlight=false flying=false level=7 exp=0.5 health=20.0 food=20 inventory=[SWORD x1] armour=[HELMET x1] hides=[X]\n"));
		// After verlassen, A may challenge again, and X may challenge A while A's challenge to B
		// is pending.
		o = run("chat A /1vs1 verlassen\nchat A /1vs1 herrausfordern B\nchat X /1vs1 herrausfordern A");
		assertTrue(o.endsWith("[A] [1vs1] Du hast B herrausgefordert\n[B] [1vs1] Der Spieler A hat dich zu einem 1vs1 herausgefordert! Mache /1vs1 herrausfordern A um die Herrausforderung anzunehmen!\n"
				+ "[X] [1vs1] Du hast A herrausgefordert\n[A] [1vs1] Der Spieler X hat dich zu einem 1vs1 herausgefordert! Mache /1vs1 herrausfordern X um die Herrausforderung anzunehmen!\n"));
	}

	@Test
	public void quitGivesBothTheirStateBack() {
		String before = run(SETUP + "look A\nlook B");
		// X gets a refusal since it is in no fight. B's level and exp, altered during the fight,
		// return to 7 and 0.5 once B leaves.
		String o = run("chat X /1vs1 verlassen\n" + CHALLENGE + "set B level 1\nset B exp 0.9\nchat B /1vs1 verlassen\nlook A\nlook B");
		assertTrue(o.startsWith("[X] [1vs1] Du bist in keinem 1vs1!\n"));
		assertTrue(o.endsWith("[B] [1vs1] Du hast das 1vs1 verlassen!\n[A] [1vs1] Dein Gegner hat das 1vs1 verlassen\n" + before));
	}

	@Test
	public void statsComeSoon() {
		assertEquals("[X] [1vs1] Stats comming soon!\n", run("join X\nchat X /1vs1 stats"));
	}

	@Test
	public void consoleIsRefused() {
		assertEquals("[Console] [1vs1] Nur Spieler können das 1vs1 Plugin benutzen!\n", run("console 1vs1 help"));
	}

	@Test
	public void fightBlocksCommandsAndItemsButQuit() {
		// Outside a fight, X's pickup, drop and stats go through. Inside one, A's command, pickup
		// and drop of the first filled slot are cancelled, and only verlassen runs.
		String o = run(SETUP + "pickup X STONE\ndrop X\nchat X /1vs1 stats\n" + CHALLENGE + "chat A /1vs1 stats\npickup A STONE\ndrop A\nchat A /1vs1 verlassen");
		assertTrue(o.startsWith("X picks up STONE\nX drops STONE x1\n[X] [1vs1] Stats comming soon!\n"));
		assertTrue(o.endsWith("[A] [1vs1] Du kannst während einem 1vs1 keine Befehle ausführen! Um das 1vs1 zu verlassen, mache: /1vs1 verlassen\nA picks up STONE: cancelled\n"
				+ "A drops SWORD x1: cancelled\n[A] [1vs1] Du hast das 1vs1 verlassen!\n[B] [1vs1] Dein Gegner hat das 1vs1 verlassen\n"));
	}

	@Test
	public void deathRestoresWinnerAtOnceAndLoserAfterRespawn() {
		String[] before = run(SETUP + "look A\nlook B").split("\n");
		// The winner A is restored as soon as the defeat is broadcast. B keeps the kit at health 0
		// and is still hiding X four ticks after respawn, then is restored by the fifth tick.
		String o = run(CHALLENGE + "die B\nlook A\nlook B\nrespawn B\nwait 4\nlook B\nwait 1\nlook B");
		assertTrue(o.contains("[B] [1vs1] Du hast das 1vs1 gegen A verloren!\n[A] [1vs1] Du hast das 1vs1 gegen B gewonnen!\n"
				+ "[1vs1] Der Spieler B wurde im 1vs1 von A besiegt!\n" + before[0] + "\n"));
		assertTrue(o.contains("health=0.0 food=20 inventory=[SWORD x1] armour=[HELMET x1]"));
		assertTrue(o.endsWith("hides=[X]\n" + before[1] + "\n"));
	}

	@Test
	public void leavingTheServerEndsTheFight() {
		String before = run(SETUP + "look A");
		// B leaving the server counts as leaving the fight, so A is told and gets the state from
		// before back.
		assertTrue(run(CHALLENGE + "leave B\nlook A").endsWith("[A] [1vs1] Dein Gegner hat das 1vs1 verlassen\n" + before));
	}
}
