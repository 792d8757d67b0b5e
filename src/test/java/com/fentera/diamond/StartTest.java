package com.fentera.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import baoshi.audio.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/** Starts the app and waits through the logo to the sound prompt. */
	static Host toPrompt() {
		Host h = Host.start();
		assertEquals("GameLogo", Host.stack());
		h.waitMs(2600);
		assertEquals("ISsound", Host.stack());
		return h;
	}

	/** Answers yes and opens the mode selection with the main menu's Play button. */
	static Host toSelectMode() {
		Host h = toPrompt();
		h.tap(310, 370);
		h.tap(400, 450);
		h.waitMs(1500);
		return h;
	}

	@Test
	public void yesTurnsSoundOnAndOpensTheMenu() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Host h = toPrompt();
		h.tap(310, 370);
		h.waitMs(100);
		assertEquals("GameMenu", Host.stack());
		assertEquals(GameConfig.Sound_mid, GameConfig.Sound_onoff);
		assertEquals(GameConfig.Sound_mid, GameConfig.music_onoff);
		// A game's track plays at the music volume too, whether or not it is the menu's own track.
		GameMedia.setMusicVolume(1f);
		Game.gametype = 10;
		GameManager.ResetToRunModule(new Game());
		h.waitMs(50);
		assertEquals(0.5f, shadowOf(Music.getMediaPlayer()).getLeftVolume(), 0f);
	}

	@Test
	public void noTurnsSoundOffAndOpensTheMenu() {
		Host h = toPrompt();
		h.tap(490, 370);
		h.waitMs(100);
		assertEquals("GameMenu", Host.stack());
		assertEquals(0, GameConfig.Sound_onoff);
		assertEquals(0, GameConfig.music_onoff);
	}

	@Test
	public void pushedScreenReturnsToTheOneBeneath() {
		Host h = toSelectMode();
		assertEquals("GameMenu SelectMode", Host.stack());
		h.tap(731, 430);
		h.waitMs(1500);
		assertEquals("GameMenu", Host.stack());
		assertEquals(0, GameMenu.donghua);
	}

	@Test
	public void screenThatStartsAGameFromItsTouchLoopIsReleasedAfterwards() {
		Host h = toSelectMode();
		GameConfig.isOpenEndless = true;
		h.tap(556, 399);
		h.waitMs(1500);
		assertEquals("GameMenu SelectMode EndlessMode", Host.stack());
		// The first icon: EndlessMode's loop goes on over the others after the game is started.
		h.tap(148, 205);
		assertEquals("Game", Host.stack());
		assertEquals(1, Game.gametype);
	}

	@Test
	public void overlayIsPaintedOverTheScreenItStops() {
		Host h = Host.start();
		int logo = pixel(h);
		h.pause();
		h.resume();
		h.waitMs(3000);
		// The logo beneath the pause title neither ran on to the prompt nor vanished: it is dimmed.
		assertEquals("GameLogo PauseTitle", Host.stack());
		int dimmed = pixel(h);
		assertNotEquals(logo, dimmed);
		assertNotEquals(0xFF000000, dimmed);
		h.tap(400, 240);
		assertEquals("GameLogo", Host.stack());
	}

	static int pixel(Host h) {
		Bitmap bm = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		h.activity.getWindow().getDecorView().draw(new Canvas(bm));
		return bm.getPixel(20, 20);
	}
}
