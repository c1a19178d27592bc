/*
 * These tests drive the game through a GameHost on Robolectric, and the game's log is written into
 * a byte buffer that the assertions search and print when they fail. Each test calls start and
 * then toTitle before it taps, presses keys or pauses, and then checks sequence numbers, flags and
 * the audio state on host.game. buyAt is static and takes the host and log as arguments, so other
 * tests can reuse it. Owning the product is faked through IabHelper.ownForTest, and the end of the
 * process is read from Robolectric's process shadow.
 */
package com.valdalin.sakaba_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import com.valdalin.sakaba_free.util.IabHelper;

/** The Activity's jobs away from the field: unlock from the title, exit, volume keys, MENU key, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
	/**
	 * The game writes here through an autoflushing PrintStream, so the log is complete at each
	 * assertion.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private GameHost host;

	private void start() {
		host = GameHost.fresh(new PrintStream(log, true));
	}

	/** Runs until the title's menu takes taps. */
	private void toTitle() {
		host.until(4).frames(40);
	}

	/** Taps the unlock control at x, y: unpaid the game stays locked with no dialog; owned it unlocks, saves and thanks. */
	static void buyAt(GameHost host, ByteArrayOutputStream log, int x, int y) throws IOException {
		host.tap(x, y).frames(10);
		assertEquals(0, host.game.MarketFlag);
		assertEquals(1, host.game.SaveData.Option.PaymentFlag);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		IabHelper.ownForTest(host.activity.getString(R.string.full_id));
		// ownForTest is static, so the finally block clears the faked ownership even when the tap
		// throws; without it the next test would start with the product owned.
		try {
			host.tap(x, y).frames(10);
		} finally {
			IabHelper.ownForTest(null);
		}
		assertEquals(2, host.game.SaveData.Option.PaymentFlag);
		// The saved file's fifth byte must match the new PaymentFlag of 2, which shows that the
		// unlock reached the disk.
		assertEquals(2, Files.readAllBytes(GameHost.SAVE_FILE.toPath())[4]);
		assertTrue(log.toString(), log.toString().contains("dialog \"\" \"ご購入ありがとうございました。\""));
		host.dialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, host.game.MarketFlag);
	}

	private boolean killed() {
		// Robolectric's shadow records a kill of the test's own pid, so an exit path can be
		// checked without the JVM ending.
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	@Test
	public void theUnlockButtonStaysLockedUnpaidAndUnlocksWhenTheProductIsOwned() throws IOException {
		start();
		toTitle();
		buyAt(host, log, 60, 280);
	}

	@Test
	public void backAsksBeforeEndingTheProcess() {
		start();
		toTitle();
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(log.toString(), log.toString().contains("dialog \"終了確認\""));
		// A negative answer keeps the title in sequence 4 with the process alive; only the second
		// BACK with a positive answer kills it.
		host.dialog(DialogInterface.BUTTON_NEGATIVE).frames(5);
		assertFalse(killed());
		assertEquals(4, host.game.SeqNow);
		host.key(KeyEvent.KEYCODE_BACK).dialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(log.toString(), killed());
	}

	@Test
	public void quitInOptionsEndsTheProcess() {
		start();
		toTitle();
		// The taps are in game coordinates, and the frames let each screen change before the next
		// group of taps; the path has to end in sequence 83 with the process killed.
		host.tap(240, 235).tap(240, 235).frames(30);
		host.tap(240, 235).tap(240, 235).tap(240, 175).tap(240, 175).frames(30);
		assertEquals(log.toString(), 83, host.game.SeqNow);
		assertTrue(log.toString(), killed());
	}

	@Test
	public void aVolumeKeyLiftsTheSilentRingersMute() {
		start();
		// The ringer is silenced before the title is reached, so the game starts muted; a volume
		// key then sets MuteCancel to 2, lifts the mute and starts the BGM.
		host.game.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		toTitle();
		assertTrue(host.game.System.SoundMute[0]);
		assertNull(host.game.System.pBGM);
		host.key(KeyEvent.KEYCODE_VOLUME_UP).frames(1);
		assertEquals(2, host.game.Game.MuteCancel);
		assertFalse(host.game.System.SoundMute[0]);
		assertTrue(host.game.System.pBGM.isPlaying());
	}

	@Test
	public void theMenuKeyDoesNothingOffTheField() {
		start();
		toTitle();
		host.key(KeyEvent.KEYCODE_MENU).frames(5);
		assertEquals(4, host.game.SeqNow);
		assertEquals(0, host.game.SeqNew);
	}

	@Test
	public void pauseReleasesAndResumeRestoresTheSameSequenceLeavingThePauseOutOfPlayTime() throws InterruptedException {
		start();
		toTitle();
		long played = host.game.Game.GameTime;
		host.pause();
		assertEquals(1, host.game.ResumeFlag);
		assertNull(host.game.System.pBGM);
		// The three-second real pause must not count: after resuming, GameTime may have grown by
		// less than 30, while ResumeFlag goes 1 to 2 to 0 over single frames.
		Thread.sleep(3000);
		host.resume().frames(1);
		assertEquals(2, host.game.ResumeFlag);
		host.frames(1);
		assertEquals(0, host.game.ResumeFlag);
		assertEquals(4, host.game.SeqNow);
		assertTrue(host.game.System.pBGM.isPlaying());
		Thread.sleep(1100);
		host.frames(1);
		assertEquals(0, host.game.Game.SusTime);
		assertTrue(host.game.Game.GameTime + " after " + played, host.game.Game.GameTime - played < 30);
	}

	@Test
	public void aDestroyedActivityStopsItsFramesAndThePurchaseThatItsLastTapAskedFor() {
		start();
		toTitle();
		// This tap asks for a purchase (MarketFlag 1); after destroy, idling the main looper for a
		// second leaves the flag at 1, so the pending request never ran.
		host.tap(60, 280);
		assertEquals(1, host.game.MarketFlag);
		host.pause().controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, host.game.MarketFlag);
	}
}
