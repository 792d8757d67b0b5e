package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Game extends Module {
	
	public static boolean isrun=true;
	public static short  gametype=0,gameNandu=0,gameNandu2=0;
	static int []modeindex;
	Sprite gameEffect3[];

	public static byte Wnum,Hnum;
	public static int fenshu,gametime,gametimemax,gametimelong;
	Sprite gameSprite[];
	short gamedata[][],gamedataban[][];
	/*  game totle ui  */
	Bitmap bitmapA[],bitmapB[][],bitmapC[][],bitmapD[][],bitmapE[][],bitmapBest,bitmapF[][],bitmapG[][],bitmapH[],bitmapnumber,bitmapModeName,bitmapBestnumber;
	byte modeImg[][]={new byte[0],                       //mode0
			                                 {1,1,5,4},   //mode1
			                                 {5,7},       //mode2
			                                 new byte[0],  //mode3
			                                 {1},          //mode4
			                                 {5,5,5,5,5,5,6,6},         //mode5
			                                 {1,1,3,6,4},   //mode6
			                                 {1,3},        //mode7
			                                 {1,1,6,1,1},      // mode8
			                                 {1,1,1,1,1,1,1},    //mode9
			                                 {6,4}};  //mode10
	int game04=0;
											
	public static void UnlockAchievement(String mark) {
	}
	
	private void Mode8updataZHADAN(boolean bo) {
		for (int i=0;i<gameEffect3.length;i++){
			if (gameEffect3[i].state>=2){
				if (bo){
					// With bo set, armed sprites whose timer reached 0 go back to state 1 and
					// action 1, and modeindex[4] is set to 14. Otherwise each timer counts down
					// and stops at 0.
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
		// Example: with gameNandu2=1 the base is 1050 and the target is 25. Slots 0 and 1 are
		// active, each adding 25*7=175, for 1400 in total. The target is capped at 99 and the base
		// is floored at 400.
		gametimemax=1200-gameNandu2*150;
		if (gametimemax<400) gametimemax=400;
		int mode9typerandom[]=new int[]{2,5,0,4,3,1};
		Library.RandomArray(mode9typerandom,6);
		for (int i = 0; i <3; i++) {
			if (i<=gameNandu2){
				// Slot i uses three entries: type at 1+i*3, count at +1 and target at +2. The
				// types are the first three of a shuffled 0..5, so they are always distinct.
				// modeindex needs at least 10 entries.
				modeindex[1+i*3]=mode9typerandom[i];
				modeindex[1+i*3+1]=0;
				modeindex[1+i*3+2]=15+gameNandu2*10>99?99:15+gameNandu2*10;
				gametimemax+=(modeindex[1+i*3+2])*7;
			}else {
				modeindex[1+i*3]=-1;
			}
		}
	}

	private void Mode9updata(int modeindex2, int j) {
		boolean bo = true;
		for (int i = 0; i < 3; i++) {
			if (modeindex[1+i*3]>-1){
				if (modeindex[1+i*3]==modeindex2){
					fenshu+=j;
					modeindex[1+i*3+1]=modeindex[1+i*3+1]+1;
					// Matches beyond the target neither score nor count: the points just added are
					// taken back.
					if (modeindex[1+i*3+1]>modeindex[1+i*3+2]){
						fenshu-=(j);
						modeindex[1+i*3+1]=modeindex[1+i*3+2];
					}
				}
				if (modeindex[1+i*3+1]<modeindex[1+i*3+2]){
					bo=false;
				}
			}
		}
		// True only when every active slot has reached its target. Inactive slots (-1) are
		// ignored.
		if (bo){
			if (gameNandu>0){
				// isrun makes sure the win notice is raised only once.
				if (isrun){
					GameManager.forbidModule(new GameWarning((byte)3));
					isrun=false;
				}
			}else{
				// Endless play: the time left becomes the round bonus, then the next, harder round
				// starts with a full timer.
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
		// gameNandu2 is at least 1 here, but types 5, 7 and 9 reset it to gameNandu, which may be
		// 0.
		gameNandu2=gameNandu;
		if (gameNandu2==0) gameNandu2++;
		if (gametype!=3){
			// Each entry of modeImg is the frame count of one strip f<type>_<j>. The action setup
			// below indexes bitmapF by these counts, so both must change together.
			if (modeImg[gametype].length>0){
				bitmapF = new Bitmap[modeImg[gametype].length][];
				for (int j=0;j<modeImg[gametype].length;j++){
					bitmapF[j]=GameImage.getcutBitmap("f"+gametype+"_"+j, modeImg[gametype][j], 1, (byte) 0);
				}
			}
		}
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
			gameEffect3=new Sprite[Wnum*2];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,10,GameConfig.Mode1_action);
				for (int j = 0; j < 10; j++) {
					if (j==0){
						gameEffect3[i].setAction(j, bitmapF[1][0]);
					}else {
						if (j<6){
							gameEffect3[i].setAction(j, bitmapF[2][j-1]);
							
						}else{
							gameEffect3[i].setAction(j, bitmapF[3][j-6]);
						}
					}
				}
			}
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
			// One effect sprite for each board cell, plus two extra rows.
			gameEffect3=new Sprite[Wnum*(Hnum)+Wnum*(2)];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,12,GameConfig.Mode2_action);
				for (int j = 0; j < 12; j++) {
					if (j<5){
						gameEffect3[i].setAction(j, bitmapF[0][j]);
					}else {
						gameEffect3[i].setAction(j, bitmapF[1][j-5]);
					}
				}
			}
			
			modeindex=new int[11];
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
			modeindex[0]=1800-gameNandu2*200;
			gametimemax=modeindex[0];
			game04=0;
			break;
		case 5:     //tupo
			gameEffect3=new Sprite[Wnum*(Hnum)+Wnum*(2)];
			for (int i = 0; i < gameEffect3.length; i++) {
				gameEffect3[i]=new Sprite(0,18,GameConfig.Mode5_action);
				for (int j=0; j < 6; j++){
					gameEffect3[i].setAction(j+5, bitmapF[6][j]);
				}
				for (int j=0; j < 6; j++){
					gameEffect3[i].setAction(j+12, bitmapF[7][j]);
				}
			}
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
						gameEffect3[i].setAction(j, bitmapF[0][0]);
					}else if (j==1){
						gameEffect3[i].setAction(j, bitmapF[1][0]);
					}else{
						if (j<=4){
							gameEffect3[i].setAction(j, bitmapF[2][j-2]);
						}else if (j<=10){
							gameEffect3[i].setAction(j, bitmapF[3][j-5]);
						}else{
							gameEffect3[i].setAction(j, bitmapF[4][j-11]);
						}
					}
				}
			}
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
						gameEffect3[i].setAction(j, bitmapF[0][0]);
					}else {
						gameEffect3[i].setAction(j, bitmapF[1][j-1]);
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
				gameEffect3[i].setAction(0, bitmapF[0][0]);
				gameEffect3[i].setAction(1, bitmapF[1][0]);
				for (int j = 0; j < bitmapF[2].length; j++) {
					gameEffect3[i].setAction(j+2, bitmapF[2][j]);
				}
			}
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
	
	private void paintModeGame_2(Canvas canvas, int j, int isT, int isT2,
			Paint paint) {
		gameEffect3[j].paintSprite(canvas,isT, isT2, paint);
	}
	
	/* updata mode*/
	private void runMode() {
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
			for (int i=0;i<2;i++){
				// Once a slot's timer is started (>0), it runs for 18 ticks. The slot is then
				// cleared and counts toward the goal in modeindex[7].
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
							// Example: 600 ticks left at level 2 gives 600*2*2/2 = 1200 bonus
							// points.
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
			modeindex[2]=0;
			modeindex[3]=0;
			for (int i = 0; i < Wnum; i++) {
					for (int j = 0; j < Hnum; j++) {  //从上往下发
						// gamedataban is indexed [row][col]. Every non-empty cell is counted, and
						// modeindex[2] counts those for which BTest2 with 128 holds.
						if (gamedataban[j][i]>-1)
							{
							if (Library.BTest2(gamedataban[j][i], 128))modeindex[2]++;
							modeindex[3]++;
						}
					}
				}
			// A board with no non-empty cell gives 0>=0, which also counts as cleared.
			if (modeindex[2]>=modeindex[3]) {
				if (gameNandu>0){
					GameManager.forbidModule(new GameWarning((byte)3));
				}else{
					fenshu+=((gametime*gameNandu2*gameNandu2)/2);
					GameManager.forbidModule(new GameWarning((byte)5));
					GameWarning.score=((gametime*gameNandu2*gameNandu2)/2);
					// Each cleared round cuts the time by a tenth, for example 1600 to 1440.
					modeindex[0]-=(modeindex[0]/10);
				}
			}
			if (GameConfig.isOpenfeint&&gameNandu==0){
				// Each earlier round counts as 56 toward the threshold.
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
			if (modeindex[4]>0){
				// Decays by 12 each tick and stops at 0.
				modeindex[4]-=12;
				if (modeindex[4]<0) modeindex[4]=0;
			}
			for (int i = 0; i < Hnum; i++) {
				for (int j = 0; j < Wnum; j++) {
					// In type 6, effect sprites are reached by the sprite index stored in each
					// cell. When an effect ends, its board sprite is cleared too.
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
			if (modeindex[4]>=(GameConfig.TEST_MODE?30:300)){
				if (!PaopaoApplication.isAchievement[9]){
					if (GameConfig.isOpenfeint){
						UnlockAchievement("1513032");
						for (int i=0;i<10;i++){
							System.out.println("finish time bank");
						}
					}
					// Granted once, because isAchievement[9] is set right after.
					if (GameConfig.isTapjoy) GameConfig.Highscore[11]+=20;
					PaopaoApplication.isAchievement[9]=true;
				}
			}
			break;
		}
		
		// Type 6 already updated its effects in the cell loop above, so they are skipped here to
		// avoid a second Update per tick.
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
		switch (gametype) {
		case 2:
			// This is a post-increment, so the old value is compared. With the threshold at 150, a
			// spawn happens when the counter leaves 151, about every 152 ticks. The first spawn
			// comes sooner because the counter starts at 80.
			if (modeindex[0]++>modeindex[1]){
				modeindex[0]=0;
				for (int i = 0; i < gameNandu2; i++) {
					// The first ice always spawns. Each further one, up to gameNandu2 in total,
					// depends on a dice roll.
					if (i==0||(Library.throwDice(0, 99)<(100-i*20<15?15:100-i*28))){
						Mode2addIce();
					}
				}
			}
			if (gameNandu==0){
				// Endless play only. Each time modeindex[3] ticks pass, the level rises, the spawn
				// gap grows by 50 (capped at 250) and the interval doubles: 1500, then 3000, then
				// 6000. Past level 9 the gap shrinks by a seventh each time, but never below 50.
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
		// Types 2, 5 and 8 have no countdown. When time runs out, it is held at 0 and the time-up
		// notice is raised.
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


	public int addEffect(Sprite sprite2[], Byte state , int actionIndex,int ix,int iy,Float zoom) {
		int tag = 0;
		while (tag < sprite2.length
				&& sprite2[tag].state != 0)
			tag++;
		// The last slot is never handed out: a free sprite is found only if its index is below
		// length-1. A full pool also returns -1, so callers must check for it. Every entry must be
		// non-null because state is read before any other check.
		if (tag >= sprite2.length - 1)
			return -1;
		sprite2[tag].type = -1;
		sprite2[tag].state = state;
		sprite2[tag].changeAction(actionIndex);
		sprite2[tag].x = ix;
		sprite2[tag].y = iy;
		sprite2[tag].f_zoom=zoom;
		sprite2[tag].actionIndexshu=2;
		sprite2[tag].xiao=0;
		return tag;
	}

	@Override
	public void Release() {
		GameImage.delImageArray(bitmapA);
		// bitmapB to bitmapE must already be loaded. F, G and H exist only for some modes, so they
		// may be null.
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
	
	
}
