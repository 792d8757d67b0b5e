package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * A panel centred over the dimmed screen beneath, with a row of buttons at its foot on ui1 (ui2
 * when pressed): none, one centred, or two spaced as in GamePause. A button is pressed on ACTION_DOWN
 * and acts at ACTION_UP inside the same box.
 */
abstract class Panel extends Module {
	int x;
	int y;
	int panelW;
	int panelH;
	int buttonY;
	int[] buttonX;
	/** Pressed state of each button, set on ACTION_DOWN and cleared after every release. */
	boolean[] anjian;
	/** Slots 0 to 2 are the panel and the button backgrounds, the rest the screen's own. */
	Bitmap[] bitmap;

	/** Loads the panel's images into a slots-long array and lays out a w x h design panel. */
	void open(float w, float h, int slots, int buttons) {
		bitmap = new Bitmap[slots];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("ui2");
		anjian = new boolean[buttons];
		// Scaled per axis and centred, like the pause overlay's.
		panelW = (int) (w * GameConfig.f_zoomx);
		panelH = (int) (h * GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width - panelW) / 2;
		y = (GameConfig.GameScreen_Height - panelH) / 2;
		buttonY = (int) (y + panelH - 76 * GameConfig.f_zoom);
		buttonX = new int[buttons];
		if (buttons == 1) {
			buttonX[0] = x + panelW / 2 - bitmap[1].getWidth() / 2;
		} else if (buttons == 2) {
			// Spaced evenly inside 26-unit side margins, as in GamePause.
			float margin = 26 * GameConfig.f_zoom;
			float gap = (panelW - 2 * margin - bitmap[1].getWidth() * 2) / 3f;
			buttonX[0] = (int) (x + margin + gap);
			buttonX[1] = (int) (x + panelW / 2 + gap / 2.0f);
		}
	}

	/**
	 * Marks the button pressed at ACTION_DOWN. At ACTION_UP gives the button released inside the
	 * box it was pressed in, or -1, and clears every press. Press boxes have 10px padding, release
	 * boxes 20px.
	 */
	int tapped(MotionEvent event) {
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();
		int w = bitmap[1].getWidth();
		int h = bitmap[1].getHeight();
		int pad = event.getAction() == MotionEvent.ACTION_DOWN ? 10 : 20;
		int hit = -1;
		for (int i = 0; i < buttonX.length; i++) {
			if (Library.CollisionTest(touch_x, touch_y, buttonX[i] - pad, buttonY - pad, buttonX[i] + w + pad, buttonY + h + pad)) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					anjian[i] = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP && anjian[i]) {
					hit = i;
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < anjian.length; i++) {
				anjian[i] = false;
			}
		}
		return hit;
	}

	/** Dims the screen, draws the panel, then button i with its label from labels[i]. */
	void paintPanel(Canvas g, Bitmap... labels) {
		Library.paintzhao(g, new Paint(), Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		Library.paintUI(g, null, bitmap[0], x, y, panelW, panelH, Color.WHITE);
		for (int i = 0; i < buttonX.length; i++) {
			Bitmap bg = bitmap[anjian[i] ? 2 : 1];
			g.drawBitmap(bg, buttonX[i], buttonY, null);
			g.drawBitmap(labels[i], buttonX[i] + bg.getWidth() / 2 - labels[i].getWidth() / 2,
					buttonY + (bg.getHeight() - labels[i].getHeight()) / 2, null);
		}
	}

	/** Draws label, if any, and then value with the digit strip, the pair centred on the panel with its top at ty. */
	void paintNumber(Canvas g, Bitmap label, Bitmap strip, int value, int ty) {
		String s = "" + value;
		int gw = strip.getWidth() / GameConfig.number_char2.length();
		int gap = (int) (12 * GameConfig.f_zoom);
		int lw = label == null ? 0 : label.getWidth() + gap;
		int tx = x + (panelW - lw - gw * s.length()) / 2;
		int lh = label == null ? 0 : label.getHeight();
		int rowH = Math.max(lh, strip.getHeight());
		if (label != null) {
			g.drawBitmap(label, tx, ty + (rowH - lh) / 2, null);
		}
		Library.DrawNumber(g, strip, tx + lw, ty + (rowH - strip.getHeight()) / 2, strip.getHeight(), 0,
				GameConfig.number_char2, s, null, Color.WHITE);
	}

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	@Override
	public void run() {
	}
}
