package com.fentera.diamond;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * One screen of the game. GameManager calls initialize() once before the module first runs, paints
 * or gets a touch, run() once a tick while it is on top, paint() every frame, and Release() when it
 * is removed.
 */
public abstract class Module {
	public abstract boolean initialize();

	public abstract void Release();

	public abstract void run();

	public abstract void paint(Canvas canvas);

	public abstract boolean onTouchEvent(MotionEvent event);

	/** A screen that takes no keys returns false, so the view handles them. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
