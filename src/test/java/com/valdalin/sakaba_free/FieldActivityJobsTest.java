/*
 * Drives a new game through GameHost and checks the Activity's work around the field: the menu's
 * unlock command before and after buying, the back street gate's unlock dialog, where the banner
 * sits and when it is gone, and the MENU key. Each test builds its own host with newGame, so the
 * helpers below, which read the menu list, the Activity's frame layout and the latest AlertDialog,
 * only work after that call.
 */
package com.valdalin.sakaba_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.ads.AdView;

/** The Activity's jobs on the field: the menu's unlock command, the unlock gate, the ad banner and the MENU key. */
@RunWith(RobolectricTestRunner.class)
public class FieldActivityJobsTest {
	/**
	 * Collects what the host prints; asserts use it as their failure message and search it for
	 * dialog text.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private GameHost host;
	private GAME_DATE game;

	/** A new install: Options set the field to walk where it is tapped, then New Game, up to the field. */
	private void newGame() {
		host = GameHost.newGame(new PrintStream(log, true));
		game = host.game.Game;
	}

	private boolean menuHas(int command) {
		return Arrays.stream(game.MenuItem, 0, game.MenuItemNum).anyMatch(c -> c == command);
	}

	/** The stand-in banner in the Activity's frame layout, or null. */
	private AdView banner() {
		FrameLayout frame = host.activity.frameLayout;
		// A null result means no AdView child is attached, which is how the tests check the banner
		// is gone.
		for (int i = 0; i < frame.getChildCount(); i++) {
			View child = frame.getChildAt(i);
			if (child instanceof AdView) return (AdView) child;
		}
		return null;
	}

	private int bannerGravity() {
		// Throws if no banner is attached, so call it only where one is expected.
		return ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity;
	}

	private boolean dialogShowing() {
		// Checks isShowing too, since the latest dialog can still be returned after it is
		// dismissed.
		return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
	}

	@Test
	public void theMenusUnlockCommandStaysLockedUnpaidAndLeavesTheMenuOnceOwned() throws IOException {
		newGame();
		host.menu();
		assertTrue(menuHas(283));
		assertEquals(368, host.game.System.ImgData[100].FleId);
		// Turns the wheel until the selected entry, MenuItem[SeqWork[51]], is 283; ten turns bound
		// the loop so a missing command fails at the asserts instead of hanging.
		for (int i = 0; i < 10 && game.MenuItem[game.SeqWork[51]] != 283; i++) host.tap(56, 203).frames(8);
		ActivityJobsTest.buyAt(host, log, 68, 156);
		assertEquals(25, host.game.SeqNow);
		assertFalse(menuHas(283));
	}

	@Test
	public void theGateOnTheBackStreetAsksToUnlockAndReturnsToTheStreetUnpaid() {
		newGame();
		host.walkTo(0, 7).frames(2);
		host.until(11);
		assertEquals(1, game.LoadMap);
		host.walkTo(5, 3).frames(2);
		// The gate is tried twice, first accepting and then declining; either way the game must
		// return to the field with MarketFlag 0 and PaymentFlag still 1.
		for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			host.tapTile(4, 3);
			assertEquals(log.toString(), 20, host.game.SeqNow);
			for (int i = 0; i < 20 && host.game.SeqNow == 20; i++) host.tap(240, 175).frames(4);
			host.until(90);
			// The dialog shows some frames after sequence 90 is reached, so frames run one at a
			// time until it does, at most 30.
			for (int i = 0; i < 30 && !dialogShowing(); i++) host.frames(1);
			assertTrue(log.toString(), log.toString().contains("ロックされたストーリーの\n続きをアンロックします。"));
			assertTrue(log.toString(), log.toString().contains("[Unlock Full Game|戻る]"));
			host.dialog(button);
			host.until(11);
			assertEquals(0, host.game.MarketFlag);
			assertFalse(dialogShowing());
			assertEquals(1, host.game.SaveData.Option.PaymentFlag);
			// Clears the log so the next round's text checks cannot match this round's dialog.
			log.reset();
		}
	}

	@Test
	public void whileLockedTheBannerShowsOnTheFieldAtTheSideTheGameAsksAndHidesAtTheTopAndOffTheField() {
		newGame();
		host.frames(2);
		// At the start AdPos 0 puts the banner top right; at (9, 1) AdDraw drops to 0 and the
		// banner is removed, and at (3, 5) AdPos 1 moves it top left.
		assertEquals(0, host.game.AdPos);
		assertEquals(Gravity.TOP | Gravity.RIGHT, bannerGravity());
		host.walkTo(9, 1).frames(2);
		assertEquals(0, host.game.AdDraw);
		assertNull(banner());
		host.walkTo(3, 5).frames(2);
		assertEquals(1, host.game.AdPos);
		assertEquals(Gravity.TOP | Gravity.LEFT, bannerGravity());
		// One more frame after the menu opens is needed before the banner is removed.
		host.menu();
		host.frames(1);
		assertNull(banner());
	}

	@Test
	public void unlockedTheFieldShowsNoBanner() {
		// With the full game owned at start-up, PaymentFlag reads 2, not the 1 of an unpaid game.
		host = GameHost.newGameUnlocked(new PrintStream(log, true));
		assertEquals(2, host.game.SaveData.Option.PaymentFlag);
		host.walkTo(3, 5).frames(2);
		assertEquals(0, host.game.AdDraw);
		assertNull(banner());
	}

	@Test
	public void theMenuKeyOpensTheMenuOnTheField() {
		newGame();
		host.key(KeyEvent.KEYCODE_MENU).frames(2);
		assertEquals(25, host.game.SeqNow);
	}
}
