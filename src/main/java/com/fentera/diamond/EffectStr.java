package com.fentera.diamond;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A floating text, such as a score, that rises and fades over LIFE ticks and then frees itself.
 */
public class EffectStr {
	static final int LIFE = 20;
	int state;
	float f_zoom = 1f;
	String str;
	int x, y, time;

	public EffectStr(int state) {
		this.state = state;
	}

	public void setStr(String str, int x, int y) {
		this.str = str;
		this.x = x;
		this.y = y;
		time = 0;
	}

	public void Update() {
		if (++time >= LIFE)
			state = 0;
	}

	public void paint(Canvas g, int offsetX, int offsetY, Paint p) {
		int color = p.getColor(), alpha = p.getAlpha();
		float size = p.getTextSize();
		p.setColor(0xFFFFFFFF);
		p.setAlpha(255 - 255 * time / LIFE);
		p.setTextSize(24 * f_zoom);
		g.drawText(str, x - offsetX - p.measureText(str) / 2, y - offsetY - time * 2 * f_zoom, p);
		p.setColor(color);
		p.setAlpha(alpha);
		p.setTextSize(size);
	}
}
