package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One page of text on a panel over a dimmed screen, with a back button that closes it, back to
 * whatever opened it. Pages: 0 about, 1..11 the help of gametype page-1, 12 more games, 13 the
 * crystals, whose count Highscore[11] is drawn under the page.
 */
public class ABOUT extends Module {

	byte page;

	/** Pressed state of the back button, set on ACTION_DOWN and acted on at ACTION_UP. */
	boolean anjian = false;

	int x;
	int y;
	int panelW;
	int panelH;
	int buttonX;
	int buttonY;

	Bitmap[] bitmap;

	public ABOUT(byte page) {
		this.page = page;
	}

	@Override
	public boolean initialize() {
		// Slot 2 is the pressed form of button background 1.
		bitmap = new Bitmap[6];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("ui2");
		bitmap[3] = GameImage.getImage("key_back" + GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("about" + page + "_" + GameConfig.gamelanguage);
		if (page == 13) {
			bitmap[5] = GameImage.getImage("number");
		}
		anjian = false;

		// A 640x400 design panel, scaled per axis and centred, the back button centred at its foot.
		panelW = (int) (640f * GameConfig.f_zoomx);
		panelH = (int) (400f * GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width - panelW) / 2;
		y = (GameConfig.GameScreen_Height - panelH) / 2;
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
	public void paint(Canvas g) {
		Library.paintzhao(g, new Paint(), Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		Library.paintUI(g, null, bitmap[0], x, y, panelW, panelH, Color.WHITE);
		g.drawBitmap(bitmap[4], x + panelW / 2 - bitmap[4].getWidth() / 2, y + 20 * GameConfig.f_zoom, null);
		if (page == 13) {
			String s = "" + GameConfig.Highscore[11];
			int gw = bitmap[5].getWidth() / GameConfig.number_char2.length();
			Library.DrawNumber(g, bitmap[5], x + panelW / 2 - gw * s.length() / 2,
					buttonY - bitmap[5].getHeight() - (int) (16 * GameConfig.f_zoom), bitmap[5].getHeight(), 0,
					GameConfig.number_char2, s, null, Color.WHITE);
		}
		Bitmap bg = bitmap[anjian ? 2 : 1];
		g.drawBitmap(bg, buttonX, buttonY, null);
		g.drawBitmap(bitmap[3], buttonX + bg.getWidth() / 2 - bitmap[3].getWidth() / 2,
				buttonY + (bg.getHeight() - bitmap[3].getHeight()) / 2, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();
		int w = bitmap[1].getWidth();
		int h = bitmap[1].getHeight();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Press box with 10px padding, release box with 20px.
			if (Library.CollisionTest(touch_x, touch_y, buttonX - 10, buttonY - 10, buttonX + w + 10, buttonY + h + 10)) {
				anjian = true;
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
