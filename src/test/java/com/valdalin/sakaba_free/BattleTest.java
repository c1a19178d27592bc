package com.valdalin.sakaba_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Battles in the old cave on the packed game data: the script battle, encounters, escape, a loss, refused targets;
 * fishing at the home town's pond, whose lurker starts a battle.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private GameHost host;
	private GAME_DATE game;
	private CHARA_DATA hero;

	/** A new game with the field set to walk where it is tapped. */
	private void newGame() {
		host = GameHost.newGame(new PrintStream(log, true));
		game = host.game.Game;
		hero = game.PChara[0];
	}

	/** The same, taken over the world map to the old cave. */
	private void toTheCave() {
		newGame();
		host.toTheCave();
		assertEquals(3, game.LoadMap);
	}

	/** Runs frames while the game stays in sequence seq. */
	private void during(int seq) {
		// The 600-frame bound keeps a stuck sequence from hanging the test.
		for (int i = 0; i < 600 && host.game.SeqNow == seq; i++) host.frames(1);
	}

	/** Waits for a script and taps through its messages until it hands over to another sequence. */
	private void tapThrough() {
		host.until(20);
		for (int i = 0; i < 40 && host.game.SeqNow == 20; i++) host.tap(240, 145).frames(4);
	}

	/** On the hero's turn, turns the command wheel to command n (0 attack, 1 skill, 2 item, 3 guard, 4 escape) and decides. */
	private void command(int n) {
		host.until(62);
		// Each tap turns the wheel one step, so five taps reach every command. SeqWork[228] holds
		// the selected one.
		for (int i = 0; i < 5 && game.SeqWork[228] != n; i++) host.tap(70, 237);
		assertEquals(n, game.SeqWork[228]);
		decide();
	}

	/** Taps the decide button and lets a sequence change that it asks for take place. */
	private void decide() {
		host.tap(426, 264).frames(1);
	}

	/** Tries to escape (a bounded number of times) and taps from the results back to the field. */
	private void escapeToTheField() {
		for (int i = 0; i < 10 && host.game.SeqNow != 70; i++) {
			command(4);
			during(67);
		}
		host.until(70);
		host.tap(240, 160);
		host.until(11);
	}

	/** Walks up and down the cave until its enemies come (a bounded number of steps), then waits for the hero's turn. */
	private void meetTheBlobs() {
		// The hero walks between x 2 and 11 on row 6, stopping once the field is left or a new
		// sequence is asked for.
		for (int i = 0; i < 16 && host.game.SeqNow == 11 && host.game.SeqNew == 0; i++) host.walkTo(i % 2 == 0 ? 2 : 11, 6);
		host.until(62);
		assertTrue(log.toString(), log.toString().contains("sequence 11 -> 60"));
		assertEquals(41, game.Btl_Enemy[3].CsvLine);
		assertEquals(41, game.Btl_Enemy[5].CsvLine);
	}

	@Test
	public void theGuardsEventStartsABattleWhereAttackSkillItemAndGuardActAndTheWinPaysEpAndTheDrop() {
		toTheCave();
		host.walkTo(5, 8);
		host.tapTile(4, 8);
		tapThrough();
		host.until(62);
		assertTrue(log.toString(), log.toString().contains("sequence 20 -> 60\n") && log.toString().contains("sequence 60 -> 61\n")
				&& log.toString().contains("sequence 61 -> 62\n"));
		CHARA_DATA guard = game.Btl_Enemy[4];
		assertEquals(700, guard.HpNow);
		// There are two of item 14 before the item command uses one.
		assertEquals(2, game.pItem[0][0][14]);
		command(0);
		// The second decide confirms the target. The skill and the item take an extra decide.
		decide();
		during(64);
		int hp = guard.HpNow;
		assertTrue(hp < 700);
		int mp = hero.MpNow;
		command(1);
		decide();
		decide();
		during(65);
		assertTrue(guard.HpNow < hp);
		// The skill costs 5 MP.
		assertEquals(mp - 5, hero.MpNow);
		hp = guard.HpNow;
		command(2);
		decide();
		decide();
		during(66);
		assertTrue(guard.HpNow < hp);
		assertEquals(1, game.pItem[0][0][14]);
		command(3);
		// Guard takes no target and returns to sequence 61.
		assertEquals(1, hero.Guard);
		assertEquals(61, host.game.SeqNow);
		for (int i = 0; i < 20 && guard.HpNow > 0; i++) {
			command(0);
			decide();
			during(64);
		}
		host.until(70);
		assertTrue(log.toString(), log.toString().contains("-> 69\n") && log.toString().contains("sequence 69 -> 70\n"));
		host.tap(240, 160);
		int boost = guard.Boost == 1 ? 5 : 1;	// a boosted enemy gives five times the EP
		assertEquals(10 * boost, hero.NowEP[0]);
		assertEquals(5 * boost, hero.NowEP[1]);
		tapThrough();
		host.until(11);
		assertTrue(log.toString(), log.toString().contains("sequence 70 -> 20\n") && log.toString().contains("sequence 20 -> 11\n"));
		// The win drops item 40 and sets event flag 60.
		assertEquals(1, game.pItem[0][0][40]);
		assertEquals(1, game.Scp_EventFlag[60]);
		assertEquals(3, game.LoadMap);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void walkingTheCaveMeetsEnemiesAndEscapeEndsTheBattle() {
		toTheCave();
		meetTheBlobs();
		escapeToTheField();
		assertTrue(log.toString(), log.toString().contains("sequence 62 -> 67\n") && log.toString().contains("sequence 67 -> 70\n")
				&& log.toString().contains("sequence 70 -> 11\n"));
		assertEquals(3, game.LoadMap);
		assertEquals(0, hero.NowEP[0]);
	}

	@Test
	public void aLostBattleShowsTheGameOverPictureAndReturnsToTheTitle() {
		toTheCave();
		host.walkTo(7, 8);
		host.tapTile(8, 8);
		tapThrough();
		for (int i = 0; i < 20 && host.game.SeqNow != 69; i++) {
			host.frames(1);
			// Guarding each turn lets the guard win until sequence 69.
			if (host.game.SeqNow == 62) command(3);
		}
		host.until(69);
		assertEquals(1, game.SeqWork[266]);
		assertEquals(0, hero.HpNow);
		// Image 51 must be loaded on a loss.
		assertTrue(host.renderer.rlImg_IsLoad(host.game.System, 51));
		host.until(4);
		assertTrue(log.toString(), log.toString().contains("sequence 69 -> 4\n"));
	}

	@Test
	public void aDeadEnemyOrAnEmptySlotIsRefusedAsATarget() {
		toTheCave();
		meetTheBlobs();
		command(0);
		decide();
		during(64);
		CHARA_DATA blob = game.Btl_Enemy[3];
		host.until(62);
		assertEquals(0, blob.HpNow);
		command(0);
		// Tapping the dead blob selects slot 0, and decide is refused (SeqWork[240] stays 0).
		host.tap(168, 180);
		assertEquals(0, game.SeqWork[217]);
		assertEquals(1, game.SeqWork[218]);
		decide();
		assertEquals(0, game.SeqWork[240]);
		// An empty slot is refused in the same way.
		host.tap(204, 162);
		assertEquals(1, game.SeqWork[217]);
		decide();
		assertEquals(0, game.SeqWork[240]);
		assertEquals(64, host.game.SeqNow);
		// Only the live blob in slot 5 is accepted as the target.
		host.tap(240, 144);
		decide();
		assertTrue(game.SeqWork[240] >= 2);
		assertEquals(game.Btl_Enemy[5], game.Tar_pChara);
	}

	@Test
	public void eachCastUsesABaitAndCatchesOrMeetsThePondLurkerAfterWhomTheFieldComesBack() {
		newGame();
		// Each cast uses one of item 10, the bait, and 40 are given here.
		game.pItem[0][0][10] = 40;
		host.walkTo(14, 9);
		int casts = 0, bites = 0;
		// Casting goes on until there is at least one bite and one catch, with at most 40 casts.
		while (casts < 40 && (bites == 0 || casts == bites)) {
			host.tapTile(15, 9);
			// SeqWork[16] stays 3 while the line is out.
			assertEquals(3, game.SeqWork[16]);
			for (int i = 0; i < 300 && game.SeqWork[16] == 3; i++) host.frames(1);
			host.frames(8).tap(240, 160);
			casts++;
			assertEquals(40 - casts, game.pItem[0][0][10]);
			// A request for sequence 60 means the pond lurker started a battle.
			if (host.game.SeqNew == 60) {
				bites++;
				host.until(62);
				assertEquals(112, game.EnemyUnitID);
				assertEquals(43, game.Btl_Enemy[4].CsvLine);
				escapeToTheField();
				assertEquals(0, game.LoadMap);
			}
			// Every cast without a bite adds one to either of two item slots.
			assertEquals(casts - bites, game.pItem[0][2][22] + game.pItem[0][0][21]);
		}
		assertTrue(log.toString(), bites > 0 && casts > bites);
		// With no bait left, a cast is refused and SeqWork[16] stays 0.
		game.pItem[0][0][10] = 0;
		host.tapTile(15, 9);
		assertEquals(0, game.SeqWork[16]);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}
}
