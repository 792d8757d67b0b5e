package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

/**
 * Drawing, hit-testing and random helpers shared by the screens.
 */
public class Library {
	static Random random = new Random();
	static Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/** True when (px, py) lies inside [left, right] x [top, bottom]. */
	public static boolean CollisionTest(int px, int py, int left, int top, int right, int bottom) {
		return px >= left && px <= right && py >= top && py <= bottom;
	}

	/** A random integer from lo to hi, both included. */
	public static int throwDice(int lo, int hi) {
		return lo + random.nextInt(hi - lo + 1);
	}

	/** True when any bit of mask is set in value. */
	public static boolean BTest2(int value, int mask) {
		return (value & mask) != 0;
	}

	/** Shuffles the first n entries of a in place. */
	public static void RandomArray(int[] a, int n) {
		for (int i = n - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = a[i];
			a[i] = a[j];
			a[j] = t;
		}
	}

	/**
	 * Draws bitmap with its top-left corner at (x, y), scaled by sx and sy from that corner; a
	 * negative sx mirrors it inside [x, x + width]. alpha is 0..255. rotate turns it by that many
	 * degrees about its centre and (dx, dy) moves it; 0, 0, 0 leaves it as it is.
	 */
	public static void drawImage(Canvas g, Bitmap bitmap, float x, float y, float sx, float sy, int alpha,
			int rotate, float dx, float dy) {
		if (bitmap == null || alpha <= 0)
			return;
		float w = bitmap.getWidth() * Math.abs(sx), h = bitmap.getHeight() * Math.abs(sy);
		g.save();
		g.translate(x + dx, y + dy);
		if (rotate != 0)
			g.rotate(rotate, w / 2, h / 2);
		if (sx < 0)
			g.translate(w, 0);
		g.scale(sx, sy);
		imagePaint.setAlpha(Math.min(alpha, 255));
		g.drawBitmap(bitmap, 0, 0, imagePaint);
		g.restore();
	}

	/**
	 * Draws text with glyphs cut from strip: the strip holds one equal cell per character of
	 * glyphs, in that order. (x, y) is the top-left corner, h the glyph height, k extra spacing.
	 */
	public static void DrawNumber(Canvas g, Bitmap strip, int x, int y, int h, int k, String glyphs, String text,
			Paint p, int color) {
		int w = strip.getWidth() / glyphs.length();
		for (int i = 0; i < text.length(); i++) {
			int c = glyphs.indexOf(text.charAt(i));
			if (c < 0)
				continue;
			int dx = x + i * (w + k);
			g.drawBitmap(strip, new Rect(c * w, 0, c * w + w, strip.getHeight()), new Rect(dx, y, dx + w, y + h), p);
		}
	}

	/** Fills the rectangle with color at alpha: a mask that dims what lies beneath. */
	public static void paintzhao(Canvas g, Paint p, int color, int alpha, int x, int y, int w, int h) {
		p.setColor(color);
		p.setAlpha(alpha);
		g.drawRect(x, y, x + w, y + h, p);
	}

	/** Draws the panel background bg stretched to w x h at (x, y). */
	public static void paintUI(Canvas g, Paint p, Bitmap bg, int x, int y, int w, int h, int color) {
		g.drawBitmap(bg, null, new Rect(x, y, x + w, y + h), p);
	}

	/** Draws the hint arrow stretched to w x h at (x, y). */
	public static void paintjiantou(Canvas g, Paint p, Bitmap arrow, int x, int y, int w, int h) {
		g.drawBitmap(arrow, null, new Rect(x, y, x + w, y + h), p);
	}

	/**
	 * Decodes one cell of the time bar's path (GameConfig.baoshikuang): [0..3] the edge codes in
	 * drawing order, ended by 0 (1 top rightward, 2 right downward, 3 bottom leftward, 4 left
	 * upward), [4] and [5] the x and y of the next path cell.
	 */
	public static byte[] caicaikan(int code) {
		// code is EEEEXXYY in decimal: four edge digits, then the next cell's x and y.
		byte[] r = new byte[6];
		for (int i = 0, d = 10000000; i < 4; i++, d /= 10)
			r[i] = (byte) (code / d % 10);
		r[4] = (byte) (code / 100 % 100);
		r[5] = (byte) (code % 100);
		return r;
	}
}
