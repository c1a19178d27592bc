/*
 * Boots a new install to the title through GameHost.title, then drives Help and Options with taps
 * and checks work fields, texts and the save file's bytes. The boot is checked through the
 * sequence changes the game prints to log. The options test reads the written file back, both as
 * raw bytes and through a new GameHost built on that file.
 */
package com.valdalin.sakaba_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The boot to the title on the packed game data, and the title's Help and Options. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private GameHost host;

	/** Starts as a new install and runs until the title's menu takes taps. */
	private void toTitle() {
		host = GameHost.title(new PrintStream(log, true));
	}

	@Test
	public void bootsThroughTheLogosToTheTitleAndWritesALockedSave() throws IOException {
		toTitle();
		assertTrue(log.toString(), log.toString().contains("sequence 1 -> 2") && log.toString().contains("sequence 2 -> 3")
				&& log.toString().contains("sequence 3 -> 4"));
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
		// The fifth byte of the save file is 1 right after the first boot.
		assertEquals(1, Files.readAllBytes(GameHost.SAVE_FILE.toPath())[4]);
		// These taps must not leave the title: after 30 frames it is still 4 with no change
		// pending and SeqWork[12] still 0.
		host.tap(420, 100).tap(40, 200).frames(30);
		assertEquals(4, host.game.SeqNow);
		assertEquals(0, host.game.SeqNew);
		assertEquals(0, host.game.Game.SeqWork[12]);
	}

	@Test
	public void helpOpensATopicsPagesAndGoesBackToTheTitle() {
		toTitle();
		host.tap(240, 205).tap(240, 205);
		host.until(42);
		host.tap(240, 100);
		int[] work = host.game.Game.SeqWork;
		assertEquals(1, work[121]);
		assertEquals(2, work[122]);
		// Both the topic list text and the opened topic's page text must be loaded and not empty.
		assertFalse(host.renderer.rlTxt_GetText(host.game.System, 22, 2).isEmpty());
		assertFalse(host.renderer.rlTxt_GetText(host.game.System, 23, 4 * 11).isEmpty());
		host.tap(430, 160);
		assertEquals(1, work[123]);
		// Back first closes the topic, setting work[121] to 0; a second back returns to the title.
		host.tap(60, 280);
		assertEquals(0, work[121]);
		host.tap(60, 280);
		host.until(4);
		assertEquals(log.toString(), 0, host.game.System.ErrorCode[0]);
	}

	@Test
	public void optionsTurnMusicAndSoundOffAndTheSaveFileKeepsIt() throws IOException {
		toTitle();
		host.tap(240, 235).tap(240, 235);
		host.until(41);
		// One tap turns music off; the second point is tapped twice, turning sound off.
		host.tap(240, 50).tap(240, 76).tap(240, 76);
		SAVE_OPTION option = host.game.SaveData.Option;
		assertEquals(0, option.BGMFlag);
		assertEquals(0, option.SEFlag);
		assertTrue(host.game.System.SoundMute[0] && host.game.System.SoundMute[1]);
		host.tap(60, 280);
		host.until(4);
		byte[] save = Files.readAllBytes(GameHost.SAVE_FILE.toPath());
		// Bytes 5 and 6 of the file hold the two flags as written.
		assertEquals(0, save[5]);
		assertEquals(0, save[6]);
		// A new host built on the same file loads music as off.
		assertEquals(0, new GameHost(new PrintStream(log, true)).game.SaveData.Option.BGMFlag);
	}
}
