/*
 * Plays a new game through GameHost and checks the field on the packed data: the home town at
 * start, walking by taps with blocked tiles stopping the player, links between maps, talk and
 * examine scripts with their event flags, the one-time chest and food pickups, and the trip over
 * the world map to the cave and back. Positions are checked in pixels at 24 per tile, and the
 * printed log is each assertion's failure message.
 */
package com.valdalin.sakaba_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** New game, the field maps, talking, events, the chest and world-map travel on the packed game data; foods on the field. */
@RunWith(RobolectricTestRunner.class)
public class FieldTest {
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private GameHost host;
	private GAME_DATE game;
	private CHARA_DATA player;

	/** A new install: Options set the field to walk where it is tapped, then New Game, up to the field. */
	private void newGame() {
		host = GameHost.newGame(new PrintStream(log, true));
		// Operation 1 makes a tap walk to the tapped tile, which every walk in these tests relies
		// on.
		assertEquals(1, host.game.SaveData.Option.Operation);
		game = host.game.Game;
		player = game.PChara[0];
	}

	private void assertAt(int x, int y) {
		// Tiles are 24 pixels, so tile (9, 7) is dx 216, dy 168.
		assertEquals(log.toString(), x * 24, player.dx);
		assertEquals(log.toString(), y * 24, player.dy);
	}

	/** Taps at (x, y) until the script ends. */
	private void tapThrough(int x, int y) {
		// While a script runs (20), taps every 4 frames, at most 40, until it returns to the field
		// (11).
		for (int i = 0; i < 40 && host.game.SeqNow == 20; i++) host.tap(x, y).frames(4);
		assertEquals(log.toString(), 11, host.game.SeqNow);
	}

	@Test
	public void newGameLoadsTheHomeTownAndShowsThePlayerOnTheScriptsTile() {
		newGame();
		assertTrue(log.toString(), log.toString().contains("sequence 4 -> 20") && log.toString().contains("sequence 20 -> 11"));
		assertEquals(0, game.LoadMap);
		assertEquals(18, game.MapData.MapSize[0]);
		assertEquals(10, host.game.System.BGMSoundPlayNo);
		assertAt(9, 7);
		assertEquals(2, player.Direct);
		assertTrue(player.CEnable);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void aTapWalksToAnOpenTileAndNotIntoAWallOrOffTheMapAndTheLinkChangesTheMap() {
		newGame();
		host.tapTile(9, 9);
		host.frames(4);
		// Four frames after tapping two rows down the player is between rows 7 and 9, so walking
		// moves in steps, not in one jump.
		assertTrue(player.dy > 7 * 24 && player.dy < 9 * 24);
		host.walkTo(9, 9);
		assertAt(9, 9);
		// After tapping (3, 3) and then (9, 12), and 20 more frames, the player must still be on
		// (9, 9).
		host.walkTo(3, 3);
		host.walkTo(9, 12);
		host.frames(20);
		assertAt(9, 9);
		// The link at (0, 7) leads to map 1 at (10, 3), the one at (11, 3) back to map 0 at (1,
		// 7), passing through sequence 10.
		host.walkTo(0, 7);
		host.until(11);
		assertEquals(log.toString(), 1, game.LoadMap);
		assertAt(10, 3);
		host.walkTo(11, 3);
		host.until(11);
		assertEquals(0, game.LoadMap);
		assertAt(1, 7);
		assertTrue(log.toString(), log.toString().contains("sequence 11 -> 10"));
	}

	@Test
	public void talkingAndExaminingRunTheirScriptsAndSetTheirFlags() {
		newGame();
		host.walkTo(12, 7);
		// Taps field button 0, at the renderer's x for it plus 48 and y 264, beside the tile (12,
		// 7), which starts the talk script (20).
		host.tap(host.renderer._SeqMapTwn_GetButtonPos(host.game, 0) + 48, 264);
		assertEquals(20, host.game.SeqNow);
		assertEquals("Well keeper", game.ScpSet[6].MesData.Name8);
		tapThrough(240, 175);
		assertEquals(2, game.Scp_EventFlag[20]);
		host.walkTo(5, 5);
		host.tapTile(5, 4);
		assertEquals(20, host.game.SeqNow);
		tapThrough(240, 145);
		assertEquals(1, game.Scp_EventFlag[21]);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void theChestGivesItsItemOnce() {
		newGame();
		host.walkTo(12, 4);
		host.tapTile(12, 3);
		// Tapping the chest opens its window (SeqWork[16] 2); a tap closes it, adds one of item 0,
		// sets treasure flag 0 and disables the chest, so the second try below changes nothing.
		assertEquals(2, game.SeqWork[16]);
		host.frames(5).tap(240, 160);
		assertEquals(0, game.SeqWork[16]);
		assertEquals(1, game.pItem[0][0][0]);
		assertEquals(1, game.Scp_TreaGetFlag[0]);
		assertFalse(game.MapData.TreaData[0].CEnable);
		host.tapTile(12, 3);
		host.frames(5).tap(240, 160);
		assertEquals(0, game.SeqWork[16]);
		assertEquals(1, game.pItem[0][0][0]);
	}

	/** Walks onto a food from the tile beside it: its window shows, a touch puts it in the bag once, and the spot is empty after that. */
	private void pickUpTheFoodAt(int x, int y, int fromX, int fromY) {
		host.walkTo(fromX, fromY).walkTo(x, y);
		assertAt(x, y);
		// GetFood holds the food's index plus one, 0 meaning none: GetFood 3 is food 2, counted in
		// pItem[0][2][2].
		int food = game.GetFood - 1;
		assertTrue(log.toString(), food >= 0);
		int before = game.pItem[0][2][food];
		host.frames(5).tap(240, 160);
		assertEquals(0, game.GetFood);
		assertEquals(before + 1, game.pItem[0][2][food]);
		// Stepping off and back on must raise neither the window nor the count.
		host.walkTo(fromX, fromY).walkTo(x, y);
		assertEquals(0, game.GetFood);
		assertEquals(before + 1, game.pItem[0][2][food]);
	}

	@Test
	public void theTownsFoodSpotAndTheCavesRandomFoodsArePickedUpOnceByWalkingOntoThem() {
		newGame();
		pickUpTheFoodAt(1, 1, 2, 1);
		host.toTheCave();
		MAP_DFOOD foods = game.MapData.pMapFood;
		// The cave's food count may vary, but each sits on row 9 at column 5 or 7, so foods[0] is
		// entered from row 8.
		assertTrue(foods.Num >= 1);
		for (int i = 0; i < foods.Num; i++) {
			assertTrue(foods.FEnable[i]);
			assertEquals(9, foods.y[i]);
			assertTrue(foods.x[i] == 5 || foods.x[i] == 7);
		}
		pickUpTheFoodAt(foods.x[0], 9, foods.x[0], 8);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void theExitLeadsOverTheWorldMapToTheCaveAndBack() {
		newGame();
		host.walkTo(9, 11);
		// Stepping onto (9, 11) opens a window (SeqWork[16] 1); the tap at (240, 198) closes it
		// and stays on the field.
		assertEquals(1, game.SeqWork[16]);
		host.tap(240, 198);
		assertEquals(0, game.SeqWork[16]);
		assertEquals(11, host.game.SeqNow);
		host.toTheCave();
		assertTrue(log.toString(), log.toString().contains("sequence 11 -> 15") && log.toString().contains("sequence 16 -> 10"));
		assertEquals(3, game.LoadMap);
		assertEquals(1, game.LoadMap_Dng);
		// The cave is map 3, dungeon 1, world map position 1, entered at (6, 8).
		assertEquals(1, game.NowPos);
		assertAt(6, 8);
		// Stepping down to (6, 9) and confirming twice leads to the world map (16); the tap at
		// (112, 160) brings the player home to (9, 10).
		host.walkTo(6, 9);
		host.tap(240, 168).tap(240, 168);
		host.until(16);
		host.tap(112, 160);
		host.until(11);
		assertEquals(0, game.LoadMap);
		assertAt(9, 10);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}
}
