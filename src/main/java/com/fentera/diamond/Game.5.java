package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Game extends Module {
	/**
	 * 游戏模式
	 * */
	public static short gametype = 0;

	short[][] gamedataban;
	boolean[] anjian = new boolean[2];
	public byte yingyingX = 6;
	public byte yingyingY = 8;

	byte[] yix = { -1, -1, -1 }; // 移动位置x
	byte[] yiy = { -1, -1, -1 }; // 移动位置y

	byte[] yidirect = { -1, -1, -1 };// 移动方向
	byte[] yistate = new byte[3];// 移动状态
	byte yistatenum = 8;// 移动动画的步数
	int timex = 0;
	int timey = 0;
	public static byte paoH2;
	public static short paoX;
	public static short paoY;
	public static short paoW;
	public static short paoH;
	public static byte paoW2;
	public static short menuX;
	int movex = -1;
	int movey = -1;
	public static int gametime;
	public static int gametimemax;
	public static int gametimelong;

	public static boolean tishitime2;
	/** 特殊玩法 */
	public byte[][] teshu;

	Bitmap[] bitmapA;
	Bitmap[][] bitmapC;
	Bitmap bitmapnumber;
	Bitmap bitmapBest;
	Bitmap bitmapBestnumber;
	Bitmap bitmapModeName;
	Bitmap[] bitmapH;

	Sprite[] gameEffect;
	Sprite[] gameEffect2;
	Sprite[] gameEffect3;

	EffectStr[] Estr;
	Bitmap[][] bitmapD;
	Bitmap[][] bitmapF;
	Bitmap[][] bitmapE;

	Sprite[] gameSprite;

	short[][] gamedata;
	public static byte ditutype = 0;
	public static short bgx = 0;
	public static byte Wnum;
	public static byte Hnum;

	static int[] modeindex;
	public static short gameNandu = 0;

	public static int fenshu = 0;
	public int[][] paoyi;

	public static byte yiid;
	public static byte yix2;
	public static byte yiy2;

	@Override
	public void paint(Canvas g) {
		// Any exception stops the rest of this frame, so layers after the failing step are not
		// drawn until the next paint.
		try {
			Paint pt = new Paint();
			int i, j;

			g.drawColor(0xffffffff);

			g.drawBitmap(bitmapA[0], bgx * GameConfig.f_zoomx, 0, null);

			if (GameConfig.donghuaSpeed) {
				switch (ditutype) {
				case 0:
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
					// Five frames, each held for two ticks.
					g.drawBitmap(bitmapH[GameConfig.iclock % 10 / 2], bgx* GameConfig.f_zoomx+442 * GameConfig.f_zoom, 179* GameConfig.f_zoom, null);
					break;
				}
			}

			// 显示背后地图
			if (gametype == 3) {
				for (byte y = 0; y < Hnum; y++)
					for (byte x = 0; x < Wnum; x++) {
						// Bit 8 of a board cell splits the back layer. Cells with the bit are
						// drawn before the pieces and cells without it after them. Negative cells
						// are skipped.
						if (gamedataban[y][x] >= 0	&& Library.BTest2(gamedataban[y][x], 1 << 8)) {
							g.drawBitmap(bitmapF[0][0],	paoX + paoW2 * x, paoY + paoH2 * y, null);
						}
					}

				// For each of two pieces, modeindex[i*3] is its Game_3daxiao size index (-1 for
				// none), [i*3+1] and [i*3+2] are its top-left column and row, and [i+8] is its
				// state. Only state 0 is drawn under the front tiles.
				for (byte i1 = 0; i1 < 2; i1++) {
					if (modeindex[i1 * 3] > -1 && modeindex[i1 + 8] == 0) {
						// Centre = top-left cell plus half the piece's size in cells.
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
								if (yistate[i] > 0 && yix[i] > -1) {
									// The move offset follows a triangle: with yistatenum 8,
									// yistate 1..7 gives yi_maxstate 1,2,3,4,3,2,1. The two cells
									// slide a full cell apart at the midpoint and end back at
									// rest.
									if (yistate[i] > yistatenum / 2) {
										yi_maxstate = (byte) (yistatenum - yistate[i]);
									} else
										yi_maxstate = yistate[i];
									// The moving cell and its neighbour get opposite offsets of
									// equal size, so they pass each other. The neighbour for
									// direction 0 is the cell above, for 1 the cell to the right,
									// for 2 below and for 3 left.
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
									// An active cell lifts itself by modeindex[3]/5 of a row. The
									// cell below it shifts the other way.
									if (modeindex[3] > 0	&& y < Hnum - 1) {
										yi_offsetY -= paoH2 * modeindex[3] / 5;
									}
									gameEffect3[gamedata[y][x]].paintSprite(g, (int) (-paoX- paoW2 * x	+ yi_offsetX - paoW2 / 2 - yingyingX* GameConfig.f_zoom / 2f),
									(int) (paoyi[y][x]* GameConfig.f_zoom - paoY- paoH2 * y + yi_offsetY	- paoH2 / 2 - yingyingY* GameConfig.f_zoom / 2f), pt);
								} else if (y > 1&& gamedata[y - 1][x]> -1&& gameEffect3[gamedata[y - 1][x]].state >= 2&& modeindex[3] > 0&& y < Hnum- 1) {
									yi_offsetY += paoH2
											* modeindex[3] / 5;
								}
							} else if (gametype == 8) {
								if (gameEffect3[gamedata[y][x]].state >= 2) {
									gameEffect3[gamedata[y][x]].paintSprite(g, (int) (-paoX- paoW2 * x + yi_offsetX - paoW2 / 2 - yingyingX* GameConfig.f_zoom / 2f),
									(int) (paoyi[y][x]* GameConfig.f_zoom - paoY - paoH2 * y+ yi_offsetY - paoH2 / 2 - yingyingY* GameConfig.f_zoom / 2f), pt);
								}
								// While modeindex[4] is positive, every ordinary sprite is hidden
								// in this mode.
								if (modeindex[4] > 0) {
									pd = 1;
								}
							} else if (gametype == 10) {
								if (gameSprite[gamedata[y][x]].mode10_time > 0) {
									// mode10_time packs two values: the tens digit is the frame in
									// bitmapF[0] and the units digit picks the bitmapF[1] overlay.
									// Each paint advances the tens digit and keeps the units
									// digit, so 23 becomes 33.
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
									// On wrap the tens digit returns to 0. A value whose units
									// digit is 0 then becomes 0 and drops out of this branch.
									if (animindex >= bitmapF[0].length) {
										animindex = 0;
									}
									gameSprite[gamedata[y][x]].mode10_time += animindex * 10;
								}
							} else if (gametype == 6) {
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

							// pd is set when the mode has already drawn this cell. The ordinary
							// sprite and its fire and electric overlays are then skipped.
							if (pd == 0) {
								if (gameSprite[gamedata[y][x]].huo) {
									// Each fire frame is held for two ticks.
									byte i1 = (byte) (GameConfig.iclock
											% (bitmapE[0].length * 2) / 2);
									g.drawBitmap(
											bitmapE[0][i1],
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
								// paintSprite receives the negated screen position, while
								// drawBitmap adds the same terms. Any offset added here must be
								// subtracted in the drawBitmap calls to keep overlays aligned.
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
									// The digit strip alternates between bitmapF[3] and bitmapF[4]
									// every four ticks. Sizing always uses bitmapF[3].
									Library.DrawNumber(
											g,
											bitmapF[GameConfig.iclock % 8 / 4 + 3][0],
											(int) (paoX
													+ paoW2 * x - yi_offsetX + paoW2
													/ 2 + yingyingX
													* GameConfig.f_zoom / 2f - (""
													+ (int) (gameEffect3[gamedata[y][x]].mode8_time))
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
													+ (int) (gameEffect3[gamedata[y][x]].mode8_time),
											null, -1);
								}
							} else if (gametype == 10) {
								if (gameSprite[gamedata[y][x]].mode10_time > 0) {
									// iclock % 4 / 2 flips between 0 and 1 every two ticks. Units
									// digit 1 selects frames 0-1 and units digit 2 selects frames
									// 2-3.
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
				// The bar length is gametimelong * gametime / gametimemax in integer maths, e.g.
				// 300 * 30 / 60 = 150. A zero gametimemax throws and ends the frame.
				painttime(g, true, gametimelong * gametime / gametimemax);
				// -1000 marks that no time marker is shown.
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
				// The arrow pulses 0..7..0 over 15 ticks. It grows by 4 px per step and shifts
				// left and up by 2 px per step so it stays centred on the hint cell.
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

			boolean z1 = true;
			for (i = 0; i < yistate.length; i++) {
				// A slot with a position and yistate 0 is a settled selection. Its cell plays
				// action 3 and the previously highlighted cell returns to action 0.
				if (yix[i] > -1 && yistate[i] == 0) {
					if (yiid == i) {
						z1 = false;
					}
					yiid = (byte) i;
					if (yix2 >= 0
							&& (yix2 != yix[i] || yiy2 != yiy[i])
							&& gamedata[yiy2][yix2] > -1
							&& gameSprite[gamedata[yiy2][yix2]].actionName == 3) {
						gameSprite[gamedata[yiy2][yix2]].changeAction(0);
					}
					yix2 = (byte) yix[i];
					yiy2 = (byte) yiy[i];
					if (gamedata[yiy2][yix2] > -1
							&& gameSprite[gamedata[yiy2][yix2]].actionName != 3) {
						gameSprite[gamedata[yiy2][yix2]].changeAction(3);
					}
				}
			}
			// Unless a settled slot matched the slot recorded on the previous frame, the highlight
			// is cleared and yix2 reset to -1.
			if (z1 && yix2 >= 0) {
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
				if (teshu[i][0] == 2) {
					// Below 8, teshu[i][3] cycles frames 0,1,2. From 8 up it maps 8 to frame 3 and
					// 9 to frame 4.
					byte ld = (byte) (teshu[i][3] < 8 ? teshu[i][3] % 3
							: teshu[i][3] - 5);
					// Clipping keeps the band inside one row of the board. save and restore must
					// stay paired so later drawing is not clipped.
					g.save();
					g.clipRect(paoX, paoY + teshu[i][2] * paoH2, paoX
							+ paoW, paoY + teshu[i][2] * paoH2 + paoH2);
					// The loop runs one tile past paoW so the last partial tile still covers the
					// right edge.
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
					if (modeindex[i1 + 8] > 10) {
						int paoX1 = paoX + modeindex[i1 * 3 + 1]
								* paoW2
								+ GameConfig.Game_3daxiao[modeindex[i1 * 3]][0]
										* paoW2 / 2;
						int paoY1 = paoY + modeindex[i1 * 3 + 2]
								* paoH2
								+ GameConfig.Game_3daxiao[modeindex[i1 * 3]][1]
										* paoH2 / 2;
						// States above 10 fly the piece toward the score panel in 8 steps while
						// shrinking. State 11 gives zoom 0.9 and state 18 gives 0.2 at menuX.
						float zoom = 1 - 0.1f * (modeindex[i1 + 8] - 10);
						// This divides in int, so the step is truncated, while the y step divides
						// in float.
						float x1 = (menuX - paoX1) / 8;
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
					// Per row i, modeindex[i*3+1] is the icon (-1 hides the row, +1 indexes
					// bitmapF), [i*3+2] the count reached and [i*3+3] the target.
					if (modeindex[i1 * 3 + 1] > -1) {
						y1 = (int) ((280 + 42 * i1) * GameConfig.f_zoom);
						g.drawBitmap(bitmapF[0][0], menuX
								- bitmapF[0][0].getWidth() / 2, y1
								- bitmapF[0][0].getHeight() / 2, null);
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
	}

}
