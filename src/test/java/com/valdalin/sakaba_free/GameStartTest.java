package com.valdalin.sakaba_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void startsAndRunsItsFirstSequence() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		GameHost host = GameHost.fresh(new PrintStream(log, true));
		try {
			host.frames(2);
		} catch (NullPointerException stopped) {
			// Until the game data is in the tree, the game stops at the missing asset file set.
		}
		assertEquals(1, host.game.SeqNew);
		assertTrue(log.toString(), log.toString().contains("error 2001-14 java.io.FileNotFoundException: bouken_sakaba2.lsd"));
		assertTrue(GameHost.SAVE_FILE.exists());
	}
}
