package com.fentera.diamond;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Settings panel over the main menu: music and sound on/off toggles that act as the pause
 * overlay's do, and a back button.
 */
public class Option extends Panel {

	int iconLeftX;
	int iconRightX;
	int iconTopY;
	int iconBottomY;

	@Override
	public boolean initialize() {
		// The pause overlay's 420x340 panel and toggle rows, the back button centred at its foot.
		// Slot 3 is the back label, 4 and 5 the music and sound labels, 6 and 7 the off and on
		// toggle icons, and 8, the title, the main menu's label of this button.
		open(420f, 340f, 9, 1);
		bitmap[3] = GameImage.getImage("key_back" + GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("pause1_" + GameConfig.gamelanguage);
		bitmap[5] = GameImage.getImage("pause2_" + GameConfig.gamelanguage);
		bitmap[6] = GameImage.getImage("ui3");
		bitmap[7] = GameImage.getImage("ui4");
		bitmap[8] = GameImage.getImage("MainMenu12_" + GameConfig.gamelanguage);
		iconLeftX = (int) (x + 110f * GameConfig.f_zoom);
		iconRightX = (int) (x + 240f * GameConfig.f_zoom);
		iconTopY = (int) (y + 100f * GameConfig.f_zoom);
		iconBottomY = (int) (y + 158f * GameConfig.f_zoom);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();
		int iw = bitmap[6].getWidth();
		int ih = bitmap[6].getHeight();
		if (tapped(event) == 0) {
			GameManager.ChangeModule(null);
			GameMedia.playSound(0, false);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN && !anjian[0]) {
			// The toggles act on ACTION_DOWN, as in the pause overlay.
			if (Library.CollisionTest(touch_x, touch_y, iconRightX - 30, iconTopY - ih / 2 - 20, iconRightX + iw + 30, iconTopY + ih / 2 + 20)) {
				GamePause.switchMusic();
			} else if (Library.CollisionTest(touch_x, touch_y, iconRightX - 30, iconBottomY - ih / 2 - 20, iconRightX + iw + 30, iconBottomY + ih / 2 + 20)) {
				GamePause.switchSound();
			}
		}
		return true;
	}

	@Override
	public void paint(Canvas g) {
		paintPanel(g, bitmap[3]);
		g.drawBitmap(bitmap[8], x + panelW / 2 - bitmap[8].getWidth() / 2, y + 18 * GameConfig.f_zoom, null);
		// Slot 7 marks a setting as on and slot 6 as off.
		g.drawBitmap(bitmap[4], iconLeftX, iconTopY - bitmap[4].getHeight() / 2, null);
		g.drawBitmap(bitmap[GameConfig.music_onoff > 0 ? 7 : 6], iconRightX, iconTopY - bitmap[6].getHeight() / 2, null);
		g.drawBitmap(bitmap[5], iconLeftX, iconBottomY - bitmap[5].getHeight() / 2, null);
		g.drawBitmap(bitmap[GameConfig.Sound_onoff > 0 ? 7 : 6], iconRightX, iconBottomY - bitmap[6].getHeight() / 2, null);
	}
}
