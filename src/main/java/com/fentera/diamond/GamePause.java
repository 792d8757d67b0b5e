/*
 * Shows the pause panel over the game: a dimmed screen, a centered panel, two bottom buttons, a
 * wider button above them, and music and sound on/off icons. initialize loads the images and
 * computes the panel and icon positions that paint and onTouchEvent both read, so it has to run
 * before either of them. A touch down marks a button as pressed in anjian, and paint then draws
 * that button with bitmap[6] instead of bitmap[1]. A touch up on the same button carries out its
 * action, and then all flags are cleared. The music and sound icons toggle at once on touch down
 * through the static switchMusic and switchSound.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GamePause extends Module {

	/**
	 * One press flag per button: index 0 is the left bottom button, 1 the right bottom button and
	 * 2 the wider button above them.
	 */
	boolean[] anjian = new boolean[3];
	
	int x;
	int y;
	int panelW;
	int panelH;
	int iconLeftX;
	int iconRightX;
	int iconTopY;
	int iconBottomY;

	/**
	 * Indexes 1 and 6 are the normal and pressed button backgrounds, 8 and 9 the off and on toggle
	 * icons, and 0 the panel background.
	 */
	Bitmap[] bitmap;

	@Override
	public void run() {
	}

	public static void main(String[] args) {
	}


	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}


	@Override
	public boolean initialize() {
		bitmap = new Bitmap[11];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[6] = GameImage.getImage("ui2");
		bitmap[2] = GameImage.getImage("key_menu"+GameConfig.gamelanguage);

		bitmap[3] = GameImage.getImage("key_back"+GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("pause0_"+GameConfig.gamelanguage);
		bitmap[5] = GameImage.getImage("pause1_"+GameConfig.gamelanguage);
		bitmap[7] = GameImage.getImage("pause2_"+GameConfig.gamelanguage);
		bitmap[8] = GameImage.getImage("ui3");
		bitmap[9] = GameImage.getImage("ui4");
		bitmap[10] = GameImage.getImage("key_help"+GameConfig.gamelanguage);
		for (int i = 0; i < anjian.length; i++) {
			anjian[i] = false;
		}
		
		// Panel size scales with the separate x and y zoom factors and is centered on the screen;
		// a 480 by 800 screen at zoom 1 gives panelW 420, panelH 340, x 30 and y 230.
		panelW = (int) (420f * GameConfig.f_zoomx);
		panelH = (int) (340f * GameConfig.f_zoomy);
		x = (GameConfig.GameScreen_Width - panelW) / 2;
		y = (GameConfig.GameScreen_Height - panelH) / 2;
		
		// Icon offsets use the single f_zoom factor and are measured from the panel corner, so at
		// zoom 1 the labels sit at x + 110 and the toggles at x + 240.
		iconLeftX  = (int) (x + 110f * GameConfig.f_zoom);
		iconRightX = (int) (x + 240f * GameConfig.f_zoom);
		iconTopY   = (int) (y + 100f * GameConfig.f_zoom);
		iconBottomY= (int) (y + 158f * GameConfig.f_zoom);
		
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
		// Only a down or an up is reported as handled; moves and other actions return false.
		boolean xryong = false;
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();
		float temp = 26 * GameConfig.f_zoom;
		// wid places the two bottom buttons: with panelW 420, f_zoom 1 and a 100-pixel button,
		// temp is 26 and wid is (420 - 52 - 200) / 3 = 56, so the left button starts at x + 82 and
		// the right one at x + 238.
		float wid = (panelW- 2 * temp - (bitmap[1].getWidth()* 2)) / 3f;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Down regions pad each button by 10 pixels, and the branches are exclusive, so a
			// single down marks at most one button.
			if (Library.CollisionTest(touch_x, touch_y, (int) (x + temp + wid - 10f), (int) (y + panelH - 76 * GameConfig.f_zoom), 
					(int) (x + temp + wid + 10f + bitmap[1].getWidth()), (int) (y + panelH - 76 * GameConfig.f_zoom + 10f + bitmap[1].getHeight())))
			{
				anjian[0] = true;
			}
			else if (Library.CollisionTest(touch_x, touch_y	, (int) (x + panelW / 2 + wid / 2.0f - 10f), (int) (y + panelH - 76 * GameConfig.f_zoom), 
					(int) (x + panelW / 2 + wid / 2.0f + 10f + bitmap[1].getWidth()), (int) (y + panelH - 76 * GameConfig.f_zoom + 10f + bitmap[1].getHeight())))
			{
				anjian[1] = true;
			}
			else if (Library.CollisionTest(touch_x, touch_y, iconRightX - 30, iconTopY - bitmap[8].getHeight() / 2 - 20, iconRightX + 30, iconTopY + bitmap[8].getHeight() / 2 + 20)) 
			{
				// The music toggle acts on ACTION_DOWN without waiting for release.
				switchMusic();
			} 
			else if (Library.CollisionTest(touch_x, touch_y, iconRightX - 30, iconBottomY - bitmap[8].getHeight() / 2 - 20, iconRightX + 30, iconBottomY + bitmap[8].getHeight() / 2 + 20)) 
			{
				switchSound();
			}
			else if (Library.CollisionTest(touch_x, touch_y, x + panelW / 2 - bitmap[1].getWidth() / 2 - 10 - bitmap[1].getWidth() / 4, 
					(int) (y + panelH - 135 * GameConfig.f_zoom - 10 - bitmap[1].getHeight() / 10), x + panelW / 2 + bitmap[1].getWidth() / 2 + 10 + bitmap[1].getWidth() / 4, 
					(int) (y + panelH - 135 * GameConfig.f_zoom + bitmap[1].getHeight())))
			{
				anjian[2] = true;
			}
			xryong = true;
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			// Up regions are padded by 20 pixels, wider than the down regions, so a finger that
			// drifts a little after pressing still triggers the button; the action runs only when
			// the matching flag was set by the earlier down.
			if (Library.CollisionTest(touch_x, touch_y, (int) (x + temp + wid - 20), (int) (y + panelH - 76 * GameConfig.f_zoom - 20), (int) (x + temp
					+ wid + 20 + bitmap[1].getWidth()), (int) (y + panelH - 76
					* GameConfig.f_zoom + 20 + bitmap[1].getHeight()))) {
				if (anjian[0]) {

					GameManager.ChangeModule(new GameWarning((byte) 4));
					GameMedia.playSound(0, false);
				}
			}
			else if (Library.CollisionTest(touch_x, touch_y, (int) (x + panelW
					/ 2 + wid / 2.0f - 20), (int) (y + panelH - 76
					* GameConfig.f_zoom - 20), (int) (x + panelW / 2
					+ wid / 2.0f + 20 + bitmap[1].getWidth()), (int) (y
					+ panelH - 76 * GameConfig.f_zoom + 20 + bitmap[1]
							.getHeight()))) {
				if (anjian[1]) {

					// When GameFrame.adstate is 1, a message with what 0 is posted to
					// GameFrame.mHandler before the game resumes.
					if(GameFrame.adstate == 1)
					{
						Message message = new Message();
						message.what = 0;
						Log.e("jure", "游戏暂停返回时去除广告");
						GameFrame.mHandler.sendMessage(message);
					}
					Game.isrun = true;
					GameManager.ChangeModule(null);
					GameMedia.playSound(0, false);
				}
			}
			else if (Library.CollisionTest(touch_x, touch_y, x + panelW / 2 - bitmap[1].getWidth() / 2 - 20 - bitmap[1].getWidth() / 4,
					(int) (y + panelH - 145 * GameConfig.f_zoom - 20), x + panelW / 2 + bitmap[1].getWidth() / 2 + 20 + bitmap[1].getWidth() / 4, 
					(int) (y + panelH - 145 * GameConfig.f_zoom + bitmap[1].getHeight() + 20))) 
			{
				if (anjian[2]) {
					GameManager.ChangeModule(new ABOUT((byte) (Game.gametype+1)));
					GameMedia.playSound(0, false);
				}
			}
			// Flags are cleared on every up, whether or not a button fired, so a press released
			// elsewhere is cancelled and paint shows the normal image again.
			for (int i = 0; i < anjian.length; i++) {
				anjian[i] = false;
			}
			
			xryong = true;
		}
		return xryong;
	}

	/** Turns music on or off; turning it on also starts a looping track chosen through throwDice. */
	static void switchMusic() {
		// Any value of zero or below counts as off; turning music on always sets 100, so an
		// earlier partial level such as Sound_mid is not restored.
		if (GameConfig.music_onoff <= 0) 
		{
			GameConfig.music_onoff = 100;
			GameMedia.isMusicMute = false;
			GameMedia.playMusic("YY00"+Library.throwDice(1, 3)+".ogg", true, true);
		} 
		else 
		{
			GameConfig.music_onoff = 0;
			GameMedia.isMusicMute = true;
		}
		GameMedia.muteMusic(GameMedia.isMusicMute);
		// The volume becomes music_onoff / 100, which is 1.0 after turning on and 0.0 after
		// turning off.
		GameMedia.setMusicVolume(GameConfig.music_onoff/100.0f);
	}

	/**
	 * Toggles sound effects between 0 and 100 by the same rule as switchMusic, where any positive
	 * value counts as on, then sets the effect volume to 1.0 or 0.0.
	 */
	static void switchSound() {
		if (GameConfig.Sound_onoff <= 0) 
		{
			GameConfig.Sound_onoff = 100;
		} else {
			GameConfig.Sound_onoff = 0;
		}
		GameMedia.setSoundVolume(GameConfig.Sound_onoff/100.0f);
	}

	@Override
	public void paint(Canvas g) 
	{
		// Dims the whole screen with black at alpha 150 before the panel is drawn over it.
		Library.paintzhao(g, new Paint(), Color.BLACK, 150, 0, 0,  GameConfig.GameScreen_Width, GameConfig.GameScreen_Height);
		
		Library.paintUI(g, null, bitmap[0], x, y, panelW, panelH, Color.WHITE);
		g.drawBitmap(bitmap[4], x + panelW / 2	- bitmap[4].getWidth() / 2, y + 18 * GameConfig.f_zoom, null);
		float temp = 26 * GameConfig.f_zoom;
		float wid = (panelW - 2 * temp - (bitmap[1]	.getWidth() * 2)) / 3f;
		// n picks the button background, 1 normally or 6 while that button's press flag is set,
		// and the label is centered on whichever image was chosen.
		int n = 1;
		if (anjian[0]) {
			n = 6;
		} 
		g.drawBitmap(bitmap[n], x + temp + wid, y + panelH - 76	* GameConfig.f_zoom, null);
		g.drawBitmap(bitmap[2], x + temp + wid + bitmap[n].getWidth() / 2	- bitmap[2].getWidth() / 2, 
				y + panelH - 76 * GameConfig.f_zoom + (bitmap[n].getHeight() - bitmap[2].getHeight()) / 2, null);

		n = 1;
		if (anjian[1]) {
			n = 6;
		} 
		g.drawBitmap(bitmap[n], x + panelW / 2 + wid / 2.0f, y + panelH - 76* GameConfig.f_zoom, null);
		g.drawBitmap(bitmap[3], x + panelW / 2 + wid / 2.0f + bitmap[n].getWidth() / 2 - bitmap[3].getWidth() / 2, 
				y + panelH- 76 * GameConfig.f_zoom + (bitmap[n].getHeight() - bitmap[3].getHeight()) / 2, null);
		
		
		n = 1;
		if (anjian[2]) 
		{
			n = 6;
		} 
		
		// The wider button's background is drawn with factors 1.5 and 0.8, and its label below is
		// centered vertically on 0.8 of that background's height.
		Library.drawImage(g, bitmap[n], x + panelW / 2 - bitmap[n].getWidth() / 2 - bitmap[n].getWidth() / 4, (int) (y + panelH - 135 * GameConfig.f_zoom
				- bitmap[n].getHeight() / 10), 1.5f, 0.8f, 255, 0, 0, 0);
		g.drawBitmap(bitmap[10], x + panelW / 2 - bitmap[10].getWidth() / 2, y + panelH - 135 * GameConfig.f_zoom
				- bitmap[n].getHeight() / 10 + (int) (bitmap[n].getHeight()*0.8f - bitmap[10].getHeight()) / 2, null);
			
		g.drawBitmap(bitmap[5], iconLeftX, iconTopY - bitmap[5].getHeight() / 2, null);
		n = 8;
		if (GameConfig.music_onoff > 0) {
			n = 9;
		}
		// Shows bitmap[9] while music is on and bitmap[8] while it is off; the vertical offset
		// always uses bitmap[8]'s height, so both images share one position.
		g.drawBitmap(bitmap[n], iconRightX, iconTopY - bitmap[8].getHeight() / 2, null);

		
		g.drawBitmap(bitmap[7], iconLeftX, iconBottomY - bitmap[7].getHeight() / 2, null);
		n = 8;
		if (GameConfig.Sound_onoff > 0) {
			n = 9;
		}
		g.drawBitmap(bitmap[n], iconRightX, iconBottomY- bitmap[8].getHeight() / 2, null);

		
	}

}
