package com.fentera.diamond;

import android.graphics.Bitmap;
import android.os.Message;

public class Game extends Module {
	public static  boolean isrun=true;
	public static short gametype,gameNandu=0;
	public static byte ditutype=0,ditutype2[];
	public static short bgx,paoX,paoY,paoW,paoH;
	public static byte bianW,paoW2,paoH2;
	// 菜单的X坐标
	public static short menuX;
	public static byte Wnum,Hnum;
	static boolean isQuestMode = false;
	
	public static int gametime,gametimemax,gametimelong;
	Sprite gameSprite[],gameEffect[],gameEffect2[],gameEffect3[];
	EffectStr Estr[];
	Bitmap bitmapA[],bitmapB[][],bitmapC[][],bitmapD[][],bitmapE[][],bitmapModeName,bitmapBest,bitmapH[],bitmapBestnumber,bitmapnumber;
	
	/*
	 * 关卡信息
	 */
	short gamedataban[][];
	int gamedatakuang[][];
	public int paoyi[][];
	short gamedata[][];
	public short paoyispeed[],paoyispeedY[];
	public int gameiclock3;

	public static int fenshu,tishitime;	
	public byte teshu[][],texiao[][];
	boolean anjian[]=new boolean[2];
	byte yix[]={-1,-1,-1},yiy[]={-1,-1,-1},yidirect[]={-1,-1,-1};
	byte yistate[]={0,0,0};
	public static boolean tishitime2;
	public static int baoshinum2,baoshinum3,baoshinum4;
	
	int shengyinid=0,shengyin=0;
	int timex=0,timey=0;
	static int modeindex[];static byte lianxiaoindex;
	
	
public void gamebegin(){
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
				// Only runs to the left and upward can form here, because gamedata was just
				// cleared to -1 and cells to the right and below are not filled yet. The loop
				// keeps redrawing the type until no three-in-a-row forms.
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
	// The count starts at 1 for the gem being placed. Two matching gems directly to its left make
	// 3, which returns true. An empty cell (-1) or a different type ends the run.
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
			
			if(type==3){
					GameMedia.playSound(4, false);
					GameMedia.playSound(5, false);
				try{
					// The direction codes are 0 up, 1 right, 2 down, 3 left, the same codes isjin
					// stores in yidirect. With -1, or when the neighbour is off the board or
					// empty, a random type is used instead.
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
				
					baoshinum4++;
					// Each achievement unlocks once, because its flag is set. In TEST_MODE the
					// threshold drops from 100 to 1.
					if(baoshinum4>=(GameConfig.TEST_MODE?1:100)&&!PaopaoApplication.isAchievement[14]){
						if(GameConfig.isOpenfeint)UnlockAchievement("1513082");
						if(GameConfig.isTapjoy){
							GameConfig.Highscore[11]+=20;
						}
						PaopaoApplication.isAchievement[14]=true;
					}
				
				if(gametype==3){
					// Bit 256 marks the cell, so Mode3add runs at most once per cell.
					if(!Library.BTest2(gamedataban[y][x], 256)){
						gamedataban[y][x]|=256;
						Mode3add(y, x);
					}
					
				}else if(gametype==4){
					// Bit 8 is set only when none of bits 8 to 128 (mask 248) are already set.
					if(!Library.BTest2(gamedataban[y][x], 248)){
						gamedataban[y][x]|=8;
					}
				}else if(gametype==6){
					Mode6panduan(x-1, y);
					Mode6panduan(x+1, y);
					Mode6panduan(x, y-1);
					Mode6panduan(x, y+1);
				}else if(gametype==7){
					if(Library.BTest2(gamedataban[y][x], 512)){
						gamedataban[y][x]|=512;
						// Setting bit 512 and then subtracting it clears exactly that bit. The
						// effect index Wnum*y+x walks the board row by row; on an 8-wide board,
						// cell (x=2, y=1) maps to 10.
						gamedataban[y][x]-=512;
						gameEffect3[Wnum*y+x].state=1;
						gameEffect3[Wnum*y+x].changeAction(1);
						fenshu+=20;
						modeindex[0]++;
					}
				}
			}else if(type==1){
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
		if(index<0){
			index=gameSprite.length;
			for(int i=0;i<gameSprite.length;i++){
				if(gameSprite[i].state==0){
					index=i;
					break;
				}
			}
			// The last pool slot is never handed out, so a full pool and a pool whose only free
			// sprite is the last one both return -1. Callers must check for -1 before indexing
			// gamedata.
			if(index>=gameSprite.length-1){
				return -1;
			}
		}
		
		if(type==100){
			gameSprite[index].action=GameConfig.action_4;
			for(int i=0;i<bitmapE[2].length;i++){
				gameSprite[index].setAction(i, bitmapE[2][i]);
			}
		}else if(type<6){
			gameSprite[index].action=GameConfig.action_1;
			// Each type owns 4 frames in bitmapB[0] and 3 in bitmapB[1]; type 2 uses frames 8 to
			// 11 and 6 to 8. Other types keep whatever frames the sprite had.
			gameSprite[index].setAction(0, bitmapB[0][type*4]);
			gameSprite[index].setAction(1, bitmapB[0][type*4+1]);
			gameSprite[index].setAction(2, bitmapB[0][type*4+2]);
			gameSprite[index].setAction(3, bitmapB[0][type*4+3]);
			gameSprite[index].setAction(4, bitmapB[1][type*3]);
			gameSprite[index].setAction(5, bitmapB[1][type*3+1]);
			gameSprite[index].setAction(6, bitmapB[1][type*3+2]);
		}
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
	
	public boolean isfirst(int x,int y){
		for(int i=0;i<x;i++){
			if(gamedataban[i][y]>-1){
				
				return false;
			}
		}
	
		return true;
	}
	/*
	* return distance
	*/
	public int isjin(int gridy,int gridx,int index){
		// Returns the grid distance (|dx|+|dy|) from selection slot index, or -1 when the cell is
		// not part of the board.
		int returnI=-1;
		int gridindex=gamedataban[gridy][gridx];
		if(gridindex>-1){		
			int x=Math.abs(gridx-yix[index]);
			int y=Math.abs(gridy-yiy[index]);
			returnI=(int) (x+y);
			if(returnI==1){
				// Only adjacent cells reach here. With the selected gem at row 4, a target at row
				// 3 gives -1, so the direction is 0 (up).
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
            int x, int y,Float float1) {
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
        eff[index].f_zoom=float1;
        return index;
    }
    
	@Override
	public boolean initialize() {
		if(GameFrame.adstate==1){
		      Message message = new Message();
		       message.what = 0;
		       GameFrame.mHandler.sendMessage(message);
		}
		isrun=true;
		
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
	    	
	    }
	    	
		gamedataban=GameConfig.baoshiban[0];
		int width=GameConfig.baoshiban[0].length;
		int height=GameConfig.baoshiban[0][0].length;
		// The board is copied cell by cell so that the flag bits later set on gamedataban (256, 8,
		// 512) never change the template in GameConfig.baoshiban[0]. Despite the names, width is
		// the row count and height the column count.
		gamedataban=new short[width][height];
		for(int i=0;i<gamedataban.length;i++){
			for(int j=0;j<gamedataban[0].length;j++){
				gamedataban[i][j]=GameConfig.baoshiban[0][i][j];
			}
		}
		// Unlike the board, this array is used by reference, so writes to it also change
		// GameConfig.baoshikuang[0].
		gamedatakuang=GameConfig.baoshikuang[0];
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
		
		initMode();	
		
		bitmapnumber=GameImage.getImage("number");
		
		// One sprite per cell plus two spare rows; an 8x8 board gets 80.
		gameSprite=new Sprite[Wnum*Hnum+Wnum*2];
		for(int i=0;i<gameSprite.length;i++){
			gameSprite[i]=new Sprite(0, 8, GameConfig.action_1);
		}
		
		texiao=new byte[Hnum][Wnum];
		
		gamedata=new short[Hnum][Wnum];
		
		teshu=new byte[10][5];
		
		gameEffect=new Sprite[10];
		for(int i=0;i<gameEffect.length;i++){
			gameEffect[i]=new Sprite(0, 6, GameConfig.action_2);
			for(int k=0;k<6;k++){
				gameEffect[i].setAction(k, bitmapD[0][k]);
			}
		}
		
		gameEffect2=new Sprite[80];
		for(int i=0;i<gameEffect2.length;i++){
			gameEffect2[i]=new Sprite(0, 24, GameConfig.action_3);
			for(int j=0;j<6;j++){
				gameEffect2[i].setAction(j, bitmapD[0][j]);
				gameEffect2[i].setAction(j+6, bitmapD[1][j]);
				gameEffect2[i].setAction(j+18, bitmapD[4][j]);
			}
			gameEffect2[i].setAction(12, bitmapD[2][0]);
			for(int j=0;j<5;j++){
				gameEffect2[i].setAction(j+13, bitmapD[3][j]);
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
		
		gamebegin();
		
		
		if(gametype==6){
			for(int y=Hnum-2;y<Hnum;y++){
				for(int x=0;x<Wnum;x++){
					Mode6add(x, y);
				}
			}
		}
		
		// The whole board is refilled for as long as isnomove() returns true.
		while(isnomove()){
			gamebegin();
		}
		
		if(gametype==7){
			Mode7init();
		}
		/*游戏场景*/
		paoW2=(byte) bitmapC[0][0].getWidth();
		paoH2=(byte) bitmapC[0][0].getHeight();
		bianW=(byte) bitmapC[3][0].getWidth();
		bgx=(short)(((GameConfig.GameScreen_Width-bitmapA[0].getWidth())/2)/GameConfig.f_zoomx);
		paoX=(short)((bgx+84)*GameConfig.f_zoom);
		
		// Keeps the left border on screen.
		if(paoX<bianW)paoX=bianW;
		// A board of 8 rows, 40 px each, with a 10 px border gives paoH = 340.
		paoH=(short)(Hnum*paoH2+(bianW)*2);
		paoW=(short)(Wnum*paoW2+(bianW)*2);
		paoY=(short)((GameConfig.GameScreen_Height-paoH)/2+(bianW));
		
		menuX=(short)((GameConfig.GameScreen_Width-(paoX+paoW-bianW))/2+(paoX+paoW-bianW));
		
		// A positive gametimemax set beforehand is kept; otherwise the default time applies.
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
	
}
