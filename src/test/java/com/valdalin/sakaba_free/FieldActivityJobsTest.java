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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.ads.AdView;
import com.valdalin.sakaba_free.util.IabHelper;

/** The Activity's jobs on the field: the menu's unlock command, the unlock gate, the ad banner and the MENU key (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class FieldActivityJobsTest {
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private GameHost host;
	private GAME_DATE game;

	/** A new install: Options set the field to walk where it is tapped, then New Game, up to the field. */
	private void newGame() {
		host = GameHost.fresh(new PrintStream(log, true));
		until(4);
		host.frames(40).tap(240, 235).tap(240, 235);
		until(41);
		host.tap(240, 105).tap(240, 105).tap(240, 105).tap(60, 280);
		until(4);
		host.frames(40).tap(240, 175).tap(240, 175);
		until(11);
		game = host.game.Game;
	}

	/** Runs frames until the game is in sequence seq with no change pending. */
	private void until(int seq) {
		for (int i = 0; i < 400 && (host.game.SeqNow != seq || host.game.SeqNew != 0); i++) host.frames(1);
		assertEquals(log.toString(), seq, host.game.SeqNow);
	}

	private void tapTile(int x, int y) {
		host.tap(x * 24 + 12 - game.MapData.DspX, y * 24 + 12 - game.MapData.DspY);
	}

	/** Taps a tile and runs frames until the player stands still or the sequence changes. */
	private void walkTo(int x, int y) {
		int seq = host.game.SeqNow;
		tapTile(x, y);
		for (int i = 0; i < 300 && host.game.SeqNow == seq && (game.PChara[0].MoveListNum > 0 || game.PChara[0].AnimeID != 0); i++) host.frames(1);
		host.frames(2);
	}

	private void openMenu() {
		host.tap(host.renderer._SeqMapTwn_GetButtonPos(host.game, 1) + 56, 24);
		until(25);
	}

	private boolean menuHas(int command) {
		return Arrays.stream(game.MenuItem, 0, game.MenuItemNum).anyMatch(c -> c == command);
	}

	/** The stand-in banner in the Activity's frame layout, or null. */
	private AdView banner() {
		FrameLayout frame = host.activity.frameLayout;
		for (int i = 0; i < frame.getChildCount(); i++) {
			View child = frame.getChildAt(i);
			if (child instanceof AdView) return (AdView) child;
		}
		return null;
	}

	private int bannerGravity() {
		return ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity;
	}

	private boolean dialogShowing() {
		return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
	}

	@Test
	public void theMenusUnlockCommandStaysLockedUnpaidAndLeavesTheMenuOnceOwned() throws IOException {
		newGame();
		openMenu();
		assertTrue(menuHas(283));
		assertEquals(368, host.game.System.ImgData[100].FleId);
		for (int i = 0; i < 10 && game.MenuItem[game.SeqWork[51]] != 283; i++) host.tap(56, 203).frames(8);
		host.tap(68, 156).frames(10);
		assertEquals(0, host.game.MarketFlag);
		assertEquals(1, host.game.SaveData.Option.PaymentFlag);
		assertFalse(dialogShowing());
		IabHelper.ownForTest(host.activity.getString(R.string.full_id));
		try {
			host.tap(68, 156).frames(10);
		} finally {
			IabHelper.ownForTest(null);
		}
		assertEquals(2, host.game.SaveData.Option.PaymentFlag);
		assertEquals(2, Files.readAllBytes(GameHost.SAVE_FILE.toPath())[4]);
		assertTrue(log.toString(), log.toString().contains("dialog \"\" \"ご購入ありがとうございました。\""));
		host.dialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, host.game.MarketFlag);
		assertEquals(25, host.game.SeqNow);
		assertFalse(menuHas(283));
	}

	@Test
	public void theGateOnTheBackStreetAsksToUnlockAndReturnsToTheStreetUnpaid() {
		newGame();
		walkTo(0, 7);
		until(11);
		assertEquals(1, game.LoadMap);
		walkTo(5, 3);
		for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			tapTile(4, 3);
			assertEquals(log.toString(), 20, host.game.SeqNow);
			for (int i = 0; i < 20 && host.game.SeqNow == 20; i++) host.tap(240, 175).frames(4);
			until(90);
			for (int i = 0; i < 30 && !dialogShowing(); i++) host.frames(1);
			assertTrue(log.toString(), log.toString().contains("ロックされたストーリーの\n続きをアンロックします。"));
			assertTrue(log.toString(), log.toString().contains("[Unlock Full Game|戻る]"));
			host.dialog(button);
			until(11);
			assertEquals(0, host.game.MarketFlag);
			assertFalse(dialogShowing());
			assertEquals(1, host.game.SaveData.Option.PaymentFlag);
			log.reset();
		}
	}

	@Test
	public void whileLockedTheBannerShowsOnTheFieldAtTheSideTheGameAsksAndHidesAtTheTopAndOffTheField() {
		newGame();
		host.frames(2);
		assertEquals(0, host.game.AdPos);
		assertEquals(Gravity.TOP | Gravity.RIGHT, bannerGravity());
		walkTo(9, 1);
		assertEquals(0, host.game.AdDraw);
		assertNull(banner());
		walkTo(3, 5);
		assertEquals(1, host.game.AdPos);
		assertEquals(Gravity.TOP | Gravity.LEFT, bannerGravity());
		openMenu();
		host.frames(1);
		assertNull(banner());
	}

	@Test
	public void unlockedTheFieldShowsNoBanner() {
		IabHelper.ownForTest(RuntimeEnvironment.getApplication().getString(R.string.full_id));
		try {
			newGame();
		} finally {
			IabHelper.ownForTest(null);
		}
		assertEquals(2, host.game.SaveData.Option.PaymentFlag);
		walkTo(3, 5);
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
