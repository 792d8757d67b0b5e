package com.fentera.diamond;

public class Game extends Module {
	public static short paoX, paoY;//跑的起始坐标
	short[][] gamedata;//游戏关卡
	short[][] gamedataban;
	Sprite[] gameSprite;//泡泡
	Sprite[] gameEffect2;//特效2
	Sprite[] gameEffect3;//特效3
	public short[] paoyispeed;
	public short[] paoyispeedY;
	public static byte bianW;
	public static byte paoW2;
    public static byte paoH2; //单位泡泡高度
    public static byte Wnum;
    public static byte Hnum;
    byte [][]ispanduan;
    public static int gametime;
    public static int gametimemax;
    public static short gametype = 0; //游戏模式
    public static short gameNandu = 0; //游戏难度
    public static int fenshu;//得分
    public int gameiclock3;
    public byte [][]teshu;
    public byte [][]texiao;//后期特效
    static int []modeindex;
	static byte lianxiaoindex;//连消
	public byte yingyingX=6,yingyingY=8;
	public static int baoshinum1;
	
	/**
	 * Runs one tick of every queued special effect. Each teshu row holds kind in [0] (0 means
	 * idle), column in [1], row in [2], a tick counter in [3] and, for kind 3, a target type in
	 * [4], where 100 matches any type. Returns true only if no row was active.
	 */
	public boolean teshuupdata() {
		boolean isOver = true;
		for (int i = 0; i < this.teshu.length; i++) {
			if (this.teshu[i][0] > 0) {
				isOver = false;
				this.teshu[i][3] = (byte) (this.teshu[i][3] + 1);
				int j;
				switch (teshu[i][0]) {
				case 1:
					switch (teshu[i][3]) {
					// Kind 1 shows effects on ticks 1 to 5 and clears the 3x3 block on tick 2. It
					// ends on tick 5, and the check after the switch catches counters that run
					// past it.
					case 1:
						this.addEffect(this.gameEffect2, Byte.valueOf((byte) 1), 1, (paoX + this.teshu[i][1] * paoW2) + paoW2 / 2, (paoY + this.teshu[i][2]*paoH2)+paoH2/2, 1.0F);

						break;
					case 2:
						// A fresh zeroed grid, indexed [row][column], so only the cells marked 10
						// below are handled by paobao.
						ispanduan = null;
						ispanduan = new byte[Hnum][Wnum];
						this.gameSprite[gamedata[this.teshu[i][2]][this.teshu[i][1]]].huo = false;
						for (j = -1; j < 2; j++) {

							if (this.teshu[i][1] + j >= 0 && this.teshu[i][1] + j < Wnum) {
								// Each touched column gets speed -23 from the row above the blast.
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
										// Setting 0x200 and then subtracting it clears that bit
										// whatever its previous state.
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
						j = this.addEffect(this.gameEffect2,Byte.valueOf((byte) 1), 2, (paoX + this.teshu[i][1] * paoW2) + paoW2 / 2, (paoY + this.teshu[i][2]*paoH2)+paoH2/2, 1.0F);
						this.gameEffect2[j].actionIndexshu = 1;
						this.addEffect(this.gameEffect2,Byte.valueOf((byte) 1), 1, (paoX + (this.teshu[i][1]-1) * paoW2) + paoW2 / 2, (paoY + (this.teshu[i][2]-1)*paoH2)+paoH2/2, 1.0F);
						break;
					case 3:
						this.addEffect(this.gameEffect2, Byte.valueOf((byte) 1), 1, (paoX + (this.teshu[i][1]+1) * paoW2) + paoW2 / 2, (paoY + (this.teshu[i][2]-1)*paoH2)+paoH2/2, 1.0F);
						break;
					case 4:
						this.addEffect(this.gameEffect2, Byte.valueOf((byte) 1), 1, (paoX + (this.teshu[i][1]-1) * paoW2) + paoW2 / 2, (paoY + (this.teshu[i][2]+1)*paoH2)+paoH2/2, 1.0F);
						break;
					case 5:
						this.addEffect(this.gameEffect2, Byte.valueOf((byte) 1), 1, (paoX + (this.teshu[i][1]+1) * paoW2) + paoW2 / 2, (paoY + (this.teshu[i][2]+1)*paoH2)+paoH2/2, 1.0F);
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
					switch (this.teshu[i][3]) {
					// Kind 2 waits until tick 8, then clears the whole row and column through the
					// cell. It ends on tick 12.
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
						j = this.addEffect(this.gameEffect2, Byte.valueOf((byte) 1), 2, (paoX + this.teshu[i][1] * paoW2) + paoW2 / 2, (paoY + this.teshu[i][2]*paoH2)+paoH2/2, 1.0F);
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
					// a and b hold the chosen column and row. They stay -1 when no ready cell
					// matches.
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
								// The first match is always taken, and each later match replaces
								// it on a 50-in-100 roll. Cells later in the column-by-column scan
								// are more likely to win.
								if (a == -1|| Library.throwDice(0, 99) > 49) {
									a = j;
									b = k;
								}
							}
						}
					}
					// When no cell matches, kind 3 ends once the counter passes 8.
					if (a == -1) {
						if (this.teshu[i][3] > 8) {
							this.teshu[i][0] = 0;
							lianxiaoindex++;
						}
					} else {
						// The +5 is kept in full for some modes and reduced in others: modes 1, 4
						// and 7 take 4 back, leaving 1, and mode 9 takes all 5 back.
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
									// A time bonus that shrinks with modeindex[3]. At 5 it is 700
									// - 5*22 = 590 ticks, halved to 295 when gameNandu > 0. Above
									// 30 the multiplier is 25, so 700 - 550 = 150. The sum is
									// capped at gametimemax below.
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
						} else if (gametype == 9) {
							fenshu = fenshu - 5;
							Mode9updata(gameSprite[gamedata[b][a]].type, 5);
						}else if (gametype == 10) {
							if (this.gameSprite[gamedata[b][a]].mode10_time > 0) {
								// Only the last digit of mode10_time counts. For example, 23 gives
								// 3*75 = 225 ticks, capped at gametimemax.
								gametime = Math.min(gametime+this.gameSprite[gamedata[b][a]].mode10_time%10*75, gametimemax);
							}
						}

						// Undoes this tick's increment, so the counter does not advance while
						// targets remain.
						this.teshu[i][3]--;
						this.gameSprite[gamedata[b][a]].state = 1;// 消失
						if (this.gameSprite[gamedata[b][a]].type != 100) {
							this.gameSprite[gamedata[b][a]].xiao = 7;
						}

						// A fire or lightning gem chains into a new kind 1 or kind 2 entry at its
						// own cell.
						if (this.gameSprite[gamedata[b][a]].huo) {
							this.addteshu(1, a, b, 0);
						} else if (this.gameSprite[gamedata[b][a]].dian) {
							this.addteshu(2, a, b, 0);
						} else {
							this.addEffect(this.gameEffect2,Byte.valueOf((byte) 1), 3, (paoX + paoW2 * a) + paoW2 / 2, (paoY + paoH2 * b)+paoH2/2, 1.0F);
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

	/**
	 * On ticks that are a multiple of 300, half the time every cell is set to a diagonal wave,
	 * (i+j+1)*2: [0][0] becomes 2 and [2][3] becomes 12. Otherwise 2 to 5 random cells are set to
	 * 1.
	 */
	public void texiaoupdata()// 后期动画
	{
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
	
	/**
	 * Cells with a negative ban value are left untouched.
	 */
	public void updataban()//空格子置位0x02，有泡泡的格子清除0x02
	{
		for (int i = 0; i < Hnum; i++) {
			for (int j = 0; j < Wnum; j++) {
				if (gamedataban[i][j]>=0) {
					gamedataban[i][j]|=0x02;
					if (gamedata[i][j]>-1) {
						// Subtracting right after the OR clears 0x02 for occupied cells.
						gamedataban[i][j]-=0x02;
					}
					
				}
			}
		}
	}


	/**
	 * Returns the pixel x and y of a corner of cell (zjx, zjy) in zb[0] and zb[1], and a corner
	 * code in zb[2]. The corner depends on the turn from fx to oz and on isface. Combinations not
	 * listed leave zb[2] at -1 and the coordinates at 0.
	 */
	public int[] zhuanjiao(int fx, int oz, boolean isface, int zjx, int zjy)// 方向 1上2下3左4右
	{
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
					zb[0] = (int) (paoX + paoW2 * (zjx));
					zb[1] = paoY+ paoH2 * (zjy + 1);
					zb[2] = 7;
				} else {
					zb[0] = (int) (paoX+ paoW2 * (zjx + 1));
					zb[1] = paoY+ paoH2 * (zjy + 1);
					zb[2] = 5;
				}
				break;

			case 4:
				if (isface) {
					zb[0] = (int) (paoX+ paoW2* (zjx + 1)- bianW);
					zb[1] = paoY+ paoH2 * (zjy + 1);
					zb[2] = 6;
				} else {
					zb[0] = (int) (paoX + paoW2 * (zjx)- bianW);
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
