package com.fentera.diamond;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Board screen module. gamedata holds a sprite index per cell, with negative meaning empty.
 * gamedataban holds per-cell flag bits read with BTest2, and a negative value marks a cell that
 * cannot be touched.
 */
public class Game extends Module {
	static int[] modeindex;
	public static boolean isrun = true;
	public static short gametype = 0;
	
	short[][] gamedata, gamedataban;
	Sprite[] gameSprite, gameEffect2, gameEffect3;
	boolean[] anjian = new boolean[2]; // 0 提示键 1 暂停键
	Bitmap[] bitmapA;

	int movedirect, movex = -1, movey = -1;

	public static short paoX, paoY;// 格子区域的X坐标Y坐标
	public static byte paoW2, paoH2;// 单个格子的宽度、高度
	public static short menuX;// 菜单项坐标

	public static byte Wnum;// 地图横向格子数
	public static byte Hnum;// 地图纵向格子数
	public static int tishitime;
	public static boolean tishitime2;
	
	/**
	 * 是否可以移动
	 * @return false可以移动 true不可以移动
	 */
	public boolean isnomove() {
		// Also leaves a hint in movex/movey/movedirect. Both are reset to -1 so a stale hint never
		// survives a true result.
		movex = -1;
		movey = -1;
		//是否可以移动左右
		int yfxx = -1;
		int yfxy = -1;
		int yfxd = -1;
		for (int r = 0; r < Hnum; r++) {
			for (int c = 0; c < Wnum; c++) {
				// A primed type-100 sprite counts as a move by itself and wins over every other
				// hint. Its direction is 3, or 1 in column 0.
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
				// Flag-2 cells give only a fallback hint, used after the whole scan finds no
				// panduan match. Each later candidate replaces the stored one at about even odds,
				// so the pick is random but not uniform.
				if (gamedataban[r][c] >= 0&&Library.BTest2(gamedataban[r][c], 2)) {
					// 向左走
					if (c > 1 && gamedataban[r][c - 1] >= 0&&!Library.BTest2(gamedataban[r][c - 1], 6)) {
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
	}

	/**
	 * Three selection slots. yix -1 means no selection, and yistate 0 means the slot is idle.
	 */
	byte[] yix = { -1, -1, -1, }, yiy = { -1, -1, -1, }, yidirect = {
			-1, -1, -1 }, yistate = { 0, 0, 0 };
	byte yistatenum = 8;

	public int yidongnum = 0;//判定等待还是移动

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int zx = (int) (event.getX() / GameConfig.f_zoom);
		int zy = (int) (event.getY() / GameConfig.f_zoom);
		// Integer division truncates toward zero, so a touch less than one cell left of or above
		// the grid would land in column or row 0. For example, with paoW2=40 an offset of -30
		// gives 0. The checks below force -1 instead.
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
		// Button positions scale with f_zoom. The pause button is anchored to the bottom of the
		// screen.
		int y = (int) (108 * GameConfig.f_zoom);
		int ny = (int) (GameConfig.GameScreen_Height - 100 * GameConfig.f_zoom);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press only arms a button. The action fires on ACTION_UP inside a slightly larger
			// area, so lifting elsewhere does nothing.
			if (Library.CollisionTest((int) event.getX(),
					(int) event.getY(),
					(int) (menuX
							- bitmapA[3].getWidth() / 2 + 10 * GameConfig.f_zoom),
					(int) (y + 66 * GameConfig.f_zoom),
					(int) (menuX
							+ bitmapA[3].getWidth() / 2 - 10 * GameConfig.f_zoom),
					(int) y + bitmapA[3].getHeight())) {
				anjian[0] = true;
			} else if (Library.CollisionTest((int) event.getX(),
					(int) event.getY(),
					menuX - bitmapA[1].getWidth() / 2, ny, menuX
							+ bitmapA[1].getWidth() / 2, ny
							+ bitmapA[1].getHeight())) {
				anjian[1] = true;
				if(GameFrame.adstate==0){
					Message message = new Message();
					message.what=1;
					GameFrame.mHandler.sendMessage(message);
				}
			}
			if (b_in) {
				boolean iscz = false;
				// Touches are ignored on cells whose gameEffect3 state is above 1 in types 2 and
				// 6, and while modeindex[2] (type 5) or modeindex[4] (type 8) is positive.
				if ((gametype != 2&&gametype!=6)
						|| gamedata[r][c] <= -1
						|| gameEffect3[gamedata[r][c]].state <= 1) {
					if (gametype != 5||modeindex[2] <= 0) {
						if (gametype != 8||modeindex[4] <= 0) {
							// Only the first idle slot holding a selection is used. The break
							// after it leaves the other slots untouched.
							for (int i = 0; i < yistate.length; i++) {
								if (yistate[i] == 0) {
									if (yix[i] > -1) {
										iscz = true;
										int isz = 0;
										// A result of 1 accepts a move to this cell. Any other
										// nonzero result moves the selection here unless flag 7 is
										// set, and 0 leaves it as it is.
										if ((isz = isjin(r, c, i)) == 1) {
											if (!Library.BTest2(gamedataban[r][c], 5)) {
												// A primed type-100 sprite at either end fires
												// instead of a swap and clears the selection.
												// Otherwise the slot becomes busy with yistatenum
												// and is skipped here while nonzero.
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
											if (!Library.BTest2(gamedataban[r][c], 7)) {
												yix[i] = (byte) c;
												yiy[i] = (byte) r;
											}
										}
										break;
									}
								}
							}
							// If no idle slot holds a selection, the touched cell becomes the
							// selection of the first idle slot, unless flag 7 is set.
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
				if (anjian[0]) {
					// The sound plays only when the hint is not already showing. The counters
					// restart either way.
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
				if (anjian[1]) {
					isrun = false;
					GameManager.forbidModule(new GamePause());
					GameMedia.playSound(0, false);
				}
			}
			// Both flags clear on every release, so a later release cannot fire a stale press.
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
										// selection and the in-board touch.
										int idx = c - yix[i];
										int idy = r - yiy[i];
										// 沿主方向移动一格
										int stepX = 0;
										int stepY = 0;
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
														, 5)&&(gametype != 2||gamedata[yiy[i]
												+ stepY][yix[i]
												+ stepX]<=-1||gameEffect3[gamedata[yiy[i]
						                    			+ stepY][yix[i]
						                    			+ stepX]].state<=1)) {
											if (isjin(yiy[i] + stepY,
													yix[i] + stepX, i) == 1) {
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
}
