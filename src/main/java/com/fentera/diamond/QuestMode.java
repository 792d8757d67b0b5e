/*
 * Quest level-select screen for one world: it shows six level icons over a zoomed world map, lets
 * the player tap an unlocked one to start it, and plays a slide-out animation before leaving.
 * initialize loads the 29 images, scales the icon centres to the screen and works out which slots
 * are unlocked. onTouchEvent marks presses on touch-down and acts on touch-up. run advances the
 * static frame counter donghua, and paint derives every panel offset and fade from that counter.
 * Touch input is ignored while the counter is not zero.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class QuestMode extends Module{

	/**
	 * Slots 0-7 hold the map, banners, bottom bar and back button, 8-25 hold nine icon/label
	 * pairs, 26 is loaded, 27 is the press glow and 28 the locked overlay.
	 */
	static Bitmap bitmap[];
	final static byte donghuamax = 16;
	/**
	 * Animation frame counter: 0 is idle, 1 to donghuamax plays the slide-out, and values above
	 * donghuamax count down to play it in reverse.
	 */
	static byte donghua = 0;
	static boolean show = false;
	/**
	 * Press flags: entries 0-5 track the icon slots and entry 7 the back button; every entry is
	 * cleared on each touch-up.
	 */
	boolean anjian[] = new boolean[9];
	/**
	 * Design-space centres of the six icon slots as x,y pairs, converted to screen pixels in
	 * initialize.
	 */
	int [] iconXY = {268,292, 413,292, 553,292,
					  205,403, 345,403, 486,403};
	/**
	 * True for each slot whose level is unlocked.
	 */
	boolean kaiguan[] = new boolean[6];
	
	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
		GameConfig.isgameover = false;
	}

	@Override
	public boolean initialize() {
		bitmap = new Bitmap[29];
		bitmap[0] = GameImage.getImage("map_0");
		bitmap[1] = GameImage.getImage("MainMenu1");
		bitmap[2] = GameImage.getImage("QuestA0");
		bitmap[3] = GameImage.getImage("QuestA2_"+GameConfig.gamelanguage);
		bitmap[4] = GameImage.getImage("MainMenu2");
		bitmap[5] = GameImage.getImage("MainMenu5");
		bitmap[6] = GameImage.getImage("MainMenu6");
		bitmap[7] = GameImage.getImage("menu_back"+GameConfig.gamelanguage);
		// Each icon sits next to its language-specific label, so level type k (counted from 1)
		// uses bitmap[8+(k-1)*2] and bitmap[9+(k-1)*2]; type 3 uses 12 and 13.
		for(int i=0;i<9;i++)
		{
			bitmap[8+i*2] = GameImage.getImage("Quest"+(i*2));
			bitmap[9+i*2] = GameImage.getImage("Quest"+(i*2+1)+"_"+GameConfig.gamelanguage);
		}
		bitmap[bitmap.length-3] = GameImage.getImage("Quest18");
		bitmap[bitmap.length-2] = GameImage.getImage("Quest19");
		bitmap[bitmap.length-1] = GameImage.getImage("SelectMode4");
		
		for(int i=0;i<anjian.length;i++)
			anjian[i] = false;
		// Even entries are x and odd ones y, so each is scaled by its own axis factor.
		for(int i=0;i<iconXY.length;i++)
		{
			if(i%2==0)
				iconXY[i] =(int)(iconXY[i]*GameConfig.f_zoomx); 
			else
				iconXY[i] =(int)(iconXY[i]*GameConfig.f_zoomy);
		}
		for(int i=0;i<kaiguan.length;i++)
		{
			// A slot unlocks once the saved progress reaches its global level number world*6+slot;
			// with world 1 and progress 8, slots 0 to 2 (levels 6 to 8) unlock.
			if(GameConfig.gameguanka>=SelectMode.Questshijie*6+i)
				kaiguan[i] = true;
			else
				kaiguan[i] = false;
		}
		if(!GameMedia.isMusicMute)
		{
			GameMedia.playMusic("YY001.ogg", true,true);
			GameMedia.setMusicVolume(GameConfig.music_onoff/100f);
		}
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
	public boolean onTouchEvent(MotionEvent evt) {
		int tpx = (int) evt.getX(); 
		int tpy = (int) evt.getY(); 
		// Input is dropped while either animation runs, so a tap cannot start a level mid-slide.
		if(donghua!=0)
			return false;
		if(evt.getAction()==MotionEvent.ACTION_DOWN)
		{
			// The back button is centred 150 scaled pixels left of the right edge and sits flush
			// with the screen bottom; paint uses the same formula when at rest.
			if(Library.CollisionTest(tpx, tpy, (int)(GameConfig.GameScreen_Width-150*GameConfig.f_zoomx-bitmap[5].getWidth()/2), GameConfig.GameScreen_Height-bitmap[5].getHeight(), 
					(int)(GameConfig.GameScreen_Width-150*GameConfig.f_zoomx-bitmap[5].getWidth()/2)+bitmap[5].getWidth(), GameConfig.GameScreen_Height)) {
				anjian[7] = true;
			}else {
				for(int i=0;i<iconXY.length/2;i++)
				{
					// Hit boxes are sized from the image at 8+i*2 and centred on the slot; only
					// unlocked slots record a press.
					if(Library.CollisionTest(tpx, tpy, iconXY[i*2]-bitmap[8+i*2].getWidth()/2, iconXY[i*2+1]-bitmap[8+i*2].getHeight()/2,
							iconXY[i*2]+bitmap[8+i*2].getWidth()/2, iconXY[i*2+1]+bitmap[8+i*2].getHeight()/2))
					{
						if(kaiguan[i] == true)
							anjian[i] = true;
					}
				}
			}
			return true;
		}else if(evt.getAction()==MotionEvent.ACTION_UP)
		{
			// Actions fire only when the finger is released inside a target that was pressed,
			// because each branch checks the flag set on touch-down.
			if(Library.CollisionTest(tpx, tpy, (int)(GameConfig.GameScreen_Width-150*GameConfig.f_zoomx-bitmap[5].getWidth()/2), GameConfig.GameScreen_Height-bitmap[5].getHeight(), 
					(int)(GameConfig.GameScreen_Width-150*GameConfig.f_zoomx-bitmap[5].getWidth()/2)+bitmap[5].getWidth(), GameConfig.GameScreen_Height)) {
				if(anjian[7]==true){
					// Starting at 1 lets run step the counter up to donghuamax.
					donghua = 1;
					GameMedia.playSound(0, false);
				}
			}else {
				for(int i=0;i<iconXY.length/2;i++)
				{
					if(Library.CollisionTest(tpx, tpy, iconXY[i*2]-bitmap[8+i*2].getWidth()/2, iconXY[i*2+1]-bitmap[8+i*2].getHeight()/2,
							iconXY[i*2]+bitmap[8+i*2].getWidth()/2, iconXY[i*2+1]+bitmap[8+i*2].getHeight()/2))
					{
						if(anjian[i]==true)
						{
							Game.gameguanka = (byte) (SelectMode.Questshijie*6+i);
							Game.gametype = GameConfig.gameguankaID[SelectMode.Questshijie][i];
							Game.gameNandu = GameConfig.gameguankaNandu[SelectMode.Questshijie][i];
							// A level at or beyond the saved progress opens the dialog module
							// first; an already-cleared level starts the game directly.
							if(SelectMode.Questshijie*6+i >= GameConfig.gameguanka)
							{
								Game.isQuestMode = true;
							}else
								Game.isQuestMode = false;
							if(Game.isQuestMode)
								GameManager.forbidModule(new DialogModule(SelectMode.Questshijie*6+i));
							else
								GameManager.ResetToRunModule(new Game());
							GameMedia.playSound(0, false);
						}
					}
				}
			}
			// Clearing all flags here means a release outside any target cancels the press.
			for(int i=0;i<anjian.length;i++)
				anjian[i] = false;
		}
		return false;
	}

	@Override
	public void paint(Canvas g) {
		// xx minus the map width works out to minus this world's map point (one pixel less when
		// the width is odd), so the map is drawn at 2x with its origin moved by that point.
		int xx = (int) ((bitmap[0].getWidth()/2+(bitmap[0].getWidth()/2-SelectMode.xiaodituXY[SelectMode.Questshijie*2])));
		int yy = (int) ((bitmap[0].getHeight()/2+(bitmap[0].getHeight()/2-SelectMode.xiaodituXY[SelectMode.Questshijie*2+1])));
		Library.drawImage(g, bitmap[0], xx-bitmap[0].getWidth(), yy-bitmap[0].getHeight(), 2f, 2f,255, 0, 0, 0);
		
		// Both directions map onto 0..donghuamax: donghua 20 gives phase 4, the same as donghua 4.
		int donghuaduan = donghua;
		if(donghua>donghuamax)
			donghuaduan-=donghuamax;
		
		// At the full phase every panel is off screen, so only the map is drawn.
		if(donghuaduan==donghuamax)
			return ;
		int newscreen_x=GameConfig.GameScreen_Width/2;
		// Each panel moves by its own size times phase/donghuamax; at phase 8 of 16 the top banner
		// is raised by half its height.
		int newscreen_y=0-bitmap[2].getHeight()*donghuaduan/donghuamax;
		
		g.drawBitmap(bitmap[2], newscreen_x-bitmap[2].getWidth()/2, newscreen_y, null);
		
		g.drawBitmap(bitmap[3], newscreen_x-bitmap[3].getWidth()/2, newscreen_y+6*GameConfig.f_zoom, null);
		int newscreen_x_0=0-bitmap[1].getWidth()*donghuaduan/donghuamax;
		//**********顶部背景***********//
		g.drawBitmap(bitmap[1], newscreen_x_0, newscreen_y, null);
		int newscreen_x_1=GameConfig.GameScreen_Width-bitmap[1].getWidth()+bitmap[1].getWidth()*donghuaduan/donghuamax;
		// The negative x scale draws the same banner mirrored for the right side.
		Library.drawImage(g, bitmap[1], newscreen_x_1, 0,-1f, 1f, 255, 0, 0, 0);
		int newscreen_y1=bitmap[5].getHeight()*donghuaduan/donghuamax;
		// The bottom bar is stretched to the full screen width and pushed down as the phase grows.
		Rect rect = new Rect(0,0,bitmap[4].getWidth(),bitmap[4].getHeight());
		Rect rect1 = new Rect(0,GameConfig.GameScreen_Height-bitmap[4].getHeight()+newscreen_y1,GameConfig.GameScreen_Width,GameConfig.GameScreen_Height+newscreen_y1);
		g.drawBitmap(bitmap[4], rect, rect1, null);
		
		{
			{
				int btnx=(int) (GameConfig.GameScreen_Width-150*GameConfig.f_zoomx-bitmap[5].getWidth()/2);
				int btny= GameConfig.GameScreen_Height-bitmap[5].getHeight()+newscreen_y1;
				g.drawBitmap(bitmap[anjian[7]?5:6], btnx,btny, null);
				g.drawBitmap(bitmap[7], btnx+bitmap[5].getWidth()/2-bitmap[7].getWidth()/2, btny+bitmap[5].getHeight()/2-bitmap[7].getHeight()/2+16*GameConfig.f_zoom, null);
			}
		}
		for(int i=0;i<iconXY.length/2;i++)
		{
			if(anjian[i]==true)
			{
				// The glow is drawn at 1.5x, so shifting it by a quarter of its size keeps it
				// centred: a 100-pixel image grows 50 pixels, 25 on each side.
				int big = bitmap[bitmap.length-2].getWidth()/4;
				int big1 = bitmap[bitmap.length-2].getHeight()/4;
				// Alpha fades from 255 to 0 over the phase; phase 8 gives 255-127 = 128.
				Library.drawImage(g, bitmap[bitmap.length-2], iconXY[i*2]-bitmap[bitmap.length-2].getWidth()/2-big, iconXY[i*2+1]-bitmap[bitmap.length-2].getHeight()/2-big1, 1.5f, 1.5f, 255-donghuaduan*255/donghuamax, 0,0, 0);
			}
			// The image comes from the level type configured for this slot, not from the slot
			// number; a pressed icon is drawn at 1.2x and shifted by a tenth of its size to stay
			// centred.
			int big = anjian[i]?bitmap[8+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2].getWidth()/10:0;
			int big1 = anjian[i]?bitmap[8+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2].getHeight()/10:0;
			Library.drawImage(g, bitmap[8+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2], iconXY[i*2]-bitmap[8+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2].getWidth()/2-big, iconXY[i*2+1]-bitmap[8+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2].getHeight()/2-big1, anjian[i]?1.2f:1.0f, anjian[i]?1.2f:1.0f, 255-donghuaduan*255/donghuamax, 0, 0, 0);
			// Locked slots show the lock overlay in place of the label.
			if(kaiguan[i] == false)
			{
				
				Library.drawImage(g, bitmap[bitmap.length-1], iconXY[i*2]-bitmap[bitmap.length-1].getWidth()/2, iconXY[i*2+1]-bitmap[bitmap.length-1].getHeight()/2, 1f, 1f, 255-donghuaduan*255/donghuamax, 0, 0, 0);
			}else{
				int big_1 = anjian[i]?bitmap[9+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2].getWidth()/10:0;
				int big1_1 = anjian[i]?bitmap[9+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2].getHeight()/10:0;
				// Labels sit 24 scaled pixels below the slot centre.
				Library.drawImage(g, bitmap[9+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2], iconXY[i*2]-bitmap[9+(GameConfig.gameguankaID[SelectMode.Questshijie][i]-1)*2].getWidth()/2-big_1, iconXY[i*2+1]+(int)(24*GameConfig.f_zoom)-big1_1, anjian[i]?1.2f:1.0f, anjian[i]?1.2f:1.0f, 255-donghuaduan*255/donghuamax, 0, 0, 0);
			}
		}
	}

	@Override
	public void run() {
		// One step per tick; on reaching donghuamax the quest-menu state on SelectMode is set and
		// this module is closed, and a new SelectMode opens only when show was set.
		if(donghua>0 && donghua<donghuamax)
		{
			donghua++;
			if(donghua==donghuamax)
			{
				SelectMode.Questmode = 5;
				SelectMode.Questmodedonghua = SelectMode.QuestmodedonghuaMax[SelectMode.Questmode];
				SelectMode.logodonghua = true;
				GameManager.ChangeModule(null);
				if(show) {
					show = false;
					SelectMode.show = true;
					GameManager.ChangeModule(new SelectMode());
				}
			}
		}else if(donghua > donghuamax)
		{
			// Counting down to donghuamax and then snapping to 0 runs the phases from high to low,
			// so the panels slide back in.
			donghua--;
			if(donghua==donghuamax)
				donghua = 0;
		}
	}
	
}
