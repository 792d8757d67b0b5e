package com.fentera.diamond;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

/**
 * Game board module. gamedata[row][col] holds an index into gameSprite (and, in some modes,
 * gameEffect3), or -1 for an empty cell. ispanduan holds per-cell match marks of the same shape.
 */
public class Game extends Module {
	static int[] modeindex;// 指标数
	short[][] gamedata;// 所有泡泡数据
	Bitmap[][] bitmapD;
	public static short paoX;// 泡泡起始坐标
	public static short paoY;// 泡泡起始坐标
	public static byte paoW2;// 泡泡间隔
	public static byte paoH2;// 泡泡间隔
	public static short gametype = 0;
	public static short gameNandu = 0;
	public static byte Wnum;// 列数
	public byte yingyingX = 6;
	public byte yingyingY = 8;
	public static int fenshu;
	int shengyinid = 0;
	int shengyin = 0;
	public static int gametime;
	public static int gametimemax;
	public static int tishitime;
	public static boolean tishitime2;
	public static int baoshinum1;
	/**
	 * Mark values: 1 is a candidate in the start cell's row or column, 2 is matched, 3 is part of
	 * a vertical run of 3 or more, 101 and 102 become a new bubble of the same type, 103 becomes a
	 * type 100 bubble, and 10 pops without the pop animation.
	 */
	byte[][] ispanduan;
	short[][] gamedataban;
	int movex = -1, movey = -1, movedirect;
	int paopaoshu = 0;
	Sprite[] gameSprite;
	Sprite[] gameEffect;
	Sprite[] gameEffect2;
	Sprite[] gameEffect3;
	public static byte Hnum;// 行数

	/**
	 * Tries swapping (i,j) with its neighbour in direct (0 up, 1 right, 2 down, 3 left). With
	 * anima a match is popped and the swap kept. Without it, only movex, movey and movedirect are
	 * recorded and the board is restored.
	 */
	public boolean panduan(int i, int j, int direct, boolean anima) {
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
		// Bit 4 in gamedataban locks a cell, and neither side of the swap may be locked.
		if(Library.BTest2(gamedataban[i][j], 4)){
			return false;
		}
		if(Library.BTest2(gamedataban[i+y][j+x], 4)){
			return false;
		}
		if(gametype==2&&(gameEffect3[gamedata[i][j]].state>1||gameEffect3[gamedata[i + y][j + x]].state>1)){
			return false;
		}
		short g = gamedata[i][j];
		gamedata[i][j] = gamedata[i + y][j + x];
		gamedata[i + y][j + x] = g;
		boolean boo = false;
		// Each side is checked on its own, since either cell may complete a line. panduan2
		// rebuilds ispanduan, so with anima the first paobao has already used the first side's
		// marks before the second check replaces them.
		panduan2(i, j, -1);
		if (paopaoshu >= 3) {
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
		// Swap back when nothing matched, or when only probing.
		if (!boo || !anima) {
			gamedata[i + y][j + x] = gamedata[i][j];
			gamedata[i][j] = g;
		}
		return boo;
	}

	/**
	 * Flood fill from (i,j) over cells of type q, counted in paopaoshu. On the entry call (q ==
	 * -1) only the start cell's row and column are marked 1, so the fill stays inside that cross.
	 * Visited cells become 2. Only sprites with state above 1 are counted or expanded.
	 */
	public void panduan2(int i, int j, int q) {
		boolean k[] = new boolean[4];
		// 递归方向顺序：右、上、左、下
		byte panduanx[] = { 2, 1, 4, 3 };
		if (gamedata[i][j] != -1) {
			if (q == -1) {
				q = gameSprite[gamedata[i][j]].type;
				ispanduan = null;
				ispanduan = (byte[][]) Array.newInstance(byte.class, Hnum,
						Wnum);
				for (int w = 0; w < Wnum; w++) {
					ispanduan[i][w] = 1;
				}
				for (int w = 0; w < Hnum; w++) {
					ispanduan[w][j] = 1;
				}
				paopaoshu = 0;
			}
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

	/**
	 * Marks every vertical or horizontal triple with 2 and counts each marked cell once, so a row
	 * of four gives 4, not 6.
	 */
	public void panduan2all() {
		ispanduan = (byte[][]) Array.newInstance(byte.class, Hnum, Wnum);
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
			// Without isadd, the marks already in ispanduan are popped as they stand.
			if (isadd) {
				// 纵向连排判断
				for (int j = 0; j < Wnum; j++) {
					x = 0;
					for (int i = 0; i < Hnum; i++) {
						if (ispanduan[i][j] == 2) {
							x += 1;
							// At the bottom end of a run, a run of 4 puts 101 two cells above that
							// end, and a longer run puts 103 there.
							if (i >= Hnum - 1 || ispanduan[i + 1][j] != 2) {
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
												// In mode 4, bit 8 is set on each cell of the column
												// whose bits 3 to 7 (mask 248) are all clear.
												gamedataban[k3][j] = (short) (gamedataban[k3][j] | 8);
											}
										}
									}
								}
								if (x == 4) {
									ispanduan[i - 2][j] = 101;
								} else if (x > 4) {
									ispanduan[i - 2][j] = 103;
								}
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
							// mark is a crossing. It becomes 102, and its earlier mark moves to
							// the cell above.
							if (ispanduan[i][j] != 2
									&& ((j > 0 && ispanduan[i][j - 1] >= 2) || (j < Wnum - 1 && ispanduan[i][j + 1] >= 2))) {
								if (ispanduan[i][j] == 2) {
									ispanduan[i][j] = 102;
								} else {
									if (i > 0) {
										ispanduan[i - 1][j] = ispanduan[i][j];
									}
									ispanduan[i][j] = 102;
								}
							}
							if (j >= Wnum - 1 || ispanduan[i][j + 1] < 2) {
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
								// If the cell two left of the row end carries a mark other than 2,
								// the new special goes one cell left instead so that mark is kept.
								if (x >= 4 && ispanduan[i][j - 2] != 2) {
									k5 = 1;
								}
								if (x == 4) {
									ispanduan[i][j - k5] = 101;
								} else if (x > 4) {
									ispanduan[i][j - k5] = 103;
								}
							}
						}
					}
				}
			}
			for (int j = 0; j < Wnum; j++) {
				for (int i = 0; i < Hnum; i++) {
					if ((ispanduan[i][j] == 2 || ispanduan[i][j] == 3
							|| ispanduan[i][j] == 10 || ispanduan[i][j] == 101
							|| ispanduan[i][j] == 102 || ispanduan[i][j] == 103)
							&& gamedata[i][j] > -1) {
						// Fire and electric bubbles set boo so the caller knows a special bubble
						// fired. Electric resets marks along its row and column.
						if (gameSprite[gamedata[i][j]].huo) {// 火
							addteshu(1, j, i, 0);
							boo = true;
							for (int n1 = -1; n1 < 2; n1++) {
								for (int n2 = -1; n2 < 2; n2++) {
									if (j + n1 >= 0 && j + n1 < Wnum
											&& i + n2 >= 0 && i + n2 < Hnum) {
										if (ispanduan[i][j] != 10 || (n1 == 0 & n2 == 0)) {
											ispanduan[i][j] = 0;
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
			for (int j = 0; j < Wnum; j++) {
				for (int i = 0; i < Hnum; i++) {
					if ((ispanduan[i][j] == 2 || ispanduan[i][j] == 3
							|| ispanduan[i][j] == 10 || ispanduan[i][j] == 101
							|| ispanduan[i][j] == 102 || ispanduan[i][j] == 103)
							&& gamedata[i][j] > -1) {
						// Each popped cell adds 5 points. Modes 4 and 7 take back 4 for a net 1,
						// and mode 9 takes all 5 back. Mode 1 nets 1, but a type above 1000 nets 0
						// and skips the rest of this cell's handling.
						fenshu += 5;
						if (gametype == 1) {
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
								// With difficulty above 0, reaching modeindex[5] raises
								// GameWarning 3 and restarts the count.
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
									modeindex[1] += 1;
								}

							}
						} else if (gametype == 9) {
							fenshu -= 5;
							Mode9updata(gameSprite[gamedata[i][j]].type, 5);
						} else if (gametype == 10) {
							if (gameSprite[gamedata[i][j]].mode10_time > 0) {
								// Only the last digit of mode10_time counts: 23 gives 3, adding 15
								// to modeindex[4] and 225 to gametime, capped at gametimemax.
								modeindex[4] += gameSprite[gamedata[i][j]].mode10_time % 10 * 5;
								gametime = Math.min(
										gametime
												+ gameSprite[gamedata[i][j]].mode10_time % 10
												* 75, gametimemax);
							}
						}
						baoshinum1 += 1;
						// The threshold is 100 pops in test mode and 10000 otherwise.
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
						switch (ispanduan[i][j]) {
						case 101:
						case 102:
							int t = gameSprite[gamedata[i][j]].type;
							gameSprite[gamedata[i][j]].state = 0;
							// Marks 101 and 102 pass 1 or 2 as addpao's third argument.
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
			// Once shengyinid is nonzero, each call plays sound 6 + shengyinid and raises it,
			// capped at 12 (so at most sound 18), and resets shengyin to 30.
			if (shengyinid == 0) {
				GameMedia.playSound(2, false);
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
		// Counters start at 1, so x + y - 1 is the line length including (i,j).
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
	/**
	 * Returns the first empty row in column x, or Hnum * 2 if none. gamedata needs Hnum * 2 rows
	 * unless an empty cell comes first.
	 */
	public int returnY(int x) {
		int y;
		for (y = 0; y < Hnum*2; y++) {
			if (gamedata[y][x] < 0) {
				break;
			}
		}
		return y;
	}
}
