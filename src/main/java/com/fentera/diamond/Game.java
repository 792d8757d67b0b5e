package com.fentera.diamond;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class Game extends Module{
	static int [] modeindex;
	EffectStr[] Estr;
	Bitmap[][] bitmapB,bitmapC,bitmapD,bitmapE,bitmapF,bitmapG;
	Bitmap[] bitmapA,bitmapH;
	Bitmap bitmapnumber,bitmapBestnumber,bitmapModeName,bitmapBest;
	int shengyinid=0;
	int shengyin=0;
	Sprite[] gameEffect,gameEffect2,gameEffect3,gameSprite;
	public static int fenshu;
	boolean[] anjian=new boolean[2];
	public static boolean isrun=true;
	boolean gamewin=false;
	public static short gametype=0,gameNandu=0,gameNandu2=0;
	static boolean isQuestMode=false;
	static byte gameguanka=0;
	public static byte ditutype=0,ditutype2[]={-1,0,1,2,2,3,0,1,0,3,-1};
	public static short bgx=0,paoX =-1,paoY=-1,paoW=-1,paoH=-1;//泡泡面板
	public static byte bianW=-1,paoW2=-1;//泡泡image边缘的宽度
	public static byte paoH2 = -1;//泡泡的高度
	short[][]gamedata,gamedataban;//(数据)泡泡
	int [][]gamedatakuang;//外框
	byte[][] ispanduan;
	int movedirect;
	public int [][]paoyi;
	public static final byte paonum=6;
	public static  short menuX=-1;//菜单坐标
	//-------------------------
	public byte yingyingX=3*2,yingyingY=4*2;//影影坐标
	byte[] yix= { -1, -1, -1 };
	byte[] yiy={-1,-1,-1};//移动
	byte[] yidirect={-1,-1,-1};//方向
	byte[] yistate=new byte[3];//状态
	byte yistatenum=8;
	int xialuoX=-1,xialuoY=-1;
	//-------------------------
	public static byte Wnum=8,Hnum=7;//横的最大个数/竖的最大个数
	public static int gametime=0,gametimemax=0,gametimelong=0;//当前/最大时间
	public int gameiclock3;
	public static int tishitime=0;
	public static boolean tishitime2=false;
	public static final int tishitimemax=200;
	byte[][] modeImg={{},{1,1,5,4},{5,7},{},{1},{5,5,5,5,5,5,6,6},{1,1,3,6,4},{1,3},{1,1,6,1,1},{1,1,1,1,1,1,1},{6,4}
		};
		public static byte yiid=-1,yix2=-1,yiy2=-1;//影影跟随坐标
		public short[] paoyispeed;
		int movex=-1,movey=-1;
		public short[] paoyispeedY;
		public byte[][] teshu,texiao;
		public static  int baoshinum1=0,baoshinum2=0,baoshinum3=0,baoshinum4=0;
		static byte lianxiaoindex=0;//连消索引
		public int yidongnum=0;
		int timex=0;
		int timey=0;
		int paopaoshu=0;
		int game04=0;
		///===================================================
		
		private void Mode1panduan() {
			for (int i = 0; i < Wnum; i++) {
	            if (gamedata[Hnum - 1][i] > -1 && gameSprite[gamedata[Hnum - 1][i]].state > 0 && gameSprite[gamedata[Hnum - 1][i]].type>1000 && this.paoyi[Hnum - 1][i] == 0) {
	                gameSprite[gamedata[Hnum - 1][i]].state = 0;
	                gameSprite[gamedata[Hnum - 1][i]].type = 0;
	                modeindex[3] ++;
	                if(gameNandu>0){
	                	// On the harder setting, reaching the count in modeindex[4] ends the round
	                	// with warning 3 instead of raising the target.
	                	if(modeindex[3] >= modeindex[4]){
	            			GameManager.forbidModule(new GameWarning((byte)3));
	            		}
	                }else{
	                // On this branch the on-board target in modeindex[6] goes up by one each time
	                // the removed count reaches 4, 10 and 18.
	                if(modeindex[3] == 4){
	                	modeindex[6] ++;
	                }else if(modeindex[3]==10){
	                	modeindex[6]++;
	                }else if(modeindex[3] == 18){
	                	modeindex[6]++;
	                }
	                }
	                // modeindex[5] tracks how many such items are on the board, so it must drop
	                // with every removal and rise with every drop at 118.
	                modeindex[5] --;
	                if(gameNandu>0){
	                    // Time bonus shrinks by 22 per item removed, and the count is treated as
	                    // 25 once it passes 30. Example: count 10 gives (700-220)/2 = 240 here and
	                    // 480 below.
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
			// Rows 3 to 5 each have a switch in modeindex[0..2]; while one is on, items there are
			// removed at a cost of 300 time each.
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
			// modeindex[8] is a countdown between drops. It is reset to 20 only when a drop is
			// due, so while the board is full the check runs every frame.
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
			// Tries at most 15 random cells and freezes the first one that qualifies; it may
			// freeze none.
			for(int i=0;i<15;i++){
				int z=Library.throwDice(0, Wnum -1);
				int z1=Library.throwDice(0, Hnum-1);
				if(gamedata[z1][z]>-1&&gameSprite[gamedata[z1][z]].state>1&&gameEffect3[gamedata[z1][z]].state<1){
					short idd=gamedata[z1][z];
					gameEffect3[idd].state=4;
					gameEffect3[idd].changeAction(1);
					gameEffect3[idd].x=0;
					gameEffect3[idd].y=0;
					if(isnomove())
					GameManager.forbidModule(new GameWarning((byte)2));
					break;
				}else{
					continue;
				}
			}
			}
		private void Mode3add(int wz, int wz2){
			if(gamedata[wz2][wz]>-1){			
				// 第一个空闲的特效
				int ia;
				for(ia=0;ia<gameEffect3.length&&gameEffect3[ia].state!=0;ia++){
				}
				// Gives up when no slot before the last one is idle.
				if(ia>=gameEffect3.length-1)
					return;
				gameEffect3[ia].state=1;
				gameEffect3[ia].changeAction(0);
				gameEffect3[ia].x=(int) (paoX + wz * paoW2 + paoW2 / 2+yingyingX*GameConfig.f_zoom/2f);
				gameEffect3[ia].y=  (int) (paoY + (wz2) *paoH2+ paoH2 / 2+yingyingY*GameConfig.f_zoom/2f)  ;
				Mode3panduan();
			}
		}
		private void Mode3init(){
			// modeindex layout per region: [0]/[3] type, [1]/[4] column, [2]/[5] row; the two
			// types are always different.
			modeindex[0]=Library.throwDice(0, 9);//随机类型
			modeindex[3]=Library.throwDice(0, 9);//随机类型
			while(modeindex[0]==modeindex[3])
				modeindex[3]=Library.throwDice(0, 9);//随机类型
			
			boolean[][] databuff2=(boolean[][]) Array.newInstance(boolean.class, new int[] { Hnum,Wnum });

			boolean isxz;
			for(int i=0;i<Wnum;i++){
				for(int j=0;j<Hnum;j++){
					databuff2[j][i]=gamedataban[j][i]>-1;
				}
			}
			// 放置两个互不重叠的区域，放不下则重选位置
			for(int i=0;i<2;i++){
				// The upper bound keeps the whole region inside the board.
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
					// Retries this region at a new spot until every cell under it exists and is
					// not taken by the other region.
					i--;
				}
			}
			//图片
			if(bitmapF!=null){
				// Slots 0 to 2 are loaded once; only the two region images in slots 3 and 4 are
				// freed and reloaded for each new round.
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
			gametimemax=2200;
			// Each level takes 10% off, rounding down. Example: level 2 gives 2200, then 1980,
			// then 1782.
			for(int i=0;i<gameNandu2;i++){
				gametimemax-=gametimemax/10;
			}
			modeindex[7]+=2;
			// modeindex[8] and [9] are the finished flags for region 0 and 1 read by Mode3panduan.
			modeindex[8]=0;
			modeindex[9]=0;
			// 清除第8位
			for(int i=0;i<Wnum;i++){
				for(int j=0;j<Hnum;j++){
					// OR-ing bit 8 in before subtracting 256 means the subtraction only ever
					// clears that bit and never borrows from the bits above it; other bits and
					// negative cells keep their remaining value.
					gamedataban[j][i]|=1<<8;
					gamedataban[j][i]-=1<<8;
				}
			}
			gameEffect3=new Sprite[Wnum*Hnum];
			for(int i=0;i<gameEffect3.length;i++){
				gameEffect3[i]=new Sprite(0, 9, GameConfig.Mode3_action);
				for(int k=0;k<9;k++){
					// Actions 0 to 2 come from the 3-frame sheet and 3 to 8 from the 6-frame
					// sheet, matching their cut counts.
					if(k<=2){
						gameEffect3[i].setAction(k, bitmapF[1][k]);
					}else{
						gameEffect3[i].setAction(k, bitmapF[2][k-3]);
					}
				}
			}
			
			
		}
		
		private void Mode3panduan(){
			for(int i=0;i<2;i++){
				// A region whose type is -1, or that is already finished, is skipped.
				if(modeindex[i*3]>-1&&modeindex[i+8]==0){
					boolean isxz=true;
					for(int k=0;k<GameConfig.Game_3daxiao[modeindex[i*3]][0];k++){
						for(int l=0;l<GameConfig.Game_3daxiao[modeindex[i*3]][1];l++){
							// The region counts as finished only when every cell under it has the
							// 256 bit set.
							if(!Library.BTest2(gamedataban[modeindex[i*3+2]+l][modeindex[i*3+1]+k],256))
							isxz=false;
						}}
					if(isxz){
							modeindex[i+8]=1;
					}
				}
			}
		}
		private void Mode5add(int q1){
			if(q1>-1&&gameSprite[q1].state>0&&gameSprite[q1].type>-1&&gameSprite[q1].type<6){
			gameEffect3[q1].state=4;
			for(int j=0;j<5;j++){
				gameEffect3[q1].setAction(j, bitmapF[gameSprite[q1].type][j]);
			}
			
			gameEffect3[q1].setAction(11, bitmapB[0][gameSprite[q1].type*4]);
			gameEffect3[q1].changeAction(1);
			gameSprite[q1].dian=false;
			gameSprite[q1].huo=false;
			}
		}

		private void Mode5updata(boolean ischuan){
			// Without ischuan, a frozen item already in the first row sets modeindex[2] and
			// returns before anything moves.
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
			for (int k = 0; k < Hnum; k++) {
				for (int i = 0; i < Wnum; i++) {
		                if (gamedata[k][i]>-1&&gameSprite[gamedata[k][i]].state > 0&&gameEffect3[gamedata[k][i]].state>0) {
		                    // Rows are scanned downward, so an item swapped up into the row above
		                    // is not visited again; each item rises at most one row per call.
		                    if(isfirst(k, i)){
		                    	if(ischuan){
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
	            // Column indices are drawn from a shuffled list that holds some columns twice, so
	            // the same column can be tried more than once.
	            int[] xx={3,7,2,5,4,0,3,6,1,4,2,6,5};
	            Library.RandomArray( xx, xx.length);
	            int indd=gameNandu2;
	            if(indd>4){
	                indd=4;
	            }else if(indd<=0){
	            	indd = 1;
	            }
	            for(int j=0;j<indd;j++){
	            	// Later picks are less likely: the first needs a roll above 40, the fourth a
	            	// roll above 85.
	            	if(Library.throwDice(0, 99)>40+j*15&&gamedata[Hnum-1][xx[j]]>-1&&gameSprite[gamedata[Hnum-1][xx[j]]].state>1)
	            		Mode5add(gamedata[Hnum-1][xx[j]]);
	            }
			}
			if(ischuan){
	    		updataban();
	    		panduan2all();
	    		if(paopaoshu>=3){
	    			paobao(paopaoshu,true);
	    			// Only a pop of 3 or more keeps the chain going; anything else resets
	    			// lianxiaoindex.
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
		private void Mode6add(int z,int wz2){
			if(gamedata[wz2][z]>-1){
				gameEffect3[gamedata[wz2][z]].state=2;
				if(Library.throwDice(0, 100)<modeindex[1]){
				gameEffect3[gamedata[wz2][z]].changeAction(1);
				}else{
				gameEffect3[gamedata[wz2][z]].changeAction(0);
				}
				// Each new item gets the next type from modeindex[0], so types keep increasing.
				gameSprite[gamedata[wz2][z]].type=modeindex[0];
				gameEffect3[gamedata[wz2][z]].x=0;
				gameEffect3[gamedata[wz2][z]].y=0;
				modeindex[0]++;
			}
		}
		private void Mode6add2(){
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
			// The chance for action 1 grows by 2 per row and stops at 80; at 80 the bonus is
			// (150-80)*4 = 280.
			modeindex[1]+=2;
			if(modeindex[1]>80)
				modeindex[1]=80;
			gametime+=(150-modeindex[1])*4;
			if(gametime>gametimemax)
				gametime=gametimemax;
			modeindex[4]=paoH2;
		}
		private void Mode6panduan(int i ,int j){ 
			if(i >= 0 && i < Wnum && j >= 0 && j < Hnum ){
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
			  modeindex[0]=0;
		      modeindex[1]=0;
			for(int i=2;i<6;i++){
				for(int j=2;j<5;j++){
					if(gamedataban[j][i]>-1){
						// Effects are indexed row by row (Wnum*row+column), the same layout addpao
						// slots use.
						gameEffect3[Wnum*j+i].state=2;
						gameEffect3[Wnum*j+i].changeAction(0);
						gamedataban[j][i]|=2<<8;
						modeindex[1]++;
		
				}
			}
				}
			gametimemax=5000-gameNandu2*500;
			gametime=gametimemax;
			gametimelong=painttime(null, false, 0);
							// Incremented after the time limit is set, so the next round is harder
							// and this round's score multiplier is higher.
							gameNandu2++;
		}
		private void Mode7panduan(){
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
				// Integer division comes first. Example: 3000 left at level 2 scores 3000/4*2 =
				// 1500.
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
			
			modeindex[0]++;
			gameEffect3[i].state=2;
			gameEffect3[i].changeAction(0);
			gameEffect3[i].x=0;
			gameEffect3[i].y=0;
			gameEffect3[i].mode8_time=15;
	}
		
	}
