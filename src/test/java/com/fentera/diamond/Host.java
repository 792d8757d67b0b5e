/*
 * Drives GameFrame under Robolectric in place of a device. start() resets the static state the
 * screens share, then builds and sets up the activity. Touches go to the activity and each is
 * followed by 50 ms of simulated time, so the game loop handles one event before the next arrives.
 * stack() and top() read GameManager.modules directly, and shot() renders the window to a PNG.
 */
package com.fentera.diamond;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the host's part: starts GameFrame, advances its loop and passes on touches. */
class Host {
	ActivityController<GameFrame> controller;
	GameFrame activity;

	/** Starts the app as the launcher would, with the screens' static state as a new process has it. */
	static Host start() {
		// Static fields outlive each activity in one JVM, so they are reset before it is built, or
		// one test's screens and flags would leak into the next.
		GameManager.Clear();
		GameManager.b_GamePause = false;
		GameFrame.isPauseTitle = false;
		GameMenu.donghua = 0;
		SelectMode.Questmode = 0;
		GameConfig.isOpenClassic = GameConfig.isOpenEndless = GameConfig.isRate = false;
		Host h = new Host();
		h.controller = Robolectric.buildActivity(GameFrame.class).setup();
		h.activity = h.controller.get();
		return h;
	}

	void waitMs(long ms) {
		// Advances the main looper's clock by ms and runs every task due in that span; the game's
		// ticks run only here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		waitMs(50);
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// A midpoint move comes first, so a drag from (100,200) to (100,260) passes (100,230).
		touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void pause() {
		controller.pause();
	}

	void resume() {
		controller.resume();
	}

	/** Class names of the module stack, bottom to top. */
	static String stack() {
		StringBuilder s = new StringBuilder();
		for (Module m : GameManager.modules)
			s.append(s.length() > 0 ? " " : "").append(m.getClass().getSimpleName());
		return s.toString();
	}

	static Module top() {
		// Fails on an empty stack.
		return GameManager.modules.get(GameManager.modules.size() - 1);
	}

	void shot(String file) throws Exception {
		Bitmap bm = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		// 800x480 matches the configured screen, so the whole window fits the bitmap.
		activity.getWindow().getDecorView().draw(new Canvas(bm));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
