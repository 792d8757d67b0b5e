package com.fentera.diamond;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The game view of R.layout.main and the stack of modules. Every GameConfig.Sleep_time ms the top
 * module runs once; the whole stack is painted bottom to top, so an overlay shows the screens
 * beneath it, and touches and keys go to the top module only.
 */
public class GameManager extends View {
	public static boolean b_GamePause = false;
	public static int i_gameexit = 0;
	static final ArrayList<Module> modules = new ArrayList<Module>();
	// Modules whose initialize() has not run yet, and removed ones whose Release() waits until the
	// call that removed them has returned.
	static final ArrayList<Module> fresh = new ArrayList<Module>(), removed = new ArrayList<Module>();
	static GameManager view;
	static final Handler handler = new Handler(Looper.getMainLooper());
	static final Runnable tick = new Runnable() {
		public void run() {
			handler.postDelayed(this, GameConfig.Sleep_time);
			if (b_GamePause)
				return;
			GameConfig.iclock++;
			Module m = top();
			if (m != null)
				m.run();
			flush();
			if (view != null)
				view.invalidate();
		}
	};

	public GameManager(Context context, AttributeSet attrs) {
		super(context, attrs);
		view = this;
		setFocusable(true);
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, GameConfig.Sleep_time);
	}

	/** Pushes m on top of the stack; null releases and removes the top module instead. */
	public static void ChangeModule(Module m) {
		if (m == null) {
			if (!modules.isEmpty())
				release(modules.remove(modules.size() - 1));
		} else {
			forbidModule(m);
		}
	}

	/** Pushes m on top as an overlay: the modules beneath are still painted but do not run. */
	public static void forbidModule(Module m) {
		modules.add(m);
		fresh.add(m);
	}

	/** Releases every module and runs m alone. */
	public static void ResetToRunModule(Module m) {
		Clear();
		forbidModule(m);
	}

	/** Releases every module. */
	public static void Clear() {
		while (!modules.isEmpty())
			release(modules.remove(modules.size() - 1));
	}

	static void release(Module m) {
		if (!fresh.remove(m))
			removed.add(m);
	}

	static void flush() {
		while (!removed.isEmpty())
			removed.remove(0).Release();
	}

	static Module top() {
		flush();
		if (modules.isEmpty())
			return null;
		Module m = modules.get(modules.size() - 1);
		ready(m);
		// initialize() may push another module, such as a help page.
		return m == modules.get(modules.size() - 1) ? m : top();
	}

	static void ready(Module m) {
		if (fresh.remove(m))
			m.initialize();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		flush();
		canvas.drawColor(Color.BLACK);
		for (int i = 0; i < modules.size(); i++) {
			Module m = modules.get(i);
			ready(m);
			m.paint(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Module m = top();
		if (m != null)
			m.onTouchEvent(event);
		flush();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Module m = top();
		return m != null && m.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Module m = top();
		return m != null && m.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}
}
