/*
 * Runs one match-three play session. gamedata maps each board cell to a slot in the gameSprite
 * pool, or -1 for none, while gamedataban holds per-cell flag values and is negative where the
 * board has no cell. initialize loads the images, sets up the mode chosen by gametype through
 * initMode, fills the board and lays out the screen. Each run call then advances one tick: swaps,
 * falls and special gems, column refills, and match re-checks through updataban, panduan2all and
 * paobao. onTouchEvent feeds selections into three swap slots that run consumes, paint draws
 * everything, and every gametype gives the shared modeindex slots its own meaning.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class Game extends Module{
	/**
	 * Per-mode counters. initMode allocates this array with a length and slot meanings chosen by
	 * gametype, so each mode's code uses only the slots its own initMode case sized.
	 */
	static int [] modeindex;
	/**
	 * Pool of 20 text effects handed out by addEffectStr; run updates them and paint draws them
	 * while their state is above 0.
	 */
	EffectStr[] Estr;
	/**
	 * Gem, frame, effect, overlay, mode and header images. bitmapB[0] holds four frames per gem
	 * type and bitmapB[1] three, which addpao indexes as type*4 and type*3; bitmapF is rebuilt for
	 * each mode by initMode and Mode3init.
	 */
	Bitmap[][] bitmapB,bitmapC,bitmapD,bitmapE,bitmapF,bitmapG;
	Bitmap[] bitmapA,bitmapH;
	Bitmap bitmapnumber,bitmapBestnumber,bitmapModeName,bitmapBest;
	/**
	 * Combo sound state: shengyinid picks the next pop sound and shengyin counts ticks down in
	 * run; when it drops below 0 the combo resets to 0.
	 */
	int shengyinid=0;
	int shengyin=0;
	/**
	 * Sprite pools. gameSprite holds every gem and is indexed through gamedata; gameEffect and
	 * gameEffect2 hold pop and special effects taken through addEffect; gameEffect3 is the mode
	 * layer, indexed by the gem index in modes 2, 5, 6 and 8, by Wnum*row+column in mode 7, and
	 * used as free slots in modes 1 and 3.
	 */
	Sprite[] gameEffect,gameEffect2,gameEffect3,gameSprite;
	public static int fenshu;
	/**
	 * Pressed state of the hint button [0] and the pause button [1]; set on touch down and acted
	 * on only if still set when the touch is released over the same button.
	 */
	boolean[] anjian=new boolean[2];
	/**
	 * Cleared when the pause module opens or a mode 9 quest goal is reached; run does nothing
	 * while it is false.
	 */
	public static boolean isrun=true;
	boolean gamewin=false;
	/**
	 * gametype picks the mode, 0 to 10. gameNandu above 0 runs a quest with fixed targets; 0 runs
	 * the endless game, where gameNandu2 is the level that rises each round.
	 */
	public static short gametype=0,gameNandu=0,gameNandu2=0;
	static boolean isQuestMode=false;
	static byte gameguanka=0;
	/**
	 * ditutype picks the background set; ditutype2 gives it per gametype, and -1 there makes
	 * initialize pick one at random.
	 */
	public static byte ditutype=0,ditutype2[]={-1,0,1,2,2,3,0,1,0,3,-1};
	/**
	 * Board rectangle in screen pixels: paoX and paoY are the top-left of the first cell, paoW and
	 * paoH the size including a border of bianW on each side; all are set near the end of
	 * initialize.
	 */
	public static short bgx=0,paoX =-1,paoY=-1,paoW=-1,paoH=-1;//泡泡面板
	public static byte bianW=-1,paoW2=-1;//泡泡image边缘的宽度
	public static byte paoH2 = -1;//泡泡的高度
	/**
	 * gamedata[row][col] is a gameSprite index or -1. gamedataban[row][col] is negative where
	 * there is no cell, otherwise flag values: 1 while a cell moves, 2 when empty after updataban,
	 * 4 checked through BTest2 by panduan to refuse a swap, 8 to 128 as lighting steps in mode 4,
	 * 256 for covered cells in mode 3 and 512 for targets in mode 7.
	 */
	short[][]gamedata,gamedataban;//(数据)泡泡
	/**
	 * Frame layout used by reference from GameConfig and read only by painttime: row Hnum holds
	 * the path's start column, start row and cell count, and -2 marks holes whose outline
	 * painttime draws.
	 */
	int [][]gamedatakuang;//外框
	/**
	 * Match marks per cell: 1 on the cross being searched, 2 in a run, 3 in a finished vertical
	 * run, 10 hit by a special, and 101, 102 or 103 where a fire, lightning or magic gem will be
	 * created.
	 */
	byte[][] ispanduan;
	/**
	 * Direction of the hint move found by isnomove or panduan: 0 up, 1 right, 2 down, 3 left.
	 */
	int movedirect;
	/**
	 * Vertical draw offset of each cell in unscaled pixels, positive while a gem is still falling
	 * into place; run lowers it by the column speed each tick.
	 */
	public int [][]paoyi;
	public static final byte paonum=6;
	public static  short menuX=-1;//菜单坐标
	//-------------------------
	public byte yingyingX=3*2,yingyingY=4*2;//影影坐标
	/**
	 * Three independent swap slots: yix and yiy are the selected cell (-1 for none), yidirect the
	 * swap direction and yistate a countdown from yistatenum; 0 means the slot is idle and can
	 * take a new touch.
	 */
	byte[] yix= { -1, -1, -1 };
	byte[] yiy={-1,-1,-1};//移动
	byte[] yidirect={-1,-1,-1};//方向
	byte[] yistate=new byte[3];//状态
	byte yistatenum=8;
	/**
	 * Cell of the gem spawned last; a dead board turns it into a magic gem, and mode 1 turns it
	 * into a collectible.
	 */
	int xialuoX=-1,xialuoY=-1;
	//-------------------------
	public static byte Wnum=8,Hnum=7;//横的最大个数/竖的最大个数
	/**
	 * gametime counts down from gametimemax in timed modes; gametimelong is the full timer-frame
	 * length in pixels from painttime, so the bar shows gametimelong*gametime/gametimemax.
	 */
	public static int gametime=0,gametimemax=0,gametimelong=0;//当前/最大时间
	public int gameiclock3;
	/**
	 * Idle ticks since the last pop; after 200 run sets tishitime2 and paint shows the hint arrow
	 * at movex, movey.
	 */
	public static int tishitime=0;
	public static boolean tishitime2=false;
	public static final int tishitimemax=200;
	/**
	 * Frame counts of the images f<gametype>_<j> that initMode cuts into bitmapF; an empty entry
	 * loads none, and type 3 loads its own images in Mode3init.
	 */
	byte[][] modeImg={{},{1,1,5,4},{5,7},{},{1},{5,5,5,5,5,5,6,6},{1,1,3,6,4},{1,3},{1,1,6,1,1},{1,1,1,1,1,1,1},{6,4}
		};
		/**
		 * Slot and cell currently drawn with the highlight action 3, so paint can restore that gem
		 * when the selection moves or ends.
		 */
		public static byte yiid=-1,yix2=-1,yiy2=-1;//影影跟随坐标
		/**
		 * Per-column fall speed taken off paoyi each tick; a negative value set by fire and
		 * lightning lifts only the rows up to paoyispeedY before gravity takes over again.
		 */
		public short[] paoyispeed;
		int movex=-1,movey=-1;
		public short[] paoyispeedY;
		/**
		 * teshu holds up to 10 running specials as [kind, column, row, tick, parameter], kind 1
		 * fire, 2 lightning, 3 magic gem, 0 free. texiao is a per-cell countdown for idle sparkle
		 * animations.
		 */
		public byte[][] teshu,texiao;
		/**
		 * Lifetime counts of popped gems and created specials, each checked against an achievement
		 * threshold.
		 */
		public static  int baoshinum1=0,baoshinum2=0,baoshinum3=0,baoshinum4=0;
		/**
		 * Nonzero after a move or pop; once the board is still, run re-checks for matches and ends
		 * the cascade by setting it back to 0.
		 */
		static byte lianxiaoindex=0;//连消索引
		public int yidongnum=0;
		/**
		 * Screen point of the spark drawn at the filled end of the timer frame; -1000 hides it
		 * until painttime sets it.
		 */
		int timex=0;
		int timey=0;
		/**
		 * Number of marked cells counted by panduan2 or panduan2all; 3 or more means a match.
		 */
		int paopaoshu=0;
		/**
		 * Highest progress shown in modes 4 and 7, so the header number never goes down between
		 * rounds.
		 */
		int game04=0;
		///===================================================
		
		private void Mode1panduan() {
			// Mode 1: a collectible, type above 1000, is taken once it lies in the bottom row with
			// no fall offset. modeindex[3] counts collected ones, [4] is the quest target, [5] how
			// many are on the board and [6] how many may be.
			for (int i = 0; i < Wnum; i++) {
	            if (gamedata[Hnum - 1][i] > -1 && gameSprite[gamedata[Hnum - 1][i]].state > 0 && gameSprite[gamedata[Hnum - 1][i]].type>1000 && this.paoyi[Hnum - 1][i] == 0) {
	                gameSprite[gamedata[Hnum - 1][i]].state = 0;
	                gameSprite[gamedata[Hnum - 1][i]].type = 0;
	                modeindex[3] ++;
	                // In the endless game the allowance in slot 6 rises by one at 4, 10 and 18
	                // collected.
	                if(gameNandu>0){
	                	if(modeindex[3] >= modeindex[4]){
	            			GameManager.forbidModule(new GameWarning((byte)3));
	            		}
	                }else{
	                if(modeindex[3] == 4){
	                	modeindex[6] ++;
	                }else if(modeindex[3]==10){
	                	modeindex[6]++;
	                }else if(modeindex[3] == 18){
	                	modeindex[6]++;
	                }
	                }
	                modeindex[5] --;
	                // The time bonus shrinks with the count: 10 collected gives 700-220 = 480
	                // ticks, while above 30 the factor is held at 25, giving 700-550 = 150. Quests
	                // get half of that.
	                if(gameNandu>0){
	                    gametime += (700 - (modeindex[3] > 30 ? 25 : modeindex[3]) * 22)/2;
	                    
	                }else{
	                    gametime += 700 - (modeindex[3] > 30 ? 25 : modeindex[3]) * 22;
	                    
	                }
	                if (gametime > gametimemax) {
	                    gametime = gametimemax;
	                }
	                fenshu += 100;
	                addEffect(gameEffect3, (byte)1, 1, paoX + i * paoW2 + paoW2 / 2,paoY + (Hnum - 1) * paoH2 + paoH2 / 2, 1f);
	            }
	        }
			// Rows 3 to 5 destroy any collectible lying in them while modeindex[row-3] is above 0,
			// at a cost of 300 ticks each.
			for (int i = 3 ; i < 6 ; i++) {
			for ( int j = 0 ; j < Wnum ; j++) {
	            if(modeindex[i - 3] > 0){
	            	if (gamedata[i][j] > -1 && gameSprite[gamedata[i][j]].state > 0 && gameSprite[gamedata[i][j]].type>1000) {
	                gameSprite[gamedata[i][j]].state = 0;
	                gameSprite[gamedata[i][j]].type = 0;
	                modeindex[5] --;
	                gametime -=300;
	                addEffect(gameEffect3, (byte)1,0, paoX + j * paoW2 + paoW2 / 2,paoY + i * paoH2 + paoH2 / 2, 1f);
	            }
	            }
			}
	    }
			// Every 20 ticks, when fewer collectibles are on the board than allowed, the gem
			// spawned last becomes the next collectible type from slot 7 (1001, 1002 and so on)
			// while it is still falling; it keeps its sprite slot, and isnomove refreshes the hint
			// because an ordinary gem left play.
			if (modeindex[8] <= 0) {
				if (modeindex[5] < modeindex[6]) {
	            if (xialuoY > -1 && xialuoX > -1 && gamedata[xialuoY][xialuoX] > -1 && gameSprite[gamedata[xialuoY][xialuoX]].type<1000&&this.paoyi[xialuoY][xialuoX] != 0) {
	                gameSprite[gamedata[xialuoY][xialuoX]].state = 0;
	                addpao(gamedata[xialuoY][xialuoX],modeindex[7]++, 0);
	                modeindex[5] ++;
	                isnomove();
	            }
	            modeindex[8] = 20;
	        }
	    }else {
	        modeindex[8] --;
	    }
		}
		private void Mode2addIce(){
			// Up to 15 random tries; the first cell holding an idle gem (state above 1) with no
			// ice gets ice as gameEffect3 state 4, and the loop stops.
			for(int i=0;i<15;i++){
				int x=Library.throwDice(0, Wnum -1);
				int y=Library.throwDice(0, Hnum-1);
				if(gamedata[y][x]>-1&&gameSprite[gamedata[y][x]].state>1&&gameEffect3[gamedata[y][x]].state<1){
					short idd=gamedata[y][x];
					gameEffect3[idd].state=4;
					gameEffect3[idd].changeAction(1);
					gameEffect3[idd].x=0;
					gameEffect3[idd].y=0;
					// While a cascade runs, cells may be empty: its settle tests the board.
					if(lianxiaoindex==0&&isnomove())
					GameManager.forbidModule(new GameWarning((byte)2));
					break;
				}else{
					continue;
				}
			}
			}
		private void Mode3add(int x, int y){
			if(gamedata[y][x]>-1){			
				// 第一个空闲的特效
				int ia;
				// Take the first free effect slot; if it is the last slot or none is free nothing
				// is shown, so the last slot is never used.
				for(ia=0;ia<gameEffect3.length&&gameEffect3[ia].state!=0;ia++){
				}
				if(ia>=gameEffect3.length-1)
					return;
				gameEffect3[ia].state=1;
				gameEffect3[ia].changeAction(0);
				// The mark sits at the cell center, shifted by half of the scaled yingying offsets
				// like other effects.
				gameEffect3[ia].x=(int) (paoX + x * paoW2 + paoW2 / 2+yingyingX*GameConfig.f_zoom/2f);
				gameEffect3[ia].y=  (int) (paoY + (y) *paoH2+ paoH2 / 2+yingyingY*GameConfig.f_zoom/2f)  ;
				// Each newly covered cell may complete a shape, so the shapes are checked at once.
				Mode3panduan();
			}
		}
		private void Mode3init(){
			// Two distinct shapes from 0 to 9 go in slots 0 and 3; their columns and rows go in
			// slots 1, 2 and 4, 5.
			modeindex[0]=Library.throwDice(0, 9);//随机类型
			modeindex[3]=Library.throwDice(0, 9);//随机类型
			while(modeindex[0]==modeindex[3])
				modeindex[3]=Library.throwDice(0, 9);//随机类型
			
			// databuff2 is true for cells that exist and are not yet taken by a placed shape.
			boolean[][] databuff2=new boolean[Hnum][Wnum];

			boolean isxz;
			for(int i=0;i<Wnum;i++){
				for(int j=0;j<Hnum;j++){
					databuff2[j][i]=gamedataban[j][i]>-1;
				}
			}
			// 放置两个互不重叠的区域，放不下则重选位置
			for(int i=0;i<2;i++){
				// A random top-left is chosen so the shape's width and height from Game_3daxiao
				// fit; if any covered cell is missing or taken, i is decremented and the same
				// shape is placed again.
				modeindex[i*3+1]=Library.throwDice(0, Wnum-GameConfig.Game_3daxiao[modeindex[i*3]][0]);
				modeindex[i*3+2]=Library.throwDice(0, Hnum-GameConfig.Game_3daxiao[modeindex[i*3]][1]);
				isxz=true;
				for(int k=0;k<GameConfig.Game_3daxiao[modeindex[i*3]][0];k++){
				for(int l=0;l<GameConfig.Game_3daxiao[modeindex[i*3]][1];l++){
				if(databuff2[modeindex[i*3+2]+l][modeindex[i*3+1]+k]==false){
					isxz=false;
					}}}
				if(isxz){
					for(int k=0;k<GameConfig.Game_3daxiao[modeindex[i*3]][0];k++){
						for(int l=0;l<GameConfig.Game_3daxiao[modeindex[i*3]][1];l++){
							databuff2[modeindex[i*3+2]+l][modeindex[i*3+1]+k]=false;
						}}
				}else{
					i--;
				}
			}
			//图片
			if(bitmapF!=null){
				// On later rounds only the two shape images in slots 3 and 4 are freed and
				// reloaded; the shared frames in slots 0 to 2 are kept.
				for(int k =3 ; k < bitmapF.length; k ++){
					GameImage.delImageArray(bitmapF[k]);
				}
			System.gc();
			}
			else{
				bitmapF=new Bitmap[5][];
				bitmapF[0]=GameImage.getcutBitmap("f3_0", 1, 1,(byte)0);
				bitmapF[1]=GameImage.getcutBitmap("f6_2", 3, 1,(byte)0);
				bitmapF[2]=GameImage.getcutBitmap("f6_3", 6, 1,(byte)0);
			}
			bitmapF[3]=GameImage.getcutBitmap("f3_"+(modeindex[0]+1), 2, 1,(byte)0);
			bitmapF[4]=GameImage.getcutBitmap("f3_"+(modeindex[3]+1), 2, 1,(byte)0);
			// The time limit loses a tenth per level: level 1 gives 1980 and level 2 gives 1782.
			gametimemax=2200;
			for(int i=0;i<gameNandu2;i++){
				gametimemax-=gametimemax/10;
			}
			// Two more shapes are needed to finish the round; slots 8 and 9 are the completion
			// timers of the two shapes.
			modeindex[7]+=2;
			modeindex[8]=0;
			modeindex[9]=0;
			// 清除第8位
			for(int i=0;i<Wnum;i++){
				for(int j=0;j<Hnum;j++){
					gamedataban[j][i]|=1<<8;
					gamedataban[j][i]-=1<<8;
				}
			}
			// A fresh pool each round, one effect per board cell, with frames from bitmapF[1] and
			// bitmapF[2].
			gameEffect3=new Sprite[Wnum*Hnum];
			for(int i=0;i<gameEffect3.length;i++){
				gameEffect3[i]=new Sprite(0, 9, GameConfig.Mode3_action);
				for(int k=0;k<9;k++){
					if(k<=2){
						gameEffect3[i].setImage(k, bitmapF[1][k]);
					}else{
						gameEffect3[i].setImage(k, bitmapF[2][k-3]);
					}
				}
			}
			
			
		}
		
		private void Mode3panduan(){
			// A shape still on the board (index not -1) and not yet completing finishes when every
			// cell it covers holds the covered value 256; runMode then runs its completion timer.
			for(int i=0;i<2;i++){
				if(modeindex[i*3]>-1&&modeindex[i+8]==0){
					boolean isxz=true;
					for(int k=0;k<GameConfig.Game_3daxiao[modeindex[i*3]][0];k++){
						for(int l=0;l<GameConfig.Game_3daxiao[modeindex[i*3]][1];l++){
							if(!Library.BTest2(gamedataban[modeindex[i*3+2]+l][modeindex[i*3+1]+k],256))
							isxz=false;
						}}
					if(isxz){
							modeindex[i+8]=1;
					}
				}
			}
		}
		private void Mode5add(int index){
			// Only ordinary gem types 0 to 5 get the climbing overlay; it copies the gem's frames
			// so the overlay draws the gem, and any fire or lightning is removed.
			if(index>-1&&gameSprite[index].state>0&&gameSprite[index].type>-1&&gameSprite[index].type<6){
			gameEffect3[index].state=4;
			for(int j=0;j<5;j++){
				gameEffect3[index].setImage(j, bitmapF[gameSprite[index].type][j]);
			}
			
			gameEffect3[index].setImage(11, bitmapB[0][gameSprite[index].type*4]);
			gameEffect3[index].changeAction(1);
			gameSprite[index].dian=false;
			gameSprite[index].huo=false;
			}
		}

		private void Mode5updata(boolean ischuan){
			// After a move: if a climbing gem already sits in the topmost cell of its column, only
			// slot 2 is set, so run settles the board and calls this again with ischuan true.
			if(!ischuan){
				for (int k = 0; k < Hnum; k++) {
	                for (int i = 0; i < Wnum; i++) {
	                if (gamedata[k][i]>-1&&gameSprite[gamedata[k][i]].state > 0&&gameEffect3[gamedata[k][i]].state>0&&isfirst(k, i)) {
	                    modeindex[2]=1;
	                    return;
	                }
	            }
	        }
			}
			// Rows are scanned top down, so a gem swapped one row up is not met again and climbs
			// at most one row per call; slot 3 set to 5 starts the climb draw offset that runMode
			// counts down.
			for (int k = 0; k < Hnum; k++) {
				for (int i = 0; i < Wnum; i++) {
		                if (gamedata[k][i]>-1&&gameSprite[gamedata[k][i]].state > 0&&gameEffect3[gamedata[k][i]].state>0) {
		                    if(isfirst(k, i)){
		                    	if(ischuan){
		                    	// With ischuan, a climber that reached the top of its column
		                    	// passes GameWarning code 2 to GameManager.forbidModule.
		                    	GameManager.forbidModule(new GameWarning((byte)2));
		                    	return;
		                    	}
		                    }else{
			                    short gc=gamedata[k][i];
			                    gamedata[k][i]=gamedata[k-1][i];
			                    gamedata[k-1][i]=gc;
			                    modeindex[3]=5;
		                    }
		                }
		            }
			}
			if(!ischuan){
	            // New climbers start in the bottom row: columns come from the shuffled list, there
	            // are 1 to 4 tries by level, and try j succeeds when throwDice(0, 99) exceeds
	            // 40+15*j.
	            int[] xx={3,7,2,5,4,0,3,6,1,4,2,6,5};
	            Library.RandomArray( xx, xx.length);
	            int indd=gameNandu2;
	            if(indd>4){
	                indd=4;
	            }else if(indd<=0){
	            	indd = 1;
	            }
	            for(int j=0;j<indd;j++){
	            	if(Library.throwDice(0, 99)>40+j*15&&gamedata[Hnum-1][xx[j]]>-1&&gameSprite[gamedata[Hnum-1][xx[j]]].state>1)
	            		Mode5add(gamedata[Hnum-1][xx[j]]);
	            }
			}
			// The climb moved gems, so the same match check as run's cascade is repeated here.
			if(ischuan){
	    		updataban();
	    		panduan2all();
	    		if(paopaoshu>=3){
	    			paobao(paopaoshu,true);
	    			lianxiaoindex++;
	    		}else{
	    			if(isnomove()){
	    				if(xialuoX>-1&&xialuoY>-1){			
				                gameSprite[gamedata[xialuoY][xialuoX]].state = 0;	
				                addpao(gamedata[xialuoY][xialuoX],100, 0);
					            }
	    				isnomove();
	    			}
		    		lianxiaoindex = 0;
    			}
    		
			}
	    	 modeindex[2]=0;
		}
		private void Mode6add(int x,int y){
			// Turns the gem in the cell into a block: with a chance of modeindex[1] percent it
			// takes action 1 and scores when hit, otherwise action 0. Its type comes from
			// modeindex[0], 2000 and up, so it never matches ordinary gems.
			if(gamedata[y][x]>-1){
				gameEffect3[gamedata[y][x]].state=2;
				if(Library.throwDice(0, 100)<modeindex[1]){
				gameEffect3[gamedata[y][x]].changeAction(1);
				}else{
				gameEffect3[gamedata[y][x]].changeAction(0);
				}
				gameSprite[gamedata[y][x]].type=modeindex[0];
				gameEffect3[gamedata[y][x]].x=0;
				gameEffect3[gamedata[y][x]].y=0;
				modeindex[0]++;
			}
		}
		private void Mode6add2(){
			// Raises the board one row: the topmost gem of each column is removed, each existing
			// cell takes the gem from the row below, and the bottom row gets a new gem made into a
			// block.
			for (int k = 0; k < Hnum; k++) {
                for (int i = 0; i < Wnum; i++) {
                	if(gamedataban[k][i]>=0&&isfirst(k, i)){
                		gameSprite[gamedata[k][i]].state=0;
                		gameEffect3[gamedata[k][i]].state=0;
                	}
                	if(k<Hnum-1){
                		if(gamedataban[k][i]>=0)
                		gamedata[k][i]=gamedata[k+1][i];
                	}else{
                		gamedata[k][i] = addpao(-1, 0, 0);
                		Mode6add(i, k);
	    			}
	            }
	        }
			// The scoring chance rises by 2 per rise, capped at 80; the time bonus is
			// (150-chance)*4, so a chance of 22 gives 512 ticks.
			modeindex[1]+=2;
			if(modeindex[1]>80)
				modeindex[1]=80;
			gametime+=(150-modeindex[1])*4;
			if(gametime>gametimemax)
				gametime=gametimemax;
			// A scroll offset of one full cell, drawn as yi_offsetY and cut by 12 per tick in
			// runMode, so the rows slide up.
			modeindex[4]=paoH2;
		}
		private void Mode6panduan(int i ,int j){ 
			// i is the column and j the row; neighbours off the board are ignored.
			if(i >= 0 && i < Wnum && j >= 0 && j < Hnum ){
			// A block is hit once: action 0 blocks switch to action 2, action 1 blocks score 100
			// and count toward slot 2, whose quest target is slot 3. State 1 hands the effect to
			// runMode, which removes the gem when the effect ends.
			if(gamedata[j][i]>-1&&gameEffect3[gamedata[j][i]].state>=2){
				gameEffect3[gamedata[j][i]].state=1 ;
				if(gameEffect3[gamedata[j][i]].actionName==0){
					gameEffect3[gamedata[j][i]].changeAction(2);
				}else{
					fenshu+=100;
					gameEffect3[gamedata[j][i]].changeAction(3);
					modeindex[2]++;
					if(gameNandu>0){
						if(modeindex[2] >= modeindex[3]){
							GameManager.forbidModule(new GameWarning((byte)3));
							modeindex[2] = 0 ;
	            		}
	                }
				
				}
				gameEffect3[gamedata[j][i]].x=(int) (paoX +paoW2 *i + paoW2 / 2+yingyingX*GameConfig.f_zoom/2f);
				gameEffect3[gamedata[j][i]].y= (int)(paoY + paoH2 * j + paoH2 / 2+yingyingY*GameConfig.f_zoom/2f);
				}
			}
	}
		private void Mode7init(){
			  // Targets are the existing cells in columns 2 to 5 and rows 2 to 4, at most 12; each
			  // gets the value 512 and an effect, and slot 1 counts them.
			  modeindex[0]=0;
		      modeindex[1]=0;
			for(int i=2;i<6;i++){
				for(int j=2;j<5;j++){
					if(gamedataban[j][i]>-1){
						gameEffect3[Wnum*j+i].state=2;
						gameEffect3[Wnum*j+i].changeAction(0);
						gamedataban[j][i]|=2<<8;
						modeindex[1]++;
		
				}
			}
				}
			// The limit is 5000-500*level taken before gameNandu2 is raised; in the endless game
			// initMode leaves gameNandu2 at 0, so the first round gets 5000 and the next 4500.
			gametimemax=5000-gameNandu2*500;
			gametime=gametimemax;
			gametimelong=painttime(null, false, 0);
							gameNandu2++;
		}
		private void Mode7panduan(){
			// The round ends when no target effect is still active.
			boolean isxz=true;
			for(int i=2;i<6;i++){
				for(int j=2;j<5;j++){
					if(gameEffect3[Wnum*j+i].state>0)
					isxz=false;
				}
			}
			if(isxz){
				if(gameNandu>0){
					GameManager.forbidModule(new GameWarning((byte)3));
				}else{
				// The bonus is gametime/4 times the level: 2000 ticks left at level 2 gives 1000.
				GameWarning.score=gametime/4*gameNandu2;			
				fenshu+=GameWarning.score;
				GameManager.forbidModule(new GameWarning((byte)5));
				Mode7init();
				gametime=gametimemax;
				gametimelong=painttime(null, false, 0);
				}
			}
		}
		private void Mode8addZHADAN(int i){
			
			// Slot 0 counts active bombs; each starts a countdown of 15 moves kept in mode8_time.
			modeindex[0]++;
			gameEffect3[i].state=2;
			gameEffect3[i].changeAction(0);
			gameEffect3[i].x=0;
			gameEffect3[i].y=0;
			gameEffect3[i].mode8_time=15;
	}

											
	public static void UnlockAchievement(String mark) {
	}
	
	private void Mode8updataZHADAN(boolean bo) {
		// With bo false, called after each successful move, every active bomb loses one move, not
		// going below 0. With bo true, called once the board is still, any bomb at 0 explodes and
		// slot 4 set to 14 freezes normal play in run.
		for (int i=0;i<gameEffect3.length;i++){
			if (gameEffect3[i].state>=2){
				if (bo){
					if (gameEffect3[i].mode8_time<=0){
						gameEffect3[i].state=1;
						gameEffect3[i].changeAction(1);
						modeindex[4]=14;
					}
				}else{
					gameEffect3[i].mode8_time--;
					if (gameEffect3[i].mode8_time<0){
						gameEffect3[i].mode8_time=0;
					}
				}
			}
		}
	}
	
	static void Mode9init() {   
		// The limit is 1200-150*level, at least 400, plus 7 ticks per required gem. Goal i of 3 is
		// enabled when i is at most the level and stored as type, count, target in slots 1+3i to
		// 3+3i. At level 1 two goals of 25 gems are enabled: 1050+175+175 = 1400 ticks.
		gametimemax=1200-gameNandu2*150;
		if (gametimemax<400) gametimemax=400;
		int mode9typerandom[]=new int[]{2,5,0,4,3,1};
		Library.RandomArray(mode9typerandom,6);
		for (int i = 0; i <3; i++) {
			if (i<=gameNandu2){
				modeindex[1+i*3]=mode9typerandom[i];
				modeindex[1+i*3+1]=0;
				modeindex[1+i*3+2]=15+gameNandu2*10>99?99:15+gameNandu2*10;
				gametimemax+=(modeindex[1+i*3+2])*7;
			}else {
				modeindex[1+i*3]=-1;
			}
		}
	}

	private void Mode9updata(int type, int points) {
		boolean bo = true;
		// A pop of a goal type scores points and counts, but past the target the count is held and
		// the points are taken back. bo stays true only when every enabled goal has reached its
		// target.
		for (int i = 0; i < 3; i++) {
			if (modeindex[1+i*3]>-1){
				if (modeindex[1+i*3]==type){
					fenshu+=points;
					modeindex[1+i*3+1]=modeindex[1+i*3+1]+1;
					if (modeindex[1+i*3+1]>modeindex[1+i*3+2]){
						fenshu-=(points);
						modeindex[1+i*3+1]=modeindex[1+i*3+2];
					}
				}
				if (modeindex[1+i*3+1]<modeindex[1+i*3+2]){
					bo=false;
				}
			}
		}
		if (bo){
			// A quest reports completion only once; isrun false then stops run.
			if (gameNandu>0){
				if (isrun){
					GameManager.forbidModule(new GameWarning((byte)3));
					isrun=false;
				}
			}else{
				// Endless game: the remaining time becomes the bonus, the level rises and new
				// goals are drawn with a new limit.
				GameWarning.score=gametime;
				fenshu+=GameWarning.score;
				GameManager.forbidModule(new GameWarning((byte)5));
				gameNandu2++;
				Mode9init();
				gametime=gametimemax;
				gametimelong=painttime(null, false, 0);
			}
		}
	}
	
	private void initMode() {
		// gameNandu2 starts at the difficulty but at least 1; modes 5, 7 and 9 set it back to
		// gameNandu below.
		gameNandu2=gameNandu;
		if (gameNandu2==0) gameNandu2++;
		// Loads bitmapF from modeImg for every mode but 3, which loads its images in Mode3init.
		if (gametype!=3){
			if (modeImg[gametype].length>0){
				bitmapF = new Bitmap[modeImg[gametype].length][];
				for (int j=0;j<modeImg[gametype].length;j++){
					bitmapF[j]=GameImage.getcutBitmap("f"+gametype+"_"+j, modeImg[gametype][j], 1, (byte) 0);
				}
			}
		}
		// Header images for the progress line that paintrenwu draws, only for modes 1 to 8.
		if (gametype>=1&&gametype<=8){
			bitmapG=new Bitmap[2][2];
			bitmapG[0][0]=GameImage.getImage("g0_0");   //倒数
			bitmapG[0][1]=GameImage.getImage("g0_1"); //劈里啪啦
			bitmapG[1]=GameImage.getcutBitmap("g"+gametype, 2, 1, (byte) 0);
		}

		switch (gametype) {
		case 0:
			break;
		case 1:
			// Mode 1 collect effects use frame 0 from bitmapF[1], frames 1 to 5 from bitmapF[2]
			// and frames 6 to 9 from bitmapF[3].
			gameEffect3=new Sprite[Wnum*2];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,10,GameConfig.Mode1_action);
				for (int j = 0; j < 10; j++) {
					if (j==0){
						gameEffect3[i].setImage(j, bitmapF[1][0]);
					}else {
						if (j<6){
							gameEffect3[i].setImage(j, bitmapF[2][j-1]);
							
						}else{
							gameEffect3[i].setImage(j, bitmapF[3][j-6]);
						}
					}
				}
			}
			// Slot 4 is the quest target, 3 per difficulty, slot 6 the number of collectibles
			// allowed at once and slot 7 the type of the next one, starting at 1001 so
			// collectibles never match gem types 0 to 5.
			modeindex=new int[12];
			modeindex[4]=gameNandu*3;
			modeindex[6]=1;
			modeindex[7]=1000+1;
			switch (gameNandu) {
			case 1:
				modeindex[6]=2;
				break;
			case 2:
				
				modeindex[6]=3;
				break;
			case 3:
				
				modeindex[6]=4;
				break;
			case 0:
			default:
				modeindex[6]=2;
				break;
			}
			gametimemax=4000;
			break;
		case 2:   //spring
			// Mode 2: one ice overlay per gem slot, indexed by the gem index.
			gameEffect3=new Sprite[Wnum*(Hnum)+Wnum*(2)];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,12,GameConfig.Mode2_action);
				for (int j = 0; j < 12; j++) {
					if (j<5){
						gameEffect3[i].setImage(j, bitmapF[0][j]);
					}else {
						gameEffect3[i].setImage(j, bitmapF[1][j-5]);
					}
				}
			}
			
			modeindex=new int[11];
			// Slot 0 counts ticks toward the next ice drop and slot 1 is the drop interval; slots
			// 2 and 3 are the endless level-up counter and period; slot 5 is the quest target for
			// slot 4, the count of broken ice.
			modeindex[0]=80;
			modeindex[1]=150+gameNandu*10;
			modeindex[3]=1500;
			modeindex[5]=gameNandu*(10);
			break;
		case 3:
			modeindex=new int[10];
			Mode3init();
			break;
		case 4:
			modeindex=new int[4];
			// Mode 4: slot 0 is the time limit, 1800 minus 200 per level; runMode refills slots 2
			// and 3 every tick.
			modeindex[0]=1800-gameNandu2*200;
			gametimemax=modeindex[0];
			game04=0;
			break;
		case 5:     //tupo
			gameEffect3=new Sprite[Wnum*(Hnum)+Wnum*(2)];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,18,GameConfig.Mode5_action);
				for (int j=0; j < 6; j++){
					gameEffect3[i].setImage(j+5, bitmapF[6][j]);
				}
				for (int j=0; j < 6; j++){
					gameEffect3[i].setImage(j+12, bitmapF[7][j]);
				}
			}
			// Slot 0 counts gems freed of the climbing overlay and slot 1 is the quest target;
			// slots 2 and 3 hold the pending climb flag and its animation.
			modeindex=new int[4]; 
			modeindex[1]=gameNandu*10;
			gameNandu2=gameNandu;
			break;
		case 6:
			gameEffect3=new Sprite[Wnum*(Hnum)+Wnum*(2)];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,15,GameConfig.Mode6_action);
				for (int j = 0; j < 15; j++) {
					if (j==0){
						gameEffect3[i].setImage(j, bitmapF[0][0]);
					}else if (j==1){
						gameEffect3[i].setImage(j, bitmapF[1][0]);
					}else{
						if (j<=4){
							gameEffect3[i].setImage(j, bitmapF[2][j-2]);
						}else if (j<=10){
							gameEffect3[i].setImage(j, bitmapF[3][j-5]);
						}else{
							gameEffect3[i].setImage(j, bitmapF[4][j-11]);
						}
					}
				}
			}
			// Mode 6: slot 0 is the next block type and also the time limit, slot 1 the percent
			// chance of a scoring block, slot 3 the quest target of 10 per difficulty minus 5.
			modeindex=new int[5]; 
			modeindex[0]=2000;
			modeindex[1]=20;
			modeindex[3]=gameNandu*10-5;
			gametimemax=modeindex[0];
			break;
		case 7:
			game04=0;
			gameEffect3=new Sprite[Wnum*(Hnum)];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,4,GameConfig.Mode7_action);
				for (int j = 0; j < 4; j++) {
					if (j==0){
						gameEffect3[i].setImage(j, bitmapF[0][0]);
					}else {
						gameEffect3[i].setImage(j, bitmapF[1][j-1]);
					}
				}
			}
			modeindex=new int[2];
			gameNandu2=gameNandu;
			break;
		case 8:
			gameEffect3=new Sprite[Wnum*(Hnum)+Wnum*(2)];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,8,GameConfig.Mode8_action);
				gameEffect3[i].setImage(0, bitmapF[0][0]);
				gameEffect3[i].setImage(1, bitmapF[1][0]);
				for (int j = 0; j < bitmapF[2].length; j++) {
					gameEffect3[i].setImage(j+2, bitmapF[2][j]);
				}
			}
			// Mode 8: slot 1 caps active bombs at 2*level-1; slot 3 is the quest target of 10 per
			// difficulty minus 5, but 30 at difficulty 3.
			modeindex=new int[5];
			modeindex[1]=-1+gameNandu2*2;
			modeindex[3]=-5+gameNandu*10;
			if (gameNandu==3) modeindex[3]=30;
			break;
		case 9:
			modeindex=new int[11];
			modeindex[0]=1200;
			gameNandu2=gameNandu;
			Mode9init();
			break;
		// Mode 10: slot 0 is the time limit and slot 2 the range of the bonus roll that run makes
		// when spawning gems.
		case 10:
			modeindex=new int[5];
			modeindex[0]=1200;
			modeindex[2]=1300;
			gametimemax=modeindex[0];
			break;
		default:
			break;
		}

	}
	
	private void paintModeGame_2(Canvas canvas, int j, int x, int y,
			Paint paint) {
		gameEffect3[j].paintSprite(canvas,x, y, paint);
	}
	
	/* updata mode*/
	private void runMode() {
		// Per-tick mode bookkeeping. Most cases only set an achievement flag once, in the endless
		// game, when a mode counter reaches its threshold, a lower one under TEST_MODE.
		switch (gametype) {
		case 0:
			break;
		case 1:
			if (GameConfig.isOpenfeint&&gameNandu==0){
				if (modeindex[3]>=(GameConfig.TEST_MODE?3:30)){
					if (!PaopaoApplication.isAchievement[0]){
						UnlockAchievement("1512942");
						PaopaoApplication.isAchievement[0]=true;
					}
				}
			}
			break;
		case 2:
			if (GameConfig.isOpenfeint&&gameNandu==0){
				if (modeindex[4]>=(GameConfig.TEST_MODE?12:120)){
					if (!PaopaoApplication.isAchievement[1]){
						UnlockAchievement("1512952");
						PaopaoApplication.isAchievement[1]=true;
					}
				}
			}
			break;
		case 3:
			if (GameConfig.isOpenfeint&&gameNandu==0){
				if (modeindex[6]>=(GameConfig.TEST_MODE?8:18)){
					if (!PaopaoApplication.isAchievement[2]){
						UnlockAchievement("1512962");
						PaopaoApplication.isAchievement[2]=true;
					}
				}
			}
			// Mode 3 completion timers run from 1 to 19; then the shape is removed (-1) and
			// counted. Reaching the round target in slot 7 ends a quest, or in the endless game
			// pays gametime*level*level/2, so 1000 ticks at level 2 give 2000, and lays out new
			// shapes.
			for (int i=0;i<2;i++){
				if (modeindex[i+8]>0){
					modeindex[i+8]++;
					if (modeindex[i+8]>18){
					modeindex[i+8]=0;
					modeindex[i*3]=-1;
					modeindex[6]++;
					if (modeindex[6]>=modeindex[7]) {
						if (gameNandu>0){
							GameManager.forbidModule(new GameWarning((byte)3));
						}else{
							fenshu+=((gametime*gameNandu2*gameNandu2)/2);
							GameManager.forbidModule(new GameWarning((byte)5));
							GameWarning.score=((gametime*gameNandu2*gameNandu2)/2);
							gameNandu2++;
							Mode3init();
							gametime=gametimemax;
							gametimelong=painttime(null, false, 0);
						}
					}
					}
				}
			}
			break;
		case 4:
			// Mode 4 recounts every tick: slot 2 counts cells at the top lighting value 128 and
			// slot 3 all cells; all lit ends a quest or pays the endless bonus and cuts the next
			// time limit in slot 0 by a tenth.
			modeindex[2]=0;
			modeindex[3]=0;
			for (int i = 0; i < Wnum; i++) {
					for (int j = 0; j < Hnum; j++) {  //从上往下发
						if (gamedataban[j][i]>-1)
							{
							if (Library.BTest2(gamedataban[j][i], 128))modeindex[2]++;
							modeindex[3]++;
						}
					}
				}
			if (modeindex[2]>=modeindex[3]) {
				if (gameNandu>0){
					GameManager.forbidModule(new GameWarning((byte)3));
				}else{
					fenshu+=((gametime*gameNandu2*gameNandu2)/2);
					GameManager.forbidModule(new GameWarning((byte)5));
					GameWarning.score=((gametime*gameNandu2*gameNandu2)/2);
					modeindex[0]-=(modeindex[0]/10);
				}
			}
			if (GameConfig.isOpenfeint&&gameNandu==0){
				// Endless progress counts 56 per finished level plus the lit cells.
				if ((gameNandu2-1)*56+modeindex[2]>=(GameConfig.TEST_MODE?200:500)){
					if (!PaopaoApplication.isAchievement[3]){
						UnlockAchievement("1512972");
						PaopaoApplication.isAchievement[3]=true;
					}
				}
			}
			break;
		case 5:
			if (GameConfig.isOpenfeint&&gameNandu==0){
				if (modeindex[0]>=(GameConfig.TEST_MODE?8:80)){
					if (!PaopaoApplication.isAchievement[4]){
						UnlockAchievement("1512982");
						PaopaoApplication.isAchievement[4]=true;
					}
				}
			}
			// Counts down the climb draw offset started in Mode5updata.
			if (modeindex[3]>0){
				modeindex[3]--;
			}
			
			break;
		case 6: 
			if (GameConfig.isOpenfeint&&gameNandu==0){
				if (modeindex[2]>=(GameConfig.TEST_MODE?15:150)){
					if (!PaopaoApplication.isAchievement[5]){
						UnlockAchievement("1512992");
						PaopaoApplication.isAchievement[5]=true;
					}
				}
			}
			// The mode 6 scroll offset shrinks by 12 per tick; block effects are updated here only
			// for gems on the board, and a block whose effect ended takes its gem with it.
			if (modeindex[4]>0){
				modeindex[4]-=12;
				if (modeindex[4]<0) modeindex[4]=0;
			}
			for (int i = 0; i < Hnum; i++) {
				for (int j = 0; j < Wnum; j++) {
					if (gamedata[i][j]>-1){
					if (gameEffect3[gamedata[i][j]].state>=1){
						gameEffect3[gamedata[i][j]].Update();
						if (gameEffect3[gamedata[i][j]].state==0){
							gameSprite[gamedata[i][j]].state=0;
						}
					}}
				}
			}
			break;
		case 7: 
			if (GameConfig.isOpenfeint&&gameNandu==0){
				if ((gameNandu2-1)*12+modeindex[0]>=(GameConfig.TEST_MODE?20:200)){
					if (!PaopaoApplication.isAchievement[6]){
						UnlockAchievement("1513002");
						PaopaoApplication.isAchievement[6]=true;
					}
				}
			}
			break;
		case 8:
			if (GameConfig.isOpenfeint&&gameNandu==0){
				if (modeindex[2]>=(GameConfig.TEST_MODE?8:80)){
					if (!PaopaoApplication.isAchievement[7]){
						UnlockAchievement("1513012");
						PaopaoApplication.isAchievement[7]=true;
					}
				}
			}
			break;
		case 9:
			if (GameConfig.isOpenfeint&&gameNandu==0){
				if (modeindex[10]>=(GameConfig.TEST_MODE?100:1000)){
					if (!PaopaoApplication.isAchievement[8]){
						UnlockAchievement("1513022");
						PaopaoApplication.isAchievement[8]=true;
					}
				}
			}
			break;
		case 10:
			System.out.println("--------------------------------");
			System.out.println("modeindex[4] : "+modeindex[4]);
			// Mode 10: slot 4 holds the bonus points earned from bonus gems.
			if (modeindex[4]>=(GameConfig.TEST_MODE?30:300)){
				if (!PaopaoApplication.isAchievement[9]){
					if (GameConfig.isOpenfeint){
						UnlockAchievement("1513032");
						for (int i=0;i<10;i++){
							System.out.println("finish time bank");
						}
					}
					if (GameConfig.isTapjoy) GameConfig.Highscore[11]+=20;
					PaopaoApplication.isAchievement[9]=true;
				}
			}
			break;
		}
		
		// Mode 6 already updated its effects above, so they are not stepped twice in one tick.
		if (gametype!=6){
			if (gameEffect3!=null){
				for (int i = 0; i < gameEffect3.length; i++) {
					if (gameEffect3[i].state>0){
						gameEffect3[i].Update();						
					}
				}	
			}
		}
		
	}


	private void runModetime() {
		// Called only while no special is running, so the timer and ice drops pause during fire,
		// lightning and magic effects.
		switch (gametype) {
		case 2:
			// Mode 2 drops ice once slot 0 passes the interval in slot 1. At level n there are n
			// tries, the first always, and try i with a chance of max(15, 100-28i) percent: 72,
			// 44, 16, then 15.
			if (modeindex[0]++>modeindex[1]){
				modeindex[0]=0;
				for (int i = 0; i < gameNandu2; i++) {
					if (i==0||(Library.throwDice(0, 99)<(100-i*28<15?15:100-i*28))){
						Mode2addIce();
					}
				}
			}
			if (gameNandu==0){
				// The endless game levels up after slot 3 ticks: the interval grows by 50 up to
				// 250, the period doubles, and from level 10 the interval shrinks by a seventh,
				// not below 50.
				if (modeindex[2]++>modeindex[3]){
					gameNandu2++;
					modeindex[1]+=50;
					if (modeindex[1]>250) modeindex[1]=250;
					modeindex[3]+=(modeindex[3]);
					if (gameNandu2>9) modeindex[1]=Math.max(modeindex[1]-(modeindex[1]/7), 50);
					modeindex[2]=0;
				}
			}
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			Mode7panduan();
			break;
		case 8: 
			break;
		case 9: 
			break;
		case 10: 
			break;
		}
		// Timed modes lose one tick; below 0 the time is held at 0 and GameWarning code 2 is
		// passed to GameManager.forbidModule.
		switch (gametype) {
		case 1:
		case 3:
		case 4:
		case 6:
		case 7:
		case 9:
		case 10:
			gametime--;
			if (gametime<0) {
				gametime=0;
				GameManager.forbidModule(new GameWarning((byte)2));
			}
			break;
		}
		
	}


	public int addEffect(Sprite sprites[], Byte state , int actionIndex,int ix,int iy,Float zoom) {
		// The first sprite with state 0 is used; if that is the last one, or none is free, -1 is
		// returned, so the last sprite is never handed out.
		int tag = 0;
		while (tag < sprites.length
				&& sprites[tag].state != 0)
			tag++;
		if (tag >= sprites.length - 1)
			return -1;
		sprites[tag].type = -1;
		sprites[tag].state = state;
		sprites[tag].changeAction(actionIndex);
		sprites[tag].x = ix;
		sprites[tag].y = iy;
		sprites[tag].f_zoom=zoom;
		sprites[tag].actionIndexshu=2;
		sprites[tag].xiao=0;
		return tag;
	}

	/**
	 * Frees every image array and clears the fields; bitmapF, bitmapG and bitmapH exist only for
	 * some modes or backgrounds and are checked for null.
	 */
	@Override
	public void Release() {
		GameImage.delImageArray(bitmapA);
		for (int i = 0; i < bitmapB.length; i++)
			GameImage.delImageArray(bitmapB[i]);
		for (int i = 0; i < bitmapC.length; i++)
			GameImage.delImageArray(bitmapC[i]);
		for (int i = 0; i < bitmapD.length; i++)
			GameImage.delImageArray(bitmapD[i]);
		for (int i = 0; i < bitmapE.length; i++)
			GameImage.delImageArray(bitmapE[i]);
		if (bitmapF!=null){
			for (int i = 0; i < bitmapF.length; i++)
				GameImage.delImageArray(bitmapF[i]);
		}
		if (bitmapG!=null){
			for (int i = 0; i < bitmapG.length; i++)
				GameImage.delImageArray(bitmapG[i]);
		}
		if (bitmapH!=null){
			GameImage.delImageArray(bitmapH);
		}
		GameImage.delImage(bitmapnumber);
		GameImage.delImage(bitmapModeName);
		GameImage.delImage(bitmapBest);
		GameImage.delImage(bitmapBestnumber);
		bitmapA = null;
		bitmapB = null;
		bitmapC = null;
		bitmapD = null;
		bitmapE = null;
		bitmapF = null;
		bitmapG = null;
		bitmapH = null;
		bitmapnumber=null;	bitmapModeName=null;	bitmapBest=null;	bitmapBestnumber=null;
	
	}
	
	
public void gamebegin(){
	// Frees all gems, then refills each existing cell row by row, left to right. gamebegin2 only
	// looks left and up because cells to the right and below are still empty, so the new board
	// starts without a match.
	for(int h=0;h<gamedata.length;h++){
		for(int w=0;w<gamedata[h].length;w++){
			if(gamedata[h][w]>-1){
				gameSprite[gamedata[h][w]].state=0;
				gamedata[h][w]=-1;
				
			}
		}
	}	
	for(int i=0;i<Hnum;i++){
		for(int j=0;j<Wnum;j++){
			if(gamedataban[i][j]>-1){
				int type2=Library.throwDice(0, 5);
				while(gamebegin2(type2, j, i)){
					type2=Library.throwDice(0, 5);
				}
				
				gamedata[i][j]=addpao(-1, type2, 0);
			}
		}
	}
	
}	

// 判断在该位置放入该类型后是否形成三连,true，形成,false，没形成
public boolean gamebegin2(int type,int x,int y){
	// Counts equal types to the left, then upward, starting at 1 for the new gem; two equal
	// neighbours in a line make 3.
	int num=1;
	//向左
	for(int x2=x-1;x2>=0;x2--){
		if(gamedata[y][x2]>-1&&gameSprite[gamedata[y][x2]].type==type){
			num++;
		}else{
			break;
		}
	}
	if(num>=3){
		return true;
	}
	num=1;
	//向上
	for(int y2=y-1;y2>=0;y2--){
		if(gamedata[y2][x]>-1&&gameSprite[gamedata[y2][x]].type==type){
			num++;
		}else{
			break;
		}
	}
	if(num>=3){
		return true;
	}
	return false;
}

public int addteshu(int type,int x,int y,int index2){
	// 最后一个位置不使用
	for(int i=0;i<teshu.length-1;i++){
		if(teshu[i][0]==0){
			teshu[i][0]=(byte) type;
			teshu[i][1]=(byte) x;
			teshu[i][2]=(byte) y;
			
			teshu[i][3]=0;
			
			// Magic gem, kind 3: the parameter becomes the type to clear, read from the neighbour
			// in direction index2 (0 up, 1 right, 2 down, 3 left), or random for -1. A neighbour
			// off the board or an empty cell throws and falls back to a random type; a neighbour
			// that is itself a magic gem gives 100, which teshuupdata treats as every type.
			if(type==3){
					GameMedia.playSound(4, false);
					GameMedia.playSound(5, false);
				try{
					switch(index2){
					case -1:
						teshu[i][4]=(byte) Library.throwDice(0, 5);
						break;
					case 0:
						teshu[i][4]=(byte) gameSprite[gamedata[y-1][x]].type;
						break;
					case 1:
						teshu[i][4]=(byte) gameSprite[gamedata[y][x+1]].type;
						break;
					case 2:
						teshu[i][4]=(byte) gameSprite[gamedata[y+1][x]].type;
						break;
					case 3:
						teshu[i][4]=(byte) gameSprite[gamedata[y][x-1]].type;
						break;
					}
				}catch (Exception e) {
					System.out.println("EEEEEEEEEEEEEEEEEEEEEEEEEEEE:x="+y+",x="+x+",index2="+index2);
					teshu[i][4]=(byte) Library.throwDice(0, 5);
				}
				
					// Counts created magic gems; at 100, or 1 under TEST_MODE, the achievement
					// flag is set once.
					baoshinum4++;
					if(baoshinum4>=(GameConfig.TEST_MODE?1:100)&&!PaopaoApplication.isAchievement[14]){
						if(GameConfig.isOpenfeint)UnlockAchievement("1513082");
						if(GameConfig.isTapjoy){
							GameConfig.Highscore[11]+=20;
						}
						PaopaoApplication.isAchievement[14]=true;
					}
				
				// The magic gem's own cell counts for the mode: covered in mode 3, lit in mode 4,
				// its neighbours hit in mode 6, its target taken in mode 7.
				if(gametype==3){
					if(!Library.BTest2(gamedataban[y][x], 256)){
						gamedataban[y][x]|=256;
						Mode3add(x, y);
					}
					
				}else if(gametype==4){
					// 248 is the sum of the lighting values 8 to 128, so only a cell with none of
					// them starts at 8.
					if(!Library.BTest2(gamedataban[y][x], 248)){
						gamedataban[y][x]|=8;
					}
				}else if(gametype==6){
					Mode6panduan(x-1, y);
					Mode6panduan(x+1, y);
					Mode6panduan(x, y-1);
					Mode6panduan(x, y+1);
				}else if(gametype==7){
					// Mode 7: OR then subtract clears 512, the target's effect plays action 1, 20
					// points are added and slot 0 counts one more target.
					if(Library.BTest2(gamedataban[y][x], 512)){
						gamedataban[y][x]|=512;
						gamedataban[y][x]-=512;
						gameEffect3[Wnum*y+x].state=1;
						gameEffect3[Wnum*y+x].changeAction(1);
						fenshu+=20;
						modeindex[0]++;
					}
				}
			}else if(type==1){
				// Fire and lightning keep index2, which paobao passes as 0, and count toward their
				// own achievements.
				teshu[i][4]=(byte) index2;
					baoshinum2++;
					if(baoshinum2>=(GameConfig.TEST_MODE?1:100)&&!PaopaoApplication.isAchievement[12]){
						if(GameConfig.isOpenfeint)UnlockAchievement("1513062");
						if(GameConfig.isTapjoy){
							GameConfig.Highscore[11]+=20;
						}
						PaopaoApplication.isAchievement[12]=true;
					}
			}else if(type==2){
				teshu[i][4]=(byte) index2;
					baoshinum3++;
					if(baoshinum3>=(GameConfig.TEST_MODE?1:100)&&!PaopaoApplication.isAchievement[13]){
						if(GameConfig.isOpenfeint)UnlockAchievement("1513072");
						if(GameConfig.isTapjoy){
							GameConfig.Highscore[11]+=20;
						}
						PaopaoApplication.isAchievement[13]=true;
					}
			}else{
				teshu[i][4]=(byte) index2;
			}
			
			return i;
		}
	}
	return -1;
}

/**
 * addpao 添加一个泡泡
 * @param index 小于0时系统分配
 * @param type 泡泡类型，小于6为普通泡泡，100使用bitmapE[2]的动画
 * @param effect 1火，2电
 * @return index 下标，找不到可用的返回-1
 */
	public short addpao(int index,int type,int effect){
		// A free slot is the first with state 0; if that is the last slot or none is free, -1 is
		// returned.
		if(index<0){
			index=gameSprite.length;
			for(int i=0;i<gameSprite.length;i++){
				if(gameSprite[i].state==0){
					index=i;
					break;
				}
			}
			if(index>=gameSprite.length-1){
				return -1;
			}
		}
		
		// Type 100 is the magic gem with the bitmapE[2] frames; types 0 to 5 take four frames from
		// bitmapB[0] and three from bitmapB[1]; any other type keeps the images the slot already
		// has, as mode 1 collectibles do.
		if(type==100){
			gameSprite[index].action=GameConfig.action_4;
			for(int i=0;i<bitmapE[2].length;i++){
				gameSprite[index].setImage(i, bitmapE[2][i]);
			}
		}else if(type<6){
			gameSprite[index].action=GameConfig.action_1;
			gameSprite[index].setImage(0, bitmapB[0][type*4]);
			gameSprite[index].setImage(1, bitmapB[0][type*4+1]);
			gameSprite[index].setImage(2, bitmapB[0][type*4+2]);
			gameSprite[index].setImage(3, bitmapB[0][type*4+3]);
			gameSprite[index].setImage(4, bitmapB[1][type*3]);
			gameSprite[index].setImage(5, bitmapB[1][type*3+1]);
			gameSprite[index].setImage(6, bitmapB[1][type*3+2]);
		}
		// State 2 marks an idle gem that can match; lower states mark gems popping or gone.
		gameSprite[index].state=2;
		gameSprite[index].changeAction(0);
		gameSprite[index].type=type;
		gameSprite[index].f_zoom=1;
		gameSprite[index].huo=false;
		gameSprite[index].dian=false;
		gameSprite[index].xiao=0;
		gameSprite[index].mode10_time=0;
		switch(effect){
		case 1:
			gameSprite[index].huo=true;
			break;
		case 2:
			gameSprite[index].dian=true;
			break;
		}
		return (short) index;
	}
	
	public boolean isfirst(int row,int col){
		// True when no existing cell lies above in the column, which makes this the cell where new
		// gems enter.
		for(int i=0;i<row;i++){
			if(gamedataban[i][col]>-1){
				
				return false;
			}
		}
	
		return true;
	}
	/*
	* return distance
	*/
	public int isjin(int gridy,int gridx,int index){
		// Returns -1 for a cell with a negative gamedataban, otherwise the grid distance to the
		// cell selected in slot index. At distance 1 it also stores the direction in yidirect:
		// selection at row 3 column 4 and target row 3 column 5 gives 1, right.
		int returnI=-1;
		if(gamedataban[gridy][gridx]>-1){		
			int x=Math.abs(gridx-yix[index]);
			int y=Math.abs(gridy-yiy[index]);
			returnI=x+y;
			if(returnI==1){
				if(gridy-yiy[index]==-1){
					yidirect[index]=0;
				}else if(gridy-yiy[index]==1){
					yidirect[index]=2;
				}else if(gridx-yix[index]==-1){
					yidirect[index]=3;
				}else{
					yidirect[index]=1;
				}
				returnI=1;
			}
		}
		return returnI;
	}

    public int addEffectStr(EffectStr eff[], String value,
            int x, int y,Float zoom) {
        // The first text effect with state 0 is used; the last one is never handed out and -1 is
        // returned instead.
        int index = eff.length;
        for (int i = 0; i < eff.length; i++) {
            if (eff[i].state == 0) {
                index = i;
                break;
            }
        }
        if (index >= eff.length - 1) {
            return -1;
        }
        eff[index].setStr(value, x, y);
        eff[index].state = 1;
        eff[index].f_zoom=zoom;
        return index;
    }
    
	@Override
	public boolean initialize() {
		// Sends message 0 to GameFrame.mHandler when adstate is 1.
		if(GameFrame.adstate==1){
		      Message message = new Message();
		       message.what = 0;
		       GameFrame.mHandler.sendMessage(message);
		}
		isrun=true;
		
		// Quests use the world picked in SelectMode; otherwise the per-mode table decides, with a
		// random set for -1.
		if(gameNandu>0){
			ditutype=SelectMode.Questshijie;
		}else{
			ditutype=ditutype2[gametype];
			if(ditutype<=-1){
				ditutype=(byte) Library.throwDice(0, 3);
			}
		}
		
		anjian[0]=false;
		anjian[1]=false;
	    if (!GameMedia.isMusicMute){
	    	String yinyue="YY00"+Library.throwDice(1, 3)+".ogg";
	    	GameMedia.playMusic(yinyue, true,true);
	    	GameMedia.setMusicVolume(GameConfig.music_onoff / 100f);
	    }
	    	
		gamedataban=GameConfig.baoshiban[0];
		int rows=GameConfig.baoshiban[0].length;
		int cols=GameConfig.baoshiban[0][0].length;
		// The board is copied cell by cell so that the flag bits later set on gamedataban (256, 8,
		// 512) never change the template in GameConfig.baoshiban[0].
		gamedataban=new short[rows][cols];
		for(int i=0;i<gamedataban.length;i++){
			for(int j=0;j<gamedataban[0].length;j++){
				gamedataban[i][j]=GameConfig.baoshiban[0][i][j];
			}
		}
		// Only painttime reads the frame layout, so it is used by reference.
		gamedatakuang=GameConfig.baoshikuang[0];
		// Board size comes from the template, so Wnum and Hnum must be set before any array below
		// is sized.
		Wnum=(byte) gamedataban[0].length;
		Hnum=(byte) gamedataban.length;
		
		bitmapModeName=GameImage.getImage("ModeName"+gametype+"_"+GameConfig.gamelanguage);
		bitmapBest=GameImage.getImage("best"+GameConfig.gamelanguage);
		bitmapBestnumber=GameImage.getImage("bestnumber");
		//背景图
		bitmapA=new Bitmap[6];
		bitmapA[0]=GameImage.getImage("a0_"+ditutype);
		for(int i=1;i<bitmapA.length;i++){
			if(i<=4)
				bitmapA[i]=GameImage.getImage("a"+i+"_"+GameConfig.gamelanguage);
			else
				bitmapA[i]=GameImage.getImage("a"+i);
		}

		//泡泡
		bitmapB=new Bitmap[2][];
		for(int i=0;i<bitmapB.length;i++){
			int garr=1;
			switch(i){
			case 0:
				garr=4;
				break;
			case 1:
				garr=3;
				break;
			}
			bitmapB[i]=GameImage.getcutBitmap("b"+i, 6, garr, (byte) 0);
		}

		bitmapC=new Bitmap[8][];
		for(int i=0;i<bitmapC.length;i++){
			int garr=1;
			int garc=1;
			switch(i){
			case 6:
			case 3:
				garr=8;
				break;
			case 7:
				garr=5;
				break;
			case 4:
			case 1:
				garc=2;
				break;
			case 5:
			case 2:
				garr=2;
				break;
			}
			bitmapC[i]=GameImage.getcutBitmap("c"+ditutype+"_"+i, garr, garc, (byte) 0);
		}

		//特效
		bitmapD=new Bitmap[7][];
		for(int i=0;i<bitmapD.length;i++){
			int garr=1;
			int garc=1;
			switch(i){
			case 5:
				garc=7;
				break;
			case 4:
				garc=6;
				break;
			case 3:
				garr=5;
				break;
			case 6:
				garr=7;
				break;
			case 1:
			case 0:
				garr=6;
				break;
			}
			bitmapD[i]=GameImage.getcutBitmap("d"+i, garr, garc, (byte) 0);
		}

		//泡泡特效
		bitmapE=new Bitmap[3][];
		for(int i=0;i<bitmapE.length;i++){
			int garr=1;
			switch(i){
			case 0:
			case 2:
				garr=8;
				break;
			case 1:
				garr=6;
				break;
			}
			bitmapE[i]=GameImage.getcutBitmap("e"+i, garr, 1, (byte) 0);
		}
		
		switch(ditutype){
		case 0:
			bitmapH=new Bitmap[1];
			for(int i=0;i<1;i++)
				bitmapH[i]=GameImage.getImage("h0_"+i);
			break;
		case 1:
			bitmapH=new Bitmap[5];
			for(int i=0;i<5;i++)
				bitmapH[i]=GameImage.getImage("h1_"+i);
			break;
		}
		
		// initMode runs after the shared images and board size are known and before gameSprite
		// exists; it builds the mode's effect pool and modeindex.
		initMode();	
		
		bitmapnumber=GameImage.getImage("number");
		
		// Gem pool sized for a full board plus two rows.
		gameSprite=new Sprite[Wnum*Hnum+Wnum*2];
		for(int i=0;i<gameSprite.length;i++){
			gameSprite[i]=new Sprite(0, 8, GameConfig.action_1);
		}
		
		texiao=new byte[Hnum][Wnum];
		
		gamedata=new short[Hnum][Wnum];
		
		// Ten special slots; addteshu uses the first nine.
		teshu=new byte[10][5];
		
		gameEffect=new Sprite[10];
		for(int i=0;i<gameEffect.length;i++){
			gameEffect[i]=new Sprite(0, 6, GameConfig.action_2);
			for(int k=0;k<6;k++){
				gameEffect[i].setImage(k, bitmapD[0][k]);
			}
		}
		
		gameEffect2=new Sprite[80];
		for(int i=0;i<gameEffect2.length;i++){
			gameEffect2[i]=new Sprite(0, 24, GameConfig.action_3);
			for(int j=0;j<6;j++){
				gameEffect2[i].setImage(j, bitmapD[0][j]);
				gameEffect2[i].setImage(j+6, bitmapD[1][j]);
				gameEffect2[i].setImage(j+18, bitmapD[4][j]);
			}
			gameEffect2[i].setImage(12, bitmapD[2][0]);
			for(int j=0;j<5;j++){
				gameEffect2[i].setImage(j+13, bitmapD[3][j]);
			}
			
		}
		
		Estr=new EffectStr[20];
		for(int i=0;i<Estr.length;i++){
			Estr[i]=new EffectStr(0);
		}			
		
		paoyi=new int[Hnum][Wnum];
		paoyispeed=new short[Wnum];
		paoyispeedY=new short[Wnum];
		
		texiao=new byte[Hnum][Wnum];
		
		gameiclock3=0;
		
		fenshu=0;
			
		
		for(int i=0;i<yistate.length;i++){
			yix[i]=-1;
			yiy[i]=-1;
			yidirect[i]=-1;
			yistate[i]=0;
		}
		
		lianxiaoindex=0;
		
		// Fill the board; in mode 6 the bottom two rows become blocks, and the board is refilled
		// while isnomove finds no move.
		gamebegin();
		
		
		if(gametype==6){
			for(int y=Hnum-2;y<Hnum;y++){
				for(int x=0;x<Wnum;x++){
					Mode6add(x, y);
				}
			}
		}
		
		while(isnomove()){
			gamebegin();
		}
		
		if(gametype==7){
			Mode7init();
		}
		/*游戏场景*/
		paoW2=(byte) bitmapC[0][0].getWidth();
		// The first frame image gives the cell size and the corner piece the border width bianW;
		// the rest of the layout builds on them.
		paoH2=(byte) bitmapC[0][0].getHeight();
		bianW=(byte) bitmapC[3][0].getWidth();
		bgx=(short)(((GameConfig.GameScreen_Width-bitmapA[0].getWidth())/2)/GameConfig.f_zoomx);
		// paoX is the background offset plus 84, scaled, and at least one border width from the
		// left edge.
		paoX=(short)((bgx+84)*GameConfig.f_zoom);
		
		if(paoX<bianW)paoX=bianW;
		paoH=(short)(Hnum*paoH2+(bianW)*2);
		paoW=(short)(Wnum*paoW2+(bianW)*2);
		// The board is centered vertically, and menuX centers the side panel in the space right of
		// the board.
		paoY=(short)((GameConfig.GameScreen_Height-paoH)/2+(bianW));
		
		menuX=(short)((GameConfig.GameScreen_Width-(paoX+paoW-bianW))/2+(paoX+paoW-bianW));
		
		// A mode without its own limit uses the board template's time; gametimelong is measured
		// now that the cell size is known.
		if(gametimemax<=0)gametimemax=GameConfig.baoshitime[0];
		gametime=gametimemax;
		gametimelong=painttime(null,false,0);
		
		tishitime=0;
		tishitime2=false;
		
		shengyinid=0;
		shengyin=0;
		if(isQuestMode&&gameNandu==1||gametype==10&&GameConfig.Highscore[gametype]<=0){
			GameManager.forbidModule(new ABOUT((byte) (gametype+1)));
		}
		
		timex=-1000;
		timey=-1000;
		return false;
	}
	
	/**
	 * 是否可以移动
	 * @return false可以移动 true不可以移动
	 */
	public boolean isnomove() {
		// Looks for a playable move and stores it in movex, movey and movedirect for the hint
		// arrow. A magic gem that is not iced in mode 2 counts as a move at once.
		movex = -1;
		movey = -1;
		//是否可以移动左右
		int yfxx = -1;
		int yfxy = -1;
		int yfxd = -1;
		for (int r = 0; r < Hnum; r++) {
			for (int c = 0; c < Wnum; c++) {
				if (gamedata[r][c] >= 0
						&& gameSprite[gamedata[r][c]].type == 100
						&& gameSprite[gamedata[r][c]].state>1
						&&(gametype != 2|| gameEffect3[gamedata[r][c]].state <= 1)
						) {		
					movex = c;
					movey = r;
					if (c > 0) {
						movedirect = 3;
					} else {
						movedirect = 1;
					}
					return false;
				}		
				// A cell flagged 2 is empty (see updataban); a neighbour that fails the BTest2
				// check with mask 6 can slide into it, and when several can, each later one
				// replaces the choice with a 50 percent chance.
				if (gamedataban[r][c] >= 0&&Library.BTest2(gamedataban[r][c], 2)) {
					// 向左走
					if (c > 0 && gamedataban[r][c - 1] >= 0&&!Library.BTest2(gamedataban[r][c - 1], 6)) {
						if (yfxx == -1 || Library.throwDice(0, 100) < 50) {
							yfxx = c - 1;
							yfxy = r;
							yfxd = 1;
						}						
					}
					// 向右走
					else if (c < Wnum - 1 && gamedataban[r][c + 1] >= 0
							&&!Library.BTest2(gamedataban[r][c + 1], 6))  {
						if (yfxx == -1 || Library.throwDice(0, 100) < 50) {
							yfxx = c + 1;
							yfxy = r;
							yfxd = 3;
						}
					}
				}
				else if (panduan(r, c, 0,false) || panduan(r, c, 3,false)) {
					return false;
				}
			}
		}
		// A slide is offered only when no magic gem or matching swap was found, because the scan
		// returns on the first of those.
		if (yfxx != -1) {
			movex = yfxx;
			movey = yfxy;
			movedirect = yfxd;
			return false;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}//判定等待还是移动

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Integer division rounds toward zero, so touches just left of or above the board would
		// map to 0; they are forced to -1.
		int c = (int) (event.getX() - paoX) / paoW2;
		int r = (int) (event.getY() - paoY) / paoH2;
		if (event.getX() - paoX < 0) {
			c = -1;
		}
		if (event.getY() - paoY < 0) {
			r = -1;
		}
		boolean b_in = c >= 0 && c < Wnum && r >= 0 && r < Hnum;
		if (b_in) {
			if (gamedataban[r][c] <= -1) {
				b_in = false;
			}
		}
		// Button rows scaled from the reference layout: the hint button at y 108 in the side
		// panel, the pause button 100 above the bottom.
		int y = (int) (108 * GameConfig.f_zoom);
		int ny = (int) (GameConfig.GameScreen_Height - 100 * GameConfig.f_zoom);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (Library.CollisionTest((int) event.getX(),
					(int) event.getY(),
					(int) (menuX
							- bitmapA[3].getWidth() / 2 + 10 * GameConfig.f_zoom),
					(int) (y + 66 * GameConfig.f_zoom),
					(int) (menuX
							+ bitmapA[3].getWidth() / 2 - 10 * GameConfig.f_zoom),
					y + bitmapA[3].getHeight())) {
				anjian[0] = true;
			} else if (Library.CollisionTest((int) event.getX(),
					(int) event.getY(),
					menuX - bitmapA[1].getWidth() / 2, ny, menuX
							+ bitmapA[1].getWidth() / 2, ny
							+ bitmapA[1].getHeight())) {
				anjian[1] = true;
				// Sends message 1 to GameFrame.mHandler when adstate is 0.
				if(GameFrame.adstate==0){
					Message message = new Message();
					message.what=1;
					GameFrame.mHandler.sendMessage(message);
				}
			}
			if (b_in) {
				boolean iscz = false;
				// The cell can be used unless it is iced in mode 2 or a block in mode 6, a climb
				// is pending in mode 5, or a bomb explosion is running in mode 8.
				if ((gametype != 2&&gametype!=6)
						|| gamedata[r][c] <= -1
						|| gameEffect3[gamedata[r][c]].state <= 1) {
					if (gametype != 5||modeindex[2] <= 0) {
						if (gametype != 8||modeindex[4] <= 0) {
							// Only the first idle slot that holds a selection handles the touch;
							// the loop breaks after it.
							for (int i = 0; i < yistate.length; i++) {
								if (yistate[i] == 0) {
									if (yix[i] > -1) {
										iscz = true;
										int isz = isjin(r, c, i);
										// Adjacent cell: unless the BTest2 check with mask 5 stops
										// it, a magic gem in either cell fires at once instead of
										// swapping; otherwise yistate starts the 8-tick swap that
										// run performs.
										if (isz == 1) {
											if (!Library.BTest2(gamedataban[r][c], 5)) {
												// The selected gem is the magic gem: if still idle
												// it is consumed and clears the type found from the
												// selection in direction yidirect, and the selection
												// ends without a swap.
												if (gamedata[yiy[i]][yix[i]] > -1
														&& gameSprite[gamedata[yiy[i]][yix[i]]].type == 100) {
													if (gameSprite[gamedata[yiy[i]][yix[i]]].state > 1) {
														gameSprite[gamedata[yiy[i]][yix[i]]].state = 1;
														gameSprite[gamedata[yiy[i]][yix[i]]]
																.changeAction(0);
														addEffect(gameEffect2, (byte) 1, 3, yix[i] * paoW2
																+ paoX + paoW2
																/ 2, paoY + yiy[i]
																* paoH2
																+ paoH2 / 2,
																1.0f);
														addteshu(3, yix[i],
																yiy[i],
																yidirect[i]);
													}
													yix[i] = -1;
													yistate[i] = 0;
												} else if (gamedata[r][c] > -1
														&& gameSprite[gamedata[r][c]].type == 100) {
													// The touched gem is the magic gem: the direction is
													// reversed so addteshu reads the type of the
													// selected gem.
													if (gameSprite[gamedata[r][c]].state > 1) {
														gameSprite[gamedata[r][c]].state = 1;
														gameSprite[gamedata[r][c]]
																.changeAction(0);
														addEffect(gameEffect2, (byte) 1, 3, c * paoW2
																+ paoX + paoW2 / 2,
																paoY + r
																* paoH2
																+ paoH2 / 2,
																1.0f);
														// 反方向
														int reverseDir = 0;
														switch (yidirect[i]) {
														case 0:
															reverseDir = 2;
															break;
														case 1:
															reverseDir = 3;
															break;
														case 2:
															reverseDir = 0;
															break;
														case 3:
															reverseDir = 1;
															break;
														}
														addteshu(3, c, r, reverseDir);
													}
													yix[i] = -1;
													yistate[i] = 0;
												} else {
													yistate[i] = yistatenum;
												}
											}
										} else if (isz != 0) {
											// A cell that is not adjacent moves the selection
											// there; touching the selected cell again keeps it.
											if (!Library.BTest2(gamedataban[r][c], 7)) {
												yix[i] = (byte) c;
												yiy[i] = (byte) r;
											}
										}
										break;
									}
								}
							}
							// No slot held a selection: the touched cell is selected in the first
							// idle slot.
							if (!iscz) {
								for (int i = 0; i < yistate.length; i++) {
									if (!Library.BTest2(gamedataban[r][c], 7) && yistate[i] == 0) {
										yix[i] = (byte) c;
										yiy[i] = (byte) r;
										break;
									}
								}
							}
						}
					}
				}

			}
			break;
		case MotionEvent.ACTION_UP:
			if (Library.CollisionTest((int) event.getX(),
					(int) event.getY(),
					menuX - bitmapA[3].getWidth() / 2, (int) (y
							+ 55 * GameConfig.f_zoom), menuX
							+ bitmapA[3].getWidth() / 2, y
							+ bitmapA[3].getHeight() + 10)) {
				// Hint: the sound plays only if the hint was not already shown, and showing it
				// resets the idle counter.
				if (anjian[0]) {
					if (!tishitime2) {
						GameMedia.playSound(6, false);
					}
					yidongnum = 0;
					tishitime = 0;
					tishitime2 = true;
				}
			} else if (Library.CollisionTest((int) event.getX(),
					(int) event.getY(),
					menuX - bitmapA[1].getWidth() / 2 - 10, ny - 10, menuX
							+ bitmapA[1].getWidth() / 2 + 10, ny
							+ bitmapA[1].getHeight() + 10)) {
				// Pause stops run and opens the pause module.
				if (anjian[1]) {
					isrun = false;
					GameManager.forbidModule(new GamePause());
					GameMedia.playSound(0, false);
				}
			}
			anjian[0] = false;
			anjian[1] = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (b_in) {

				if ((gametype != 2&&gametype!=6)
						|| gamedata[r][c] <= -1
						|| gameEffect3[gamedata[r][c]].state <= 1) {
					if (gametype != 5||modeindex[2] <= 0) {
						if (gametype != 8||modeindex[4] <= 0) {
							for (int i = 0; i < yistate.length; i++) {
								if (yistate[i] == 0) {
									if (yix[i] > -1) {
										// A drag steps one cell from the selection along the
										// larger axis. An exact diagonal, such as idx=2 and
										// idy=-2, gives no step. The stepped cell lies between the
										// selection and the in-board touch; like the touched cell,
										// it must not be covered in types 2 and 6.
										int idx = c - yix[i];
										int idy = r - yiy[i];
										// 沿主方向移动一格
										int stepX = 0;
										int stepY = 0;
										// Example: selection at column 2 row 3 and touch at column
										// 5 row 2 give idx 3 and idy -1, so the step is one cell
										// right, to column 3.
										if (Math.abs(idx) > Math.abs(idy)) {
											if (idx > 0) {
												stepX = 1;
												stepY = 0;
											} else {
												stepX = -1;
												stepY = 0;
											}

										} else if (Math.abs(idx) < Math.abs(idy)) {
											if (idy > 0) {
												stepX = 0;
												stepY = 1;
											} else {
												stepX = 0;
												stepY = -1;
											}
										} else {
											stepX = 0;
											stepY = 0;
										}
										if ((stepX != 0||stepY != 0)
												&& !Library.BTest2(gamedataban[yiy[i]
												+ stepY][yix[i]
												+ stepX]
														, 5)&&((gametype != 2&&gametype!=6)||gamedata[yiy[i]
												+ stepY][yix[i]
												+ stepX]<=-1||gameEffect3[gamedata[yiy[i]
						                    			+ stepY][yix[i]
						                    			+ stepX]].state<=1)) {
											// Only a step that isjin finds adjacent, which also
											// sets yidirect, starts the swap; the outer break then
											// ends drag handling for this event.
											if (isjin(yiy[i] + stepY,
													yix[i] + stepX, i) == 1) {
												// From here r and c are the stepped cell, the one
												// swapped, which a quick drag may have passed.
												r = yiy[i] + stepY;
												c = yix[i] + stepX;
												if (gamedata[yiy[i]][yix[i]] > -1
														&& gameSprite[gamedata[yiy[i]][yix[i]]].type == 100) {
													if (gameSprite[gamedata[yiy[i]][yix[i]]].state > 1) {
														gameSprite[gamedata[yiy[i]][yix[i]]].state = 1;
														gameSprite[gamedata[yiy[i]][yix[i]]]
																.changeAction(0);
														addEffect(gameEffect2, (byte) 1, 3, yix[i] * paoW2
																+ paoX + paoW2
																/ 2, paoY + yiy[i]
																* paoH2
																+ paoH2 / 2,
																1.0f);
														addteshu(3, yix[i],
																yiy[i],
																yidirect[i]);
													}
													yix[i] = -1;
													yistate[i] = 0;
												}
												else if (gamedata[r][c] > -1
														&& gameSprite[gamedata[r][c]].type == 100) {
													if (gameSprite[gamedata[r][c]].state > 1) {
														gameSprite[gamedata[r][c]].state = 1;
														gameSprite[gamedata[r][c]]
																.changeAction(0);
														addEffect(gameEffect2, (byte) 1, 3, c * paoW2
																+ paoX + paoW2 / 2,
																paoY + r
																* paoH2
																+ paoH2 / 2,
																1.0f);
														// 反方向
														int reverseDir = 0;
														switch (yidirect[i]) {
														case 0:
															reverseDir = 2;
															break;
														case 1:
															reverseDir = 3;
															break;
														case 2:
															reverseDir = 0;
															break;
														case 3:
															reverseDir = 1;
															break;
														}
														addteshu(3, c, r, reverseDir);
													}
													yix[i] = -1;
													yistate[i] = 0;
												} else {
													yistate[i] = yistatenum;
												}
												break;
											}
										}
										break;
									}
								}
							}
						}
					}
				}
			}
			break;
		}
		return false;
	}

	@Override
	public void paint(Canvas g) {
		try {
			Paint pt = new Paint();
			int i, j;

			// The whole frame is inside one try, so an exception only skips the rest of this frame
			// and is printed.
			g.drawColor(0xffffffff);

			g.drawBitmap(bitmapA[0], bgx * GameConfig.f_zoomx, 0, null);

			if (GameConfig.donghuaSpeed) {
				switch (ditutype) {
				case 0:
					// Clouds scroll with the clock: (99999999 - iclock) modulo the screen width
					// plus one to two cloud widths, shifted left by one width, gives three layers
					// with different wrap lengths.
					g.drawBitmap(
							bitmapH[0],
							-bitmapH[0].getWidth()
									+ (99999999 - GameConfig.iclock)
									% (GameConfig.GameScreen_Width + bitmapH[0]
											.getWidth() * 2), -10, null);
					g.drawBitmap(
							bitmapH[0],
							-bitmapH[0].getWidth()
									+ (99999999 - GameConfig.iclock)
									% (GameConfig.GameScreen_Width + bitmapH[0]
											.getWidth() * 1), 147
									* GameConfig.f_zoomy, null);
					g.drawBitmap(
							bitmapH[0],
							-bitmapH[0].getWidth()
									+ (99999999 - GameConfig.iclock)
									% (GameConfig.GameScreen_Width + (int) (bitmapH[0]
											.getWidth() * 1.5)), 298
									* GameConfig.f_zoomy, null);

					break;
				case 1:
					// The other animated background loops five frames, each shown for two ticks.
					g.drawBitmap(bitmapH[GameConfig.iclock % 10 / 2], bgx* GameConfig.f_zoomx+442 * GameConfig.f_zoom, 179* GameConfig.f_zoom, null);
					break;
				}
			}

			// 显示背后地图
			if (gametype == 3) {
				// Mode 3 draws covered cells with bitmapF[0][0], each unfinished shape centered
				// over its rectangle, uncovered cells with the plain cell, and then the marks.
				for (byte y = 0; y < Hnum; y++)
					for (byte x = 0; x < Wnum; x++) {
						if (gamedataban[y][x] >= 0	&& Library.BTest2(gamedataban[y][x], 1 << 8)) {
							g.drawBitmap(bitmapF[0][0],	paoX + paoW2 * x, paoY + paoH2 * y, null);
						}
					}

				for (byte i1 = 0; i1 < 2; i1++) {
					if (modeindex[i1 * 3] > -1 && modeindex[i1 + 8] == 0) {
						int paoX1 = paoX + modeindex[i1 * 3 + 1]
								* paoW2
								+ GameConfig.Game_3daxiao[modeindex[i1 * 3]][0]
										* paoW2 / 2;
						int paoY1 = paoY + modeindex[i1 * 3 + 2]
								* paoH2
								+ GameConfig.Game_3daxiao[modeindex[i1 * 3]][1]
										* paoH2 / 2;
						g.drawBitmap(
								bitmapF[i1 + 3][0],
								paoX1 - bitmapF[i1 + 3][0].getWidth() / 2,
								paoY1 - bitmapF[i1 + 3][0].getHeight() / 2,
								null);
					}
				}
				for (byte y = 0; y < Hnum; y++) {
					for (byte x = 0; x < Wnum; x++) {
						if (gamedataban[y][x] >= 0	&& !Library.BTest2(gamedataban[y][x], 1 << 8)) {
							g.drawBitmap(bitmapC[0][0],
									paoX + paoW2 * x, paoY + paoH2 * y,
									null);
						}
					}
				}
				for (i = 0; i < gameEffect3.length; i++) {
					if (gameEffect3[i].state > 0) {
						gameEffect3[i].paintSprite(g, 0, 0, null);
					}
				}
			} else
				paintban(g);

			/** 地图中的小泡泡绘制 */
			int yi_offsetX = 0;
			int yi_offsetY = 0;
			byte yi_maxstate;
			byte pd;
			for (byte y = 0; y < Hnum; y++)
				for (byte x = 0; x < Wnum; x++) {
					pd = 0;
					yi_offsetX = 0;
					yi_offsetY = 0;
					if (gamedata[y][x] != -1
							&& gameSprite[gamedata[y][x]].state > 0){

						if (gamedata[y][x] != -1) {
							// 游戏动画:移动
							for (i = 0; i < yistate.length; i++) {
								// Swap slide: yi_maxstate rises 1 to 4 as yistate falls from 7 to
								// 4, then falls back, and the offset is that many quarters of a
								// cell. run swaps the data when yistate reaches 4, just as the
								// offset is a full cell, so each gem seems to slide on into its
								// new cell; a refused swap slides back.
								if (yistate[i] > 0 && yix[i] > -1) {
									if (yistate[i] > yistatenum / 2) {
										yi_maxstate = (byte) (yistatenum - yistate[i]);
									} else
										yi_maxstate = yistate[i];
									switch (yidirect[i]) {
									case 0:
										if (y == yiy[i]
												&& x == yix[i]) {
											yi_offsetY = paoH2
													* yi_maxstate / (yistatenum / 2);
										} else if (y == yiy[i] - 1
												&& x == yix[i]) {
											yi_offsetY = -paoH2
													* yi_maxstate
													/ (yistatenum / 2);
										}
										break;
									case 1:
										if (y == yiy[i]
												&& x == yix[i]) {
											yi_offsetX = -paoW2
													* yi_maxstate / (yistatenum / 2);
										} else if (y == yiy[i]
												&& x == yix[i] + 1) {
											yi_offsetX = paoW2
													* yi_maxstate / (yistatenum / 2);
										}
										break;
									case 2:
										if (y == yiy[i]
												&& x == yix[i]) {
											yi_offsetY = -paoH2
													* yi_maxstate
													/ (yistatenum / 2);
										} else if (y == yiy[i] + 1
												&& x == yix[i]) {
											yi_offsetY = paoH2
													* yi_maxstate / (yistatenum / 2);
										}
										break;
									case 3:
										if (y == yiy[i]
												&& x == yix[i]) {
											yi_offsetX = paoW2
													* yi_maxstate / (yistatenum / 2);
										} else if (y == yiy[i]
												&& x == yix[i] - 1) {
											yi_offsetX = -paoW2
													* yi_maxstate
													/ (yistatenum / 2);
										}
										break;
									}
								}
							}

							// pd 1 means the mode draws this gem itself, so the ordinary sprite
							// and its fire and lightning overlays are skipped.
							if (gametype == 1) {
								if (gameSprite[gamedata[y][x]].type > 1000) {
									pd = 1;
									g.drawBitmap(bitmapF[1][0],
											paoX
													+ paoW2 * x - yi_offsetX + paoW2
													/ 2 - bitmapF[1][0].getWidth()
													/ 2,
											-paoyi[y][x] * GameConfig.f_zoom + paoY
													+ paoH2 * y
													- yi_offsetY + paoH2
													/ 2 - bitmapF[1][0].getHeight()
													/ 2, null);
								}

							} else if (gametype == 5) {
								if (gameEffect3[gamedata[y][x]].state >= 2) {
									pd = 1;
									// Mode 5 climbers are drawn raised by paoH2*slot3/5 during the
									// climb, and the gem they passed is lowered by the same
									// amount.
									if (modeindex[3] > 0	&& y < Hnum - 1) {
										yi_offsetY -= paoH2 * modeindex[3] / 5;
									}
									gameEffect3[gamedata[y][x]].paintSprite(g, (int) (-paoX- paoW2 * x	+ yi_offsetX - paoW2 / 2 - yingyingX* GameConfig.f_zoom / 2f),
									(int) (paoyi[y][x]* GameConfig.f_zoom - paoY- paoH2 * y + yi_offsetY	- paoH2 / 2 - yingyingY* GameConfig.f_zoom / 2f), pt);
								} else if (y > 0&& gamedata[y - 1][x]> -1&& gameEffect3[gamedata[y - 1][x]].state >= 2&& modeindex[3] > 0&& y < Hnum- 1) {
									yi_offsetY += paoH2
											* modeindex[3] / 5;
								}
							} else if (gametype == 8) {
								if (gameEffect3[gamedata[y][x]].state >= 2) {
									gameEffect3[gamedata[y][x]].paintSprite(g, (int) (-paoX- paoW2 * x + yi_offsetX - paoW2 / 2 - yingyingX* GameConfig.f_zoom / 2f),
									(int) (paoyi[y][x]* GameConfig.f_zoom - paoY - paoH2 * y+ yi_offsetY - paoH2 / 2 - yingyingY* GameConfig.f_zoom / 2f), pt);
								}
								if (modeindex[4] > 0) {
									pd = 1;
								}
							} else if (gametype == 10) {
								// mode10_time keeps the animation frame in its tens and the bonus
								// kind in its units; each draw advances the frame and keeps the
								// kind. With six frames in bitmapF[0], 21 draws frame 2 and
								// becomes 31, while 51 draws frame 5 and wraps to 1.
								if (gameSprite[gamedata[y][x]].mode10_time > 0) {
									int animindex = gameSprite[gamedata[y][x]].mode10_time / 10;
									g.drawBitmap(
											bitmapF[0][animindex],
											paoX
													+ paoW2 * x - yi_offsetX + paoW2
													/ 2 - bitmapF[0][animindex]
													.getWidth() / 2,
											-paoyi[y][x] * GameConfig.f_zoom + paoY
													+ paoH2 * y
													- yi_offsetY + paoH2
													/ 2 - bitmapF[0][animindex]
													.getHeight() / 2, null);
									gameSprite[gamedata[y][x]].mode10_time %= 10;
									animindex += 1;
									if (animindex >= bitmapF[0].length) {
										animindex = 0;
									}
									gameSprite[gamedata[y][x]].mode10_time += animindex * 10;
								}
							} else if (gametype == 6) {
								// Mode 6 shifts every gem by the remaining scroll offset while
								// rows rise.
								if (modeindex[4] > 0) {
									yi_offsetY -= modeindex[4];
								}
								if (gameEffect3[gamedata[y][x]].state > 0) {
									pd = 1;
									if (gameEffect3[gamedata[y][x]].state == 1){
										gameEffect3[gamedata[y][x]].paintSprite(g, 0, 0,
												null);
									}else{
										gameEffect3[gamedata[y][x]].paintSprite(g,
												(int) (-paoX
														- paoW2 * x + yi_offsetX
														- paoW2 / 2 - yingyingX
														* GameConfig.f_zoom / 2f),
												(int) (paoyi[y][x]* GameConfig.f_zoom - paoY
														- paoH2 * y + yi_offsetY
														- paoH2 / 2 - yingyingY
														* GameConfig.f_zoom / 2f),
												null);
									}	
								}
							}

							if (pd == 0) {
								// Fire overlay frame: iclock modulo twice the frame count, halved,
								// so each frame shows for two ticks and sits 14 scaled pixels
								// higher than the gem.
								if (gameSprite[gamedata[y][x]].huo) {
									byte anim_index = (byte) (GameConfig.iclock
											% (bitmapE[0].length * 2) / 2);
									g.drawBitmap(
											bitmapE[0][anim_index],
											paoX
													+ paoW2 * x - yi_offsetX + paoW2
													/ 2 - bitmapE[0][0].getWidth()
													/ 2,
											-paoyi[y][x] * GameConfig.f_zoom + paoY
													+ paoH2 * y
													- yi_offsetY + paoH2
													/ 2 - bitmapE[0][0].getHeight()
													/ 2 - 14*GameConfig.f_zoom, null);
								}
								gameSprite[gamedata[y][x]].paintSprite(
										g,
										(int) (-paoX
												- paoW2 * x + yi_offsetX
												- paoW2 / 2 - yingyingX
												* GameConfig.f_zoom / 2f),
										(int) (paoyi[y][x]
												* GameConfig.f_zoom - paoY
												- paoH2 * y + yi_offsetY
												- paoH2 / 2 - yingyingY
												* GameConfig.f_zoom / 2f), pt);
								if (gameSprite[gamedata[y][x]].dian) {
									byte anim_index = (byte) (GameConfig.iclock
											% (bitmapE[1].length * 2) / 2);
									g.drawBitmap(
											bitmapE[1][anim_index],
											paoX
													+ paoW2 * x - yi_offsetX + paoW2
													/ 2 - bitmapE[1][0].getWidth()
													/ 2,
											-paoyi[y][x] * GameConfig.f_zoom + paoY
													+ paoH2 * y
													- yi_offsetY + paoH2
													/ 2 - bitmapE[1][0].getHeight()
													/ 2, null);
								}
							}
							if (gametype == 1) {
								for (i = 0; i < gameEffect3.length; i++) {
									if (gameEffect3[i].state > 0) {
										gameEffect3[i].paintSprite(g, 0, 0, pt);
									}
								}
							} else if (gametype == 2) {
								if (gameEffect3[gamedata[y][x]].state > 0) {
									if (gameEffect3[gamedata[y][x]].state == 1) {
										paintModeGame_2(g, gamedata[y][x], 0, 0,
												null);
									} else
										paintModeGame_2(
												g,
												gamedata[y][x],
												(int) (-paoX
														- paoW2 * x + yi_offsetX
														- paoW2 / 2 - yingyingX
														* GameConfig.f_zoom / 2f),
												(int) (paoyi[y][x]
														* GameConfig.f_zoom - paoY
														- paoH2 * y + yi_offsetY
														- paoH2 / 2 - yingyingY
														* GameConfig.f_zoom / 2f),
												null);
								}
							} else if (gametype == 8) {
								if (gameEffect3[gamedata[y][x]].state == 1) {
									gameEffect3[gamedata[y][x]].paintSprite(
											g,
											(int) (-paoX
													- paoW2 * x + yi_offsetX
													- paoW2 / 2 - yingyingX
													* GameConfig.f_zoom / 2f),
											(int) (paoyi[y][x]
													* GameConfig.f_zoom - paoY
													- paoH2 * y + yi_offsetY
													- paoH2 / 2 - yingyingY
													* GameConfig.f_zoom / 2f),
											pt);

								}
								// 时间数字
								if (gameEffect3[gamedata[y][x]].state >= 2) {
									// Mode 8 bomb countdown, centered by shifting half a tenth of
									// the number image width per digit.
									Library.DrawNumber(
											g,
											bitmapF[GameConfig.iclock % 8 / 4 + 3][0],
											(int) (paoX
													+ paoW2 * x - yi_offsetX + paoW2
													/ 2 + yingyingX
													* GameConfig.f_zoom / 2f - (""
													+ gameEffect3[gamedata[y][x]].mode8_time)
													.length()
													* bitmapF[3][0].getWidth()
													/ 20),
											(int) (-paoyi[y][x]
													* GameConfig.f_zoom + paoY
													+ paoH2 * y - yi_offsetY
													+ paoH2 / 2 + yingyingY
													* GameConfig.f_zoom / 2f - bitmapF[3][0]
													.getHeight() / 2),
											bitmapF[3][0].getHeight(), 0,
											GameConfig.number_char, ""
													+ gameEffect3[gamedata[y][x]].mode8_time,
											null, -1);
								}
							} else if (gametype == 10) {
								if (gameSprite[gamedata[y][x]].mode10_time % 10 > 0) {
									// iclock % 4 / 2 flips between 0 and 1 every two ticks. Units
									// digit 1 selects frames 0-1 and units digit 2 selects frames
									// 2-3; a units digit 0 has no overlay.
									int animType = GameConfig.iclock % 4 / 2
											+ ((gameSprite[gamedata[y][x]].mode10_time % 10) - 1)
											* 2;
									g.drawBitmap(
											bitmapF[1][animType],
											paoX
													+ paoW2 * x - yi_offsetX + paoW2
													/ 2 - bitmapF[1][animType]
													.getWidth() / 2,
											-paoyi[y][x] * GameConfig.f_zoom + paoY
													+ paoH2 * y
													- yi_offsetY + paoH2
													/ 2 - bitmapF[1][animType]
													.getHeight() / 2, null);

								}
							}
						}
					}
				}

			if (GameConfig.donghuaSpeed) {
				// The filled length of the timer frame follows the time left: length 1000 with 600
				// of 2000 ticks left fills 300 pixels.
				painttime(g, true, gametimelong * gametime / gametimemax);
				if (timex != -1000) {
					g.drawBitmap(bitmapC[7][(byte) (GameConfig.iclock % 5)],
							timex - bitmapC[7][(byte) (GameConfig.iclock % 5)]
									.getWidth() / 2,
							timey - bitmapC[7][(byte) (GameConfig.iclock % 5)]
									.getHeight() / 2, null);
				}
			}

			byte anim_offset = 0;
			if (tishitime2) {
				// Hint pulse: the offset goes 0 to 7 and back over 15 ticks; the arrow grows by 4
				// pixels per step and stays centered.
				anim_offset = (byte) (GameConfig.iclock % 15);
				if (anim_offset > 7) {
					anim_offset = (byte) (14 - anim_offset);
				}
				Library.paintjiantou(g, pt, bitmapA[5], paoX + movex * paoW2
						+ paoW2 / 2 - bitmapA[5].getWidth() / 2 - anim_offset
						* 2, paoY + movey * paoH2 + paoH2 / 2
						- bitmapA[5].getHeight() / 2 - anim_offset * 2,
						bitmapA[5].getWidth() + anim_offset * 4, bitmapA[5]
								.getHeight() + anim_offset * 4);
			}

			// Highlight: the idle slot holding a selection puts action 3 on its gem and the cell
			// highlighted before is restored. clearHighlight stays true unless that slot was the
			// one recorded in yiid on the previous frame; when true, the highlight is dropped and
			// yix2 reset.
			boolean clearHighlight = true;
			for (i = 0; i < yistate.length; i++) {
				if (yix[i] > -1 && yistate[i] == 0) {
					if (yiid == i) {
						clearHighlight = false;
					}
					yiid = (byte) i;
					if (yix2 >= 0
							&& (yix2 != yix[i] || yiy2 != yiy[i])
							&& gamedata[yiy2][yix2] > -1
							&& gameSprite[gamedata[yiy2][yix2]].actionName == 3) {
						gameSprite[gamedata[yiy2][yix2]].changeAction(0);
					}
					yix2 = yix[i];
					yiy2 = yiy[i];
					if (gamedata[yiy2][yix2] > -1
							&& gameSprite[gamedata[yiy2][yix2]].actionName != 3) {
						gameSprite[gamedata[yiy2][yix2]].changeAction(3);
					}
				}
			}
			if (clearHighlight && yix2 >= 0) {
				if (gamedata[yiy2][yix2] > -1
						&& gameSprite[gamedata[yiy2][yix2]].actionName == 3) {
					gameSprite[gamedata[yiy2][yix2]].changeAction(0);
				}
				yix2 = -1;
			}

			for (i = 0; i < Estr.length; i++) {
				if (Estr[i].state > 0) {
					Estr[i].paint(g, 0, 0, pt);
				}
			}

			for (i = 0; i < gameEffect.length; i++) {
				if (gameEffect[i].state > 0) {

					gameEffect[i].paintSprite(g, 0, 0, pt);
				}
			}

			for (i = 0; i < gameEffect2.length; i++) {
				if (gameEffect2[i].state > 0) {
					gameEffect2[i].paintSprite(g, 0, 0, pt);
				}
			}

			for (i = 0; i < teshu.length; i++) {
				// Lightning beams: frames cycle 0, 1, 2 for ticks below 8, then ticks 8 to 11 use
				// frames 3 to 6; teshuupdata frees the slot at tick 12, so 6 is the last drawn.
				// The row and column strips are clipped and tiled across the board.
				if (teshu[i][0] == 2) {
					byte ld = (byte) (teshu[i][3] < 8 ? teshu[i][3] % 3
							: teshu[i][3] - 5);
					g.save();
					g.clipRect(paoX, paoY + teshu[i][2] * paoH2, paoX
							+ paoW, paoY + teshu[i][2] * paoH2 + paoH2);
					for (j = 0; j < paoW + bitmapD[5][0].getWidth(); j += bitmapD[5][0]
							.getWidth()) {

						g.drawBitmap(bitmapD[5][ld], paoX + j, paoY
								+ teshu[i][2] * paoH2, null);
					}
					g.restore();
					g.save();
					g.clipRect(paoX + teshu[i][1] * paoW2, paoY, paoX
							+ teshu[i][1] * paoW2 + paoW2, paoY + paoH);
					for (j = 0; j < paoH + bitmapD[6][0].getHeight(); j += bitmapD[6][0]
							.getHeight()) {
						g.drawBitmap(
								bitmapD[6][ld],
								paoX
										+ teshu[i][1] * paoW2,
								paoY + j, null);
					}
					g.restore();
				}
			}

			int jh2 = (int) (40 * GameConfig.f_zoom);
			g.drawBitmap(bitmapModeName,
					menuX
							- bitmapModeName.getWidth()
							/ 2, jh2, null);

			jh2 = (int) (108 * GameConfig.f_zoom);
			g.drawBitmap(bitmapA[3], menuX - bitmapA[3].getWidth() / 2, jh2,
					null);
			if (anjian[0])
				g.drawBitmap(bitmapA[4], menuX - bitmapA[4].getWidth() / 2, jh2,
						null);
			jh2 = jh2 + bitmapA[3].getHeight() / 3;
			// Score centered on menuX by shifting half a tenth of the number image width per
			// digit.
			Library.DrawNumber(g, bitmapnumber,
					menuX- ("" + fenshu).length() * bitmapnumber.getWidth()
							/ 20, jh2 - bitmapnumber.getHeight() / 2,
					bitmapnumber.getHeight(), 0, GameConfig.number_char2, ""
							+ fenshu, pt, -1);
			jh2 = (int) (GameConfig.GameScreen_Height- 100 * GameConfig.f_zoom);
			g.drawBitmap(bitmapA[1], menuX - bitmapA[1].getWidth() / 2, jh2,
					null);
			if (anjian[1]) {
				g.drawBitmap(bitmapA[2], menuX - bitmapA[2].getWidth() / 2, jh2,
						null);
			}
			paintrenwu(g);

			// The best score appears in modes 0 and 10 or in the endless game, right-aligned by
			// its digit count.
			if (gametype == 0 || gametype == 10 || gameNandu == 0) {
				// 在这里写最佳数字
				jh2 = bitmapBestnumber.getWidth()
						/ 10
						* (GameConfig.Highscore[gametype] + "").length() + 6;
				Library.DrawNumber(g, bitmapBestnumber,
						GameConfig.GameScreen_Width- jh2, 4,
						bitmapBestnumber.getHeight(), 0,
						GameConfig.number_char, ""+ GameConfig.Highscore[gametype], pt, -1);
				g.drawBitmap(
						bitmapBest,
						GameConfig.GameScreen_Width- jh2
								- bitmapBest.getWidth() - 8, 2, null);
			}
			if (gametype == 3) {
				for (byte i1 = 0; i1 < 2; i1++) {
					// Mode 3 completion: timers 1 to 10 show the shape in place; 11 to 18 move it
					// an eighth of the way per tick toward the panel at menuX and scaled y 92,
					// shrinking by a tenth per tick, down to 0.2 at 18.
					if (modeindex[i1 + 8] > 10) {
						int paoX1 = paoX + modeindex[i1 * 3 + 1]
								* paoW2
								+ GameConfig.Game_3daxiao[modeindex[i1 * 3]][0]
										* paoW2 / 2;
						int paoY1 = paoY + modeindex[i1 * 3 + 2]
								* paoH2
								+ GameConfig.Game_3daxiao[modeindex[i1 * 3]][1]
										* paoH2 / 2;
						float zoom = 1 - 0.1f * (modeindex[i1 + 8] - 10);
						float x1 = (menuX - paoX1) / 8f;
						float y1 = (92* GameConfig.f_zoom - paoY1) / 8f;

						Library.drawImage(g, bitmapF[i1 + 3][1], paoX1 + x1
								* (modeindex[i1 + 8] - 10) - bitmapF[i1 + 3][1]
								.getWidth()
								* zoom / 2, paoY1 + y1
								* (modeindex[i1 + 8] - 10) - bitmapF[i1 + 3][1]
								.getHeight()
								* zoom / 2, zoom, zoom, 255,
								0, 0, 0);
					} else if (modeindex[i1 + 8] > 0) {
						int paoX1 = paoX + modeindex[i1 * 3 + 1]
								* paoW2
								+ GameConfig.Game_3daxiao[modeindex[i1 * 3]][0]
										* paoW2 / 2;
						int paoY1 = paoY + modeindex[i1 * 3 + 2]
								* paoH2
								+ GameConfig.Game_3daxiao[modeindex[i1 * 3]][1]
										* paoH2 / 2;

						Library.drawImage(g, bitmapF[i1 + 3][1], paoX1
								- bitmapF[i1 + 3][1].getWidth() / 2, paoY1
								- bitmapF[i1 + 3][1].getHeight() / 2, 1f, 1f,
								255, 0, 0, 0);
					}
				}
			} else if (gametype == 9) {
				int x1, y1;
				for (byte i1 = 0; i1 < 3; i1++) {
					if (modeindex[i1 * 3 + 1] > -1) {
						y1 = (int) ((280 + 42 * i1) * GameConfig.f_zoom);
						g.drawBitmap(bitmapF[0][0], menuX
								- bitmapF[0][0].getWidth() / 2, y1
								- bitmapF[0][0].getHeight() / 2, null);
						// Mode 9 goals: the type icon on the left and count/target on the right,
						// with the count padded to two digits.
						x1 = bitmapF[modeindex[i1 * 3 + 1] + 1][0].getHeight() / 5;
						g.drawBitmap(
								bitmapF[modeindex[i1 * 3 + 1] + 1][0],
								menuX - bitmapF[0][0].getWidth() / 2 - x1 * 2,
								y1 - x1
										- bitmapF[modeindex[i1 * 3 + 1] + 1][0].getHeight() / 2,
								null);

						// 绘制数字
						Library.DrawNumber(g, bitmapnumber, menuX + x1 * 2
								- ("00/00").length() * bitmapnumber.getWidth() / 20, y1
								- bitmapnumber.getHeight() / 2, bitmapnumber.getHeight(), 0, GameConfig.number_char2, (modeindex[i1 * 3 + 2] > 9 ? "" : "0")	+ modeindex[i1 * 3 + 2] + "/"
										+ modeindex[i1 * 3 + 3], pt, -1);

					}
				}
			}

		} catch (Exception ex) {
			System.out.println("EEEEEEEEEEEEEEEEEEEEEEEEEEEE");
			ex.printStackTrace();
		}
	}// 已显示过的最大进度值

	public void paintban(Canvas canvas){
		boolean iswar = false;
		for (int i = 0; i < Hnum; i++) {
			for (int j = 0; j < Wnum; j++) {
				if (gamedataban[i][j] >= 0) {
					// Mode 1 draws the bottom row, and rows 3 to 5 while modeindex[row-3] is above
					// 0, with bitmapF[0][0].
					if (gametype == 1) {
						if ((i >= 3 && i <= 5 && modeindex[i-3]>0) || i == Hnum -1) {
							canvas.drawBitmap(bitmapF[0][0], paoX + paoW2 * j,
									paoY + paoH2 * i, null);
						}else {
							canvas.drawBitmap(bitmapC[0][0], paoX + paoW2 * j,
								paoY + paoH2 * i, null);
						}
					}else if(gametype == 4){
						// Mode 4 lighting steps one value per draw: with slot 1 at 0 it climbs 8,
						// 16, 32, 64, 128 and stays; otherwise it steps down, and a cell at 8 is
						// cleared and sets iswar. The overlay alpha is 50, 100, 150, 200, 255, and
						// at 255 the plain cell is not drawn.
						int lucky = 0;
						if(Library.BTest2(gamedataban[i][j], 8)){
							lucky = 50;
							if(modeindex[1] == 0){
								gamedataban[i][j]-=8;
								gamedataban[i][j]|=16;
							}else{
								gamedataban[i][j]|=248;
								gamedataban[i][j]-=248;
								iswar = true;
							}
						}else if(Library.BTest2(gamedataban[i][j], 16)){
							lucky = 100;
							gamedataban[i][j]-=16;
							if(modeindex[1] == 0)gamedataban[i][j]|=32;
							else gamedataban[i][j] |= 8;
						}else if(Library.BTest2(gamedataban[i][j], 32)){
							lucky = 150;
							gamedataban[i][j]-=32;
							if(modeindex[1] == 0)gamedataban[i][j]|=64;
							else gamedataban[i][j] |= 16;
						}else if(Library.BTest2(gamedataban[i][j], 64)){
							lucky = 200;
							gamedataban[i][j]-=64;
							if(modeindex[1] == 0)gamedataban[i][j]|=128;
							else gamedataban[i][j] |= 32;
						}else if(Library.BTest2(gamedataban[i][j], 128)){
							lucky = 255;
							if(modeindex[1] != 0){
								gamedataban[i][j]-=128;
								gamedataban[i][j] |= 64;
							}
						}
						if(lucky != 255)canvas.drawBitmap(bitmapC[0][0], paoX + paoW2 * j,
								paoY + paoH2 * i, null);
						Library.drawImage(canvas,bitmapF[0][0], paoX + paoW2 * j, paoY + paoH2 * i,1.0f,1.0f, lucky, 0, 0, 0);
					}
					else if(gametype == 7){
						canvas.drawBitmap(bitmapC[0][0], paoX + paoW2 * j,
								paoY + paoH2 * i, null);
						// Mode 7 draws active target effects over the cells in columns 2 to 5 and
						// rows 2 to 4.
						if(i >= 2 & j >= 2 & j <= 5 & i <= 4 && gameEffect3[i * Wnum + j].state > 0)
							gameEffect3[i * Wnum + j].paintSprite(canvas,-paoX- paoW2 * j- paoW2/2,  - paoY - paoH2 * i - paoH2/2, null);

					}else {
						canvas.drawBitmap(bitmapC[0][0], paoX + paoW2 * j,
								paoY + paoH2 * i, null);
					}
				}
			}
		}
		// Mode 4 with slot 1 at 1: once a lit cell dropped off, the next level starts with the
		// limit in slot 0, and the bar length is measured again.
		if(gametype == 4 && modeindex[1] == 1 && iswar){
			gameNandu2++;modeindex[1] = 0;modeindex[2] = 0;gametimemax = modeindex[0];gametime = gametimemax;
			gametimelong = painttime(null, false, 0);//计时条长度
			
		}
	}

	public int painttime(Canvas canvas, boolean flag, int length) {
		// Walks the frame path cell by cell from the start stored in row Hnum. Each edge adds
		// paoW2 to timebar and some corners add bianW; the total is returned as the bar length.
		// With flag true each edge is also drawn, filled as far as length reaches, and the spark
		// point is stored at a partial end.
		int timebar = 0;
		// 当前显示道路的起点
		int x = gamedatakuang[Hnum][0];
		int y = gamedatakuang[Hnum][1];
		// 上次的方向码, 当前的方向码
		byte last_nCode = 0;
		byte nCode = 0;
		byte[] linkCodes;

		for (int i = 0; i < gamedatakuang[Hnum][2]; i++) {
			// caicaikan yields up to four edge codes, ended by 0, and the next cell in entries 4
			// and 5.
			linkCodes = Library.caicaikan(gamedatakuang[y][x]);
			boolean firstBian = true;
			for (int j = 0; j < 4; j++) {
				nCode = linkCodes[j];
				if (nCode == 0)
					break;

				int[] resultzhuan = null;
				int twidth=-1;
				// A corner between the previous and current edge comes before this edge: it gets
				// whatever length was left before it, and corners of kinds 0, 1, 4 and 5 add a
				// border width to the path.
				if (last_nCode > 0) {
					resultzhuan = zhuanjiao(nCode, last_nCode, firstBian, x, y);
					if(resultzhuan[2] != -1){
						twidth = length - timebar;//前面转角，边长是关键
						switch(resultzhuan[2]){
						case 0:
						case 1:
						case 4:
						case 5:
							timebar+=bianW;
							break;
						}
					}
				}
				// Example with paoW2 40 and length 100: the first edge gets 40, the second 40 and
				// the third 20, drawn clipped.
				int width = length - timebar;
				if (width > paoW2) {
					width = paoW2;
				}

				if (flag) {
					// Edge codes by drawing position: 1 the top, filled left to right; 2 the right
					// side, top to bottom; 3 the bottom, right to left; 4 the left side, bottom
					// up, so the fill runs clockwise.
					switch (nCode) {
					case 1:
						canvas.drawBitmap(bitmapC[1][0], paoX + paoW2 * x, paoY
								+ paoH2 * y - bianW, null);
						if (width == paoW2) {
							canvas.drawBitmap(bitmapC[4][0], paoX + paoW2 * x,
									paoY + paoH2 * y - bianW, null);
						} else if (width > 0) {
							canvas.save();
							canvas
									.clipRect(
											paoX + paoW2 * x,
											paoY + paoH2 * y
													- bianW,
											  paoX + paoW2 * x + width,
											 paoY + paoH2 * y
											  - bianW
											  + bitmapC[4][0].getHeight());
							canvas.drawBitmap(bitmapC[4][0], paoX + paoW2 * x,
									paoY + paoH2 * y - bianW, null);
							canvas.restore();
							timex = paoX + paoW2 * x + width;
							timey = paoY + paoH2 * y - bianW
									+ bitmapC[4][0].getHeight()/2;
						}
						break;
					case 2:
						canvas.drawBitmap(bitmapC[2][0], paoX + paoW2 * x
								+ paoW2, paoY + paoH2 * y, null);
						if (width == paoW2) {
							canvas.drawBitmap(bitmapC[5][0], paoX + paoW2 * x
									+ paoW2, paoY + paoH2 * y, null);
						} else if (width > 0) {
							canvas.save();
							canvas.clipRect( paoX + paoW2 * x
									+ paoW2, paoY + paoH2 * y,
									 paoX + paoW2 * x
									+ paoW2 + bitmapC[5][0].getWidth(),
									 paoY + paoH2 * y
											+ width);
							canvas.drawBitmap(bitmapC[5][0], paoX + paoW2 * x
									+ paoW2, paoY + paoH2 * y, null);
							canvas.restore();
							timex =  (paoX + paoW2 * x
									+ paoW2 + bitmapC[5][0].getWidth()/2);
							timey = (paoY + paoH2 * y
							+ width);
						}
						break;
					case 3:
						canvas.drawBitmap(bitmapC[1][1], paoX + paoW2 * x, paoY
								+ paoH2 * y + paoH2, null);
						if (width == paoW2) {
							canvas.drawBitmap(bitmapC[4][1], paoX + paoW2 * x,
									paoY + paoH2 * y + paoH2,
									null);
						} else if (width > 0) {
							canvas
									.save();
							canvas
									.clipRect(
											paoX + paoW2 * x
													+ paoW2 - width,
											paoY + paoH2 * y
													+ paoH2,
											paoX + paoW2 * x
													+ paoW2
													- width + width,
											bitmapC[4][1].getHeight()
													+ paoY + paoH2 * y
													+ paoH2);
							canvas.drawBitmap(bitmapC[4][1], paoX + paoW2 * x,
									paoY + paoH2 * y + paoH2,
									null);
							canvas.restore();
							timex = paoX + paoW2 * x
									+ paoW2 - width;
							timey = 
									   (paoY + paoH2 * y
									      + paoH2 + bitmapC[4][1]
									      										.getHeight()/2);
						}
						break;
					case 4:
						canvas.drawBitmap(bitmapC[2][1],paoX + paoW2 * x
								- bianW, paoY + paoH2 * y,null);
						if (width == paoW2) {
							canvas.drawBitmap(bitmapC[5][1],paoX + paoW2 * x
									- bianW, paoY + paoH2 * y, null);
						} else if (width > 0) {
							canvas.save();
							canvas
									.clipRect( paoX + paoW2 * x
											- bianW, paoY + paoH2 * y
											+ paoH2 - width, paoX + paoW2 * x
											- bianW
											+ bitmapC[5][1].getWidth(),
											  paoY + paoH2 * y
													+ paoH2 - width
													+ width);
							canvas.drawBitmap(bitmapC[5][1], paoX + paoW2 * x
									- bianW, paoY + paoH2 * y, null);
							canvas.restore();
							timex = paoX + paoW2 * x
							- bianW + bitmapC[5][1].getWidth()/2;
							timey = paoY + paoH2 * y
									+ paoH2 - width;
						}
						break;

					default:
						break;
					}
				}

				timebar += paoW2;

				// The corner is drawn after its edge: full when twidth reached bianW, otherwise
				// clipped from the bottom for even kinds and from the top for odd kinds.
				if(last_nCode > 0 && resultzhuan[2] != -1 && flag){
					if(twidth > bianW)twidth = bianW;
					canvas.drawBitmap(bitmapC[3][resultzhuan[2]], resultzhuan[0], resultzhuan[1],null);
					if(twidth == bianW){
						canvas.drawBitmap(bitmapC[6][resultzhuan[2]], resultzhuan[0], resultzhuan[1], null);
					}else if(twidth > 0){
						canvas.save();
						switch(resultzhuan[2]){
						case 0:
						case 2:
						case 4:
						case 6:
							canvas.clipRect(resultzhuan[0], resultzhuan[1] + bianW - twidth, resultzhuan[0] + bitmapC[6][resultzhuan[2]].getWidth(), resultzhuan[1] + bianW);
							break;
						case 1:
						case 3:
						case 5:
						case 7:
							canvas.clipRect(resultzhuan[0], resultzhuan[1], resultzhuan[0] + bitmapC[6][resultzhuan[2]].getWidth(), resultzhuan[1] + twidth);
							break;
							
						}
						canvas.drawBitmap(bitmapC[6][resultzhuan[2]], resultzhuan[0], resultzhuan[1], null);
						canvas.restore();
						timex = resultzhuan[0] + bitmapC[6][resultzhuan[2]].getWidth()/2;
						timey = resultzhuan[1] + bitmapC[6][resultzhuan[2]].getHeight()/2;
					}
				}

				last_nCode = nCode;
				firstBian = false;
			}

			// 下一个格子的坐标
			x = linkCodes[4];
			y = linkCodes[5];
		}
		if (flag) {
			// Holes (-2) get a border on each side that faces a cell that is not a hole, then
			// corner pieces where two borders meet or a border turns.
			for (int i = 0; i < Wnum; i++) {
				for (int j = 0; j < Hnum; j++) {
					if (gamedatakuang[j][i] == -2) {
						if (gamedatakuang[j - 1][i] != -2) {
							canvas.drawBitmap(bitmapC[1][0], paoX + paoW2 * i,
									paoY + paoH2 * j, null);
						}
						if (gamedatakuang[j][i + 1] != -2) {
							canvas.drawBitmap(bitmapC[2][1], paoX + paoW2 * i
									+ paoW2 - bianW, paoY + paoH2 * j,
									null);
						}
						if (gamedatakuang[j + 1][i] != -2) {
							canvas.drawBitmap(bitmapC[1][1], paoX + paoW2 * i,
									paoY + paoH2 * j + paoH2
											- bianW, null);
						}
						if (gamedatakuang[j][i - 1] != -2) {
							canvas.drawBitmap(bitmapC[2][0], paoX + paoW2 * i,
									paoY + paoH2 * j, null);
						}
					}
				}
			}
			for (int i = 0; i < Wnum; i++) {
				for (int j = 0; j < Hnum; j++) {
					if (gamedatakuang[j][i] == -2) {
						if (gamedatakuang[j - 1][i] != -2) {// 检测上方
							if (gamedatakuang[j][i + 1] != -2) {
								canvas.drawBitmap(bitmapC[3][6], paoX + paoW2
										* i + paoW2 - bianW, paoY + paoH2
										* j, null);
							} else if (gamedatakuang[j - 1][i + 1] == -2) {
								canvas.drawBitmap(bitmapC[3][2], paoX + paoW2
										* i + paoW2, paoY + paoH2 * j,
										null);
							}
						}
						if (gamedatakuang[j][i + 1] != -2) {// 检测右方
							if (gamedatakuang[j + 1][i] != -2) {
								canvas.drawBitmap(bitmapC[3][2], paoX + paoW2
										* i + paoW2 - bianW, paoY + paoH2
										* j + paoH2 - bianW, null);
							} else if (gamedatakuang[j + 1][i + 1] == -2) {
								canvas.drawBitmap(bitmapC[3][3], paoX + paoW2
										* i + paoW2 - bianW, paoY + paoH2
										* j + paoH2, null);
							}
						}
						if (gamedatakuang[j + 1][i] != -2) {// 检测下方
							if (gamedatakuang[j][i - 1] != -2) {
								canvas.drawBitmap(bitmapC[3][3], paoX + paoW2
										* i, paoY + paoH2 * j
										+ paoH2 - bianW, null);
							} else if (gamedatakuang[j + 1][i - 1] == -2) {
								canvas.drawBitmap(bitmapC[3][7], paoX + paoW2
										* i - bianW, paoY + paoH2 * j
										+ paoH2 - bianW, null);
							}
						}
						if (gamedatakuang[j][i - 1] != -2) {// 检测左方
							if (gamedatakuang[j - 1][i] != -2) {
								canvas.drawBitmap(bitmapC[3][7], paoX + paoW2
										* i, paoY + paoH2 * j, null);
							} else if (gamedatakuang[j - 1][i - 1] == -2) {
								canvas.drawBitmap(bitmapC[3][6], paoX + paoW2
										* i, paoY + paoH2 * j - bianW,
										null);
							}
						}
					}
				}
			}
		}
		return timebar;
	}
	
	public void paintrenwu(Canvas canvas){
		if(bitmapG != null){
			// Progress line: the mode counter and, in quests, "/target", each padded to two
			// digits.
			int y = (int) (92 * GameConfig.f_zoom);
			String strNumber = "";
			String strNumber2 = "";
			int headH = bitmapG[1][0].getHeight();
			switch (gametype) {
			case 1:
				strNumber = (modeindex[3] < 10 ? "0" + modeindex[3]
				                                    			: modeindex[3])+ "";
				strNumber2 = "/"+(modeindex[4] < 10 ? "0" + modeindex[4]
        			               : modeindex[4])+"";
				break;
			case 2:
				strNumber = (modeindex[4] < 10 ? "0" + modeindex[4]
				                                    			: modeindex[4])+ "";
				strNumber2 = "/"+(modeindex[5] < 10 ? "0" + modeindex[5]
       			                       : modeindex[5])+"";
				break;
			case 3:
				strNumber = (modeindex[6] < 10 ? "0" + modeindex[6]
				                                    			: modeindex[6])+ "";
				strNumber2 = "/"+(modeindex[7] < 10 ? "0" + modeindex[7]
       			                       : modeindex[7])+"";
				break;
			case 4:
				if(gameNandu > 0)
				strNumber = (modeindex[2] < 10 ? "0" + modeindex[2]
				                                    			: modeindex[2])+ "";
				else {
					// Endless modes 4 and 7 show total progress, 56 per finished level in mode 4
					// and 12 in mode 7, held by game04 so it never goes down.
					int progress = (gameNandu2-1) * 56 +modeindex[2];
					if(progress < game04)progress = game04;
					game04 = progress;
					strNumber = (game04 < 10 ? "0" + game04
				                                       : game04)+"";
				}
				strNumber2 = "/"+(modeindex[3] < 10 ? "0" + modeindex[3]
                    			: modeindex[3])+"";
				break;
			case 5:
				strNumber = (modeindex[0] < 10 ? "0" + modeindex[0]
				                                    			: modeindex[0])+ "";
				strNumber2 = "/"+(modeindex[1] < 10 ? "0" + modeindex[1]
       			                       : modeindex[1])+"";
				break;
			case 6:
				strNumber = (modeindex[2] < 10 ? "0" + modeindex[2]
				                                    			: modeindex[2])+ "";
				strNumber2 = "/"+(modeindex[3] < 10 ? "0" + modeindex[3]
       			                       : modeindex[3])+"";
				break;
			case 7:
				if(gameNandu > 0)strNumber = (modeindex[0] < 10 ? "0" + modeindex[0]
				                                    			: modeindex[0])+ "";
				else {
					int progress = (gameNandu2-1) * 12 +modeindex[0];
					if(progress < game04)progress = game04;
					game04 = progress;
					strNumber = (game04 < 10 ? "0" + game04
				                                       : game04)+"";
				}
				strNumber2 = "/"+(modeindex[1] < 10 ? "0" + modeindex[1]
       			                       : modeindex[1])+"";
				break;
			case 8:
				strNumber = (modeindex[2] < 10 ? "0" + modeindex[2]
						                                    			: modeindex[2])+ "";
				strNumber2 = "/"+(modeindex[3] < 10 ? "0" + modeindex[3]
						       			                       : modeindex[3])+"";
				
				break;
			}
			int l = 0;  
			// Width of the header, used to center it on menuX.
			if(gameNandu > 0)l = bitmapG[1][0].getWidth()+2 + bitmapG[0][0].getWidth()/11*5;
			else l = bitmapG[1][0].getWidth()+2 + bitmapG[0][0].getWidth()/11*strNumber.length();
			
			canvas.drawBitmap(bitmapG[1][ GameConfig.iclock % 10/5], menuX - l/2, y-headH/2, null);
			Library.DrawNumber(canvas, bitmapG[0][1], menuX - l/2  + bitmapG[1][0].getWidth()+2, y -  bitmapG[0][1].getHeight()/2, bitmapG[0][1].getHeight(), 0, GameConfig.number_char, strNumber, null,  -1);
		if(gameNandu > 0)	Library.DrawNumber(canvas, bitmapG[0][0],menuX - l/2 + bitmapG[1][0].getWidth()+2 + bitmapG[0][1].getWidth()/10*2,  y -  bitmapG[0][0].getHeight()/2, bitmapG[0][0].getHeight(), 0, GameConfig.number_char2, strNumber2, null,  -1);
		
		}
	}// 行数

	public boolean panduan(int i, int j, int direct, boolean anima) {
		// Tests the swap of cell (i, j) with its neighbour in direction 0 up, 1 right, 2 down, 3
		// left; neighbours off the board, cells refused by the BTest2 check with 4, and iced gems
		// in mode 2 fail.
		int x = 0, y = 0;
		switch (direct) {
		case 0:
			y = -1;
			break;
		case 1:
			x = 1;
			break;
		case 2:
			y = 1;
			break;
		case 3:
			x = -1;
			break;
		}
		if (i + y < 0 || i + y >= Hnum || j + x >= Wnum || j + x < 0) {
			return false;
		}
		if(Library.BTest2(gamedataban[i][j], 4)){
			return false;
		}
		if(Library.BTest2(gamedataban[i+y][j+x], 4)){
			return false;
		}
		if(gametype==2&&(gameEffect3[gamedata[i][j]].state>1||gameEffect3[gamedata[i + y][j + x]].state>1)){
			return false;
		}
		// Swap, then search from each of the two cells, because either moved gem may complete a
		// line.
		short g = gamedata[i][j];
		gamedata[i][j] = gamedata[i + y][j + x];
		gamedata[i + y][j + x] = g;
		boolean boo = false;
		panduan2(i, j, -1);
		if (paopaoshu >= 3) {
			// anima true pops the match and keeps the swap; anima false only records the move for
			// the hint.
			if (paobao2(i, j)) {
				if (anima) {
					paobao(paopaoshu, true);
				} else {
					movex = j;
					movey = i;
					movedirect = direct;
				}
				boo = true;
			}
		}
		panduan2(i + y, j + x, -1);
		if (paopaoshu >= 3) {
			if (paobao2(i + y, j + x)) {
				if (anima) {
					paobao(paopaoshu, true);
				} else {
					movex = j;
					movey = i;
					movedirect = direct;
				}
				boo = true;
			}
		}
		// The swap is undone unless a real move matched.
		if (!boo || !anima) {
			gamedata[i + y][j + x] = gamedata[i][j];
			gamedata[i][j] = g;
		}
		return boo;
	}

	public void panduan2(int i, int j, int q) {
		// Flood fill from (i, j) over gems of type q, limited to row i and column j, which the
		// first call marks 1; visited cells become 2. The fill can go along both the row and the
		// column, so an L counts too, such as two to the left and one above giving 3; callers
		// confirm a straight line with paobao2.
		boolean k[] = new boolean[4];
		// 递归方向顺序：右、上、左、下
		byte panduanx[] = { 2, 1, 4, 3 };
		if (gamedata[i][j] != -1) {
			if (q == -1) {
				q = gameSprite[gamedata[i][j]].type;
				ispanduan = null;
				ispanduan = new byte[Hnum][Wnum];
				for (int w = 0; w < Wnum; w++) {
					ispanduan[i][w] = 1;
				}
				for (int w = 0; w < Hnum; w++) {
					ispanduan[w][j] = 1;
				}
				paopaoshu = 0;
			}
			// Only idle gems, state above 1, take part.
			if (gameSprite[gamedata[i][j]].state > 1) {
				if (ispanduan[i][j] == 1
						&& gameSprite[gamedata[i][j]].type == q) {
					paopaoshu++;
				}
				ispanduan[i][j] = 2;
				if (j > 0 && gamedata[i][j - 1] > -1
						&& gameSprite[gamedata[i][j - 1]].type == q
						&& ispanduan[i][j - 1] == 1) {
					k[3] = true;
				}
				if (j < Wnum - 1 && gamedata[i][j + 1] > -1
						&& gameSprite[gamedata[i][j + 1]].type == q
						&& ispanduan[i][j + 1] == 1) {
					k[1] = true;
				}
				if (i < Hnum - 1 && gamedata[i + 1][j] > -1
						&& gameSprite[gamedata[i + 1][j]].type == q
						&& ispanduan[i + 1][j] == 1) {
					k[2] = true;
				}
				if (i > 0 && gamedata[i - 1][j] > -1
						&& gameSprite[gamedata[i - 1][j]].type == q
						&& ispanduan[i - 1][j] == 1) {
					k[0] = true;
				}
				for (int f = 0; f < 4; f++) {
					switch (panduanx[f]) {
					case 1:
						if (k[0]) {
							panduan2(i - 1, j, q);
						}
						break;
					case 2:
						if (k[1]) {
							panduan2(i, j + 1, q);
						}
						break;
					case 3:
						if (k[2]) {
							panduan2(i + 1, j, q);
						}
						break;
					case 4:
						if (k[3]) {
							panduan2(i, j - 1, q);
						}
						break;
					}
				}
			}
		}
	}

	public void panduan2all() {
		// Marks every run of three equal types in a column or row with 2 and counts each marked
		// cell once. A row of four: the third cell marks three and the fourth adds one, 4 in all.
		ispanduan = new byte[Hnum][Wnum];
		paopaoshu = 0;
		for (int i = 0; i < Hnum; i++) {
			for (int j = 0; j < Wnum; j++) {
				if (gamedata[i][j] > -1) {
					// 上下
					if (i >= 2 && gamedata[i - 1][j] > -1
							&& gamedata[i - 2][j] > -1
							&& gameSprite[gamedata[i - 2][j]].type == gameSprite[gamedata[i][j]].type
							&& gameSprite[gamedata[i - 1][j]].type == gameSprite[gamedata[i][j]].type) {
						if (ispanduan[i][j] == 0) {
							paopaoshu++;
						}
						if (ispanduan[i - 1][j] == 0) {
							paopaoshu++;
						}
						if (ispanduan[i - 2][j] == 0) {
							paopaoshu++;
						}
						ispanduan[i][j] = 2;
						ispanduan[i - 1][j] = 2;
						ispanduan[i - 2][j] = 2;
					}
					// 左右
					if (j >= 2 && gamedata[i][j - 1] > -1
							&& gamedata[i][j - 2] > -1
							&& gameSprite[gamedata[i][j - 2]].type == gameSprite[gamedata[i][j]].type
							&& gameSprite[gamedata[i][j - 1]].type == gameSprite[gamedata[i][j]].type) {
						if (ispanduan[i][j] == 0) {
							paopaoshu++;
						}
						if (ispanduan[i][j - 1] == 0) {
							paopaoshu++;
						}
						if (ispanduan[i][j - 2] == 0) {
							paopaoshu++;
						}
						ispanduan[i][j] = 2;
						ispanduan[i][j - 1] = 2;
						ispanduan[i][j - 2] = 2;
					}
				}
			}
		}
	}

	/**
	 * 
	 * 
	 * @param k
	 *            未使用
	 * @param isadd
	 *            是否先标记连排
	 * @return 是否触发了特殊泡
	 */
	public boolean paobao(int k, boolean isadd) {
		boolean boo = false;
		try {
			int x;
			// Turns 2 marks into runs: vertical runs become 3, a run of 4 puts 101 (fire) and a
			// longer one 103 (magic); horizontal runs turn crossings into 102 (lightning). Mode 4
			// lights every unlit cell of a matched column or row.
			if (isadd) {
				// 纵向连排判断
				for (int j = 0; j < Wnum; j++) {
					x = 0;
					for (int i = 0; i < Hnum; i++) {
						if (ispanduan[i][j] == 2) {
							x += 1;
							// At the bottom end of a run, a run of 4 puts 101 two cells above that
							// end, and a longer run puts 103 there. A marked cell of another type
							// below starts a new run.
							if (i >= Hnum - 1 || ispanduan[i + 1][j] != 2
									|| gameSprite[gamedata[i + 1][j]].type != gameSprite[gamedata[i][j]].type) {
								if (x >= 3) {
									for (int k2 = 0; k2 < x; k2++) {
										ispanduan[i - k2][j] = 3;
									}
									if (gametype == 4) {
										for (int k3 = 0; k3 < Hnum; k3++) {
											if (gamedataban[k3][j] > -1
													&& !Library
															.BTest2(
																	gamedataban[k3][j],
																	248)) {
												gamedataban[k3][j] = (short) (gamedataban[k3][j] | 8);
											}
										}
									}
								}
								if (x == 4) {
									// Example: rows 2 to 5 matched gives x 4 at row 5; rows 2 to 5
									// become 3 and row 3 gets 101.
									ispanduan[i - 2][j] = 101;
								} else if (x > 4) {
									ispanduan[i - 2][j] = 103;
								}
								x = 0;
							}
						} else {
							x = 0;
						}
					}
				}
				for (int i = 0; i < Hnum; i++) {
					x = 0;
					for (int j = 0; j < Wnum; j++) {
						if (ispanduan[i][j] >= 2) {
							x += 1;
							// A cell already marked by the vertical pass that touches a horizontal
							// mark (2) of its own type is a crossing. It becomes 102; a special mark
							// it held (101 or 103) first moves to the cell above, inside its run.
							if (ispanduan[i][j] != 2
									&& ((j > 0 && ispanduan[i][j - 1] == 2 && gameSprite[gamedata[i][j - 1]].type == gameSprite[gamedata[i][j]].type)
									|| (j < Wnum - 1 && ispanduan[i][j + 1] == 2 && gameSprite[gamedata[i][j + 1]].type == gameSprite[gamedata[i][j]].type))) {
								if (ispanduan[i][j] == 3) {
									ispanduan[i][j] = 102;
								} else {
									if (i > 0) {
										ispanduan[i - 1][j] = ispanduan[i][j];
									}
									ispanduan[i][j] = 102;
								}
							}
							// A marked cell of another type on the right starts a new run.
							if (j >= Wnum - 1 || ispanduan[i][j + 1] < 2
									|| gameSprite[gamedata[i][j + 1]].type != gameSprite[gamedata[i][j]].type) {
								int k5 = 2;
								if (gametype == 4 && x >= 3) {
									for (int k3 = 0; k3 < Wnum; k3++) {
										if (gamedataban[i][k3] > -1
												&& !Library
														.BTest2(
																gamedataban[i][k3],
																248)) {
											gamedataban[i][k3] = (short) (gamedataban[i][k3] | 8);
										}
									}
								}
								// If the cell two back already holds a vertical mark, the special
								// goes one cell back so that mark is kept.
								if (x >= 4 && ispanduan[i][j - 2] != 2) {
									k5 = 1;
								}
								if (x == 4) {
									ispanduan[i][j - k5] = 101;
								} else if (x > 4) {
									ispanduan[i][j - k5] = 103;
								}
								x = 0;
							}
						} else {
							x = 0;
						}
					}
				}
			}
			// Second pass: specials in matched cells fire. Fire clears the 3x3 marks and lightning
			// its row and column, since teshuupdata hits those cells later with mark 10; a special
			// already hit (10) clears only its own mark. A magic gem clears a random type.
			for (int j = 0; j < Wnum; j++) {
				for (int i = 0; i < Hnum; i++) {
					if ((ispanduan[i][j] == 2 || ispanduan[i][j] == 3
							|| ispanduan[i][j] == 10 || ispanduan[i][j] == 101
							|| ispanduan[i][j] == 102 || ispanduan[i][j] == 103)
							&& gamedata[i][j] > -1) {
						if (gameSprite[gamedata[i][j]].huo) {// 火
							addteshu(1, j, i, 0);
							boo = true;
							for (int n1 = -1; n1 < 2; n1++) {
								for (int n2 = -1; n2 < 2; n2++) {
									if (j + n1 >= 0 && j + n1 < Wnum
											&& i + n2 >= 0 && i + n2 < Hnum) {
										if (ispanduan[i][j] != 10 || (n1 == 0 & n2 == 0)) {
											ispanduan[i + n2][j + n1] = 0;
										}
									}
								}
							}
						}
						if (gameSprite[gamedata[i][j]].dian) {// 电
							addteshu(2, j, i, 0);
							boo = true;
							for (int i1 = 0; i1 < Wnum; i1++) {
								if (ispanduan[i][j] != 10 || i1==j) {
									ispanduan[i][i1] = 0;
								}
							}
							for (int j1 = 0; j1 < Hnum; j1++) {
								if (ispanduan[i][j] != 10 || j1==i) {
									ispanduan[j1][j] = 0;
								}
							}
						}
						if (gameSprite[gamedata[i][j]].type == 100) {
							addteshu(3, j, i, -1);
						}
					}
				}
			}
			// Third pass: each marked gem scores 5 (1 in modes 1, 4 and 7, 0 in mode 9 plus the 5
			// from Mode9updata), resets the hint timer, plays an effect and applies its mode rule.
			for (int j = 0; j < Wnum; j++) {
				for (int i = 0; i < Hnum; i++) {
					if ((ispanduan[i][j] == 2 || ispanduan[i][j] == 3
							|| ispanduan[i][j] == 10 || ispanduan[i][j] == 101
							|| ispanduan[i][j] == 102 || ispanduan[i][j] == 103)
							&& gamedata[i][j] > -1) {
						fenshu += 5;
						if (gametype == 1) {
							// Mode 1 collectibles never pop from a match; they leave only through
							// Mode1panduan or a magic gem.
							fenshu -= 5 - 1;
							if (gameSprite[gamedata[i][j]].type > 1000) {
								fenshu -= 1;
								continue;
							}
						}
						tishitime = 0;
						tishitime2 = false;
						if (ispanduan[i][j] == 10) {
							addEffect(gameEffect2, (byte) 1, 0, paoX + paoW2
									* j + paoW2 / 2, paoY + paoH2 * i
									+ paoH2 / 2, 1f);
						} else {
							addEffect(gameEffect, (byte) 1, 0, paoX + paoW2 * j
									+ paoW2 / 2, paoY + paoH2 * i
									+ paoH2 / 2, 1f);
						}
						if (gametype == 2) {
							if (gameEffect3[gamedata[i][j]].state > 1) {
								gameEffect3[gamedata[i][j]].state = 1;
								gameEffect3[gamedata[i][j]].changeAction(2);
								gameEffect3[gamedata[i][j]].x = (int) (paoX
										+ paoW2 * j + paoW2 / 2 + yingyingX
										* GameConfig.f_zoom / 2);
								gameEffect3[gamedata[i][j]].y = (int) (paoY
										+ paoH2 * i + paoH2 / 2 + yingyingY
										* GameConfig.f_zoom / 2);
								modeindex[4] += 1;
								if (gameNandu > 0
										&& modeindex[4] >= modeindex[5]) {
									modeindex[4] = 0;
									GameManager.forbidModule(new GameWarning(
											(byte) 3));
								}
							}
						} else if (gametype == 3) {
							if (!Library.BTest2(gamedataban[i][j], 256)) {
								gamedataban[i][j] = (short) (gamedataban[i][j] | 256);
								Mode3add(j, i);
							}
						} else if (gametype == 4) {
							fenshu -= 5 - 1;
							if (!Library.BTest2(gamedataban[i][j], 248)) {
								gamedataban[i][j] = (short) (gamedataban[i][j] | 8);
							}
						} else if (gametype == 5) {
							if (gameEffect3[gamedata[i][j]].state > 0) {
								gameEffect3[gamedata[i][j]].state = 0;
								modeindex[0] += 1;
								if (gameNandu > 0
										&& modeindex[0] >= modeindex[1]) {
									GameManager.forbidModule(new GameWarning(
											(byte) 3));
								}
							}
						} else if (gametype == 6) {
							Mode6panduan(j - 1, i);
							Mode6panduan(j + 1, i);
							Mode6panduan(j, i - 1);
							Mode6panduan(j, i + 1);
						} else if (gametype == 7) {
							fenshu -= 5 - 1;
						} else if (gametype == 8) {
							if (gameEffect3[gamedata[i][j]].state > 1) {
								gameEffect3[gamedata[i][j]].state = 0;
								addEffect(gameEffect2, (byte) 1, 1, paoX
										+ paoW2 * j + paoW2 / 2
										+ bitmapD[1][0].getWidth() / 4, paoY
										+ paoH2 * i + paoH2 / 2
										+ bitmapD[1][0].getHeight() / 4, 0.5f);
								modeindex[0] -= 1;
								modeindex[2] += 1;
								if (gameNandu > 0) {
									if (modeindex[2] >= modeindex[3]) {
										modeindex[2] = 0;
										GameManager.forbidModule(new GameWarning(
												(byte) 3));
									}
								} else if (modeindex[2] > ((30 + 70 * modeindex[1]) * modeindex[1])
										/ 33) {
									// Endless mode 8 raises the bomb cap in slot 1 once defused
									// bombs exceed (30+70*cap)*cap/33: 3 at cap 1 and 10 at cap 2.
									modeindex[1] += 1;
								}

							}
						} else if (gametype == 9) {
							fenshu -= 5;
							Mode9updata(gameSprite[gamedata[i][j]].type, 5);
						} else if (gametype == 10) {
							if (gameSprite[gamedata[i][j]].mode10_time > 0) {
								// A bonus gem of kind 1 or 2 adds 5 or 10 to slot 4 and 75 or 150
								// ticks, capped at the limit.
								modeindex[4] += gameSprite[gamedata[i][j]].mode10_time % 10 * 5;
								gametime = Math.min(
										gametime
												+ gameSprite[gamedata[i][j]].mode10_time % 10
												* 75, gametimemax);
							}
						}
						baoshinum1 += 1;
						if (baoshinum1 >= (GameConfig.TEST_MODE ? 100 : 10000)
								&& !PaopaoApplication.isAchievement[11]) {
							if (GameConfig.isOpenfeint) {
								UnlockAchievement("1513052");
							}
							if (GameConfig.isTapjoy) {
								GameConfig.Highscore[11] += 20;
							}
							PaopaoApplication.isAchievement[11] = true;
						}
						// Special marks replace the gem with a new slot of that special: 101 fire
						// and 102 lightning keep the type, 103 becomes a magic gem. Hit cells (10)
						// vanish at once; others play the pop action and run empties their cells
						// when the state reaches 0.
						switch (ispanduan[i][j]) {
						case 101:
						case 102:
							int t = gameSprite[gamedata[i][j]].type;
							gameSprite[gamedata[i][j]].state = 0;
							gamedata[i][j] = addpao(-1, t, ispanduan[i][j] - 100);
							GameMedia.playSound(3, false);
							break;
						case 103:
							gameSprite[gamedata[i][j]].state = 0;
							gamedata[i][j] = addpao(-1, 100, 0);
							GameMedia.playSound(3, false);
							break;
						default:
							if (ispanduan[i][j] == 10) {
								gameSprite[gamedata[i][j]].state = 0;
							} else {
								gameSprite[gamedata[i][j]].state = 1;
								gameSprite[gamedata[i][j]].changeAction(2);
							}
							break;
						}
					}
				}
			}
			// The first pop plays sound 2 and starts the combo; each pop before shengyin runs out
			// plays sound 6 + shengyinid and raises it, capped at 12 (so at most sound 18), and
			// resets shengyin to 30.
			if (shengyinid == 0) {
				GameMedia.playSound(2, false);
				shengyinid = 1;
				shengyin = 30;
			} else {
				GameMedia.playSound(6+shengyinid, false);
				shengyinid += 1;
				shengyin = 30;
				if (shengyinid > 12) {
					shengyinid = 12;
				}
			}
			return boo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return boo;
	}
	/**判断是否成排可炸，并清除另一方向上的标记**/
	public Boolean paobao2(int i, int j) {
		// x, y, z and w start at 1 and grow over 2 marks above, below, left and right, so the line
		// through (i, j) is x+y-1 high and z+w-1 wide. When only one of them reaches 3, the other
		// direction's marks are cleared, so an L counted by panduan2 does not pop its side branch.
		int x = 1, y = 1, z = 1, w = 1;
		while (i - x >= 0
				&& ispanduan[i - x][j] == 2
				&& gamedata[i - x][j] > -1) {
			x++;
		}
		while (i + y <= Hnum - 1
				&& ispanduan[
				                         i + y][j] == 2
				                         && gamedata[i + y][j] > -1) {
			y++;
		}
		while (j - z >= 0
				&& ispanduan[i][j
				               - z] == 2 && gamedata[i][j
				              						- z] > -1) {
			z++;
		}
		while (j + w <= Wnum - 1
				&& ispanduan[i][j
				               + w] == 2
				               && gamedata[i][j + w] > -1) {
			w++;
		}
		if (x + y - 1 >= 3 || z + w - 1 >= 3) {
			if (x + y - 1 < 3) {
				for (int w1 = 0; w1 < Hnum; w1++) {
					if (w1 != i) {
						ispanduan[w1][j] = 0;
					}
				}
			} else if (z + w - 1 < 3) {
				for (int w1 = 0; w1 < Wnum; w1++) {
					if (w1 != j) {
						ispanduan[i][w1] = 0;
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}
	public int returnY(int x) {
		int y;
		for (y = 0; y < Hnum*2; y++) {
			if (gamedata[y][x] < 0) {
				break;
			}
		}
		return y;
	}
	
	@Override
	public void run() {
		if (isrun) {
			// Tick counter for idle animations, wrapped back to 0.
			gameiclock3++;
			if(gameiclock3>99999999){
				gameiclock3=0;
			}
			shengyin--;
			if(shengyin<0){
				shengyin=0;
				shengyinid=0;
			}
			// A mode 8 explosion, slot 4 above 1, freezes play; otherwise this is a normal tick.
			if(!(gametype==8&&(modeindex[4]>1))){
				for (int i = 0; i < yistate.length; i++) {
					if (yistate[i] > 0) { // 如果当前状态大于0，则表示正在移动
						int nextX=0;
						int nextY=0;
						yistate[i]--; // 移动状态 - 1
						switch (yidirect[i]) { // 移动状态中判断移动方向，并移动泡泡
						case 0: // 向上移动
							nextX=yix[i];
							nextY=yiy[i]-1;
							break;
						case 1: // 向右移动
							nextX=yix[i]+1;
							nextY=yiy[i];
							break;
						case 2: // 向下移动
							nextX=yix[i];
							nextY=yiy[i]+1;
							break;
						case 3: // 向左移动
							nextX=yix[i]-1;
							nextY=yiy[i];
							break;
						}
						// Both cells of a swap carry the moving flag 1 for the whole animation;
						// the decrements when the slot ends remove it.
						gamedataban[yiy[i]][yix[i]] |= 1;
						gamedataban[nextY][nextX]|=1;
						// 如果状态是一半时，开始交换数据
						if (yistate[i] == yistatenum / 2) {
							// panduan with anima true pops the match and keeps the swap; the slot
							// ends at once and lianxiaoindex starts the cascade. Modes 5 and 8
							// count it as a move.
							if (panduan(yiy[i], yix[i], yidirect[i], true)) {
								yidongnum++;
								if(yidongnum>=(GameConfig.TEST_MODE?5:100)&&!PaopaoApplication.isAchievement[15]){
									if(GameConfig.isOpenfeint){
										UnlockAchievement("1513092");
									}
									if(GameConfig.isTapjoy){
										GameConfig.Highscore[11]+=20;
									}
									PaopaoApplication.isAchievement[15]=true;
								}
								lianxiaoindex++;
								yistate[i] = 0;
								if (Game.gametype == 5) {
									Mode5updata(false);
								}  else if (Game.gametype == 8) {
									Mode8updataZHADAN(false);
								}
								
							} else {
								// No match, but the target is empty (2): the gem moves into it and
								// the empty flag is cleared. Without either, the data stay put and
								// the slide animation returns the gems.
								if(Library.BTest2(gamedataban[nextY][nextX], 2)){
									short temp=gamedata[yiy[i]][yix[i]];
									gamedata[yiy[i]][yix[i]] = gamedata[nextY][nextX] ;// 交换两格数据
									gamedata[nextY][nextX] = temp;
									lianxiaoindex++;
									yidongnum++;
									if(yidongnum>=(GameConfig.TEST_MODE?5:100)&&!PaopaoApplication.isAchievement[15]){
										if(GameConfig.isOpenfeint){
											UnlockAchievement("1513092");
										}
										if(GameConfig.isTapjoy){
											GameConfig.Highscore[11]+=20;
										}
										PaopaoApplication.isAchievement[15]=true;
									}
									yistate[i] = 0; 
									gamedataban[nextY][nextX] |= 2; 
									gamedataban[nextY][nextX]-=2;
									if (Game.gametype == 5) {
										Mode5updata(false);
									}else if (Game.gametype == 8) { 
										Mode8updataZHADAN(false);
									}
								}
							}
						}
						if (yistate[i] == 0) {	// 如果移动状态为0，则表示移动完毕
							gamedataban[yiy[i]][yix[i]]--;
							gamedataban[nextY][nextX]--;
							yix[i] = -1;
							yiy[i] = -1;
						}
					}
				}
				// The mode 1 collect check runs every tick.
				if (gametype == 1) {
					Mode1panduan();
				}
				for (int x = 0; x < Wnum; x++) {
					for (int y = 0; y < Hnum; y++) {
						// A cell moves while it has an offset or its column has speed; upward
						// speed from fire and lightning lifts only rows up to paoyispeedY. Speed
						// grows by 5 per tick to 64, so -23 lifts for five ticks (-23, -18, -13,
						// -8, -3) before gems fall back.
						if ((paoyi[y][x] > 0 || paoyispeed[x] != 0) && (paoyispeed[x] > 0 || paoyispeedY[x] >= y)) { // 如果当前泡泡有向下坠效果（或新泡泡刚出现）
							paoyi[y][x] -= paoyispeed[x]; // 向下移动泡泡
							gamedataban[y][x] |= 1;
							if (paoyi[y][x] <= 0) { // 如果移动到相应位置就OK了
								paoyi[y][x] = 0;
								gamedataban[y][x] --;
							}
						}
					}
					if (paoyispeed[x] != 0) {
						paoyispeed[x] += 5; // 将速度 + 5
						if (paoyispeed[x] > 64) { // 速度不要超过64
							paoyispeed[x] = 64;
						}
					}

				}
				for (int i = 0; i < gameSprite.length; i++) {
					if (gameSprite[i].state > 0) {
						gameSprite[i].Update();
					}
				}
				for (int i = 0; i < gameEffect.length; i++) {
					if (gameEffect[i].state > 0) {
						gameEffect[i].Update();
					}
				}
				for (int i = 0; i < gameEffect2.length; i++) {
					if (gameEffect2[i].state > 0) {
						gameEffect2[i].Update();
					}
				}
				for (int i = 0; i<Estr.length; i++) {
					if (Estr[i].state > 0) {
						Estr[i].Update();
					}
				}
				runMode();
				boolean berun=false;
				// Everything below waits while any special runs: time, hints, refill and the
				// cascade check.
				if (teshuupdata()) {
					runModetime();
					tishitime++;
					if(tishitime>200){
						tishitime2=true;
						tishitime=0;
						GameMedia.playSound(6, false);
					}
					for (int x = Wnum-1; x >= 0; x--) {
						for (int y = Hnum-1; y >= 0; y--) {
							// Popping gems (state 1) keep berun true; gone gems (state 0) leave
							// empty cells.
							if (gamedataban[y][x] >= 0 && gamedata[y][x] != -1&&gameSprite[gamedata[y][x]].state<=1) {
								berun = true;
								if(gameSprite[gamedata[y][x]].state==0){
									gamedata[y][x]=-1;
								}
							}
						}
					}
					// Refill from the bottom right: an empty top cell gets a new random gem, and
					// an empty cell below a gem the BTest2 check with 4 does not stop takes that
					// gem, moving the gap up the column.
					for (int x = Wnum-1; x >= 0; x--) {
						for (int y = Hnum-1; y >= 0; y--) {
							if (gamedataban[y][x] >= 0 && gamedata[y][x] == -1)  {
								if (isfirst(y, x)) {
									gamedata[y][x] = (short) Library.throwDice(0, 5);
									gamedata[y][x] = addpao(-1, gamedata[y][x], 0);
									xialuoX = x;
									xialuoY = y;
									if(gametype == 10){
										if (gamedata[y][x] > -1) {
											// Mode 10: a magic gem appears when the spawn counter,
											// before its increment, exceeds slot2/5-215 (45 for
											// the start value 1300), and the counter resets.
											// Otherwise the chance in slot 1 grows by 4 up to 150;
											// a roll below it makes a bonus gem, kind 2 when the
											// roll is above 70, and the chance then drops to
											// (chance-70)/2 while the roll range grows by 25.
											if(this.modeindex[3]++ >(modeindex[2]/5-215)){
												gamedata[y][x] = addpao(gamedata[y][x],100, 0);
												this.modeindex[3] = 0;
											}else{
												this.modeindex[1] = this.modeindex[1] + 4;
												if(this.modeindex[1] > 150){
													this.modeindex[1] = 150;
												}
												int temprandom = Library.throwDice(0, this.modeindex[2]);
												if(temprandom< this.modeindex[1]){
													if(temprandom>70){
														this.gameSprite[gamedata[y][x]].mode10_time=2;
													}
													else{
														this.gameSprite[gamedata[y][x]].mode10_time=1;
													}
													this.modeindex[1]=Math.max((this.modeindex[1]-70)/2, 0);
													this.modeindex[2]=this.modeindex[2]+25;
												}
											}
										}
									}else if(gametype == 8){
										// Mode 8: while fewer bombs than the cap are active, a new
										// gem gets a bomb with a chance of max(70-10*active, 25)
										// percent.
										if(gamedata[y][x] > -1&&modeindex[0] < modeindex[1]&&Library.throwDice(0, 99) < Math.max(70-modeindex[0]*10, 25)){
											Mode8addZHADAN(gamedata[y][x]);
										}
									}
									berun = true;
									// New gems start y+1 cells above their place, and at least 0.8
									// cell above the gem below, so a column of new gems falls in
									// order. With a 40-pixel cell row 2 starts at 120, but 182 if
									// the gem below starts at 150.
									paoyi[y][x] = (int) (paoH2/GameConfig.f_zoom * (y + 1)); //下降效果
									
									if(y<Hnum-1&&paoyi[y][x]<paoyi[y+1][x]){
										paoyi[y][x]=paoyi[y+1][x]+(int)(paoH2/GameConfig.f_zoom*0.8);
									}
									if (paoyispeed[x] == 0) {
										paoyispeed[x] = 8;
									}
								} else if ((gamedataban[y - 1][x] >= 0) && !Library.BTest2(gamedataban[y - 1][x], 4) && gamedata[y - 1][x] != -1) {
									// 如果该泡泡可以移动
									paoyi[y][x] = (int) (paoH2/GameConfig.f_zoom + paoyi[y - 1][x]); // 设置当前偏移量=上一泡泡偏移值+一格高度
									gamedata[y][x] = gamedata[y - 1][x]; // 当前泡泡数据等于上一泡泡数据
									gamedata[y - 1][x] = -1; // 上一泡泡设为空白

									berun = true;
									if (paoyispeed[x] == 0) {
										paoyispeed[x] = 8;
									}
									if (gamedata[y][x] > -1 && gameSprite[gamedata[y][x]].actionName == 3) {
										gameSprite[gamedata[y][x]].changeAction(0);
									}
								}
							}

						}
					}
					// A column's speed resets once none of its gems is offset.
					for (int x = 0; x < Wnum; x++) {
						boolean paozhuisu=true;
						for (int y = 0; y < Hnum; y++) {
							if (paoyi[y][x] > 0) {
								berun = true;
								paozhuisu=false;
							}
						}
						if (paozhuisu) {
							paoyispeed[x] = 0;
						}
					}
					// The cascade check runs only when nothing is popping, moving or falling. New
					// matches pop and keep the cascade going; otherwise a dead board passes
					// GameWarning code 2 in modes 0 and 2, while other modes turn the gem spawned
					// last into a magic gem so play can go on.
					if (lianxiaoindex > 0) {
						if (!berun) {
							updataban();
							panduan2all();
							if(paopaoshu>=3){
								paobao(paopaoshu,true);
								lianxiaoindex++;
								
							}else{
								if (isnomove()) {
									switch (Game.gametype) {
									case 0:
									case 2:
										GameManager.forbidModule(new GameWarning((byte) 2));
										break;
									case 4:
									case 3:
									case 5:
									case 6:
									case 7:
									case 8: 
									case 9: 
									case 10:
										if (xialuoX > -1 && xialuoY > -1) {
											gameSprite[gamedata[xialuoY][xialuoX]].state=0;
											addpao(gamedata[xialuoY][xialuoX], 100, 0);	
										}
										isnomove();
										break;
									case 1:
										if(xialuoX > -1 && xialuoY > -1){
											// Mode 1: if that gem is a collectible, it leaves the
											// on-board count first.
											if(gameSprite[gamedata[xialuoY][xialuoX]].state>0&&gameSprite[gamedata[xialuoY][xialuoX]].type>1000){
												gameSprite[gamedata[xialuoY][xialuoX]].type = 0;
												modeindex[5]--;
											}
											gameSprite[gamedata[xialuoY][xialuoX]].state=0;
											addpao(gamedata[xialuoY][xialuoX], 100, 0);
										}
										isnomove();
										break;
									default:
										break;
									}
								}
								lianxiaoindex = 0;
								if (Game.gametype == 6) {
									// Mode 6 rises only while no block sits in the second-last
									// row; a new dead board again yields a magic gem.
									boolean ifmove = true;
									for (int i = 0; i < Hnum; i++) {
										for (int ii = 0; ii < Wnum; ii++) {
											if (gamedata[i][ii] > -1 && gameEffect3[gamedata[i][ii]].state >= 1&&i==Hnum-2) {
												ifmove = false;
											}
										}
									}
									if (ifmove) {
										Mode6add2();
										if(isnomove()){
											if(xialuoX > -1 && xialuoY > -1){
												gameSprite[gamedata[xialuoY][xialuoX]].state=0;
												addpao(gamedata[xialuoY][xialuoX], 100, 0);
											}
										}
									}
									
								} else  if(Game.gametype == 5&&modeindex[2]>0){
									Mode5updata(true);
								} else if (Game.gametype == 8) {
									Mode8updataZHADAN(true);
								}
							}
						}
					}
				}
				// Sparkles: every 30 ticks texiaoupdata seeds countdowns; a cell whose countdown
				// is 1 starts action 1 on its idle gem unless that gem is highlighted.
				if (gameiclock3 % 30==0) {
					texiaoupdata();
				}
				for (int y = 0; y < texiao.length; y++) {
					for (int x = 0; x < texiao[0].length; x++) {
						if (texiao[y][x] > 0) {
							if (texiao[y][x] == 1 && gamedata[y][x] > -1 && gameSprite[gamedata[y][x]].state == 2&&gameSprite[gamedata[y][x]].actionName!=3) {
								gameSprite[gamedata[y][x]].changeAction(1);
								gameSprite[gamedata[y][x]].state=4;
							}
							texiao[y][x]--;
						}
					}
				}
			}else{
				// Explosion countdown: from 14 it reaches 1 after 13 ticks and passes GameWarning
				// code 2.
				modeindex[4]--;
				runMode();
				if(modeindex[4]==1){
					GameManager.forbidModule(new GameWarning((byte) 2));
				}
			}
		}
	}
	
	public boolean teshuupdata() {
		// Advances every special by one tick and returns true only when none is running.
		boolean isOver = true;
		for (int i = 0; i < this.teshu.length; i++) {
			if (this.teshu[i][0] > 0) {
				isOver = false;
				this.teshu[i][3] = (byte) (this.teshu[i][3] + 1);
				int j;
				switch (teshu[i][0]) {
				case 1:
					// Fire: tick 1 adds an effect; tick 2 marks the 3x3 area with 10, lifts its
					// three columns, clears mode 7 targets and pops the area through paobao
					// without re-marking runs; ticks 3 to 5 add effects, and the slot ends at tick
					// 5.
					switch (teshu[i][3]) {
					case 1:
						this.addEffect(this.gameEffect2, (byte) 1, 1, (paoX + this.teshu[i][1] * paoW2) + paoW2 / 2, (paoY + this.teshu[i][2]*paoH2)+paoH2/2, 1.0F);

						break;
					case 2:
						ispanduan = null;
						ispanduan = new byte[Hnum][Wnum];
						this.gameSprite[gamedata[this.teshu[i][2]][this.teshu[i][1]]].huo = false;
						for (j = -1; j < 2; j++) {

							if (this.teshu[i][1] + j >= 0 && this.teshu[i][1] + j < Wnum) {
								this.paoyispeed[this.teshu[i][1] + j] = -23;
								this.paoyispeedY[this.teshu[i][1] + j] = (short) (this.teshu[i][2]-1);
							}
							for (int k = -1; k < 2; k++) {
								if (this.teshu[i][1] + j >= 0
										&& this.teshu[i][1] + j < Wnum
										&& this.teshu[i][2] + k >= 0
										&& this.teshu[i][2] + k < Hnum) {
									ispanduan[this.teshu[i][2] + k][this.teshu[i][1]
											+ j] = 10;
									if (gametype == 7 && Library.BTest2(gamedataban[this.teshu[i][2] + k][this.teshu[i][1]
										+ j], 0x200)) {
										gamedataban[this.teshu[i][2] + k][this.teshu[i][1]
												+ j] |= 0x200;
										gamedataban[this.teshu[i][2] + k][this.teshu[i][1]
												+ j] -= 0x200;

										this.gameEffect3[(this.teshu[i][2] + k)
												* Wnum + this.teshu[i][1] + j].state = 1;
										this.gameEffect3[(this.teshu[i][2] + k)
												* Wnum + this.teshu[i][1] + j].changeAction(1);
										fenshu = fenshu + 20;

										modeindex[0]++;
									}
								}
							}
						}

						GameMedia.playSound(4, false);
						paobao(3, false);
						j = this.addEffect(this.gameEffect2,(byte) 1, 2, (paoX + this.teshu[i][1] * paoW2) + paoW2 / 2, (paoY + this.teshu[i][2]*paoH2)+paoH2/2, 1.0F);
						if (j > -1 && j < this.gameEffect2.length) {
							this.gameEffect2[j].actionIndexshu = 1;
						}
						this.addEffect(this.gameEffect2,(byte) 1, 1, (paoX + (this.teshu[i][1]-1) * paoW2) + paoW2 / 2, (paoY + (this.teshu[i][2]-1)*paoH2)+paoH2/2, 1.0F);
						break;
					case 3:
						this.addEffect(this.gameEffect2, (byte) 1, 1, (paoX + (this.teshu[i][1]+1) * paoW2) + paoW2 / 2, (paoY + (this.teshu[i][2]-1)*paoH2)+paoH2/2, 1.0F);
						break;
					case 4:
						this.addEffect(this.gameEffect2, (byte) 1, 1, (paoX + (this.teshu[i][1]-1) * paoW2) + paoW2 / 2, (paoY + (this.teshu[i][2]+1)*paoH2)+paoH2/2, 1.0F);
						break;
					case 5:
						this.addEffect(this.gameEffect2, (byte) 1, 1, (paoX + (this.teshu[i][1]+1) * paoW2) + paoW2 / 2, (paoY + (this.teshu[i][2]+1)*paoH2)+paoH2/2, 1.0F);
						this.teshu[i][0] = 0;
						break;
					default:
						break;
					}
					if (this.teshu[i][3] > 5) {
						this.teshu[i][0] = 0;
					}
					break;
				case 2:
					// Lightning: tick 8 marks the whole row and column with 10, lifts every column
					// and pops them; the slot ends at tick 12.
					switch (this.teshu[i][3]) {
					case 8:
						GameMedia.playSound(5, false);
						ispanduan = null;
						ispanduan = new byte[Hnum][Wnum];
						this.gameSprite[gamedata[this.teshu[i][2]][this.teshu[i][1]]].dian = false;
						for (j = 0; j < Wnum; j++) {
							this.paoyispeed[j] = -23;
							this.paoyispeedY[j] = (short) (this.teshu[i][2]-1);
							ispanduan[this.teshu[i][2]][j] = 10;
							if (gametype == 7 && Library.BTest2(gamedataban[this.teshu[i][2]][j], 0x200)) {
								gamedataban[this.teshu[i][2]][j] |= 0x200;
								gamedataban[this.teshu[i][2]][j] -= 0x200;
								this.gameEffect3[this.teshu[i][2]
										* Wnum + j].state = 1;
								this.gameEffect3[this.teshu[i][2]
										* Wnum + j].changeAction(1);
								fenshu = fenshu + 20;

								modeindex[0]++;
							}
						}
						for (j = 0; j < Hnum; j++) {
							ispanduan[j][this.teshu[i][1]] = 10;
							if (gametype == 7 && Library.BTest2(gamedataban[j][this.teshu[i][1]], 0x200)) {
								gamedataban[j][this.teshu[i][1]] |= 0x200;
								gamedataban[j][this.teshu[i][1]] -= 0x200;
								this.gameEffect3[Wnum * j
										+ this.teshu[i][1]].state = 1;
								this.gameEffect3[Wnum * j
										+ this.teshu[i][1]].changeAction(1);
								fenshu = fenshu + 20;
								modeindex[0]++;
							}
						}
						paobao(3, false);
						j = this.addEffect(this.gameEffect2, (byte) 1, 2, (paoX + this.teshu[i][1] * paoW2) + paoW2 / 2, (paoY + this.teshu[i][2]*paoH2)+paoH2/2, 1.0F);
						if (j > -1 && j < this.gameEffect2.length) {
							this.gameEffect2[j].actionIndexshu = 1;
						}
						break;
					case 12:
						this.teshu[i][0] = 0;
						break;
					default:
							break;
					}
					if (this.teshu[i][3] > 12) {
						this.teshu[i][0] = 0;
					}
					break;
				case 3:
					// Magic gem: each tick takes one idle gem of the chosen type, or of any type
					// for 100, picking among candidates by replacing the choice with a 50 percent
					// chance.
					int a = -1, b = -1;
					if (this.teshu[i][4] == 100&& !PaopaoApplication.isAchievement[16]) {
						if (GameConfig.isOpenfeint) {
							UnlockAchievement("1513102");

						}
						if (GameConfig.isTapjoy) {
							GameConfig.Highscore[11] += 20;
						}

						PaopaoApplication.isAchievement[16] = true;
					}

					for (j = 0; j < Wnum; j++) {
						for (int k = 0; k < Hnum; k++) {
							if ((gamedata[k][j] > -1)
									&& ((teshu[i][4] == 100 || this.gameSprite[gamedata[k][j]].type == teshu[i][4]))
									&& this.gameSprite[gamedata[k][j]].state > 1) {
								if (a == -1|| Library.throwDice(0, 99) > 49) {
									a = j;
									b = k;
								}
							}
						}
					}
					// Nothing left to take: the slot ends once its tick passes 8, and a cascade
					// check is requested.
					if (a == -1) {
						if (this.teshu[i][3] > 8) {
							this.teshu[i][0] = 0;
							lianxiaoindex++;
						}
					} else {
						// A taken gem scores like a match and applies the same mode rule as in
						// paobao.
						fenshu = fenshu + 5;
						baoshinum1++;
						if (gametype == 1) {
							fenshu = fenshu - 4;
							if (this.gameSprite[gamedata[b][a]].type > 1000) {
								this.gameSprite[gamedata[b][a]].state = 0;
								this.gameSprite[gamedata[b][a]].type = 0;
								modeindex[3]++;
								if (gameNandu > 0) {
									if (modeindex[3] >= modeindex[4]) {
										GameManager.forbidModule(new GameWarning((byte) 3));
									}
								} else {
									if (modeindex[3] == 4) {
										modeindex[6]++;
									} else if (modeindex[3] == 10) {
										modeindex[6]++;
									} else if (modeindex[3] == 18) {
										modeindex[6]++;
									}
								}
								modeindex[5]--;

								if (gameNandu > 0) {
									gametime += (700 - (modeindex[3] > 30 ? 25 : modeindex[3]) * 22) / 2;
								} else {
									gametime += 700 - (modeindex[3] > 30 ? 25 : modeindex[3]) * 22;
								}
								if (gametime > gametimemax) {
									gametime = gametimemax;
								}
							}

						} else if (gametype == 2) {
							if (this.gameEffect3[gamedata[b][a]].state > 1) {
								this.gameEffect3[gamedata[b][a]].state = 1;
								this.gameEffect3[gamedata[b][a]].changeAction(2);
								this.gameEffect3[gamedata[b][a]].x = (int) (paoX+
								paoW2 * (a)+ paoW2/2+yingyingX*GameConfig.f_zoom/2.0F);
								this.gameEffect3[gamedata[b][a]].y = (int) (paoY + paoH2 * b+ paoH2/2+yingyingY*GameConfig.f_zoom/2.0F);
								modeindex[4]++;
								if (gameNandu > 0&&modeindex[4]>=modeindex[5]) {
									modeindex[4]=0;
									GameManager.forbidModule(new GameWarning((byte) 3));
								}
							} 
						} else if (gametype == 3) {
							if (!Library.BTest2(gamedataban[b][a], 0x100)) {
								gamedataban[b][a] |= 0x100;
								Mode3add(a, b);
							}

						} else if (gametype == 4) {
							fenshu = fenshu - 4;
							if (!Library.BTest2(gamedataban[b][a], 0xf8)) {
								gamedataban[b][a] |= 8;

							}
						} else if (gametype == 5) {
							if (this.gameEffect3[gamedata[b][a]].state > 0) {
								this.gameEffect3[gamedata[b][a]].state = 0;
								modeindex[0]++;
								if (gameNandu > 0 && modeindex[0]>=modeindex[1]) {
									GameManager.forbidModule(new GameWarning((byte) 3));
								}
							}
						}else if (gametype==6) {
							Mode6panduan(a-1,b);
							Mode6panduan(a+1,b);
							Mode6panduan(a,b-1);
							Mode6panduan(a,b+1);
						} else if (gametype == 7) {
							fenshu = fenshu - 4;
							if (Library.BTest2(gamedataban[b][a], 0x200)) {
								gamedataban[b][a] |= 0x200;
								gamedataban[b][a] -= 0x200;
								this.gameEffect3[Wnum * b+ a].state = 1;
								this.gameEffect3[Wnum * b+ a].changeAction(1);
								fenshu = fenshu + 20;
								modeindex[0]++;
							}
						} else if (gametype == 8) {
							// A bomb the magic gem takes is defused, as in paobao.
							if (this.gameEffect3[gamedata[b][a]].state > 1) {
								this.gameEffect3[gamedata[b][a]].state = 0;
								modeindex[0]--;
								modeindex[2]++;
								if (gameNandu > 0) {
									if (modeindex[2] >= modeindex[3]) {
										modeindex[2] = 0;
										GameManager.forbidModule(new GameWarning((byte) 3));
									}
								} else if (modeindex[2] > ((30 + 70 * modeindex[1]) * modeindex[1]) / 33) {
									modeindex[1]++;
								}
							}
						} else if (gametype == 9) {
							fenshu = fenshu - 5;
							Mode9updata(gameSprite[gamedata[b][a]].type, 5);
						}else if (gametype == 10) {
							if (this.gameSprite[gamedata[b][a]].mode10_time > 0) {
								gametime = Math.min(gametime+this.gameSprite[gamedata[b][a]].mode10_time%10*75, gametimemax);
							}
						}

						// This tick's advance is undone, so the 8-tick end wait starts only after
						// the last gem is taken.
						this.teshu[i][3]--;
						this.gameSprite[gamedata[b][a]].state = 1;// 消失
						if (this.gameSprite[gamedata[b][a]].type != 100) {
							this.gameSprite[gamedata[b][a]].xiao = 7;
						}

						// A taken fire or lightning gem starts its own special.
						if (this.gameSprite[gamedata[b][a]].huo) {
							this.addteshu(1, a, b, 0);
						} else if (this.gameSprite[gamedata[b][a]].dian) {
							this.addteshu(2, a, b, 0);
						} else {
							this.addEffect(this.gameEffect2,(byte) 1, 3, (paoX + paoW2 * a) + paoW2 / 2, (paoY + paoH2 * b)+paoH2/2, 1.0F);
						}
					}
					break;

				default:
					break;
				}
			}

		}
		return isOver;
	}

	public void texiaoupdata()// 后期动画
	{
		// On every 300th tick, with a 50 percent chance, a diagonal wave: cell (i, j) gets
		// (i+j+1)*2, so cells farther from the top-left start later. Otherwise throwDice(0, 3)+2
		// random cells start at once.
		if (Library.throwDice(0, 99) < 50&&this.gameiclock3%300==0) {

			for (int i = 0; i < this.texiao.length; i++) {
				for (int j = 0; j < this.texiao[0].length; j++) {
					this.texiao[i][j] = (byte) ((i + j + 1) * 2);
				}
			}
		} else {
			int index = Library.throwDice(0,3)+2;
			for (int i = 0; i < index; i++) {
				this.texiao[Library.throwDice(0,this.texiao.length-1)][Library.throwDice(0,this.texiao[0].length-1)] = 1;
			}
		}
	}
	
	public void updataban()//空格子置位0x02，有泡泡的格子清除0x02
	{
		// Must run before panduan2all and isnomove so that the empty flag matches gamedata.
		for (int i = 0; i < Hnum; i++) {
			for (int j = 0; j < Wnum; j++) {
				if (gamedataban[i][j]>=0) {
					gamedataban[i][j]|=0x02;
					if (gamedata[i][j]>-1) {
						gamedataban[i][j]-=0x02;
					}
					
				}
			}
		}
	}


	public int[] zhuanjiao(int fx, int oz, boolean isface, int zjx, int zjy)// 方向 1上2下3左4右
	{
		// Corner between the previous edge oz and the current edge fx of cell (zjx, zjy): returns
		// its screen x, y and corner image index 0 to 7, with isface choosing the variant for the
		// cell's first edge. Pairs not listed, such as the same edge twice, keep index -1 and no
		// corner is drawn.
		int[] zb = new int[3];
		zb[2] = -1;
		switch (fx) {
		case 1:
			switch (oz) {
			case 2:
				if (isface) {
					zb[0] = paoX + paoW2 * (zjx);
					zb[1] = paoY+ paoH2 * (zjy)- bianW;
					zb[2] = 3;
				} else {
					zb[0] = paoX + paoW2 * (zjx + 1);
					zb[1] = paoY+ paoH2 * (zjy)- bianW;
					zb[2] = 1;
				}
				break;

			case 4:
				if (isface) {
					zb[0] = paoX+ paoW2 * (zjx + 1) - bianW;
					zb[1] =  paoY+ paoH2 * (zjy)	- bianW;
					zb[2] = 2;
				} else {
					zb[0] = paoX + paoW2 * (zjx)- bianW;
					zb[1] = paoY+ paoH2 * (zjy)	- bianW;
					zb[2] = 0;
				}
				break;

			}
			break;
		case 2:
			switch (oz) {
			case 1:
				if (isface) {
					zb[0] = paoX + paoW2 * (zjx + 1);
					zb[1] = paoY + paoH2 * (zjy + 1)- bianW;
					zb[2] = 3;
				} else {
					zb[0] = paoX + paoW2 * (zjx + 1);
					zb[1] = paoY+ paoH2 * (zjy)- bianW;
					zb[2] = 1;
				}
				break;

			case 3:
				if (isface) {
					zb[0] = paoX + paoW2 * (zjx + 1);
					zb[1] = paoY+ paoH2 * (zjy);
					zb[2] = 7;
				} else {
					zb[0] = paoX + paoW2 * (zjx + 1);
					zb[1] = paoY+ paoH2 * (zjy + 1);
					zb[2] = 5;
				}
				break;

			}
			break;
		case 3:
			switch (oz) {
			case 2:
				if (isface) {
					zb[0] = paoX + paoW2 * (zjx);
					zb[1] = paoY+ paoH2 * (zjy + 1);
					zb[2] = 7;
				} else {
					zb[0] = paoX+ paoW2 * (zjx + 1);
					zb[1] = paoY+ paoH2 * (zjy + 1);
					zb[2] = 5;
				}
				break;

			case 4:
				if (isface) {
					zb[0] = paoX+ paoW2* (zjx + 1)- bianW;
					zb[1] = paoY+ paoH2 * (zjy + 1);
					zb[2] = 6;
				} else {
					zb[0] = paoX + paoW2 * (zjx)- bianW;
					zb[1] = paoY+ paoH2 * (zjy + 1);
					zb[2] = 4;
				}
				break;

			}
			break;
		case 4:
			switch (oz) {
			case 1:
				if (isface) {
					zb[0] = paoX + paoW2 * (zjx) - bianW;
					zb[1] = paoY+ paoH2 * (zjy + 1)- bianW;
					zb[2] = 2;
				} else {
					zb[0] = paoX + paoW2 * (zjx)- bianW;
					zb[1] = paoY + paoH2 * (zjy)- bianW;
					zb[2] = 0;
				}
				break;

			case 3:
				if (isface) {
					zb[0] = paoX + paoW2 * (zjx)- bianW;
					zb[1] =  paoY+ paoH2 * (zjy);
					zb[2] = 6;
				} else {
					zb[0] = paoX + paoW2 * (zjx)- bianW;
					zb[1] = paoY + paoH2 * (zjy + 1);
					zb[2] = 4;
				}
				break;

			}
			break;
		}

		return zb;
	}
}
