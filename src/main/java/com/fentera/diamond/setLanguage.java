/*
 * A language-choice screen: initialize loads a background and two button images, paint draws the
 * background centred with the two buttons stacked in the horizontal centre, and a touch-down
 * inside either button's rectangle sets the global gamelanguage. Hit rectangles are computed the
 * same way paint places the buttons. Release frees the three images, so it must follow initialize.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class setLanguage extends Module {
	/**
	 * Unscaled vertical offsets, multiplied by f_zoomy in both paint and hit tests; with f_zoomy
	 * 1.5 the upper button's top is at 291 and the lower one's at 591.
	 */
	public final int stateY = 194;
	public final int stateH = 200;
	Bitmap background, chBitmap, enBitmap;

	@Override
	public void Release() {
		GameImage.delImage(background);
		GameImage.delImage(chBitmap);
		GameImage.delImage(enBitmap);
	}

	@Override
	public boolean initialize() {
		background = GameImage.getImage("menubg");
		chBitmap = GameImage.getImage("ch");
		enBitmap = GameImage.getImage("en");
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are truncated to int before the rectangle tests.
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// upper button selects language 0, the one stateH below it selects language 1
			if (Library.CollisionTest(x, y, GameConfig.GameScreen_Width / 2 - chBitmap.getWidth() / 2, (int) (GameConfig.f_zoomy * stateY), GameConfig.GameScreen_Width / 2 + chBitmap.getWidth() / 2,
					(int) (GameConfig.f_zoomy * stateY) + chBitmap.getHeight())) {
				GameConfig.gamelanguage = 0;
			} else if (Library.CollisionTest(x, y, GameConfig.GameScreen_Width / 2 - enBitmap.getWidth() / 2, (int) (GameConfig.f_zoomy * stateY + GameConfig.f_zoomy * stateH),
					GameConfig.GameScreen_Width / 2 + enBitmap.getWidth() / 2, (int) (GameConfig.f_zoomy * stateY + GameConfig.f_zoomy * stateH) + enBitmap.getHeight())) {
				GameConfig.gamelanguage = 1;
			}
		}
		// Returns false whether or not a button was hit.
		return false;
	}

	@Override
	public void run() {

	}

	@Override
	public void paint(Canvas c) {
		c.drawColor(0xffffffff);
		// The background is drawn before the buttons so they appear on top of it.
		c.drawBitmap(background, GameConfig.GameScreen_Width / 2 - background.getWidth() / 2, GameConfig.GameScreen_Height / 2 - background.getHeight() / 2, null);
		c.drawBitmap(chBitmap, GameConfig.GameScreen_Width / 2 - chBitmap.getWidth() / 2, GameConfig.f_zoomy * stateY, null);
		c.drawBitmap(enBitmap, GameConfig.GameScreen_Width / 2 - enBitmap.getWidth() / 2, GameConfig.f_zoomy * (stateY) + GameConfig.f_zoomy * (stateH), null);

	}

}
