package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * The "paused" title over a dimmed screen that GameFrame.onPause pushes. While it is shown
 * GameFrame.isPauseTitle is set, so further pauses do not stack another one; a tap removes it and
 * resumes the music onPause paused.
 */
public class PauseTitle extends Module {

	Bitmap bitmap;

	/** Set on ACTION_DOWN; the tap counts at ACTION_UP only after it. */
	boolean anjian = false;

	public PauseTitle() {
		GameFrame.isPauseTitle = true;
	}

	@Override
	public boolean initialize() {
		bitmap = GameImage.getImage("pause0_" + GameConfig.gamelanguage);
		anjian = false;
		return true;
	}

	@Override
	public void Release() {
		GameImage.delImage(bitmap);
		bitmap = null;
	}

	@Override
	public void run() {
	}

	@Override
	public void paint(Canvas g) {
		Library.paintzhao(g, new Paint(), Color.BLACK, 150, 0, 0, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		g.drawBitmap(bitmap, GameConfig.GameScreen_Width / 2 - bitmap.getWidth() / 2,
				GameConfig.GameScreen_Height / 2 - bitmap.getHeight() / 2, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			anjian = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (anjian) {
				GameFrame.isPauseTitle = false;
				GameManager.ChangeModule(null);
				GameMedia.resumeMusic();
			}
			anjian = false;
		}
		return true;
	}
}
