package com.fentera.diamond;

public class Game extends Module {
	static int[] modeindex;
	public static short gametype = 0;
	
	public static byte paoH2;
	public static byte Wnum;
	public static byte Hnum;
	
	short[][] gamedata; // 记录每格泡泡类型
	short[][] gamedataban; // 格子后台状态标记

	public short[] paoyispeed; // 泡泡下降速度
	public short[] paoyispeedY; // 泡泡下降最大高度
	public int[][] paoyi; // 下坠泡泡偏移

	EffectStr[] Estr;

	Sprite[] gameSprite; // 精灵
	Sprite[] gameEffect;
	Sprite[] gameEffect2;
	Sprite[] gameEffect3;

	public byte[][] texiao; // 特殊效果
	public int gameiclock3;

	public static boolean isrun = true;
    
	public static int tishitime;
	public static boolean tishitime2;
	static byte lianxiaoindex;
	
	byte[] yix = { -1, -1, -1 }; // 精灵移动，当前位置X
	byte[] yiy = { -1, -1, -1 }; // 精灵移动，当前位置Y
	byte[] yidirect = { -1, -1, -1 }; // 精灵移动，移动方向
	byte[] yistate = new byte[3]; // 精灵移动，移动状态
	byte yistatenum = 8; // 精灵移动状态上限

	int xialuoX = -1; // 最新落下的泡泡，位置X
	int xialuoY = -1; // 最新落下的泡泡，位置Y
	
	int shengyinid = 0;
	int shengyin = 0;
	
	public int yidongnum=0;
	
	int paopaoshu=0;
	
	@Override
	public void run() {
		if (isrun) {
			gameiclock3++;
			if(gameiclock3>99999999){
				gameiclock3=0;
			}
			shengyin--;
			if(shengyin<0){
				shengyin=0;
				shengyinid=0;
			}
			// In gametype 8, while modeindex[4] is above 1, the board is frozen and the else
			// branch counts it down. The warning opens once, when the count reaches 1.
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
						gamedataban[yiy[i]][yix[i]] |= 1;
						// If yidirect is outside 0 to 3, nextX and nextY stay 0, so cell (0,0) is
						// marked.
						gamedataban[nextY][nextX]|=1;
						// 如果状态是一半时，开始交换数据
						if (yistate[i] == yistatenum / 2) {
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
									// Setting bit 2 and then subtracting 2 always clears that bit,
									// whether or not it was set.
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
				if (gametype == 1) {
					Mode1panduan();
				}
				for (int x = 0; x < Wnum; x++) {
					for (int y = 0; y < Hnum; y++) {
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
				if (teshuupdata()) {
					runModetime();
					tishitime++;
					if(tishitime>200){
						tishitime2=true;
						tishitime=0;
						GameMedia.playSound(6, false);
					}
					// The columns are scanned bottom-up so that each cell pulls from the cell
					// above before that cell is itself refilled.
					for (int x = Wnum-1; x >= 0; x--) {
						for (int y = Hnum-1; y >= 0; y--) {
							if (gamedataban[y][x] >= 0 && gamedata[y][x] != -1&&gameSprite[gamedata[y][x]].state<=1) {
								berun = true;
								if(gameSprite[gamedata[y][x]].state==0){
									gamedata[y][x]=-1;
								}
							}
						}
					}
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
													// A hit cuts the threshold, for example 150 becomes
													// 40. The roll range also widens by 25.
													this.modeindex[1]=Math.max((this.modeindex[1]-70)/2, 0);
													this.modeindex[2]=this.modeindex[2]+25;
												}
											}
										}
									}else if(gametype == 8){
										// The bomb chance is 70 when modeindex[0] is 0, 40 when it
										// is 3, and never below 25. Bombs are added only while
										// modeindex[0] is below modeindex[1].
										if(gamedata[y][x] > -1&&modeindex[0] < modeindex[1]&&Library.throwDice(0, 99) < Math.max(70-modeindex[0]*10, 25)){
											Mode8addZHADAN(gamedata[y][x]);
										}
									}
									berun = true;
									// Each new bubble starts y+1 rows above its cell. With
									// paoH2/f_zoom of 40 and y of 2, the offset is 120.
									paoyi[y][x] = (int) (paoH2/GameConfig.f_zoom * (y + 1)); //下降效果
									
									// This keeps a new bubble above the one below it. For example,
									// with paoH2/f_zoom of 40 and a lower offset of 200, an offset
									// of 120 becomes 232.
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
					if (lianxiaoindex > 0) {
						// Matches are checked only once every fall has stopped. Three or more
						// bubbles keep the chain going. Otherwise the chain resets.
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
										// This needs a bubble to have spawned earlier, since
										// xialuoX and xialuoY start at -1. The second isnomove
										// result is ignored.
										if (xialuoX > -1 && xialuoY > -1) {
											gameSprite[gamedata[xialuoY][xialuoX]].state=0;
											addpao(gamedata[xialuoY][xialuoX], 100, 0);	
										}
										isnomove();
										break;
									case 1:
										if(xialuoX > -1 && xialuoY > -1){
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
				if (gameiclock3 % 30==0) {
					texiaoupdata();
				}
				for (int y = 0; y < texiao.length; y++) {
					for (int x = 0; x < texiao[0].length; x++) {
						if (texiao[y][x] > 0) {
							// The texiao value 1 is the last tick of an effect, when the sprite
							// switches to action 1 and state 4.
							if (texiao[y][x] == 1 && gamedata[y][x] > -1 && gameSprite[gamedata[y][x]].state == 2&&gameSprite[gamedata[y][x]].actionName!=3) {
								gameSprite[gamedata[y][x]].changeAction(1);
								gameSprite[gamedata[y][x]].state=4;
							}
							texiao[y][x]--;
						}
					}
				}
			}else{
				modeindex[4]--;
				runMode();
				if(modeindex[4]==1){
					GameManager.forbidModule(new GameWarning((byte) 2));
				}
			}
		}
	}

}
