package com.fentera.diamond;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * One page of text on a panel over a dimmed screen, with a back button that closes it, back to
 * whatever opened it. Pages: 0 about, 1..11 the help of gametype page-1, 12 more games, 13 the
 * crystals, whose count Highscore[11] is drawn under the page.
 */
public class ABOUT extends Panel {

	byte page;

	public ABOUT(byte page) {
		this.page = page;
	}

	@Override
	public boolean initialize() {
		// A 640x400 design panel, the back button centred at its foot. Slot 3 is its label, 4 the
		// page and 5 the digit strip.
		open(640f, 400f, 6, 1);
		bitmap[3] = GameImage.getImage("key_back" + GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("about" + page + "_" + GameConfig.gamelanguage);
		if (page == 13) {
			bitmap[5] = GameImage.getImage("number");
		}
		return true;
	}

	@Override
	public void paint(Canvas g) {
		paintPanel(g, bitmap[3]);
		g.drawBitmap(bitmap[4], x + panelW / 2 - bitmap[4].getWidth() / 2, y + 20 * GameConfig.f_zoom, null);
		if (page == 13) {
			paintNumber(g, null, bitmap[5], GameConfig.Highscore[11],
					buttonY - bitmap[5].getHeight() - (int) (16 * GameConfig.f_zoom));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tapped(event) == 0) {
			GameManager.ChangeModule(null);
			GameMedia.playSound(0, false);
		}
		return true;
	}
}
