/*
 * Asks whether to turn audio on, drawing a prompt image and yes and no buttons over a dimmed main
 * menu background. A touch down marks a button as pressed, which paint shows by switching to the
 * pressed background. A touch up over the same button then applies the choice. Yes sets both sound
 * and music to GameConfig.Sound_mid and unmutes music, while no sets both to 0. Either choice then
 * hands control to GameMenu through ResetToRunModule.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ISsound extends Module {

	Bitmap[] bitmap;
	Bitmap[] bitmapMainMenu;
	
	/**
	 * Press flags for the yes button (0) and the no button (1), set on a down and cleared on every
	 * up.
	 */
	boolean[] anjian = new boolean[2];
	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		GameImage.delImageArray(bitmapMainMenu);
		bitmap = null;
		bitmapMainMenu = null;
	}


	@Override
	public boolean initialize() { 
		bitmap = new Bitmap[6];
		bitmap[0] = GameImage.getImage("menubg");
		bitmap[1] = GameImage.getImage("music");

		bitmap[2] = GameImage.getImage("ui1");
		bitmap[3] = GameImage.getImage("ui2");
		bitmap[4] = GameImage.getImage("key_yes"+GameConfig.gamelanguage);
		bitmap[5] = GameImage.getImage("key_no"+GameConfig.gamelanguage);

		anjian[0] = false;
		anjian[1] = false;
		// The four frames MainMenu15 to MainMenu18 are passed to GameMenu.paintbg to draw the menu
		// background.
		bitmapMainMenu = new Bitmap[4];
		for (int i = 0; i < bitmapMainMenu.length; i++) {
			bitmapMainMenu[i] = GameImage.getImage("MainMenu"+(i+15));
		}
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
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();
		float temp = 90 * GameConfig.f_zoom;
		// The buttons sit 90 * f_zoom left and right of the screen center, with their top 142 *
		// f_zoom above the bottom; on a 480-wide screen at zoom 1 with a 100-pixel button, the yes
		// button spans 100 to 200 and its down region 90 to 210.
		float yy = GameConfig.GameScreen_Height - 142*GameConfig.f_zoom;
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			if (Library.CollisionTest(touch_x, touch_y, (int)(GameConfig.GameScreen_Width/2 - temp - bitmap[2].getWidth()/2 - 10), (int)(yy-10), 
					(int)(GameConfig.GameScreen_Width/2 - temp + bitmap[2].getWidth()/2 + 10), (int)(bitmap[2].getHeight()+yy+10)))
			{
				anjian[0] = true;
			}
			else if (Library.CollisionTest(touch_x, touch_y, (int)(GameConfig.GameScreen_Width/2 + temp - bitmap[2].getWidth()/2 - 10), (int)(yy-10), 
					(int)(GameConfig.GameScreen_Width/2 + temp + bitmap[2].getWidth()/2 + 10), (int)(bitmap[2].getHeight()+yy+10)))
			{
				anjian[1] = true;
			}
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{

			// The up region is padded by 20 instead of 10, and the choice applies only if the same
			// button was pressed on the down.
			if (Library.CollisionTest(touch_x, touch_y, (int)(GameConfig.GameScreen_Width/2 - temp - bitmap[2].getWidth()/2 - 20), (int)(yy-20), 
					(int)(GameConfig.GameScreen_Width/2 - temp + bitmap[2].getWidth()/2 + 20), (int)(bitmap[2].getHeight()+yy+20)))
			{
				if(anjian[0])
				{
					// Music takes the same level as sound effects.
					GameConfig.Sound_onoff = GameConfig.Sound_mid;
					GameConfig.music_onoff = GameConfig.Sound_onoff;
					GameMedia.isMusicMute = false;
					GameManager.ResetToRunModule(new GameMenu((byte) 1));
				}
			}
			else if (Library.CollisionTest(touch_x, touch_y, (int)(GameConfig.GameScreen_Width/2 + temp - bitmap[2].getWidth()/2 - 20), (int)(yy-20), 
					(int)(GameConfig.GameScreen_Width/2 + temp + bitmap[2].getWidth()/2 + 20), (int)(bitmap[2].getHeight()+yy+20)))
			{
				if(anjian[1])
				{
					GameConfig.Sound_onoff    = 0;
					GameConfig.music_onoff = 0;
					GameManager.ResetToRunModule(new GameMenu((byte) 1));
				}
			}
			
			anjian[0] = false;
			anjian[1] = false;
		}
		return false;
	}

	@Override
	public void paint(Canvas g) {
		
		g.drawColor(Color.BLACK);
		
		GameMenu.paintbg(g, bitmap[0], bitmapMainMenu, null, null, false);
		// Dims the menu background with black at alpha 100 before the prompt and buttons are drawn
		// over it.
		Library.paintzhao(g, new Paint(), Color.BLACK, 100, 0, 0, GameConfig.GameScreen_Width,GameConfig.GameScreen_Height);
		float temp = 90 * GameConfig.f_zoom;
		float yy = 84 * GameConfig.f_zoom;
		g.drawBitmap(bitmap[1], GameConfig.GameScreen_Width/2 - bitmap[1].getWidth()/2, yy, null);
		
		// yy is reused: first it is the prompt's top at 84 * f_zoom, then the button row, which
		// has to match the yy used in onTouchEvent for the touches to land on the drawn buttons.
		yy = GameConfig.GameScreen_Height - 142*GameConfig.f_zoom;
		
		g.drawBitmap(bitmap[anjian[0] ? 3:2], GameConfig.GameScreen_Width/2 - temp - bitmap[2].getWidth()/2, yy, null);
		g.drawBitmap(bitmap[4], GameConfig.GameScreen_Width/2 - temp - bitmap[4].getWidth()/2, 
				yy + (bitmap[2].getHeight() - bitmap[4].getHeight()) / 2	, null);
		
		g.drawBitmap(bitmap[anjian[1] ? 3:2], GameConfig.GameScreen_Width/2 + temp - bitmap[2].getWidth()/2, yy, null);
		g.drawBitmap(bitmap[5], GameConfig.GameScreen_Width/2 + temp - bitmap[5].getWidth()/2, 
				yy + (bitmap[2].getHeight() - bitmap[5].getHeight()) / 2	, null);
		
	}


	@Override
	public void run() {

	}

}
