package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashSet;

/**
 * Loads images from assets/<name>.png, scaled by GameConfig.f_zoom. Every call decodes a new
 * Bitmap, because stacked screens load and free the same names.
 */
public class GameImage {
	static HashSet<Bitmap> images = new HashSet<Bitmap>();

	/** The image, or null when assets/ holds no such file. */
	public static Bitmap getImage(String name) {
		Bitmap bm = load(name);
		if (bm == null)
			return null;
		return keep(zoom(bm));
	}

	/**
	 * Cuts the image into columns by rows frames; frame column * rows + row is returned at that index.
	 */
	public static Bitmap[] getcutBitmap(String name, int columns, int rows, byte mode) {
		Bitmap bm = load(name);
		if (bm == null)
			return null;
		int w = bm.getWidth() / columns, h = bm.getHeight() / rows;
		Bitmap[] frames = new Bitmap[columns * rows];
		for (int i = 0; i < columns; i++)
			for (int j = 0; j < rows; j++)
				frames[i * rows + j] = keep(zoom(Bitmap.createBitmap(bm, i * w, j * h, w, h)));
		// A single frame may be bm itself.
		if (columns * rows > 1)
			bm.recycle();
		return frames;
	}

	public static void delImage(Bitmap bm) {
		if (bm != null && images.remove(bm))
			bm.recycle();
	}

	public static void delImageArray(Bitmap[] bms) {
		if (bms == null)
			return;
		for (Bitmap bm : bms)
			delImage(bm);
	}

	public static void RemoveAllImage() {
		for (Bitmap bm : images)
			bm.recycle();
		images.clear();
	}

	static Bitmap load(String name) {
		try {
			InputStream in = GameFrame.instance.getAssets().open(name + ".png");
			Bitmap bm = BitmapFactory.decodeStream(in);
			in.close();
			return bm;
		} catch (Exception e) {
			return null;
		}
	}

	static Bitmap zoom(Bitmap bm) {
		if (GameConfig.f_zoom == 1f)
			return bm;
		Bitmap scaled = Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * GameConfig.f_zoom)),
				Math.max(1, Math.round(bm.getHeight() * GameConfig.f_zoom)), true);
		if (scaled != bm)
			bm.recycle();
		return scaled;
	}

	static Bitmap keep(Bitmap bm) {
		images.add(bm);
		return bm;
	}
}
