package com.valdalin.sakaba_free;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game on the input file that -Dinput names (README); not part of the test run. */
@RunWith(RobolectricTestRunner.class)
public class GameHostRun {
	@Test
	public void run() throws Exception {
		// No save file is deleted, so the run starts from whatever save is present.
		new GameHost(System.out).run(Files.readAllLines(Paths.get(System.getProperty("input"))));
	}
}
