/*
 * Shows a high-score screen made of a centered background, a stretched panel, a title image and a
 * return button. initialize sets the panel rectangle from the x and y zoom factors, and paint and
 * onTouchEvent read those fields, so it must run first. A touch down on the return button closes
 * the screen, and when the screen was opened outside a game it also opens GameMenu.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class HighScore extends Module {
	Bitmap[] bitmap;
	/**
	 * Set by the constructor; when true, closing only removes this module, and when false, closing
	 * also opens GameMenu((byte) 1).
	 */
	boolean isingame = false;
	int x;
	int y;
	int width;
	int height;
	int titleY;
	int rowHeight;

	public HighScore(boolean isin) {
		isingame = isin;
	}

	@Override
	public void run() {
	}

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	@Override
	public boolean initialize() {
		bitmap = new Bitmap[5];
		bitmap[0] = GameImage.getImage("menubg");
		bitmap[1] = GameImage.getImage("bg_menu");
		bitmap[2] = GameImage.getImage("high"+GameConfig.gamelanguage);
		bitmap[3] = GameImage.getImage("ranknumber");
		bitmap[4] = GameImage.getImage("return");
		
		x = (int) (50f * GameConfig.f_zoomx);
		y = (int) (130f * GameConfig.f_zoomy);
		width = (int) (380f * GameConfig.f_zoomx);
		height = (int) (550f * GameConfig.f_zoomy);
		titleY = (int) (150f * GameConfig.f_zoomy);
		rowHeight = (int) (44f * GameConfig.f_zoomy);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean xryong = false;
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			if(Library.CollisionTest(touch_x, touch_y, 
					width + x - bitmap[4].getWidth() * 6 / 5 - 20,
					(int) (height + y - 25f*GameConfig.f_zoomy - 20),
					width + x - bitmap[4].getWidth() * 1 / 5 + 40, 
					(int) (height + y - 25f*GameConfig.f_zoomy + bitmap[4].getHeight() + 40))
					) 
			{
				// Acts on the down itself, with no pressed state and no handling of the up.
				GameManager.ChangeModule(null);
				if(!isingame)GameManager.ChangeModule(new GameMenu((byte)1));
			}	
			xryong = true;
		} 
		
		return xryong;
	}

	@Override
	public void paint(Canvas g) {
		
		g.drawBitmap(bitmap[0], GameConfig.GameScreen_Width/2 - bitmap[0].getWidth() / 2, GameConfig.GameScreen_Height/2 - bitmap[0].getHeight()/2, null);
		
		// The whole panel bitmap is stretched into the x, y, width, height rectangle, so its size
		// follows the screen rather than the image.
		final Rect src = new Rect(0, 0, bitmap[1].getWidth(), bitmap[1].getHeight());
		final Rect dst = new Rect(x, y, width + x, height + y);
		
		g.drawBitmap(bitmap[1],src,dst,null);
		g.drawBitmap(bitmap[2], GameConfig.GameScreen_Width/2 - bitmap[2].getWidth()/2, y + 20f*GameConfig.f_zoomy, null);
		
		Paint paint = GameConfig.paint;
		// GameConfig.paint is shared, so it is reset first to drop settings left on it by other
		// drawing code.
		paint.reset();
		paint.setTextSize(30 * GameConfig.f_zoomy);

		paint.setColor(Color.WHITE);
		
		// The return button's right edge sits one fifth of its width inside the panel; at zoom 1
		// with a 100-pixel image it is drawn from 310 to 410, and its touch region spans 290 to
		// 450.
		g.drawBitmap(bitmap[4], width + x - bitmap[4].getWidth() * 6 / 5, height + y - 25f*GameConfig.f_zoomy, null);
		
	}
}
