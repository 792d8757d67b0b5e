package com.fentera.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The board's move rules and each game type's goal and loss, played through Game as GameManager runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardTest {
	Host h;
	Game g;
	Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	/**
	 * Starts a game as the menus do, then lays a board with no line and no move: the gem at row r,
	 * column c has type (c + 3r) % 6. Type 6's blocks stay.
	 */
	void start(int type, int nandu) {
		h = Host.start();
		GameConfig.isOpenClassic = GameConfig.isOpenEndless = true;
		GameConfig.Highscore[10] = 1;
		Game.gametype = (short) type;
		Game.gameNandu = (short) nandu;
		Game.isQuestMode = false;
		GameManager.ResetToRunModule(new Game());
		h.waitMs(50);
		g = (Game) Host.top();
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 8; c++)
				if (gem(r, c).type < 6)
					put(r, c, (c + 3 * r) % 6);
	}

	Sprite gem(int r, int c) {
		return g.gameSprite[g.gamedata[r][c]];
	}

	Sprite effect(int r, int c) {
		return g.gameEffect3[g.gamedata[r][c]];
	}

	void put(int r, int c, int type) {
		g.addpao(g.gamedata[r][c], type, 0);
	}

	int x(int c) {
		return Game.paoX + c * Game.paoW2 + Game.paoW2 / 2;
	}

	int y(int r) {
		return Game.paoY + r * Game.paoH2 + Game.paoH2 / 2;
	}

	void tap(int r, int c) {
		h.tap(x(c), y(r));
	}

	/** Taps two neighbours and waits past the middle of the swap, where it is judged. */
	void swap(int r1, int c1, int r2, int c2) {
		tap(r1, c1);
		tap(r2, c2);
		h.waitMs(150);
	}

	/** Row 2 gets 5 5 _ with a 5 above the gap: swapping (1,2) down makes 5 5 5. */
	void lineOfThree() {
		put(2, 0, 5);
		put(2, 1, 5);
	}

	/** Two magic gems at the top right; tapping both takes every gem off the board, one a tick. */
	void doubleMagic() {
		put(0, 6, 100);
		put(0, 7, 100);
		tap(0, 7);
		tap(0, 6);
	}

	/** Runs the loop, painting every tick as the real view does. */
	void play(int ms) {
		for (int t = 0; t < ms; t += 50) {
			h.waitMs(50);
			GameManager.view.draw(canvas);
		}
	}

	/** Arms a bomb on the gem, as Mode8addZHADAN does. */
	void bomb(int r, int c, int time) {
		effect(r, c).state = 2;
		effect(r, c).mode8_time = (byte) time;
	}

	void assertWarning(int type) {
		assertEquals("Game GameWarning", Host.stack());
		assertEquals(type, ((GameWarning) Host.top()).type);
	}

	int count(int type) {
		int n = 0;
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 8; c++)
				if (gem(r, c).type == type && gem(r, c).state > 1)
					n++;
		return n;
	}

	@Test
	public void aSwapIsUndoneUnlessItMakesALine() {
		start(0, 0);
		lineOfThree();
		tap(6, 0);
		tap(6, 1);
		assertTrue(g.yistate[0] > 0);
		h.waitMs(400);
		assertEquals(0, gem(6, 0).type);
		assertEquals(1, gem(6, 1).type);
		assertEquals(0, Game.fenshu);

		h.drag(x(2), y(1), x(2), y(2));
		h.waitMs(150);
		assertEquals(15, Game.fenshu);
		for (int c = 0; c < 3; c++)
			assertEquals(1, gem(2, c).state);
		assertEquals(2, gem(1, 2).type);
	}

	@Test
	public void fourFiveAndACrossLeaveFireMagicAndElectricGems() {
		start(0, 0);
		lineOfThree();
		put(2, 3, 5);
		swap(1, 2, 2, 2);
		assertTrue(gem(2, 1).huo);
		assertEquals(5, gem(2, 1).type);

		start(0, 0);
		lineOfThree();
		put(2, 3, 5);
		put(2, 4, 5);
		put(2, 5, 1);
		swap(1, 2, 2, 2);
		assertEquals(100, gem(2, 2).type);

		start(0, 0);
		lineOfThree();
		put(4, 2, 5);
		put(5, 2, 0);
		swap(1, 2, 2, 2);
		assertTrue(gem(2, 2).dian);
		assertEquals(5, gem(2, 2).type);
		assertEquals(25, Game.fenshu);
		assertEquals(2, gem(1, 2).state);
	}

	@Test
	public void fireBlastsItsSquareElectricItsRowAndColumnMagicItsColour() {
		start(0, 0);
		lineOfThree();
		g.addpao(g.gamedata[2][1], 5, 1);
		// A full effect pool does not stop the blast.
		for (Sprite e : g.gameEffect2)
			e.state = 2;
		swap(1, 2, 2, 2);
		assertEquals(45, Game.fenshu);
		for (int r = 1; r < 4; r++)
			for (int c = 0; c < 3; c++)
				assertTrue(gem(r, c).state < 2);

		start(0, 0);
		lineOfThree();
		g.addpao(g.gamedata[2][1], 5, 2);
		swap(1, 2, 2, 2);
		h.waitMs(400);
		assertEquals(70, Game.fenshu);
		for (int i = 0; i < 8; i++)
			assertTrue(gem(2, i).state < 2 && gem(i % 7, 1).state < 2);

		start(0, 0);
		put(3, 3, 100);
		assertEquals(11, count(1));
		swap(3, 3, 3, 4);
		h.waitMs(500);
		assertEquals(0, count(1));
		assertEquals(55, Game.fenshu);

		// A quick drag that passes the magic gem swaps with it, so the gem fires.
		start(0, 0);
		put(3, 3, 100);
		h.touch(MotionEvent.ACTION_DOWN, x(2), y(3));
		h.touch(MotionEvent.ACTION_MOVE, x(4), y(3));
		h.touch(MotionEvent.ACTION_UP, x(4), y(3));
		h.waitMs(500);
		assertEquals(0, count(5));
	}

	@Test
	public void fallingGemsThatMakeALinePopInACascade() {
		start(0, 0);
		put(3, 6, 4);
		put(3, 7, 0);
		put(6, 6, 3);
		swap(3, 6, 3, 7);
		// The first pop plays sound 2 and starts the combo, so the cascade's pop plays 7.
		assertEquals(1, g.shengyinid);
		h.waitMs(1200);
		assertTrue(Game.fenshu >= 30);
		assertTrue(g.shengyinid > 1);

		// Two runs in one row and two vertical lines side by side are plain lines: no special gem.
		start(0, 0);
		for (int c : new int[] { 1, 2, 4, 5 })
			put(2, c, 0);
		for (int r = 4; r < 7; r++) {
			put(r, 3, 5);
			put(r, 4, 0);
		}
		Game.lianxiaoindex = 1;
		h.waitMs(50);
		assertEquals(60, Game.fenshu);
		assertEquals(0, count(100));
		for (int r = 4; r < 7; r++)
			assertFalse(gem(r, 3).dian || gem(r, 4).dian);

		// Lines of different colours that touch are plain lines too: a vertical line beside a row
		// of three, and two vertical lines one on the other.
		start(0, 0);
		for (int n = 0; n < 3; n++) {
			put(4 + n, 2, 0);
			put(5, 3 + n, 2);
			put(n, 7, 3);
			put(3 + n, 7, 5);
		}
		Game.lianxiaoindex = 1;
		h.waitMs(50);
		assertEquals(60, Game.fenshu);
		assertEquals(0, count(100));
		assertFalse(gem(5, 2).dian || gem(5, 3).huo);
	}

	@Test
	public void theHintButtonAndTenQuietSecondsShowAMove() {
		start(0, 0);
		lineOfThree();
		assertFalse(g.isnomove());
		assertEquals(2, g.movex);
		assertEquals(2, g.movey);
		h.tap(688, 200);
		assertTrue(Game.tishitime2);
		Game.tishitime2 = false;
		h.waitMs(10100);
		assertTrue(Game.tishitime2);
	}

	@Test
	public void noMoveLeftLosesClassicButMakesAMagicGemInOtherTypes() {
		start(0, 0);
		Game.lianxiaoindex = 1;
		h.waitMs(100);
		assertWarning(2);

		start(4, 0);
		g.xialuoX = 5;
		g.xialuoY = 0;
		Game.lianxiaoindex = 1;
		h.waitMs(100);
		assertEquals("Game", Host.stack());
		assertEquals(100, gem(0, 5).type);
	}

	@Test
	public void typesWithACountdownLoseWhenTimeRunsOut() {
		for (int type : new int[] { 1, 3, 4, 6, 7, 9, 10 }) {
			start(type, 0);
			Game.gametime = 2;
			h.waitMs(150);
			assertWarning(2);
		}
		start(5, 0);
		h.waitMs(150);
		assertEquals(Game.gametimemax, Game.gametime);
	}

	@Test
	public void timeBarRunsClockwiseRoundTheBoardFromItsTopLeft() {
		start(1, 0);
		assertEquals(30 * Game.paoW2 + 4 * Game.bianW, Game.gametimelong);
		Game.gametime = Game.gametimemax / 4;
		GameManager.view.draw(canvas);
		assertEquals(Game.paoX + 6 * Game.paoW2 + Game.paoW2 / 2, g.timex);
		assertTrue(g.timey < Game.paoY);
		Game.gametime = Game.gametimemax * 3 / 4;
		GameManager.view.draw(canvas);
		assertEquals(Game.paoX + Game.paoW2 + Game.paoW2 / 2, g.timex);
		assertTrue(g.timey > Game.paoY + 7 * Game.paoH2);
	}

	@Test
	public void itemDropWinsWhenItemsReachTheBottomRow() {
		start(1, 1);
		for (int c = 0; c < 3; c++)
			g.addpao(g.gamedata[6][c], 1001 + c, 0);
		h.waitMs(100);
		assertEquals(300, Game.fenshu);
		assertWarning(3);
	}

	/** Marks every gem of type 0 but one, then a magic gem swapped with that one takes them all: a quest win. */
	void magicTakesMarkedGems() {
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 8; c++)
				if (gem(r, c).type == 0 && (r != 3 || c != 3))
					effect(r, c).state = 2;
		put(3, 4, 100);
		swap(3, 4, 3, 3);
		h.waitMs(700);
		assertWarning(3);
	}

	@Test
	public void iceWinsWhenBrokenAndLosesWhenItLeavesNoMove() {
		start(2, 1);
		magicTakesMarkedGems();

		start(2, 0);
		h.waitMs(4000);
		assertWarning(2);

		// Ice that comes while a column still falls leaves the board to the cascade's settle.
		start(2, 0);
		put(1, 1, 0);
		swap(1, 1, 1, 0);
		for (int t = 0; t < 40 && g.gamedata[1][0] > -1; t++)
			h.waitMs(50);
		Game.modeindex[0] = Game.modeindex[1] + 1;
		h.waitMs(1000);
		int ice = 0;
		for (Sprite e : g.gameEffect3)
			if (e.state > 1)
				ice++;
		assertEquals(1, ice);
	}

	@Test
	public void hiddenPicturesFoundEndARoundAndAnotherBegins() {
		start(3, 0);
		doubleMagic();
		h.waitMs(5000);
		assertWarning(5);
		assertEquals(2, Game.gameNandu2);
		assertEquals(4, Game.modeindex[7]);
	}

	@Test
	public void lightingEveryCellEndsARound() {
		start(4, 0);
		doubleMagic();
		play(5000);
		assertWarning(5);
		// The counter shows all 56 cells lit, and the next round, which the board fades into
		// beneath the panel, starts from none.
		assertEquals(56, g.game04);
	}

	@Test
	public void risingGemsWinWhenFreedAndLoseAtTheTop() {
		start(5, 1);
		magicTakesMarkedGems();

		start(5, 1);
		effect(0, 7).state = 2;
		lineOfThree();
		swap(1, 2, 2, 2);
		h.waitMs(3000);
		assertWarning(2);
	}

	@Test
	public void rescueBlocksWinWhenSpecialBlocksBreak() {
		start(6, 1);
		for (int c = 0; c < 8; c++)
			effect(5, c).changeAction(1);
		doubleMagic();
		h.waitMs(3000);
		assertWarning(3);

		// A quick drag past a block, to a cell whose block is gone, does not move it.
		start(6, 1);
		effect(6, 3).state = 0;
		h.touch(MotionEvent.ACTION_DOWN, x(2), y(4));
		h.touch(MotionEvent.ACTION_MOVE, x(3), y(6));
		assertEquals(0, g.yistate[0]);
	}

	@Test
	public void clearingTheCentreEndsARoundAndCoversItAgain() {
		start(7, 0);
		doubleMagic();
		h.waitMs(5000);
		assertWarning(5);
		assertEquals(12, Game.modeindex[1]);
		assertEquals(2, g.gameEffect3[Game.Wnum * 3 + 3].state);
	}

	@Test
	public void bombsWinWhenDefusedAndLoseWhenOneGoesOff() {
		start(8, 1);
		lineOfThree();
		bomb(2, 0, 15);
		for (int[] b : new int[][] { { 3, 3 }, { 4, 0 }, { 5, 3 }, { 6, 0 } })
			bomb(b[0], b[1], 15);
		swap(1, 2, 2, 2);
		assertEquals(1, Game.modeindex[2]);
		h.waitMs(1500);
		put(3, 4, 100);
		swap(3, 4, 3, 3);
		h.waitMs(700);
		assertWarning(3);

		start(8, 1);
		bomb(6, 7, 1);
		lineOfThree();
		swap(1, 2, 2, 2);
		h.waitMs(3000);
		assertWarning(2);
	}

	@Test
	public void collectingTheColoursEndsARound() {
		start(9, 0);
		Game.modeindex[2] = Game.modeindex[3] - 1;
		doubleMagic();
		h.waitMs(3000);
		assertWarning(5);
		assertEquals(1, Game.gameNandu2);
		assertTrue(Game.modeindex[4] > -1);
	}

	@Test
	public void classicAndTimeBankStartOutsideTheQuest() {
		for (int[] mode : new int[][] { { 602, 229, 0 }, { 322, 404, 10 } }) {
			h = ScreensTest.menu();
			ScreensTest.toSelectMode(h);
			GameConfig.isOpenClassic = true;
			GameConfig.Highscore[10] = 1;
			Game.gameNandu = 2;
			h.tap(mode[0], mode[1]);
			h.waitMs(100);
			assertEquals("Game", Host.stack());
			assertEquals(mode[2], Game.gametype);
			assertEquals(0, Game.gameNandu);
		}
	}

	@Test
	public void clockGemsAddTimeInTheTimeBank() {
		start(10, 0);
		lineOfThree();
		gem(2, 0).mode10_time = 1;
		Game.gametime = 100;
		swap(1, 2, 2, 2);
		assertTrue(Game.gametime > 160);
	}
}
