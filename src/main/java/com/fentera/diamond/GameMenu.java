/*
 * Runs the main menu as a Module: initialize loads the static bitmaps and sounds, paint draws the
 * scene, onTouchEvent handles five buttons, run advances a slide-out transition, and Release frees
 * the images. The static counter donghua links them. A tap on the bottom-centre button sets it to
 * 1, and run raises it once per call up to donghuamax, then opens SelectMode. Meanwhile paint
 * moves the buttons and logo off screen in proportion to it, and touches are ignored while it is
 * not 0. paint needs initialize with type 1 to have run first, or the arrays are null.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

//主菜单界面
public class GameMenu extends Module {
	//背景
	static Bitmap[] bitmap;
	//任务
	static Bitmap[] bitmap2;
	//游戏主界面素材
	static Bitmap[] bitmapMainMenu;
	static Bitmap[] bitmaplogo;
	static Bitmap[] bitmaptitle;
	static Bitmap[] title_shu;
	static Bitmap[] openfeintimage;
	
	
	/**
	 * Transition counter shared by all instances: 0 is idle, 1 to 15 sliding out, 16 (donghuamax)
	 * held, and values above 16 are counted down by run until they reach 16 and reset to 0.
	 */
	static byte donghua = 0;
	static final byte donghuamax = 16;
	
	/**
	 * Press flags set on ACTION_DOWN, in this order: top-left, top-right, bottom-left,
	 * bottom-centre, bottom-right; an ACTION_UP acts only on a button whose flag is set.
	 */
	boolean[] anjian = new boolean[5];

	/**
	 * Any value other than 1 makes initialize load nothing but still return true.
	 */
	byte i_type;//界面类型,1时加载主菜单资源


	Rect openfeintRect = new Rect(GameConfig.GameScreen_Width - (int)(108 * GameConfig.f_zoom), (int)(80*GameConfig.f_zoom), GameConfig.GameScreen_Width, (int)(80 * GameConfig.f_zoom) + (int)(108 * GameConfig.f_zoom));

	
	public GameMenu(byte type) {
		i_type = type;
	}

	// 加载数据
	public boolean initialize() {
		switch (i_type) {
		case 1:
			openfeintimage = new Bitmap[1];
			openfeintimage[0] = GameImage.getImage("openfeint");
			bitmap = new Bitmap[15];
			bitmap[0] = GameImage.getImage("menubg");
			for (int i = 1; i < bitmap.length; i++) {
				// With isMore, slot 14 uses an alternate name, e.g. "MainMenu141_" plus the
				// language instead of "MainMenu14_" plus the language; slots 9 to 14 are
				// language-specific, slots 1 to 8 are not.
				if(GameConfig.isMore && i == 14){
					bitmap[i] = GameImage.getImage("MainMenu" + i + (i >= 9 ? "1_"+ GameConfig.gamelanguage: ""));
				}else {
					bitmap[i] = GameImage.getImage("MainMenu" + i + (i >= 9 ? "_"+ GameConfig.gamelanguage: ""));
				}
			}
			bitmap2 = new Bitmap[20];
			// Fills 20 slots in pairs: even indices are plain images, odd indices carry the
			// language suffix.
			for (int i = 0; i < 10; i++) {
				bitmap2[i*2] = GameImage.getImage("Quest" + (i*2));
				bitmap2[i*2+1] = GameImage.getImage("Quest" + (i*2+1)+"_"+GameConfig.gamelanguage);
			}
			bitmapMainMenu = new Bitmap[4];
			for (int i = 0; i < bitmapMainMenu.length; i++) {
				bitmapMainMenu[i] = GameImage.getImage("MainMenu" + (15 + i));
			}
			bitmaplogo = new Bitmap[6];	
			for (int i = 0; i < bitmaplogo.length; i++) {
				// Loads logo_2 to logo_7 with the language appended directly; paintlogo indexes
				// these six frames as 0 to 5.
				bitmaplogo[i] = GameImage.getImage("logo_" + (i+2)+GameConfig.gamelanguage);
			}
			bitmaptitle = new Bitmap[4];	
			for (int i = 0; i < bitmaptitle.length; i++) {
				bitmaptitle[i] = GameImage.getImage("title" + (i+1));
			}
			title_shu = GameImage.getcutBitmap("title_shu2",5,1,(byte)0);

			// Clears any press left from an earlier use, since a stale flag would let a release
			// trigger a button without a press.
			for (int i = 0; i < anjian.length; i++) {
				anjian[i] = false;
			}
			// 播放游戏音乐
			if (!GameMedia.isMusicMute) {
				GameMedia.playMusic("YY001.ogg", true, true);
				// music_onoff is taken as 0..100 here, so 50 becomes a volume of 0.5.
				GameMedia.setMusicVolume(GameConfig.music_onoff / 100f);
			}
			/*
			 * 加载15个音效效果
			 */
			GameMedia.loadSounds(new int[] { 0, 1, 2, 3, 4, 5,6,7,8,9,10,11,12,13,14},new String[]{ 
					"YX001.ogg",	//点击音乐 0		
					"YX002.ogg",
					"YX003.ogg",
					"YX004.ogg",
					"YX005.ogg",
					"YX006.ogg",
					"YX009.ogg",
					"YX025.ogg",
					"YX026.ogg",
					"YX027.ogg",
					"YX028.ogg",
					"YX029.ogg",
					"YX030.ogg",
					"YX031.ogg",
					"YX033.ogg",
			});
			//设置音效音量,范围0-1
			GameMedia.setSoundVolume(GameConfig.Sound_onoff / 100f);
			
			if(GameConfig.isPlayjia){
			}
			
			// When adstate is 0, posts a message with what = 1 to the frame handler rather than
			// acting directly.
			if (GameFrame.adstate == 0) {
				Message msg = new Message();
				msg.what = 1;
				GameFrame.mHandler.sendMessage(msg);
			}
			
			break;
		}
		return true;
	}

	// 画面更新
	public void paint(Canvas canvas) {
		paintbg(canvas, bitmap[0], bitmapMainMenu, bitmaptitle, title_shu, true);
		
		// Values above donghuamax are folded back, so donghua 20 is drawn like 4; 16 itself stays
		// fully slid out.
		int donghuatemp = GameMenu.donghua;
		if(donghuatemp > GameMenu.donghuamax){donghuatemp -= GameMenu.donghuamax;}
		// The left panel moves left by donghuatemp/16 of its width, e.g. half its width off screen
		// at 8 and fully off at 16.
		int tempx = 0 - bitmap[1].getWidth() * donghuatemp / donghuamax;
		canvas.drawBitmap(bitmap[1], tempx , 0, null);
		// The button image swaps between slots 3 and 4 depending on its press flag; the label in
		// slot 11 is centred on it and raised by 7 scaled pixels.
		canvas.drawBitmap(bitmap[anjian[0] ? 3 : 4], (int)(tempx + 86 * GameConfig.f_zoom), 0,null);
		canvas.drawBitmap(bitmap[11], 
				(int)(tempx + 86 * GameConfig.f_zoom) + bitmap[3].getWidth() / 2 - bitmap[11].getWidth() / 2, 
				-(int)(7 * GameConfig.f_zoom) + bitmap[3].getHeight() / 2 - bitmap[11].getHeight() / 2, null);
		
		// The right panel starts flush with the right edge and moves right by the same fraction as
		// the left one moves left.
		tempx = GameConfig.GameScreen_Width - bitmap[1].getWidth() + bitmap[1].getWidth() * donghuatemp / donghuamax;
		Library.drawImage(canvas, bitmap[1], tempx , 0, -1f, 1f, 255, 0, 0, 0);
		canvas.drawBitmap(bitmap[anjian[1] ? 3 : 4], 
				(int)(tempx + (bitmap[1].getWidth() - bitmap[3].getWidth() - 86 * GameConfig.f_zoom)), 0,null);
		canvas.drawBitmap(bitmap[10], 
				(int)(tempx + (bitmap[1].getWidth() - bitmap[3].getWidth() - 86 * GameConfig.f_zoom)) + bitmap[3].getWidth() / 2 - bitmap[10].getWidth() / 2, 
				-(int)(7 * GameConfig.f_zoom) + bitmap[3].getHeight() / 2 - bitmap[10].getHeight() / 2, null);
		
		tempx = GameConfig.GameScreen_Width / 2 - bitmap[9].getWidth() / 2;
		// The logo rises from 42 to 6 scaled pixels as donghuatemp goes from 0 to 16, e.g. at 8 it
		// is at (42 - 18) = 24.
		int tempy = (int) ((36 + 6 - donghuatemp * 36 / donghuamax) * GameConfig.f_zoom);
		paintlogo(canvas, bitmap[9], bitmaplogo, tempx, tempy, 255);

		// 底部按钮随动画下移的偏移量
		int tempoffset = bitmap[5].getHeight() * donghuatemp / donghuamax;
		
		// Stretches the bottom bar across the full screen width, shifted down by the same offset
		// as the bottom buttons.
		Rect src = new Rect(0, 0, bitmap[2].getWidth(), bitmap[2].getHeight());
		Rect des = new Rect(0, GameConfig.GameScreen_Height - bitmap[2].getHeight() + tempoffset, GameConfig.GameScreen_Width, GameConfig.GameScreen_Height + tempoffset);
		canvas.drawBitmap(bitmap[2], src, des, null);
		
		tempx = (int)(144 * GameConfig.f_zoom - bitmap[5].getWidth() / 2);
		tempy = GameConfig.GameScreen_Height - bitmap[5].getHeight() + tempoffset;
		
		// Bottom-left button sits centred 144 scaled pixels from the left edge; its label is
		// centred and shifted 16 scaled pixels down.
		canvas.drawBitmap(bitmap[anjian[2] ? 5 : 6], tempx, tempy,null);
		canvas.drawBitmap(bitmap[12], tempx + bitmap[5].getWidth() / 2 - bitmap[12].getWidth() / 2,
				tempy + bitmap[5].getHeight() / 2 - bitmap[12].getHeight() / 2 + 16 * GameConfig.f_zoom, null);
		// Bottom-right button mirrors the bottom-left one, centred 144 scaled pixels from the
		// right edge.
		tempx = (int)(GameConfig.GameScreen_Width - 144 * GameConfig.f_zoom - bitmap[5].getWidth() / 2);
		canvas.drawBitmap(bitmap[anjian[4] ? 5 : 6], tempx, tempy,null);
		canvas.drawBitmap(bitmap[14], tempx + bitmap[5].getWidth() / 2 - bitmap[14].getWidth() / 2,
				tempy + bitmap[5].getHeight() / 2 - bitmap[14].getHeight() / 2 + 16 * GameConfig.f_zoom, null);
		
		tempx = GameConfig.GameScreen_Width / 2 - bitmap[7].getWidth() / 2;
		tempy = GameConfig.GameScreen_Height - bitmap[7].getHeight() + tempoffset;
		canvas.drawBitmap(bitmap[anjian[3] ? 7 : 8], tempx, tempy, null);
		canvas.drawBitmap(bitmap[13], tempx + bitmap[7].getWidth() / 2 - bitmap[13].getWidth() / 2, 
				tempy + bitmap[7].getHeight() / 2 - bitmap[13].getHeight() / 2 + 16 * GameConfig.f_zoom, null);
		
		if(GameConfig.isPlayjia){
		}
		
		if(GameConfig.isOpenfeint){
			canvas.drawBitmap(openfeintimage[0], GameConfig.GameScreen_Width - openfeintimage[0].getWidth(), 80 * GameConfig.f_zoom,null);
		}
	}

	
	
	// 触摸事件
	public boolean onTouchEvent(MotionEvent e) {
		int tx = (int) e.getX();
		int ty = (int) e.getY();
		// Ignoring touches during the transition also keeps the hit boxes below valid, since they
		// use the resting positions with no animation offset.
		if(donghua != 0){
			return false ;
		}
		if(i_type == 1){
			if(GameConfig.isPlayjia){
			}
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if(Library.CollisionTest(tx, ty, (int)(86 * GameConfig.f_zoom - 10), 0, 
					(int)(86 * GameConfig.f_zoom + bitmap[3].getWidth() + 10), bitmap[3].getHeight() + 10)){
				anjian[0] = true;
			}else if(Library.CollisionTest(tx, ty, 
					(int)(GameConfig.GameScreen_Width - bitmap[1].getWidth() + bitmap[1].getWidth() - bitmap[3].getWidth() - 
							86 * GameConfig.f_zoom - 10), 0, 
							(int)(GameConfig.GameScreen_Width - bitmap[1].getWidth() + bitmap[1].getWidth() - 
							86 * GameConfig.f_zoom + 10), bitmap[3].getHeight() + 10)){
				anjian[1] = true;
			}
				
			else if(Library.CollisionTest(tx, ty,  
					(int)(144 * GameConfig.f_zoom - bitmap[5].getWidth() / 2 + 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height - bitmap[5].getHeight(), 
					(int)(144 * GameConfig.f_zoom + bitmap[5].getWidth() / 2 - 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height)){
				anjian[2] = true;
			}else if(Library.CollisionTest(tx, ty,
					(int)(GameConfig.GameScreen_Width / 2 - bitmap[7].getWidth() / 2 + 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height - bitmap[7].getHeight(), 
					(int)(GameConfig.GameScreen_Width / 2 + bitmap[7].getWidth() / 2 - 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height)){
				anjian[3] = true;
			}else if(Library.CollisionTest(tx, ty,
					(int)(GameConfig.GameScreen_Width - 144 * GameConfig.f_zoom - bitmap[5].getWidth() / 2 
							+ 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height - bitmap[5].getHeight(), 
					(int)(GameConfig.GameScreen_Width - 144 * GameConfig.f_zoom + bitmap[5].getWidth() / 2 
							- 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height)){
				anjian[4] = true;
			}else if(Library.CollisionTest(tx, ty, GameConfig.GameScreen_Width - 
					(int)(108 * GameConfig.f_zoom), (int)(80 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Width, 
					(int)(80 * GameConfig.f_zoom) + (int)(108 * GameConfig.f_zoom))){
				if(GameConfig.isOpenfeint){
				}
			}
			// Returning true on the press claims the gesture; both the press and release paths end
			// up returning false.
			return true ;
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			if(Library.CollisionTest(tx, ty, (int)(86 * GameConfig.f_zoom - 10), 0, 
					(int)(86 * GameConfig.f_zoom + bitmap[3].getWidth() + 10), bitmap[3].getHeight() + 10)){
				if(anjian[0]){
					// The action fires only if the release lands in the same box where the press
					// set the flag.
					GameManager.ChangeModule(new ABOUT((byte)1));
					GameMedia.playSound(0, false);
				}
			}else if(Library.CollisionTest(tx, ty, 
					(int)(GameConfig.GameScreen_Width - bitmap[1].getWidth() + bitmap[1].getWidth() 
							- bitmap[3].getWidth() - 86 * GameConfig.f_zoom - 10), 0, 
					(int)(GameConfig.GameScreen_Width - bitmap[1].getWidth() + bitmap[1].getWidth() 
							- 86 * GameConfig.f_zoom + 10), bitmap[3].getHeight() + 10)){
				if(anjian[1]){
					GameManager.i_gameexit = 0;
					GameManager.forbidModule(new GameWarning((byte)0));
					GameMedia.playSound(0, false);
				}
			}else if(Library.CollisionTest(tx, ty,  
					(int)(144 * GameConfig.f_zoom - bitmap[5].getWidth() / 2 + 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height - bitmap[5].getHeight(), 
					(int)(144 * GameConfig.f_zoom + bitmap[5].getWidth() / 2 - 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height)){
				if(anjian[2]){
					GameManager.ChangeModule(new Option());
					GameMedia.playSound(0, false);
				}
			}else if(Library.CollisionTest(tx, ty,
					(int)(GameConfig.GameScreen_Width / 2 - bitmap[7].getWidth() / 2 + 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height - bitmap[7].getHeight(), 
					(int)(GameConfig.GameScreen_Width / 2 + bitmap[7].getWidth() / 2 - 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height)){
				if(anjian[3]){
					// Starts the transition; run then takes 15 further calls to reach donghuamax
					// and open SelectMode.
					donghua = 1;
					GameMedia.playSound(0, false);
				}
			}else if(Library.CollisionTest(tx, ty,
					(int)(GameConfig.GameScreen_Width - 144 * GameConfig.f_zoom - bitmap[5].getWidth() / 2 
							+ 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height - bitmap[5].getHeight(), 
					(int)(GameConfig.GameScreen_Width - 144 * GameConfig.f_zoom + bitmap[5].getWidth() / 2 
							- 45 * GameConfig.f_zoom), 
					GameConfig.GameScreen_Height)){
				if(anjian[4]){
					
					if(GameConfig.isMore){
						
						GameManager.ChangeModule(new MORE((byte)12));
					}else {
						
						GameManager.ChangeModule(new ABOUT((byte)0));
					}					

					GameMedia.playSound(0, false);
				}
			}
			// Every release clears all flags, whether or not a button fired, so a press must start
			// and end on the same button.
			for (int i = 0; i < anjian.length; i++) {
				anjian[i] = false;
			}
			return false ;
		}
		return false ;
	}
	public boolean onKeyUp(int key, KeyEvent e) {
		return false;
	}


	public boolean onKeyDown(int key, KeyEvent e) {
		return false;
	}
	
	// 释放资源
	public void Release() {
		
		// Arrays are static, so they are released and nulled once for all instances; paint would
		// fail until initialize runs again.
		GameImage.delImageArray(bitmap);
		bitmap = null;
		GameImage.delImageArray(bitmap2);
		bitmap2 = null;
		GameImage.delImageArray(bitmaplogo);
		GameImage.delImageArray(bitmaptitle);
		GameImage.delImageArray(title_shu);
		GameImage.delImageArray(bitmapMainMenu);
		GameImage.delImageArray(openfeintimage);
		
		bitmapMainMenu = null;
		bitmaplogo = null;
		bitmaptitle = null;
		title_shu=null;
		openfeintimage = null;
		
		GameConfig.isgameover = false;

	}
	//坐标逻辑运行
	public void run() {
		switch (donghua) {
		case 0:
			break;
		case donghuamax:
			break;
		default:
			// Counts up toward donghuamax, switching to SelectMode exactly once on reaching it,
			// then holds there because that case does nothing.
			if(donghua > 0 && donghua < donghuamax){
				donghua ++;
				if(donghua == donghuamax){
					GameManager.forbidModule(new SelectMode());
					SelectMode.logodonghua = false;
					SelectMode.Questmode = 0;
				}
			}else if(donghua > donghuamax){
				donghua --;
				if(donghua == donghuamax){
					donghua = 0;
				}
			}
			break;
		}
	
	}
	
	// 游戏主菜单和模式背景显示
	public static void paintbg(Canvas canvas, Bitmap bitmap, Bitmap[] bitmapMainMenu, Bitmap[] bitmaptitle,Bitmap[] title_shu, boolean isActiveObject) {
		int x =  GameConfig.GameScreen_Width / 2 - bitmap.getWidth() / 2, y = GameConfig.GameScreen_Height / 2 - bitmap.getHeight() / 2;
		canvas.drawBitmap(bitmap, x, y, null);
		int temp;

		if (isActiveObject) {
			// Scrolls the strip one pixel per clock tick; e.g. with a 100 pixel tile and iclock
			// 250 the tiles start at -50, 50, 150.
			temp = GameConfig.iclock % bitmapMainMenu[1].getWidth();

			for (int i = -temp; i < GameConfig.GameScreen_Width; i += bitmapMainMenu[1].getWidth()) {
				canvas.drawBitmap(bitmapMainMenu[1], i, y + 180 * GameConfig.f_zoom - bitmapMainMenu[1].getHeight(), null);
			}

			
			// iclock % 12 / 2 runs 0 to 5; 0 draws nothing, and 1 to 5 select the five cut frames
			// 0 to 4.
			if(GameConfig.iclock % 12 / 2 != 0){
				canvas.drawBitmap(title_shu[GameConfig.iclock % 12 / 2 - 1], x, y + 224 * GameConfig.f_zoom, null);
			}
			// iclock % 12 / 3 runs 0 to 3, matching the four title frames.
			canvas.drawBitmap(bitmaptitle[GameConfig.iclock % 12 / 3], x + 481 * GameConfig.f_zoom, y + 259 * GameConfig.f_zoom, null);
		} else {
			for (int i = 0; i < GameConfig.GameScreen_Width; i += bitmapMainMenu[1].getWidth()) {
				canvas.drawBitmap(bitmapMainMenu[1], i, y + 180 * GameConfig.f_zoom - bitmapMainMenu[1].getHeight(), null);
			}
		}
		canvas.drawBitmap(bitmapMainMenu[0], x, y + 167 * GameConfig.f_zoom, null);
		temp = 0;
		if (isActiveObject) {
			// Builds a bob of 0 up to 6 and back: iclock % 24 / 2 gives 0 to 11, and values above
			// 6 fold to 12 minus them, e.g. 10 becomes 2.
			temp = GameConfig.iclock % 24 / 2;
			if (temp > 6) {
				temp = 12 - temp;
			}
		}
		// This corner piece moves twice as far as the one drawn next, and both stay still when
		// isActiveObject is false.
		canvas.drawBitmap(bitmapMainMenu[2], x + bitmap.getWidth() - bitmapMainMenu[2].getWidth(), y - 12 + 2 * temp, null);
		canvas.drawBitmap(bitmapMainMenu[3], x, y + temp, null);


	}
	
	// 游戏Logo显示
	public static void paintlogo(Canvas canvas, Bitmap bitmap, Bitmap[] bitmaplogo, int x, int y, int alpha) {
		// Any alpha other than 255 draws the plain logo through Library with that alpha and skips
		// the animation.
		if(alpha != 255){
			Library.drawImage(canvas, bitmap, x, y, 1f, 1f, alpha, 0, 0, 0);
		}else if (GameConfig.iclock % 60 < 54) {
			canvas.drawBitmap(bitmap, x, y, null);
		} else {
			// Runs only when iclock % 60 is 54 to 59, where iclock % 30 is 24 to 29, giving frames
			// 0 to 5; e.g. iclock 57 uses frame 3.
			canvas.drawBitmap(bitmaplogo[GameConfig.iclock % 30 - 24], x, y, null);
		}
	}

}
