package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Notice or result panel over a dimmed screen. type 0 asks to leave the app and 4 to leave the
 * game for the main menu, both with yes and no buttons; 1 says a mode is locked, 2 the round is
 * lost, 3 a quest level is won and 5 an Endless round is cleared, each closed by a tap.
 */
public class GameWarning extends Module {

	/**
	 * Bonus of the Endless round just cleared (type 5). Two callers set it only after creating the
	 * warning, so it is read when painting.
	 */
	static int score;

	byte type;

	/**
	 * Pressed state of yes (0) and no (1), or of the whole screen (0) for the types a tap closes.
	 * It is set on ACTION_DOWN, acted on at ACTION_UP and cleared after every release.
	 */
	boolean[] anjian = new boolean[2];

	int x;
	int y;
	int panelW;
	int panelH;
	int buttonY;
	int[] buttonX = new int[2];

	Bitmap[] bitmap;

	public GameWarning(byte type) {
		this.type = type;
	}

	@Override
	public boolean initialize() {
		// Slot 2 is the pressed form of button background 1, slot 3 the title of this type, slots
		// 4 and 5 the yes and no labels, 6 the digit strip, 7 and 8 the score and best labels.
		bitmap = new Bitmap[9];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[2] = GameImage.getImage("ui2");
		bitmap[3] = GameImage.getImage("warning" + type + "_" + GameConfig.gamelanguage);
		if (type == 0 || type == 4) {
			bitmap[4] = GameImage.getImage("key_yes" + GameConfig.gamelanguage);
			bitmap[5] = GameImage.getImage("key_no" + GameConfig.gamelanguage);
		}
		bitmap[6] = GameImage.getImage("number");
		bitmap[7] = GameImage.getImage("score" + GameConfig.gamelanguage);
		bitmap[8] = GameImage.getImage("best" + GameConfig.gamelanguage);
		anjian[0] = false;
		anjian[1] = false;

		// A 420x300 design panel, scaled per axis and centred like the pause overlay's.
		panelW = (int) (420f * GameConfig.f_zoomx);
		panelH = (int) (300f * GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width - panelW) / 2;
		y = (GameConfig.GameScreen_Height - panelH) / 2;
		// Two buttons spaced evenly inside 26-unit side margins, as in GamePause.
		float temp = 26 * GameConfig.f_zoom;
		float wid = (panelW - 2 * temp - bitmap[1].getWidth() * 2) / 3f;
		buttonX[0] = (int) (x + temp + wid);
		buttonX[1] = (int) (x + panelW / 2 + wid / 2.0f);
		buttonY = (int) (y + panelH - 76 * GameConfig.f_zoom);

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

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	@Override
	public void run() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/** Leaves the game or the warning for the main menu. */
	private void toMenu() {
		GameMenu.donghua = 0;
		GameManager.ResetToRunModule(new GameMenu((byte) 1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();
		if (type != 0 && type != 4) {
			// A tap anywhere: the press must start here, so the release of a finger that was on
			// the board when the warning opened does not close it.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				anjian[0] = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (anjian[0]) {
					GameMedia.playSound(0, false);
					if (type == 2 || type == 3) {
						toMenu();
					} else {
						GameManager.ChangeModule(null);
					}
				}
				anjian[0] = false;
			}
			return true;
		}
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
					GameMedia.playSound(0, false);
					if (type == 0) {
						// GameFrame.onPause sees the request and removes this warning.
						GameManager.i_gameexit = 1;
						GameFrame.instance.finish();
					} else {
						toMenu();
					}
				}
			} else if (Library.CollisionTest(touch_x, touch_y, buttonX[1] - 20, buttonY - 20, buttonX[1] + w + 20, buttonY + h + 20)) {
				if (anjian[1]) {
					GameMedia.playSound(0, false);
					GameManager.ChangeModule(null);
				}
			}
			anjian[0] = false;
			anjian[1] = false;
		}
		return true;
	}

	/** Draws label and then the number, the pair centred on the panel with its top at ty. */
	void paintNumber(Canvas g, Bitmap label, int value, int ty) {
		String s = "" + value;
		int gw = bitmap[6].getWidth() / GameConfig.number_char2.length();
		int gap = (int) (12 * GameConfig.f_zoom);
		int lw = label == null ? 0 : label.getWidth() + gap;
		int tx = x + (panelW - lw - gw * s.length()) / 2;
		int lh = label == null ? 0 : label.getHeight();
		int rowH = Math.max(lh, bitmap[6].getHeight());
		if (label != null) {
			g.drawBitmap(label, tx, ty + (rowH - lh) / 2, null);
		}
		Library.DrawNumber(g, bitmap[6], tx + lw, ty + (rowH - bitmap[6].getHeight()) / 2, bitmap[6].getHeight(), 0,
				GameConfig.number_char2, s, null, Color.WHITE);
	}

	@Override
	public void paint(Canvas g) {
		Library.paintzhao(g, new Paint(), Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		Library.paintUI(g, null, bitmap[0], x, y, panelW, panelH, Color.WHITE);
		g.drawBitmap(bitmap[3], x + panelW / 2 - bitmap[3].getWidth() / 2, y + 30 * GameConfig.f_zoom, null);
		int row = (int) (y + 120 * GameConfig.f_zoom);
		int row2 = (int) (y + 180 * GameConfig.f_zoom);
		switch (type) {
		case 0:
		case 4:
			for (int i = 0; i < 2; i++) {
				Bitmap bg = bitmap[anjian[i] ? 2 : 1];
				g.drawBitmap(bg, buttonX[i], buttonY, null);
				g.drawBitmap(bitmap[4 + i], buttonX[i] + bg.getWidth() / 2 - bitmap[4 + i].getWidth() / 2,
						buttonY + (bg.getHeight() - bitmap[4 + i].getHeight()) / 2, null);
			}
			break;
		case 2:
			paintNumber(g, bitmap[7], Game.fenshu, row);
			if (Game.gameNandu == 0) {
				paintNumber(g, bitmap[8], GameConfig.Highscore[Game.gametype], row2);
			}
			break;
		case 3:
			paintNumber(g, bitmap[7], Game.fenshu, row);
			break;
		case 5:
			paintNumber(g, null, score, row);
			break;
		}
	}
}
