package com.fentera.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import baoshi.audio.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The screens the menus and the game open (GameWarning, PauseTitle, ABOUT, Option, DialogModule),
 * driven through the real GameFrame and GameManager with taps at their 800x480 positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	// Yes and no of a warning, start and back of the level dialog.
	static final int LEFT_X = 313, RIGHT_X = 486, BUTTON_Y = 344;
	// The back button of a help page.
	static final int PAGE_BACK_X = 400, PAGE_BACK_Y = 394;

	/** Starts the app with no progress and goes through the logo and the sound prompt's yes. */
	static Host menu() {
		GameConfig.Highscore = new int[12];
		GameConfig.gameguanka = 0;
		GameConfig.isgameover = false;
		GameMenu.donghua = 0;
		GameManager.i_gameexit = 0;
		Host h = Host.start();
		h.waitMs(2700);
		h.tap(310, 368);
		h.waitMs(200);
		assertEquals("GameMenu", Host.stack());
		return h;
	}

	/** From the main menu to the mode selection. */
	static void toSelectMode(Host h) {
		h.tap(400, 440);
		h.waitMs(2500);
		assertEquals("GameMenu SelectMode", Host.stack());
	}

	static void startClassic(Host h) {
		toSelectMode(h);
		GameConfig.isOpenClassic = true;
		h.tap(602, 229);
		h.waitMs(300);
		assertEquals("Game", Host.stack());
	}

	static Game game() {
		return (Game) GameManager.modules.get(0);
	}

	@Test
	public void exitAsksFirstAndYesEndsTheApp() {
		Host h = menu();
		h.tap(640, 30);
		assertEquals("GameMenu GameWarning", Host.stack());
		h.tap(RIGHT_X, BUTTON_Y);
		assertEquals("GameMenu", Host.stack());
		assertFalse(h.activity.isFinishing());

		h.tap(640, 30);
		h.tap(LEFT_X, BUTTON_Y);
		assertEquals(1, GameManager.i_gameexit);
		assertTrue(h.activity.isFinishing());
		// Leaving the screen consumes the request and takes the warning away.
		h.pause();
		assertEquals(0, GameManager.i_gameexit);
		assertEquals("GameMenu PauseTitle", Host.stack());
	}

	@Test
	public void lostClassicRoundKeepsTheBestAcrossARestart() {
		Host h = menu();
		startClassic(h);
		GameConfig.Highscore[0] = 800;
		Game.fenshu = 1234;
		// As Game raises it when no move is left.
		GameManager.forbidModule(new GameWarning((byte) 2));
		h.waitMs(100);
		assertEquals("Game GameWarning", Host.stack());
		assertEquals(1234, GameConfig.Highscore[0]);
		assertTrue(GameConfig.isgameover);
		GameMenu.donghua = 16;
		h.tap(400, 240);
		assertEquals("GameMenu", Host.stack());
		assertEquals(0, GameMenu.donghua);

		// A lower score, or any score in a quest level, leaves the best alone.
		Game.fenshu = 900;
		GameManager.forbidModule(new GameWarning((byte) 2));
		h.waitMs(100);
		Game.gameNandu = 1;
		Game.fenshu = 5000;
		GameManager.forbidModule(new GameWarning((byte) 2));
		h.waitMs(100);
		assertEquals(1234, GameConfig.Highscore[0]);

		GameConfig.Highscore = new int[12];
		Host.start();
		assertEquals(1234, GameConfig.Highscore[0]);
	}

	@Test
	public void winningTheNewestQuestLevelUnlocksTheNextWorld() {
		Host h = menu();
		GameConfig.gameguanka = 5;
		toSelectMode(h);
		h.tap(277, 235);
		h.waitMs(600);
		// The crystal icon is not on the quest map.
		h.tap(30, 460);
		assertEquals("GameMenu SelectMode", Host.stack());
		h.tap(602, 227);
		h.waitMs(2000);
		assertEquals("GameMenu SelectMode QuestMode", Host.stack());
		// Level 5, the newest one, is the last icon of world 0.
		h.tap(486, 403);
		assertEquals("GameMenu SelectMode QuestMode DialogModule", Host.stack());
		assertEquals(5, ((DialogModule) Host.top()).level);
		h.tap(RIGHT_X, BUTTON_Y);
		assertEquals("GameMenu SelectMode QuestMode", Host.stack());
		h.tap(486, 403);
		h.tap(LEFT_X, BUTTON_Y);
		h.waitMs(100);
		// A level of the first difficulty opens with the help of its mode.
		assertEquals("Game ABOUT", Host.stack());
		assertEquals(Game.gametype + 1, ((ABOUT) Host.top()).page);
		h.tap(PAGE_BACK_X, PAGE_BACK_Y);
		assertEquals("Game", Host.stack());

		// As Game raises it when the level's goal is reached.
		GameManager.forbidModule(new GameWarning((byte) 3));
		h.waitMs(100);
		assertEquals(6, GameConfig.gameguanka);
		h.tap(400, 240);
		assertEquals("GameMenu", Host.stack());
		toSelectMode(h);
		assertTrue(SelectMode.shijie[1]);
		// The first unlock asks for a rating; "rate" opens the game's store page.
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		h.waitMs(0);
		assertEquals("market://details?id=com.fentera.diamond",
				shadowOf(h.activity).getNextStartedActivity().getDataString());
		GameConfig.gameguanka = 0;
		GameConfig.isRate = false;
		GameFrame.loadGame();
		assertEquals(6, GameConfig.gameguanka);
		assertTrue(GameConfig.isRate);
		// The crystal icon opens the crystals page, whose back returns.
		h.tap(30, 460);
		assertEquals("GameMenu SelectMode Crystalshow", Host.stack());
		assertEquals(13, ((ABOUT) Host.top()).page);
		h.tap(PAGE_BACK_X, PAGE_BACK_Y);
		assertEquals("GameMenu SelectMode", Host.stack());
		// The icon above it opens the store page once, on release.
		h.touch(MotionEvent.ACTION_DOWN, 30, 400);
		assertNull(shadowOf(h.activity).getNextStartedActivity());
		h.touch(MotionEvent.ACTION_UP, 30, 400);
		assertEquals("market://details?id=com.fentera.diamond",
				shadowOf(h.activity).getNextStartedActivity().getDataString());
		assertNull(shadowOf(h.activity).getNextStartedActivity());

		// Winning a level already beaten opens nothing new.
		Game.isQuestMode = false;
		Game.gameguanka = 6;
		GameManager.forbidModule(new GameWarning((byte) 3));
		h.waitMs(100);
		assertEquals(6, GameConfig.gameguanka);
	}

	@Test
	public void classicAndEndlessStayLockedUntilBought() {
		Host h = menu();
		toSelectMode(h);
		for (int[] mode : new int[][] { { 602, 229, 1 }, { 556, 399, 2 } }) {
			h.tap(mode[0], mode[1]);
			assertEquals("GameMenu SelectMode GameWarning", Host.stack());
			assertEquals(1, ((GameWarning) Host.top()).type);
			assertEquals(mode[2], GameConfig.isOpenNum);
			h.tap(400, 240);
			assertEquals("GameMenu SelectMode", Host.stack());
		}
		// Leaving the mode selection frees its images, so coming back loads no more.
		int images = GameImage.images.size();
		h.tap(731, 430);
		h.waitMs(1500);
		assertEquals("GameMenu", Host.stack());
		toSelectMode(h);
		assertEquals(images, GameImage.images.size());
		// The mode select still works: the time bank starts, with its help the first time.
		h.tap(322, 404);
		h.waitMs(100);
		assertEquals("Game ABOUT", Host.stack());
	}

	@Test
	public void pauseMenuAsksBeforeLeavingTheGame() {
		Host h = menu();
		startClassic(h);
		h.tap(688, 408);
		assertEquals("Game GamePause", Host.stack());
		h.tap(400, 290);
		assertEquals("Game GamePause ABOUT", Host.stack());
		assertEquals(1, ((ABOUT) Host.top()).page);
		h.tap(PAGE_BACK_X, PAGE_BACK_Y);
		assertEquals("Game GamePause", Host.stack());

		h.tap(313, 364);
		assertEquals("Game GamePause GameWarning", Host.stack());
		h.tap(RIGHT_X, BUTTON_Y);
		assertEquals("Game GamePause", Host.stack());
		h.tap(313, 364);
		h.tap(LEFT_X, BUTTON_Y);
		assertEquals("GameMenu", Host.stack());
		// The menu left its slide-out state behind when it opened the mode selection.
		assertEquals(0, GameMenu.donghua);
		h.tap(160, 30);
		assertEquals("GameMenu ABOUT", Host.stack());
	}

	@Test
	public void pauseTitleStaysOneAndATapResumesTheMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Host h = menu();
		Music.play("YY001.ogg", true);
		MediaPlayer player = Music.getMediaPlayer();
		assertTrue(player.isPlaying());
		h.pause();
		assertEquals("GameMenu PauseTitle", Host.stack());
		assertTrue(GameFrame.isPauseTitle);
		assertFalse(player.isPlaying());
		h.resume();
		h.pause();
		h.resume();
		h.waitMs(100);
		assertEquals("GameMenu PauseTitle", Host.stack());

		h.tap(400, 240);
		assertEquals("GameMenu", Host.stack());
		assertFalse(GameFrame.isPauseTitle);
		assertTrue(player.isPlaying());
	}

	@Test
	public void optionTogglesMusicAndSound() {
		Host h = menu();
		h.tap(144, 440);
		assertEquals("GameMenu Option", Host.stack());
		h.tap(455, 170);
		assertEquals(0, GameConfig.music_onoff);
		assertTrue(GameMedia.isMusicMute);
		h.tap(455, 170);
		assertEquals(100, GameConfig.music_onoff);
		assertFalse(GameMedia.isMusicMute);
		h.tap(455, 228);
		assertEquals(0, GameConfig.Sound_onoff);
		h.tap(455, 228);
		assertEquals(100, GameConfig.Sound_onoff);
		h.tap(400, 364);
		assertEquals("GameMenu", Host.stack());
	}

	@Test
	public void helpAndAboutPagesCloseOnlyByTheirBackButton() {
		Host h = menu();
		h.tap(160, 30);
		assertEquals(1, ((ABOUT) Host.top()).page);
		h.tap(PAGE_BACK_X, PAGE_BACK_Y);
		assertEquals("GameMenu", Host.stack());
		h.tap(656, 440);
		assertEquals(0, ((ABOUT) Host.top()).page);
		h.tap(400, 240);
		assertEquals("GameMenu ABOUT", Host.stack());
		h.tap(PAGE_BACK_X, PAGE_BACK_Y);
		assertEquals("GameMenu", Host.stack());
	}

	@Test
	public void clearedEndlessRoundShowsItsBonusAndTheBoardGoesOn() {
		Host h = menu();
		GameConfig.isOpenEndless = true;
		// As EndlessMode's icon 3 starts game type 4, light the board.
		Game.gametype = 4;
		Game.gameNandu = 0;
		Game.isQuestMode = false;
		GameManager.ResetToRunModule(new Game());
		h.waitMs(300);
		assertEquals("Game", Host.stack());
		Game g = game();
		for (short[] row : g.gamedataban)
			for (int i = 0; i < row.length; i++)
				if (row[i] >= 0)
					row[i] |= 128;
		Game.gametime = 100;
		h.waitMs(50);
		assertEquals("Game GameWarning", Host.stack());
		assertTrue(GameWarning.score > 0);
		// The board fades back beneath the panel, frame by frame, and starts the next round.
		Bitmap bm = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 8; i++)
			h.activity.getWindow().getDecorView().draw(new Canvas(bm));
		assertEquals(0, Game.modeindex[1]);
		assertEquals(2, Game.gameNandu2);
		assertEquals(Game.gametimemax, Game.gametime);
		// A release that did not start on the warning does not close it.
		h.touch(MotionEvent.ACTION_UP, 400, 240);
		assertEquals("Game GameWarning", Host.stack());
		h.tap(400, 240);
		h.waitMs(100);
		assertEquals("Game", Host.stack());

		// A notice that a tap closes returns to the screen beneath as well.
		GameManager.forbidModule(new GameWarning((byte) 1));
		h.tap(400, 240);
		assertEquals("Game", Host.stack());
	}
}
