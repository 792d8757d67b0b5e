package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Settings panel over the main menu: music and sound on/off toggles that act as the pause
 * overlay's do, and a back button.
 */
public class Option extends Module {

	/** Pressed state of the back button, set on ACTION_DOWN and acted on at ACTION_UP. */
	boolean anjian = false;

	int x;
	int y;
	int panelW;
	int panelH;
	int iconLeftX;
	int iconRightX;
	int iconTopY;
	int iconBottomY;
	int buttonX;
	int buttonY;

	Bitmap[] bitmap;

	@Override
	public boolean initialize() {
		// Slot 2 is the pressed form of button background 1. Slots 6 and 7 are the off and on
		// toggle icons. Slot 8, the title, is the main menu's label of this button.
		bitmap = new Bitmap[9];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("ui2");
		bitmap[3] = GameImage.getImage("key_back" + GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("pause1_" + GameConfig.gamelanguage);
		bitmap[5] = GameImage.getImage("pause2_" + GameConfig.gamelanguage);
		bitmap[6] = GameImage.getImage("ui3");
		bitmap[7] = GameImage.getImage("ui4");
		bitmap[8] = GameImage.getImage("MainMenu12_" + GameConfig.gamelanguage);
		anjian = false;

		// The pause overlay's 420x340 panel and toggle rows, the back button centred at its foot.
		panelW = (int) (420f * GameConfig.f_zoomx);
		panelH = (int) (340f * GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width - panelW) / 2;
		y = (GameConfig.GameScreen_Height - panelH) / 2;
		iconLeftX = (int) (x + 110f * GameConfig.f_zoom);
		iconRightX = (int) (x + 240f * GameConfig.f_zoom);
		iconTopY = (int) (y + 100f * GameConfig.f_zoom);
		iconBottomY = (int) (y + 158f * GameConfig.f_zoom);
		buttonX = x + panelW / 2 - bitmap[1].getWidth() / 2;
		buttonY = (int) (y + panelH - 76 * GameConfig.f_zoom);
		return true;
	}

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	@Override
	public void run() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();
		int w = bitmap[1].getWidth();
		int h = bitmap[1].getHeight();
		int iw = bitmap[6].getWidth();
		int ih = bitmap[6].getHeight();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (Library.CollisionTest(touch_x, touch_y, buttonX - 10, buttonY - 10, buttonX + w + 10, buttonY + h + 10)) {
				anjian = true;
			} else if (Library.CollisionTest(touch_x, touch_y, iconRightX - 30, iconTopY - ih / 2 - 20, iconRightX + iw + 30, iconTopY + ih / 2 + 20)) {
				// The toggles act on ACTION_DOWN, as in the pause overlay.
				GamePause.switchMusic();
			} else if (Library.CollisionTest(touch_x, touch_y, iconRightX - 30, iconBottomY - ih / 2 - 20, iconRightX + iw + 30, iconBottomY + ih / 2 + 20)) {
				GamePause.switchSound();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Library.CollisionTest(touch_x, touch_y, buttonX - 20, buttonY - 20, buttonX + w + 20, buttonY + h + 20)) {
				if (anjian) {
					GameManager.ChangeModule(null);
					GameMedia.playSound(0, false);
				}
			}
			anjian = false;
		}
		return true;
	}

	@Override
	public void paint(Canvas g) {
		Library.paintzhao(g, new Paint(), Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		Library.paintUI(g, null, bitmap[0], x, y, panelW, panelH, Color.WHITE);
		g.drawBitmap(bitmap[8], x + panelW / 2 - bitmap[8].getWidth() / 2, y + 18 * GameConfig.f_zoom, null);
		Bitmap bg = bitmap[anjian ? 2 : 1];
		g.drawBitmap(bg, buttonX, buttonY, null);
		g.drawBitmap(bitmap[3], buttonX + bg.getWidth() / 2 - bitmap[3].getWidth() / 2,
				buttonY + (bg.getHeight() - bitmap[3].getHeight()) / 2, null);
		// Slot 7 marks a setting as on and slot 6 as off.
		g.drawBitmap(bitmap[4], iconLeftX, iconTopY - bitmap[4].getHeight() / 2, null);
		g.drawBitmap(bitmap[GameConfig.music_onoff > 0 ? 7 : 6], iconRightX, iconTopY - bitmap[6].getHeight() / 2, null);
		g.drawBitmap(bitmap[5], iconLeftX, iconBottomY - bitmap[5].getHeight() / 2, null);
		g.drawBitmap(bitmap[GameConfig.Sound_onoff > 0 ? 7 : 6], iconRightX, iconBottomY - bitmap[6].getHeight() / 2, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
