/*
 * Plays the free game from a new game through GameHost with taps, frame steps and waits on
 * sequence numbers, then checks the game's fields after each scenario. The helpers build on one
 * another: use walks and taps a tile, placeACocktail and enterTheContest drive the contest, and
 * aNightAtTheBar ends with tapToTheField. The fields host and game must be set by newGame or
 * newGameUnlocked before any helper runs. The game's printed output lands in log and serves as the
 * message of most assertions, and most tests end by requiring ErrorCode[0] to be 0.
 */
package com.valdalin.sakaba_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop, cooking, the bar's night, the contest, the farm in the home town; the rank and the ending. */
@RunWith(RobolectricTestRunner.class)
public class TavernTest {
	/**
	 * Holds everything the host prints; a failing assertion shows it as its message.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private GameHost host;
	private GAME_DATE game;

	/** A new install: Options set the field to walk where it is tapped, then New Game, up to the field. */
	private void newGame() {
		// Autoflush is on, so log is current whenever it is read mid-test.
		host = GameHost.newGame(new PrintStream(log, true));
		game = host.game.Game;
	}

	/** Taps every 10 frames until the field (11) is back. */
	private void tapToTheField() {
		// Both SeqNow 11 and SeqNew 0 are needed to stop, so a change still pending does not count
		// as back; the loop gives up after 100 rounds, 1000 frames, and the assertion then prints
		// the log.
		for (int i = 0; i < 100 && (host.game.SeqNow != 11 || host.game.SeqNew != 0); i++) host.tap(240, 160).frames(10);
		assertEquals(log.toString(), 11, host.game.SeqNow);
	}

	/** Walks to the tile (fromX, fromY) and taps the next tile (x, y): the player faces it and acts on it. */
	private void use(int fromX, int fromY, int x, int y) {
		CHARA_DATA player = game.PChara[0];
		host.walkTo(fromX, fromY);
		// Tiles are 24 units apart: walking to (10, 1) must leave the player at dx 240, dy 24.
		assertEquals(log.toString(), fromX * 24, player.dx);
		assertEquals(log.toString(), fromY * 24, player.dy);
		host.tapTile(x, y);
	}

	/** On the contest's screen, opens its cocktail slot and places the first cocktail there. */
	private void placeACocktail() {
		// Each wait on a sequence number keeps the next tap from landing on the screen before it
		// has opened.
		host.until(80);
		host.frames(3).tap(176, 33);
		host.until(81);
		host.frames(3).tap(300, 35);
		host.until(80);
	}

	/** The back button of the menu screens. */
	private void back() {
		host.touch(MotionEvent.ACTION_DOWN, 60, 280).touch(MotionEvent.ACTION_UP, 60, 280);
	}

	/** At the contest notice, places a cocktail, enters it and taps through the results and the script after them. */
	private void enterTheContest() {
		use(10, 1, 10, 0);
		placeACocktail();
		host.frames(3).tap(424, 56).frames(2).tap(310, 155).frames(2).tap(310, 155);
		host.until(82);
		// Taps every 10 frames while 82 runs with no change pending, at most 100 rounds.
		for (int i = 0; i < 100 && host.game.SeqNow == 82 && host.game.SeqNew == 0; i++) host.tap(240, 160).frames(10);
		host.until(20);
		// At most 40 taps, 4 frames apart, while 20 runs.
		for (int i = 0; i < 40 && host.game.SeqNow == 20 && host.game.SeqNew == 0; i++) host.tap(240, 145).frames(4);
	}

	/** Opens the bar from the tavern door and taps through the night to the next day on the field. */
	private void aNightAtTheBar() {
		use(4, 5, 4, 4);
		host.until(49);
		// Four taps at two points, each point tapped twice in a row.
		host.tap(240, 169).tap(240, 169).tap(240, 139).tap(240, 139);
		tapToTheField();
	}

	@Test
	public void theGrocerSellsWithinTheMoneyAndBuysBack() {
		newGame();
		// A new game starts with 100 money.
		assertEquals(100, game.Mony);
		use(15, 3, 15, 2);
		for (int i = 0; i < 40 && host.game.SeqNow != 55; i++) host.tap(240, 145).frames(4);
		host.until(55);
		host.tap(248, 143);
		host.until(56);
		host.frames(5).tap(56, 203).frames(10);
		assertEquals(9, game.MenuItem[game.SeqWork[206]]);
		assertEquals(10, game.pShopData[20]);
		host.tap(296, 35);
		for (int i = 0; i < 6; i++) host.tap(368, 136);
		// Six taps stop the count at 5, which is 100 money at a price of 20 each.
		assertEquals(100 / 20, game.SeqWork[208]);
		host.tap(424, 266).frames(2);
		// Buying 5 at 20 spends all 100; the bag goes from 3 to 8 and the shop's stock from 10 to
		// 5.
		assertEquals(0, game.Mony);
		assertEquals(3 + 5, game.pItem[0][2][20]);
		assertEquals(10 - 5, game.pShopData[20]);
		host.tap(296, 65).frames(2).tap(296, 65).frames(2);
		assertEquals(1, game.SeqWork[205]);
		assertEquals(2, game.pItem[0][2][21]);
		back();
		host.until(55);
		host.tap(248, 173).tap(248, 173);
		host.until(57);
		host.frames(5).tap(296, 35).frames(2).tap(424, 266).frames(2);
		// Selling back brings the money from 0 to 5 and empties item 10 of the first item kind.
		assertEquals(5, game.Mony);
		assertEquals(0, game.pItem[0][0][10]);
		back();
		host.until(55);
		host.tap(248, 203).tap(248, 203);
		host.until(11);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void cookingMakesTheRecipeOrTheFailureAndNothingWithoutIngredients() {
		newGame();
		use(7, 3, 6, 3);
		host.until(45);
		host.tap(240, 169).tap(240, 169);
		host.until(46);
		host.frames(3).tap(300, 35).frames(2).tap(368, 160).frames(2);
		assertEquals(2, game.SeqWork[141]);
		host.tap(424, 266);
		host.until(48);
		// The recipe takes two each of items 20 and 21 and makes two of 40, raising it from 2 to
		// 4.
		assertEquals(40, game.SeqWork[161]);
		assertEquals(2 + 2, game.pItem[0][5][40]);
		assertEquals(3 - 2, game.pItem[0][2][20]);
		assertEquals(2 - 2, game.pItem[0][2][21]);
		host.frames(3).tap(240, 160);
		host.until(46);
		back();
		host.until(45);
		host.tap(240, 139).tap(240, 139);
		host.until(47);
		host.frames(3).tap(130, 19).frames(3).tap(360, 125).frames(3);
		assertEquals(20, game.SeqWork[136]);
		host.tap(130, 115).frames(2).tap(130, 115).frames(3).tap(360, 125).frames(3);
		assertEquals(11, game.SeqWork[140]);
		host.tap(424, 56);
		host.until(48);
		// A mix with no recipe gives 436: the item 20 placed is used up and item 40 stays at 4.
		assertEquals(436, game.SeqWork[161]);
		assertEquals(0, game.pItem[0][2][20]);
		assertEquals(4, game.pItem[0][5][40]);
		host.frames(3).tap(240, 160);
		host.until(47);
		// With no ingredients placed, starting does nothing: 30 frames later sequence 47 is still
		// running with no change pending.
		host.frames(3).tap(424, 56).frames(30);
		assertEquals(47, host.game.SeqNow);
		assertEquals(0, host.game.SeqNew);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void theBarSellsItsMenuAtNightAndTheDayMovesOn() {
		newGame();
		use(4, 5, 4, 4);
		host.until(49);
		host.tap(240, 139);
		host.until(50);
		host.frames(3).tap(200, 32);
		host.until(51);
		host.frames(3).tap(296, 35).frames(2).tap(368, 160).frames(2).tap(424, 266);
		host.until(50);
		assertEquals(40, game.Bar_Menu[0][0]);
		assertEquals(2, game.Bar_Menu[0][1]);
		assertEquals(0, game.pItem[0][5][40]);
		back();
		host.until(49);
		host.tap(240, 169).tap(240, 169).tap(240, 139).tap(240, 139);
		tapToTheField();
		assertTrue(log.toString(), log.toString().contains("sequence 20 -> 52") && log.toString().contains("sequence 53 -> 54"));
		assertEquals(2, game.LastNum[0][0]);
		// Two drinks sold at 60 each: 100 + 120 = 220 money, and the same 120 is added to
		// LankMony.
		assertEquals(100 + 2 * 60, game.Mony);
		assertEquals(2 * 60, game.LankMony);
		assertEquals(2, game.Day);
		assertEquals(0, game.LankDay);
		// After the night the bar's menu slot is empty again.
		assertEquals(-1, game.Bar_Menu[0][0]);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void theContestRanksTheEnteredCocktailAndCancelGivesItBack() {
		newGame();
		use(10, 1, 10, 0);
		placeACocktail();
		// Placing the cocktail takes one of item 40 out of the bag, from 2 to 1.
		assertEquals(40, game.Bar_Const[0][0]);
		assertEquals(1, game.pItem[0][5][40]);
		back();
		host.until(11);
		// Leaving without entering clears the slot and gives the cocktail back.
		assertEquals(-1, game.Bar_Const[0][0]);
		assertEquals(2, game.pItem[0][5][40]);
		enterTheContest();
		host.until(11);
		assertEquals(10, game.ContestP[0]);
		assertEquals(1, game.ContestLank[0]);
		assertEquals(5, game.LeagueP);
		// Entering uses the placed cocktail for good, so the bag keeps 1.
		assertEquals(1, game.pItem[0][5][40]);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void aPlantedSeedRipensOverFiveNightsAndIsHarvested() {
		newGame();
		use(14, 5, 15, 5);
		host.until(86);
		host.frames(3).tap(168, 31);
		host.until(87);
		host.frames(3).tap(290, 31);
		host.until(86);
		assertEquals(20, game.FarmItem[0]);
		assertEquals(0, game.pItem[0][0][20]);
		host.frames(3).tap(424, 264);
		host.until(11);
		// Planting sets flag 401 to 5 nights and flag 402 to 1.
		assertEquals(5, game.Scp_EventFlag[401]);
		assertEquals(1, game.Scp_EventFlag[402]);
		host.tapTile(15, 5);
		host.until(20);
		tapToTheField();
		assertEquals(1, game.Scp_EventFlag[402]);
		for (int night = 1; night <= 5; night++) {
			aNightAtTheBar();
			// Each night counts flag 401 down by one; after the fifth it is 0 and flag 402 turns
			// 2.
			assertEquals(5 - night, game.Scp_EventFlag[401]);
		}
		assertEquals(2, game.Scp_EventFlag[402]);
		use(14, 5, 15, 5);
		host.until(85);
		tapToTheField();
		// The harvest gives 2 or 3 of item 23 and clears both the field slot and flag 402.
		assertTrue(game.pItem[0][2][23] >= 2 && game.pItem[0][2][23] <= 3);
		assertEquals(-1, game.FarmItem[0]);
		assertEquals(0, game.Scp_EventFlag[402]);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void theContestPromotesTheFirstRankOnlyOnceTheGameIsUnlocked() throws IOException {
		newGame();
		enterTheContest();
		host.until(11);
		assertEquals(1, game.ContestLank[0]);
		assertEquals(1, game.Scp_EventFlag[6]);
		// Winning before the unlock leaves the rank at 1.
		assertEquals(1, game.Lank);
		assertEquals(0, game.ClearFlag);
		host.menu();
		// Steps through the menu list, at most 10 times, until the selected entry is item 283.
		for (int i = 0; i < 10 && game.MenuItem[game.SeqWork[51]] != 283; i++) host.tap(56, 203).frames(8);
		ActivityJobsTest.buyAt(host, log, 68, 156);
		back();
		host.until(11).frames(5);
		enterTheContest();
		host.until(11);
		assertEquals(2, game.Lank);
		// The promotion to rank 2 starts a LankDay count of 3.
		assertEquals(3, game.LankDay);
		assertEquals(0, game.ClearFlag);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void afterThreeNightsTheBarsNightPromotesTheRankOnceItsSumIsEarned() {
		host = GameHost.newGameUnlocked(new PrintStream(log, true));
		game = host.game.Game;
		enterTheContest();
		host.until(11);
		assertEquals(2, game.Lank);
		// A large LankMony means the sum is already earned, so only the nights still owed block
		// the promotion.
		game.LankMony = 10000;
		for (int night = 1; night <= 3; night++) {
			aNightAtTheBar();
			assertEquals(2, game.Lank);
			// LankDay counts 2, 1, 0 over the three nights while the rank holds at 2.
			assertEquals(3 - night, game.LankDay);
		}
		aNightAtTheBar();
		// The fourth night promotes to 3 and resets LankMony to 0.
		assertEquals(3, game.Lank);
		assertEquals(0, game.LankMony);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void firstPlaceAtTheLastRankRunsTheEndingWhoseSaveIsMarkedClearedAndLeadsToTheTitle() {
		host = GameHost.newGameUnlocked(new PrintStream(log, true));
		game = host.game.Game;
		// Starts at rank 10, league 5 with 4 league points, so one first place ends the game.
		game.Lank = 10;
		game.League = 5;
		game.LeagueP = 4;
		enterTheContest();
		host.until(40);
		assertEquals(99, game.LeagueP);
		assertEquals(1, game.SeqWork[108]);
		assertEquals(1, game.ClearFlag);
		host.tap(100, 100).frames(3);
		// The tap after the ending writes ClearFlag 1 into save slot 0.
		assertEquals(1, host.game.SaveData.Slot[0].ClearFlag);
		host.tap(240, 200).frames(3);
		back();
		host.until(4);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}
}
