/*
 * Runs the endless-mode menu, where nine quest icons and a back button each respond to a tap that
 * starts and ends on the same target. A press on touch-down sets a flag in anjian, and the
 * matching touch-up acts only if that flag is still set: an icon starts a Game with gametype i+1,
 * and the back button starts the static donghua counter. run() advances donghua once per tick
 * while paint() uses it to slide the frame away and fade the icons, and reaching donghuamax hands
 * control back to SelectMode. initialize() must run before any touch or paint, because both read
 * the bitmaps and the scaled iconXY it prepares.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class EndlessMode extends  Module {

	static Bitmap []bitmap;
	static Bitmap []bitmapMainMenu,bitmaptitle,title_shu;
	
	

	/**
	 * Number of animation steps. donghua counts 1..16 to slide out, and values 17..32 count back
	 * down to 16.
	 */
	static final byte donghuamax=16;
	static byte donghua=0;
	/**
	 * Pressed flags: slots 0..8 belong to the icons and slot 9 to the back button.
	 */
	boolean []anjian=new boolean[10];
	/**
	 * Nine x,y icon centres in design coordinates, with icon i at indices 2i and 2i+1.
	 * initialize() scales these values in place.
	 */
	int []iconXY={148,205,311,148,545,150,706,196,231,319,423,257,623,313,355,402,504,400};
	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap=null;
		GameConfig.isgameover=false;
		GameImage.delImageArray(bitmaptitle);
		GameImage.delImageArray(title_shu);
		
		GameImage.delImageArray(bitmapMainMenu);
		bitmapMainMenu=null;
		bitmaptitle=null;
		title_shu=null;
		

	}

	@Override
	public boolean initialize() 
	{
		// Slot layout: 0 background, 1 side frame, 2 and 3 title, 4 bottom bar, 5 and 6 back
		// button pressed and normal, 7 back label, 8 to 25 icon and label pairs, 26 and 27 extra
		// images.
		bitmap=new Bitmap[28];
		
		bitmap[0]=GameImage.getImage("menubg");
		bitmap[1]=GameImage.getImage("MainMenu1");//边框
		bitmap[2]=GameImage.getImage("QuestA0");//endless mode
		bitmap[3]=GameImage.getImage("QuestA1_"+GameConfig.gamelanguage);
		bitmap[4]=GameImage.getImage("MainMenu2");//边框
		bitmap[5]=GameImage.getImage("MainMenu5");//按钮
		bitmap[6]=GameImage.getImage("MainMenu6");
		bitmap[7]=GameImage.getImage("menu_back"+GameConfig.gamelanguage);//返回 按钮 字
		
		
		// Icon i goes to slot 2i+8 and its language-specific label to slot 2i+9, so i=8 fills
		// slots 24 and 25.
		for(int i=0;i<9;i++)
		{
			bitmap[i*2+8]=GameImage.getImage("Quest"+i*2);
			bitmap[i*2+9]=GameImage.getImage("Quest"+(i*2+1)+"_"+GameConfig.gamelanguage);
		}

		bitmap[26]=GameImage.getImage("Quest18");
		bitmap[27]=GameImage.getImage("Quest19");
		
		
		
		bitmapMainMenu=new Bitmap[4];
		for(int i=0;i<bitmapMainMenu.length;i++)
		{
			bitmapMainMenu[i]=GameImage.getImage("MainMenu"+(15+i));
		}
		
		bitmaptitle=new Bitmap[4];
		for(int i=0;i<bitmaptitle.length;i++)
		{
			bitmaptitle[i]=GameImage.getImage("title"+(1+i));
		}
		
		title_shu=GameImage.getcutBitmap("title_shu2", 5, 1, (byte)0);
		
		for(int i=0;i<anjian.length;i++)
		{
			anjian[i]=false;
		}
		// Even indices are x values and take f_zoomx, while odd indices are y values and take
		// f_zoomy. For example, 148 with f_zoomx 1.5 becomes 222.
		for(int i=0;i<iconXY.length;i++)
		{
			if(i%2==0)
			{
				iconXY[i]=(int) (iconXY[i]*GameConfig.f_zoomx);
			}
			else
			{
				iconXY[i]=(int) (iconXY[i]*GameConfig.f_zoomy);
			}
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
	public boolean onTouchEvent(MotionEvent event) {
		int x=(int)event.getX();
		int y=(int)event.getY();
		// Input is ignored while either animation is running.
		if(donghua!=0)
		{
			return false;
		}
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			// The back button spans a width of bitmap[5], left-aligned at screen width minus
			// 150*f_zoomx minus half that width, and sits flush with the bottom edge.
			if(Library.CollisionTest(x,y,(int)(GameConfig.GameScreen_Width-GameConfig.f_zoomx*150-bitmap[5].getWidth()/2),GameConfig.GameScreen_Height-bitmap[5].getHeight(),(int)(GameConfig.GameScreen_Width-GameConfig.f_zoomx*150-bitmap[5].getWidth()/2)+bitmap[5].getWidth(),GameConfig.GameScreen_Height))
			{
				anjian[9]=true;
			}
			else
			{
				for(int i=0;i<9;i++)
				{
					// Each icon's hit box is centred on its iconXY point and is the size of its
					// unscaled icon bitmap.
					if(Library.CollisionTest(x,y,iconXY[i*2]-bitmap[i*2+8].getWidth()/2,iconXY[i*2+1]-bitmap[i*2+8].getHeight()/2,iconXY[i*2]+bitmap[i*2+8].getWidth()/2,iconXY[i*2+1]+bitmap[i*2+8].getHeight()/2))
					{
						anjian[i]=true;
					}
				}
			}
			return true;
		}
		else
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			if(Library.CollisionTest(x,y,(int)(GameConfig.GameScreen_Width-GameConfig.f_zoomx*150-bitmap[5].getWidth()/2),GameConfig.GameScreen_Height-bitmap[5].getHeight(),(int)(GameConfig.GameScreen_Width-GameConfig.f_zoomx*150-bitmap[5].getWidth()/2)+bitmap[5].getWidth(),GameConfig.GameScreen_Height))
			{
				// An action needs the down flag set, so a press that began elsewhere and slides
				// onto the target does nothing.
				if(anjian[9])
				{
					donghua=1;
					GameMedia.playSound(0, false);
				}
			}
			else
			{
				for(int i=0;i<9;i++)
				{
					if(Library.CollisionTest(x,y,iconXY[i*2]-bitmap[i*2+8].getWidth()/2,iconXY[i*2+1]-bitmap[i*2+8].getHeight()/2,iconXY[i*2]+bitmap[i*2+8].getWidth()/2,iconXY[i*2+1]+bitmap[i*2+8].getHeight()/2))
					{
						if(anjian[i])
						{
							Game.gameNandu=0;
							Game.gametype=(byte) (i+1);
							Game.isQuestMode=false;
							GameManager.ResetToRunModule(new Game());
							GameMedia.playSound(0, false);
						}
					}
				}
			}
			// All flags are cleared after every release, wherever it lands.
			for(int i=0;i<anjian.length;i++)
			{
				anjian[i]=false;
			}
		}
		return false;
	}

	@Override
	public void paint(Canvas g) 
	{

		GameMenu.paintbg(g,bitmap[0],bitmapMainMenu,bitmaptitle,title_shu, true);
		// Folds 17..32 back onto 1..16 so both directions share the same offsets. For example,
		// donghua 24 gives temp 8, which moves items by half their size and sets alpha to
		// 255-255*8/16=128.
		int temp=donghua;
		if(temp>donghuamax)
			temp-=donghuamax;
		
		g.drawBitmap(bitmap[2], GameConfig.GameScreen_Width/2-bitmap[2].getWidth()/2, 0-bitmap[2].getHeight()*temp/donghuamax, null);
		g.drawBitmap(bitmap[3], GameConfig.GameScreen_Width/2-bitmap[3].getWidth()/2, 0-bitmap[2].getHeight()*temp/donghuamax+6*GameConfig.f_zoom, null);
		
		g.drawBitmap(bitmap[1], 0-bitmap[1].getWidth()*temp/donghuamax, 0-bitmap[2].getHeight()*temp/donghuamax, null);
		// The right-hand frame is the same bitmap mirrored with x scale -1, and it slides right
		// while the left one slides left.
		Library.drawImage(g, bitmap[1], GameConfig.GameScreen_Width-bitmap[1].getWidth()+bitmap[1].getWidth()*temp/donghuamax, 0, -1f,1f,255,0,0,0);
		
		// The bottom bar and back button drop by this amount, up to one full button height when
		// temp is 16.
		int jiange=bitmap[5].getHeight()*temp/donghuamax;
		Rect src2=new Rect(0,0,bitmap[4].getWidth(),bitmap[4].getHeight());
		Rect dst2=new Rect(0,GameConfig.GameScreen_Height-bitmap[4].getHeight()+jiange,GameConfig.GameScreen_Width,GameConfig.GameScreen_Height+jiange);
		g.drawBitmap(bitmap[4],src2 , dst2, null);
		int x=(int) (GameConfig.GameScreen_Width-150*GameConfig.f_zoomx-bitmap[5].getWidth()/2);
		int y=GameConfig.GameScreen_Height-bitmap[5].getHeight()+jiange;
		g.drawBitmap(bitmap[anjian[9]?5:6], x, y, null);
		g.drawBitmap(bitmap[7], x+bitmap[5].getWidth()/2-bitmap[7].getWidth()/2, y+bitmap[5].getHeight()/2-bitmap[7].getHeight()/2+16*GameConfig.f_zoom, null);
		
		for(int i=0;i<9;i++)
		{
			if(anjian[i])//发光
			{
				// The glow is drawn at 1.5 scale, so the extra quarter-width shift keeps it
				// centred on the icon.
				Library.drawImage(g, bitmap[27], iconXY[i*2]-bitmap[27].getWidth()/2-bitmap[27].getWidth()/4, iconXY[i*2+1]-bitmap[27].getHeight()/2-bitmap[27].getHeight()/4, (anjian[i])?1.5f:1.5f, (anjian[i])?1.5f:1.5f, 255-255*temp/donghuamax, 0, 0, 0);
			}
			// A pressed icon grows to 1.2 scale and shifts left and up by a tenth of its size,
			// which keeps it centred.
			Library.drawImage(g, bitmap[i*2+8], iconXY[i*2]-bitmap[i*2+8].getWidth()/2-(anjian[i]?bitmap[i*2+8].getWidth()/10:0), iconXY[i*2+1]-bitmap[i*2+8].getHeight()/2-(anjian[i]?bitmap[i*2+8].getHeight()/10:0), (anjian[i])?1.2f:1f, (anjian[i])?1.2f:1f, 255-255*temp/donghuamax, 0, 0, 0);
			// The label sits 24*f_zoom below the icon centre.
			Library.drawImage(g, bitmap[i*2+9], iconXY[i*2]-bitmap[i*2+9].getWidth()/2-(anjian[i]?bitmap[i*2+9].getWidth()/10:0), iconXY[i*2+1]+(int)(24*GameConfig.f_zoom)-(anjian[i]?bitmap[i*2+9].getHeight()/10:0), (anjian[i])?1.2f:1f, (anjian[i])?1.2f:1f, 255-255*temp/donghuamax, 0, 0, 0);
		}
	}

	@Override
	public void run() 
	{
		if(donghua>0)
		{
			// Counting up ends at 16. At that point SelectMode is primed with 32 for its own
			// reverse animation, and this module is replaced.
			if(donghua<donghuamax)
			{
				donghua++;
				if(donghua==donghuamax)//结束
				{
					SelectMode.donghua=32;
					SelectMode.logodonghua=true;
					GameManager.ChangeModule(null);
				}
			}
			else if(donghua>donghuamax)
			{
				donghua--;
				if(donghua==donghuamax)//结束
				{
					donghua=0;
				}
			}
		}
	}

}
