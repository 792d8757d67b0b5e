/*
 * Shows a series of splash images, named by a prefix plus a frame index starting at 0, centred on
 * a white screen. Each run tick adds to a timer, and after about 2.5 seconds the next frame is
 * loaded. When getImage returns null for the next index, the "logo" series hands over to ISsound
 * and any other series resets to GameMenu.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameLogo extends Module{
	Bitmap bitmap;
	int i_time=0;
	int i_frame=0;
	String bitmapnameString;
	public GameLogo(String name)
	{
		bitmapnameString=name;
	}
	
	@Override
	public void Release() {
		GameImage.delImage(bitmap);
	}

	@Override
	public boolean initialize() {
		bitmap=GameImage.getImage(bitmapnameString+i_frame);
		
		return false;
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
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		if(bitmap!=null)
		{
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap,
					GameConfig.GameScreen_Width/2-bitmap.getWidth()/2,
					GameConfig.GameScreen_Height/2-bitmap.getHeight()/2, null);
		}
	}

	@Override
	public void run() {
		// The elapsed time is i_time times Sleep_time in milliseconds, so a Sleep_time of 50
		// reaches 2500 after 50 ticks.
		i_time++;
		// After about 2.5 seconds, show the next logo frame or leave when there is none
		if (i_time * GameConfig.Sleep_time >= 2500) {
			i_frame++;
			Bitmap bm = GameImage.getImage(bitmapnameString + i_frame);
			if (bm == null) {
				if (bitmapnameString.equals("logo")) {
					GameManager.ChangeModule(null);
					GameManager.ChangeModule(new ISsound());
				} else {
					GameManager.ResetToRunModule(new GameMenu((byte) 1));
				}
			} else {
				bitmap = bm;
				// Restarting the count gives each new frame its own full interval.
				i_time = 0;
			}
		}

	}

}
