package com.fentera.diamond;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Notice or result panel over a dimmed screen. type 0 asks to leave the app and 4 to leave the
 * game for the main menu, both with yes and no buttons; 1 says a mode is locked, 2 the round is
 * lost, 3 a quest level is won and 5 an Endless round is cleared, each closed by a tap.
 */
public class GameWarning extends Panel {

	/**
	 * Bonus of the Endless round just cleared (type 5). Two callers set it only after creating the
	 * warning, so it is read when painting.
	 */
	static int score;

	byte type;

	/**
	 * Whether a press started on the types a tap anywhere closes, so the release of a finger that
	 * was on the board when the warning opened does not close it.
	 */
	boolean pressed = false;

	public GameWarning(byte type) {
		this.type = type;
	}

	@Override
	public boolean initialize() {
		// A 420x300 design panel; types 0 and 4 have yes (0) and no (1) buttons. Slot 3 is the
		// title of this type, 4 and 5 the yes and no labels (in type 1, 4 is the locked mode's
		// label), 6 the digit strip, 7 and 8 the score and best labels.
		boolean ask = type == 0 || type == 4;
		open(420f, 300f, 9, ask ? 2 : 0);
		bitmap[3] = GameImage.getImage("warning" + type + "_" + GameConfig.gamelanguage);
		if (ask) {
			bitmap[4] = GameImage.getImage("key_yes" + GameConfig.gamelanguage);
			bitmap[5] = GameImage.getImage("key_no" + GameConfig.gamelanguage);
		} else if (type == 1 && GameConfig.isOpenNum > 0) {
			// The mode select's label of the mode it opened this for: 1 Classic (0), 2 Endless (3).
			bitmap[4] = GameImage.getImage("SelectMode" + (GameConfig.isOpenNum - 1) * 3 + "_" + GameConfig.gamelanguage);
		}
		bitmap[6] = GameImage.getImage("number");
		bitmap[7] = GameImage.getImage("score" + GameConfig.gamelanguage);
		bitmap[8] = GameImage.getImage("best" + GameConfig.gamelanguage);

		if (type == 2) {
			// Only a round outside a quest competes for the best score of its game type.
			if (Game.gameNandu == 0 && Game.fenshu > GameConfig.Highscore[Game.gametype]) {
				GameConfig.Highscore[Game.gametype] = Game.fenshu;
				GameFrame.saveGame();
			}
			GameConfig.isgameover = true;
		} else if (type == 3) {
			// Winning the newest level opens the next one; at 6, 12 and 18 that is a new world.
			if (Game.isQuestMode) {
				GameConfig.gameguanka = (byte) (Game.gameguanka + 1);
				GameFrame.saveGame();
			}
		} else if (type == 5 && Game.gametype == 4) {
			// The lit board of type 4 waits for this to fade back and restart the timer. Its paint
			// does the fading, beneath this panel, so no lit board is left for the game's next
			// tick to count as cleared once more.
			Game.modeindex[1] = 1;
		}
		return true;
	}

	/** Leaves the game or the warning for the main menu. */
	private void toMenu() {
		GameMenu.donghua = 0;
		GameManager.ResetToRunModule(new GameMenu((byte) 1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (type != 0 && type != 4) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pressed = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (pressed) {
					GameMedia.playSound(0, false);
					if (type == 2 || type == 3) {
						toMenu();
					} else {
						GameManager.ChangeModule(null);
					}
				}
				pressed = false;
			}
			return true;
		}
		int b = tapped(event);
		if (b == 0) {
			GameMedia.playSound(0, false);
			if (type == 0) {
				// GameFrame.onPause sees the request and removes this warning.
				GameManager.i_gameexit = 1;
				GameFrame.instance.finish();
			} else {
				toMenu();
			}
		} else if (b == 1) {
			GameMedia.playSound(0, false);
			GameManager.ChangeModule(null);
		}
		return true;
	}

	@Override
	public void paint(Canvas g) {
		paintPanel(g, bitmap[4], bitmap[5]);
		g.drawBitmap(bitmap[3], x + panelW / 2 - bitmap[3].getWidth() / 2, y + 30 * GameConfig.f_zoom, null);
		int row = (int) (y + 120 * GameConfig.f_zoom);
		int row2 = (int) (y + 180 * GameConfig.f_zoom);
		switch (type) {
		case 1:
			if (bitmap[4] != null) {
				g.drawBitmap(bitmap[4], x + panelW / 2 - bitmap[4].getWidth() / 2, row, null);
			}
			break;
		case 2:
			paintNumber(g, bitmap[7], bitmap[6], Game.fenshu, row);
			if (Game.gameNandu == 0) {
				paintNumber(g, bitmap[8], bitmap[6], GameConfig.Highscore[Game.gametype], row2);
			}
			break;
		case 3:
			paintNumber(g, bitmap[7], bitmap[6], Game.fenshu, row);
			break;
		case 5:
			paintNumber(g, null, bitmap[6], score, row);
			break;
		}
	}
}
