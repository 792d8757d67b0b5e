package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Opened over QuestMode for the newest unlocked level, which QuestMode has already set up in Game:
 * shows the level's number and mode name; start runs the game, back closes the panel.
 */
public class DialogModule extends Module {

	/** Level 0..23, shown counted from 1. */
	int level;

	/**
	 * Pressed state of start (0) and back (1). It is set on ACTION_DOWN, acted on at ACTION_UP,
	 * and cleared after every release.
	 */
	boolean[] anjian = new boolean[2];

	int x;
	int y;
	int panelW;
	int panelH;
	int buttonY;
	int[] buttonX = new int[2];

	Bitmap[] bitmap;

	public DialogModule(int level) {
		this.level = level;
	}

	@Override
	public boolean initialize() {
		// Slot 2 is the pressed form of button background 1, slots 3 and 4 the start and back
		// labels, 5 the "level" label, 6 the digit strip and 7 the mode name.
		bitmap = new Bitmap[8];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("ui2");
		bitmap[3] = GameImage.getImage("key_start" + GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("key_back" + GameConfig.gamelanguage);
		bitmap[5] = GameImage.getImage("level" + GameConfig.gamelanguage);
		bitmap[6] = GameImage.getImage("number");
		bitmap[7] = GameImage.getImage("ModeName" + Game.gametype + "_" + GameConfig.gamelanguage);
		anjian[0] = false;
		anjian[1] = false;

		// A 420x300 design panel with two buttons spaced as in GamePause.
		panelW = (int) (420f * GameConfig.f_zoomx);
		panelH = (int) (300f * GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width - panelW) / 2;
		y = (GameConfig.GameScreen_Height - panelH) / 2;
		float temp = 26 * GameConfig.f_zoom;
		float wid = (panelW - 2 * temp - bitmap[1].getWidth() * 2) / 3f;
		buttonX[0] = (int) (x + temp + wid);
		buttonX[1] = (int) (x + panelW / 2 + wid / 2.0f);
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
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Press boxes have 10px padding, release boxes 20px.
			for (int i = 0; i < 2; i++) {
				if (Library.CollisionTest(touch_x, touch_y, buttonX[i] - 10, buttonY - 10, buttonX[i] + w + 10, buttonY + h + 10)) {
					anjian[i] = true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Library.CollisionTest(touch_x, touch_y, buttonX[0] - 20, buttonY - 20, buttonX[0] + w + 20, buttonY + h + 20)) {
				if (anjian[0]) {
					GameManager.ResetToRunModule(new Game());
					GameMedia.playSound(0, false);
				}
			} else if (Library.CollisionTest(touch_x, touch_y, buttonX[1] - 20, buttonY - 20, buttonX[1] + w + 20, buttonY + h + 20)) {
				if (anjian[1]) {
					GameManager.ChangeModule(null);
					GameMedia.playSound(0, false);
				}
			}
			anjian[0] = false;
			anjian[1] = false;
		}
		return true;
	}

	@Override
	public void paint(Canvas g) {
		Library.paintzhao(g, new Paint(), Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		Library.paintUI(g, null, bitmap[0], x, y, panelW, panelH, Color.WHITE);
		// "Level" and the number, the pair centred on the panel.
		String s = "" + (level + 1);
		int gw = bitmap[6].getWidth() / GameConfig.number_char2.length();
		int gap = (int) (12 * GameConfig.f_zoom);
		int tx = x + (panelW - bitmap[5].getWidth() - gap - gw * s.length()) / 2;
		int ty = (int) (y + 30 * GameConfig.f_zoom);
		int rowH = Math.max(bitmap[5].getHeight(), bitmap[6].getHeight());
		g.drawBitmap(bitmap[5], tx, ty + (rowH - bitmap[5].getHeight()) / 2, null);
		Library.DrawNumber(g, bitmap[6], tx + bitmap[5].getWidth() + gap, ty + (rowH - bitmap[6].getHeight()) / 2,
				bitmap[6].getHeight(), 0, GameConfig.number_char2, s, null, Color.WHITE);
		g.drawBitmap(bitmap[7], x + panelW / 2 - bitmap[7].getWidth() / 2, y + 110 * GameConfig.f_zoom, null);
		for (int i = 0; i < 2; i++) {
			Bitmap bg = bitmap[anjian[i] ? 2 : 1];
			g.drawBitmap(bg, buttonX[i], buttonY, null);
			g.drawBitmap(bitmap[3 + i], buttonX[i] + bg.getWidth() / 2 - bitmap[3 + i].getWidth() / 2,
					buttonY + (bg.getHeight() - bitmap[3 + i].getHeight()) / 2, null);
		}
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
