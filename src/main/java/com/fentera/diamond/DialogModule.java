package com.fentera.diamond;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Opened over QuestMode for the newest unlocked level, which QuestMode has already set up in Game:
 * shows the level's number and mode name; start runs the game, back closes the panel.
 */
public class DialogModule extends Panel {

	/** Level 0..23, shown counted from 1. */
	int level;

	public DialogModule(int level) {
		this.level = level;
	}

	@Override
	public boolean initialize() {
		// A 420x300 design panel with start (0) and back (1). Slots 3 and 4 are their labels, 5 the
		// "level" label, 6 the digit strip and 7 the mode name.
		open(420f, 300f, 8, 2);
		bitmap[3] = GameImage.getImage("key_start" + GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("key_back" + GameConfig.gamelanguage);
		bitmap[5] = GameImage.getImage("level" + GameConfig.gamelanguage);
		bitmap[6] = GameImage.getImage("number");
		bitmap[7] = GameImage.getImage("ModeName" + Game.gametype + "_" + GameConfig.gamelanguage);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int b = tapped(event);
		if (b == 0) {
			GameManager.ResetToRunModule(new Game());
		} else if (b == 1) {
			GameManager.ChangeModule(null);
		}
		if (b >= 0) {
			GameMedia.playSound(0, false);
		}
		return true;
	}

	@Override
	public void paint(Canvas g) {
		paintPanel(g, bitmap[3], bitmap[4]);
		paintNumber(g, bitmap[5], bitmap[6], level + 1, (int) (y + 30 * GameConfig.f_zoom));
		g.drawBitmap(bitmap[7], x + panelW / 2 - bitmap[7].getWidth() / 2, y + 110 * GameConfig.f_zoom, null);
	}
}
