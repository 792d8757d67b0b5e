package com.fentera.diamond;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric and plays the script named by -Dplay.script, one command a
 * line: wait MS, tap X Y, drag X1 Y1 X2 Y2, pause, resume, board. After each command it saves
 * target/play/NN-command.png and prints the module stack. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		File dir = new File("target/play");
		dir.mkdirs();
		Host h = Host.start();
		int n = 0;
		for (String line : Files.readAllLines(new File(System.getProperty("play.script")).toPath())) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			int[] a = new int[w.length];
			for (int i = 1; i < w.length; i++)
				a[i] = Integer.parseInt(w[i]);
			switch (w[0]) {
			case "wait": h.waitMs(a[1]); break;
			case "tap": h.tap(a[1], a[2]); break;
			case "drag": h.drag(a[1], a[2], a[3], a[4]); break;
			case "pause": h.pause(); break;
			case "resume": h.resume(); break;
			case "board": board(); break;
			default: throw new IllegalArgumentException("unknown command: " + line);
			}
			h.shot(String.format("target/play/%02d-%s.png", ++n, w[0]));
			System.out.println(line.trim() + "  ->  " + Host.stack());
		}
	}

	/** The gem type in each cell (. for none), the score and the time left of the Game on the stack. */
	static void board() {
		for (Module m : GameManager.modules) {
			if (!(m instanceof Game) || ((Game) m).gamedata == null)
				continue;
			Game g = (Game) m;
			for (short[] row : g.gamedata) {
				StringBuilder s = new StringBuilder();
				for (short c : row)
					s.append(String.format("%5s", c < 0 ? "." : "" + g.gameSprite[c].type));
				System.out.println(s);
			}
			System.out.println("score " + Game.fenshu + "  time " + Game.gametime + "/" + Game.gametimemax);
		}
	}
}
