package com.valdalin.sakaba_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import com.valdalin.sakaba_free.util.IabHelper;

/**
 * The host's part under Robolectric, where GLSurfaceView never calls its renderer: it starts the
 * Activity, hands its renderer a GL stand-in at 480x320, and draws one frame for each 33 ms that
 * it moves the main looper's clock on. Touches and keys go through the Activity. It prints each
 * change of the sequence number, each dialog shown and each error that the game records.
 */
public class GameHost {
	/**
	 * fresh() deletes this file, and tests read it to see that a save was written.
	 */
	public static final File SAVE_FILE = new File("/data/data/com.valdalin.sakaba_free/SakabaSave.txt");

	public final ActivityController<SakabaFreeActivity> controller;
	public final SakabaFreeActivity activity;
	public final MainRenderer renderer;
	public final MAIN_STRUCT game;
	public int frame;
	private final PrintStream out;
	private final GL10 gl = GLStandIn.create();
	/**
	 * The last values reported, so report() prints only changes.
	 */
	private int seq;
	private int error;
	private AlertDialog dialog;
	private boolean killed;
	private long downTime;
	/**
	 * Every printed line is kept for until()'s failure message, because out may be System.out.
	 */
	private final StringBuilder printed = new StringBuilder();

	public GameHost(PrintStream out) {
		this.out = out;
		// The music loops, and each loop of a looping player doubles ShadowMediaPlayer's pending
		// events: a track that never ends in a run keeps the looper from flooding.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		controller = Robolectric.buildActivity(SakabaFreeActivity.class).setup();
		activity = controller.get();
		renderer = activity.m_Renderer;
		game = renderer.m_MainStruct;
		// GLSurfaceView never calls the renderer here, so the surface calls are made by hand.
		surface();
	}

	/** Starts the game with no save file, as on a new install. */
	public static GameHost fresh(PrintStream out) {
		SAVE_FILE.delete();
		return new GameHost(out);
	}

	private void surface() {
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 320);
	}

	/** Runs n frames. */
	public GameHost frames(int n) {
		for (int i = 0; i < n; i++) {
			// Moving the clock 33 ms runs the tasks and timers due in that time, about 30 frames a
			// second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			try {
				renderer.onDrawFrame(gl);
			} catch (RuntimeException e) {
				// Reports first so the log shows the last sequence and error before the exception.
				report();
				e.printStackTrace(out);
				throw e;
			}
			frame++;
			report();
		}
		return this;
	}

	private void report() {
		int now = game.SeqNow;
		// Prints lines like "frame 12: sequence 4 -> 20", which tests search for in the log.
		if (now != seq) print("frame " + frame + ": sequence " + seq + " -> " + now);
		seq = now;
		RlibMain sys = game.System;
		if (sys != null && sys.ErrorCode[0] != error) {
			error = sys.ErrorCode[0];
			print("frame " + frame + ": error " + sys.ErrorCode[0] + "-" + sys.ErrorCode[1] + " " + sys.ErrorMSG);
		}
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// Each dialog is printed once, on the first frame it shows.
		if (shown != null && shown != dialog && shown.isShowing()) {
			dialog = shown;
			ShadowAlertDialog s = shadowOf(shown);
			print("frame " + frame + ": dialog \"" + s.getTitle() + "\" \"" + s.getMessage() + "\" ["
					+ buttonText(DialogInterface.BUTTON_POSITIVE) + "|" + buttonText(DialogInterface.BUTTON_NEGATIVE) + "]");
		}
		if (!killed && ShadowProcess.wasKilled(android.os.Process.myPid())) {
			killed = true;
			print("frame " + frame + ": process killed");
		}
	}

	private void print(String line) {
		out.println(line);
		printed.append(line).append('\n');
	}

	private String buttonText(int which) {
		// A button the dialog lacks prints as an empty label.
		return dialog.getButton(which) == null ? "" : String.valueOf(dialog.getButton(which).getText());
	}

	/** Runs frames until the game is in sequence seq with no change pending, 600 at most. */
	public GameHost until(int seq) {
		// A nonzero SeqNew means a change is pending, so waiting goes on even when SeqNow already
		// matches.
		for (int i = 0; i < 600 && (game.SeqNow != seq || game.SeqNew != 0); i++) frames(1);
		if (game.SeqNow != seq) throw new AssertionError("not in sequence " + seq + ":\n" + printed);
		return this;
	}

	/** A new install, run until the title's menu takes taps. */
	public static GameHost title(PrintStream out) {
		// The title needs 40 more frames after sequence 4 before its menu takes taps.
		return fresh(out).until(4).frames(40);
	}

	/** A new install: Options set the field to walk where it is tapped, then New Game, up to the field. */
	public static GameHost newGame(PrintStream out) {
		GameHost host = title(out);
		host.tap(240, 235).tap(240, 235).until(41);
		host.tap(240, 105).tap(240, 105).tap(240, 105).tap(60, 280).until(4);
		return host.frames(40).tap(240, 175).tap(240, 175).until(11);
	}

	/** The same with the full game owned: the inventory query at start-up unlocks it (a test's own call of the stand-in). */
	public static GameHost newGameUnlocked(PrintStream out) {
		IabHelper.ownForTest(RuntimeEnvironment.getApplication().getString(R.string.full_id));
		try {
			return newGame(out);
		} finally {
			// Ownership is cleared even when newGame throws, so later tests start locked.
			IabHelper.ownForTest(null);
		}
	}

	/** Taps the middle of a tile of the map shown. */
	public GameHost tapTile(int x, int y) {
		// Tile to screen: 24 px a tile, plus 12 for the middle, minus the scroll. With DspX 0,
		// tile x 9 is at 228.
		return tap(x * 24 + 12 - game.Game.MapData.DspX, y * 24 + 12 - game.Game.MapData.DspY);
	}

	/** Taps a tile and runs frames until the player stands still or the sequence changes. */
	public GameHost walkTo(int x, int y) {
		CHARA_DATA player = game.Game.PChara[0];
		int seq = game.SeqNow;
		tapTile(x, y);
		// Stops when the move list is empty and no animation plays, when the sequence changes, or
		// after 300 frames.
		for (int i = 0; i < 300 && game.SeqNow == seq && (player.MoveListNum > 0 || player.AnimeID != 0); i++) frames(1);
		return this;
	}

	/** Opens the field's menu with its button. */
	public GameHost menu() {
		return tap(renderer._SeqMapTwn_GetButtonPos(game, 1) + 56, 24).until(25);
	}

	/** From the home town's exit over the world map into the old cave, a dungeon. */
	public GameHost toTheCave() {
		walkTo(9, 10).walkTo(9, 11);
		tap(240, 168).tap(240, 168).until(16);
		return tap(336, 80).frames(2).tap(336, 80).until(11);
	}

	/** Touches go through the Activity, one frame after each event. */
	public GameHost touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// A gesture's MOVE and UP events keep the down time of its DOWN event, as MotionEvent
		// expects.
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		return frames(1);
	}

	public GameHost tap(int x, int y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
	}

	public GameHost key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// Runs whatever the key handlers posted before the frame is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		return frames(1);
	}

	/** Presses a button of the dialog shown last. */
	public GameHost dialog(int which) {
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		shown.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return frames(1);
	}

	public GameHost pause() {
		controller.pause().stop();
		return this;
	}

	/** Resuming brings a new surface, as GLSurfaceView would. */
	public GameHost resume() {
		controller.restart().resume();
		surface();
		return frames(1);
	}

	/** Runs the actions of an input file, one a line; # starts a comment. */
	public void run(List<String> lines) {
		for (String line : lines) {
			// Drops "#" and everything after it, so a comment-only or blank line gives "" and is
			// skipped. "tap 240 175 # menu" runs tap(240, 175).
			String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
			switch (w[0]) {
				case "": break;
				case "wait": frames(Integer.parseInt(w[1])); break;
				case "tap": tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "press": touch(MotionEvent.ACTION_DOWN, Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "move": touch(MotionEvent.ACTION_MOVE, Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "release": touch(MotionEvent.ACTION_UP, Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				// Takes key names without the prefix, as in "key MENU".
				case "key": key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1])); break;
				case "pause": pause(); break;
				case "resume": resume(); break;
				// Any word other than "positive" presses the negative button.
				case "dialog": dialog(w[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE); break;
				default: throw new IllegalArgumentException("unknown action: " + line);
			}
		}
	}
}
