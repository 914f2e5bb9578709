/*
 * Plays whole 1vs1 sessions by typing console lines into a fresh server for each test, then checks
 * the printed chat, the player snapshots from look and the saved config.yml. SETUP gives A and B
 * clearly different states. A fight can then be compared with a look taken before it, and
 * CHALLENGE starts that fight.
 */
package de.fenmevik.oneversusone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OneVsOneTest extends ServerRun {
	/**
	 * A challenges B, and B challenging A back counts as accepting, which starts the fight.
	 */
	private static final String CHALLENGE = "chat A /1vs1 challenge B\nchat B /1vs1 challenge A\n";

	@Test
	public void startWritesDefaultSpawnsAndKeepsSetOnes() throws Exception {
		assertTrue(config().matches("spawn1:\n  world: world\n  x: 0.0\n  y: 64.0\n(.*\n)*spawn2:\n  world: world\n  x: 0.0\n  y: 64.0\n(.*\n)*"));
		run("join X\nop X\nmove X 3 70 3\nchat X /1vs1 setSpawn1");
		// A second server on the same folder reloads config.yml. So B, who accepted, appears at
		// the spawn1 that X saved at 3, 70, 3 rather than at the default.
		start();
		assertTrue(run(SETUP + CHALLENGE + "look B").contains("B: world 3.0 70.0 3.0"));
	}

	@Test
	public void helpShowsAdminPartToOperatorsOnly() {
		String o = run("join A\njoin B\nop A\nchat A /1vs1\nchat A /1vs1 help\nchat A /1vs1 nonsense\nchat B /1vs1 help");
		// The output begins with [A], so the split yields an empty first piece. 49 pieces are 48
		// lines for A over three commands, and 9 pieces are 8 lines for B.
		assertEquals(49, o.split("\\[A\\] ").length);
		assertEquals(9, o.split("\\[B\\] ").length);
		assertTrue(o.endsWith("[B] [1vs1]   /1vs1 challenge <Player>\n[B] [1vs1]   /1vs1 quit\n[B] [1vs1]   (/1vs1 stats <Player>) comming soon!\n"
				+ "[B] [1vs1] Developer:\n[B] [1vs1]   Bluecraft\n[B] [1vs1] [==[======[1vs1 Help]======]==]\n"));
		assertTrue(o.contains("[A] [1vs1]   /1vs1 setSpawn2\n[A] [1vs1] Permissions:\n[A] [1vs1]   1vs1.admin\n"));
	}

	@Test
	public void operatorSetsSpawnsOthersAreRefused() throws Exception {
		// Mixed-case SETSPAWN2 and setspawn1 are still recognised. The move naming arena creates
		// that world, which config.yml then records for spawn1.
		String o = run("join A\njoin B\nop A\nmove A 1 2 3 arena\nchat A /1vs1 setSpawn1\nmove A 4 5 6\nchat A /1vs1 SETSPAWN2\nchat B /1vs1 setspawn1");
		assertEquals("[A] [1vs1] You set the first spawn!\n[A] [1vs1] You set the second spawn!\n[B] [1vs1] You dont have permission!\n", o);
		assertTrue(config().matches("spawn1:\n  world: arena\n  x: 1.0\n  y: 2.0\n  z: 3.0\n(.*\n)*spawn2:\n  world: world\n  x: 4.0\n  y: 5.0\n  z: 6.0\n(.*\n)*"));
	}

	@Test
	public void challengeAcceptedStartsFightWithChallengersKit() {
		String o = run(SETUP + "op X\nmove X 8 64 8\nchat X /1vs1 setSpawn2\nchat X /1vs1 challenge X\nchat X /1vs1 challenge Z\nchat X /1vs1 challenge\n"
				+ CHALLENGE + "look A\nlook B");
		assertTrue(o.contains("[X] [1vs1] You can not challenge yourself\n[X] [1vs1] The player Z is not online!\n[X] [1vs1] /1vs1 challenge <Player>\n"
				+ "[A] [1vs1] You challenge B!\n[B] [1vs1] The player A challenged you to a 1vs1! Do: /1vs1 challenge A to accept!\n"
				+ "[A] [1vs1] B accepted your challenge!\n[B] [1vs1] You accepted the challenge from A!\n"));
		// The challenger A stands at spawn2 (8, 64, 8) and B at spawn1. B swaps creative, flight
		// and bread for A's sword and helmet but keeps level 7 and exp 0.5, and both now hide the
		// bystander X.
		assertTrue(o.endsWith("A: world 8.0 64.0 8.0 SURVIVAL allowFlight=false flying=false level=0 exp=0.0 health=20.0 food=20 inventory=[SWORD x1] armour=[HELMET x1] hides=[X]\n"
				+ "B: world 0.0 64.0 0.0 SURVIVAL allowFlight=false flying=false level=7 exp=0.5 health=20.0 food=20 inventory=[SWORD x1] armour=[HELMET x1] hides=[X]\n"));
		// After quitting, A can challenge again, and X can challenge A while A's challenge to B is
		// still open.
		o = run("chat A /1vs1 quit\nchat A /1vs1 challenge B\nchat X /1vs1 challenge A");
		assertTrue(o.endsWith("[A] [1vs1] You challenge B!\n[B] [1vs1] The player A challenged you to a 1vs1! Do: /1vs1 challenge A to accept!\n"
				+ "[X] [1vs1] You challenge A!\n[A] [1vs1] The player X challenged you to a 1vs1! Do: /1vs1 challenge X to accept!\n"));
	}

	@Test
	public void quitGivesBothTheirStateBack() {
		String before = run(SETUP + "look A\nlook B");
		// Level and exp changed mid-fight are undone, so after quit both looks equal the ones
		// taken before.
		String o = run("chat X /1vs1 quit\n" + CHALLENGE + "set B level 1\nset B exp 0.9\nchat B /1vs1 quit\nlook A\nlook B");
		assertTrue(o.startsWith("[X] [1vs1] You are not in any 1vs1\n"));
		assertTrue(o.endsWith("[B] [1vs1] You quit 1vs1\n[A] [1vs1] Your adversary has quit the 1vs1\n" + before));
	}

	@Test
	public void statsComeSoon() {
		assertEquals("[X] [1vs1] Stats comming soon!\n", run("join X\nchat X /1vs1 stats"));
	}

	@Test
	public void consoleIsRefused() {
		assertEquals("[Console] [1vs1] This command is only for players!\n", run("console 1vs1 help"));
	}

	@Test
	public void fightBlocksCommandsAndItemsButQuit() {
		// X, outside any fight, picks up, drops and runs commands freely. A in a fight is blocked
		// in all three, except for quit.
		String o = run(SETUP + "pickup X STONE\ndrop X\nchat X /1vs1 stats\n" + CHALLENGE + "chat A /1vs1 stats\npickup A STONE\ndrop A\nchat A /1vs1 quit");
		assertTrue(o.startsWith("X picks up STONE\nX drops STONE x1\n[X] [1vs1] Stats comming soon!\n"));
		assertTrue(o.endsWith("[A] [1vs1] You cant perform commands during 1vs1! Do: /1vs1 quit\nA picks up STONE: cancelled\n"
				+ "A drops SWORD x1: cancelled\n[A] [1vs1] You quit 1vs1\n[B] [1vs1] Your adversary has quit the 1vs1\n"));
	}

	@Test
	public void deathRestoresWinnerAtOnceAndLoserAfterRespawn() {
		String[] before = run(SETUP + "look A\nlook B").split("\n");
		// Right after die, B shows health 0 with the kit kept. After respawn, the look at 4 ticks
		// still hides X, and the one at 5 ticks matches B's look before the fight.
		String o = run(CHALLENGE + "die B\nlook A\nlook B\nrespawn B\nwait 4\nlook B\nwait 1\nlook B");
		assertTrue(o.contains("[B] [1vs1] You have lost the 1vs1\n[A] [1vs1] You have won the 1v1\n"
				+ "[1vs1] The player B was defeated in a 1vs1 versus A!\n" + before[0] + "\n"));
		assertTrue(o.contains("health=0.0 food=20 inventory=[SWORD x1] armour=[HELMET x1]"));
		assertTrue(o.endsWith("hides=[X]\n" + before[1] + "\n"));
	}

	@Test
	public void leavingTheServerEndsTheFight() {
		String before = run(SETUP + "look A");
		// B leaving the server ends the fight, and A's state is restored as with quit.
		assertTrue(run(CHALLENGE + "leave B\nlook A").endsWith("[A] [1vs1] Your adversary has quit the 1vs1\n" + before));
	}
}
