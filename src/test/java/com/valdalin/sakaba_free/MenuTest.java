/*
 * Plays through GameHost to check the field menu's screens, saving and loading, the staff roll and
 * the sister in the tavern. Helpers chain the common routes: tavern() reaches map 2 and takes the
 * cupboard's supplies, cave() reaches dungeon 1, command() turns the menu's wheel to a command id
 * and taps it, and save() writes slot 1 and returns to the field. A new GameHost does not delete
 * the save file, so continueFromTheTitle() starts a new host on slot 1 and re-reads game and hero
 * through playing().
 */
package com.valdalin.sakaba_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The field menu and its screens, save and load, and the staff roll on the packed game data; the sister. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private GameHost host;
	private GAME_DATE game;
	private CHARA_DATA hero;

	/** A new install: Options set the field to walk where it is tapped, then New Game, up to the field. */
	private void newGame() {
		host = GameHost.newGame(new PrintStream(log, true));
		playing();
	}

	/**
	 * The tests call this again after a new host, which brings its own MAIN_STRUCT, and after a
	 * load from the menu.
	 */
	private void playing() {
		game = host.game.Game;
		hero = game.PChara[0];
	}

	/** Examines or talks to the tile beside the hero and taps until the script is over. */
	private void examine(int x, int y) {
		host.tapTile(x, y);
		assertEquals(log.toString(), 20, host.game.SeqNow);
		// Does not wait for the field; callers follow with until(11) or until(43).
		for (int i = 0; i < 40 && host.game.SeqNow == 20; i++) host.tap(240, 145).frames(4);
	}

	/** From the home town over the back street into the tavern (map 2), and there the cupboard's supplies. */
	private void tavern() {
		// Map 0's link at (0, 7) leads to map 1, whose (7, 0) enters the tavern; the cupboard is
		// examined from (9, 1).
		host.walkTo(0, 7);
		host.until(11);
		host.walkTo(7, 1);
		host.walkTo(7, 0);
		host.until(11);
		assertEquals(2, game.LoadMap);
		host.walkTo(9, 1);
		examine(9, 0);
		host.until(11);
		host.frames(5);
	}

	/** From the home town over the world map into the old cave, a dungeon. */
	private void cave() {
		host.toTheCave().frames(5);
		assertEquals(1, game.LoadMap_Dng);
	}

	/** Turns the menu's wheel to the command (a BPC 1 cut) and taps it. */
	private void command(int id) {
		// Each tap at (56, 203) turns the wheel and 8 frames let it settle; ten turns bound the
		// loop, and (68, 156) then taps whatever is selected.
		for (int i = 0; i < 10 && game.MenuItem[game.SeqWork[51]] != id; i++) host.tap(56, 203).frames(8);
		host.tap(68, 156);
	}

	private void back() {
		host.tap(60, 280);
	}

	private void swipe(int from, int to) {
		// Down, two moves and up on y 150; from 400 to 200 the middle move is at 300.
		host.touch(MotionEvent.ACTION_DOWN, from, 150).touch(MotionEvent.ACTION_MOVE, (from + to) / 2, 150)
				.touch(MotionEvent.ACTION_MOVE, to, 150).touch(MotionEvent.ACTION_UP, to, 150);
	}

	/** Play time counts the wall clock's seconds, and a slot with no play time counts as empty: a second passes. */
	private void played() throws InterruptedException {
		// frames() only moves the looper's clock, so real time must pass; 1100 ms ensures a whole
		// second.
		Thread.sleep(1100);
		host.frames(1);
		assertTrue(game.GameTime > 0);
	}

	/** Saves into slot 1 from the menu and goes back to the field. */
	private void save() throws InterruptedException {
		played();
		host.menu();
		command(219);
		host.until(40);
		// Slot 1 at (100, 100), then (240, 200); two backs go to the menu (25) and then the field
		// (11).
		host.tap(100, 100).frames(3).tap(240, 200).frames(3);
		back();
		host.until(25);
		back();
		host.until(11);
		host.frames(5);
	}

	/** A new run of the app: Continue on the title loads slot 1, up to the field. */
	private void continueFromTheTitle() {
		host = new GameHost(new PrintStream(log, true));
		host.until(4);
		host.frames(40);
		// With slot 1 saved, SeqWork[13] reads 1 before the tap at (240, 170) opens the load
		// screen (40).
		assertEquals(1, host.game.Game.SeqWork[13]);
		host.tap(240, 170);
		host.until(40);
		host.tap(100, 100).frames(3).tap(240, 200);
		host.until(11);
		playing();
	}

	private void assertNoError() {
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void theMenuOpensWithItsButtonAndTheMenuKeyAndBackReturnsToTheField() {
		newGame();
		host.menu();
		assertEquals(7, game.MenuItem[0]);
		assertEquals(219, game.MenuItem[game.MenuItemNum - 1]);
		back();
		host.until(11);
		host.frames(5).key(KeyEvent.KEYCODE_MENU);
		host.until(25);
		back();
		host.until(11);
		assertNoError();
	}

	@Test
	public void itemsHealAHurtHeroRefuseTheEscapeBellInTownAndOpenTheBook() {
		newGame();
		tavern();
		assertEquals(2, game.pItem[0][0][0]);
		hero.HpNow = 5;
		game.pItem[0][0][10] = game.pItem[0][0][20] = 0;
		host.menu();
		command(7);
		host.until(27);
		host.tap(300, 32);
		host.until(28);
		host.tap(312, 104);
		// The heal adds 30% of parameter 1 by integer division: with 40, HpNow goes from 5 to 5 +
		// 40 * 30 / 100 = 17.
		assertEquals(5 + host.renderer.CharaParam_Get(host.game, hero, 1, true) * 30 / 100, hero.HpNow);
		assertEquals(1, game.pItem[0][0][0]);
		back();
		host.until(27);
		// In town the bell (item 9) is refused: SeqWork[60] stays 0, the screen stays 27 and both
		// bells remain.
		host.tap(300, 62).tap(300, 62).frames(2);
		assertEquals(0, game.SeqWork[60]);
		assertEquals(27, host.game.SeqNow);
		assertEquals(2, game.pItem[0][0][9]);
		host.tap(300, 92).tap(300, 92);
		host.until(38);
		back();
		host.until(27);
		assertNoError();
	}

	@Test
	public void theEscapeBellLeadsFromTheDungeonToTheWorldMap() {
		newGame();
		tavern();
		host.walkTo(6, 7);
		host.until(11);
		host.walkTo(11, 3);
		host.until(11);
		cave();
		host.menu();
		command(7);
		host.until(27);
		host.tap(300, 62).tap(300, 62);
		// In the dungeon SeqWork[60] becomes 4, and confirming leads over sequence 15 to the world
		// map with one bell spent.
		assertEquals(4, game.SeqWork[60]);
		host.tap(240, 175).tap(240, 175);
		host.until(16);
		assertTrue(log.toString(), log.toString().contains("sequence 27 -> 15"));
		assertEquals(1, game.pItem[0][0][9]);
		assertNoError();
	}

	@Test
	public void aDishRaisesExperienceAndFullnessAndIsRefusedWhenFull() {
		newGame();
		tavern();
		host.menu();
		// Clearing dish 40 leaves dish 39, of which there are two, for the taps below.
		game.pItem[0][5][40] = 0;
		command(235);
		host.until(39);
		host.tap(300, 35).tap(312, 104);
		assertEquals(15, hero.Exp);
		assertEquals(50, hero.FoodMax);
		assertEquals(2, game.pItem[0][5][39]);
		// The second dish raises Lv5 to 2 and fullness to 99; the third is refused, keeping one
		// dish and Exp at 10.
		host.tap(312, 104);
		assertEquals(2, hero.Lv5);
		assertEquals(99, hero.FoodMax);
		host.tap(312, 104);
		assertEquals(1, game.pItem[0][5][39]);
		assertEquals(10, hero.Exp);
		assertNoError();
	}

	@Test
	public void equipTakesTheWeaponOffWithTheRemoveButtonAndPutsItBack() {
		newGame();
		assertEquals(3, hero.Eqip5[0]);
		host.menu();
		command(8);
		host.until(32);
		// The remove button takes Eqip5[0] from 3 to 1; tapping the slot opens a list (SeqWork[81]
		// 1), and (350, 32) puts weapon 3 back and closes it.
		host.tap(448, 43);
		assertEquals(1, hero.Eqip5[0]);
		host.tap(340, 44);
		assertEquals(1, game.SeqWork[81]);
		host.tap(350, 32);
		assertEquals(3, hero.Eqip5[0]);
		assertEquals(0, game.SeqWork[81]);
		assertNoError();
	}

	@Test
	public void statusSwipesToSkillsAndEquip() {
		newGame();
		host.menu();
		command(216);
		host.until(34);
		// Swiping left from status (34) reaches skills (29); swiping right twice goes back to
		// status and then equip (32).
		swipe(400, 200);
		host.until(29);
		swipe(200, 400);
		host.until(34);
		swipe(200, 400);
		host.until(32);
		assertNoError();
	}

	@Test
	public void theFieldSkillLowersMpInTheDungeonAndIsRefusedWithoutEnough() {
		newGame();
		cave();
		host.menu();
		command(215);
		host.until(29);
		// Each use costs 4: MpNow goes 11, 7, 3, and the third tap is refused since 3 is below 4.
		hero.MpNow = 11;
		host.tap(240, 162);
		assertEquals(7, hero.MpNow);
		assertEquals(2, game.Btl_EncountUPDW[0]);
		assertEquals(250, game.Btl_EncountUPDW[1]);
		host.tap(240, 162);
		assertEquals(3, hero.MpNow);
		host.tap(240, 162);
		assertEquals(3, hero.MpNow);
		assertNoError();
	}

	@Test
	public void formationInTheTavernSwapsTheTwoAndCancelRestoresThem() {
		newGame();
		tavern();
		host.walkTo(3, 4);
		// Examining (3, 3) puts character 1 in party slot 1 and sets event flag 22.
		examine(3, 3);
		host.until(11);
		assertEquals(1, game.APCharaNo[1]);
		assertEquals(1, game.Scp_EventFlag[22]);
		host.frames(5);
		host.menu();
		command(217);
		host.until(36);
		// Tapping both slots swaps them; back returns to the menu (25) with the old order
		// restored.
		host.tap(64, 39).tap(160, 39);
		assertEquals(1, game.APCharaNo[0]);
		assertEquals(0, game.APCharaNo[1]);
		back();
		host.until(25);
		assertEquals(0, game.APCharaNo[0]);
		assertEquals(1, game.APCharaNo[1]);
		assertNoError();
	}

	@Test
	public void saveWritesSlot1AndAsksBeforeSavingOverIt() throws Exception {
		newGame();
		tavern();
		played();
		// Read before saving so the assert below proves the save changed the file.
		byte[] before = Files.readAllBytes(GameHost.SAVE_FILE.toPath());
		host.menu();
		command(219);
		host.until(40);
		host.tap(100, 100).frames(3);
		SAVE_SLOT slot = host.game.SaveData.Slot[0];
		assertTrue(slot.GameTime > 0);
		assertEquals(200, slot.Mony);
		assertEquals(1, slot.Day);
		assertEquals(2, slot.LoadMap);
		// The bell count, 2, is read from the last two decimal digits of ItemItem[9].
		assertEquals(2, slot.ItemItem[9] % 100);
		assertFalse(Arrays.equals(before, Files.readAllBytes(GameHost.SAVE_FILE.toPath())));
		// Saving over slot 1 asks first (SeqWork[109] 1); answering at (240, 151) gives 3.
		host.tap(240, 200).tap(100, 100);
		assertEquals(1, game.SeqWork[109]);
		host.tap(240, 151).frames(3);
		assertEquals(3, game.SeqWork[109]);
		assertNoError();
	}

	@Test
	public void continueOnTheTitleLoadsTheSaveAndItsMap() throws InterruptedException {
		newGame();
		tavern();
		save();
		continueFromTheTitle();
		assertEquals(200, game.Mony);
		assertEquals(2, game.pItem[0][0][9]);
		assertEquals(2, game.LoadMap);
		// The hero is back on tile (9, 1) of map 2, where the save was made.
		assertEquals(9 * 24, hero.dx);
		assertEquals(24, hero.dy);
		assertEquals(1, game.MapData.NpcCharaNum);
		assertNoError();
	}

	@Test
	public void theSaveKeepsTheDishesAndTheFieldSkillsStepsForTheNextRun() throws InterruptedException {
		newGame();
		cave();
		host.menu();
		command(215);
		host.until(29);
		host.tap(240, 162);
		assertEquals(250, game.Btl_EncountUPDW[1]);
		back();
		host.until(25);
		back();
		host.until(11).frames(5);
		save();
		continueFromTheTitle();
		assertEquals(2, game.pItem[0][5][40]);
		assertEquals(2, game.Btl_EncountUPDW[0]);
		assertEquals(250, game.Btl_EncountUPDW[1]);
		assertNoError();
	}

	@Test
	public void loadFromTheMenuRestoresTheSaveAndAnEmptySlotDoesNotLoad() throws InterruptedException {
		newGame();
		tavern();
		save();
		host.walkTo(6, 7);
		host.until(11);
		assertEquals(1, game.LoadMap);
		host.menu();
		command(220);
		host.until(40);
		// (420, 280) picks a slot that does not load (SeqWork[111] 2, SeqWork[109] 0); slot 1 is
		// then chosen instead.
		host.tap(420, 280).frames(3);
		assertEquals(2, game.SeqWork[111]);
		assertEquals(0, game.SeqWork[109]);
		host.tap(100, 100).tap(100, 100).frames(3).tap(240, 200);
		host.until(11);
		playing();
		assertEquals(2, game.LoadMap);
		assertEquals(200, game.Mony);
		assertEquals(1, hero.dy / 24);
		assertNoError();
	}

	@Test
	public void theSisterInTheTavernTalksOnEitherOfHerCells() {
		newGame();
		tavern();
		// The sister is talked to from (2, 5) and (2, 6), toward (1, 5) and (1, 6); Scp_Act must
		// be 0 each time.
		for (int y = 5; y <= 6; y++) {
			host.walkTo(2, y);
			examine(1, y);
			assertEquals(0, game.Scp_Act);
			host.until(11);
		}
		assertNoError();
	}

	@Test
	public void thePlaybillStartsTheStaffRollWhichPagesThroughText24AndReturnsToTheField() {
		newGame();
		tavern();
		host.walkTo(3, 1);
		examine(3, 0);
		host.until(43);
		// The touch is held for up to 200 frames while the roll runs and released after; it ends
		// with SeqWork[132] 2 and returns over sequence 20 to the tavern.
		host.touch(MotionEvent.ACTION_DOWN, 240, 160);
		for (int i = 0; i < 200 && host.game.SeqNow == 43; i++) host.frames(1);
		host.touch(MotionEvent.ACTION_UP, 240, 160);
		assertEquals(2, game.SeqWork[132]);
		host.until(11);
		assertTrue(log.toString(), log.toString().contains("sequence 43 -> 20"));
		assertEquals(2, game.LoadMap);
		assertNoError();
	}
}
