package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Game  extends Module 
{
	/**
	 * Per-mode counters. Which slots are used depends on gametype.
	 */
	static int[] modeindex;
	Bitmap bitmapF[][],bitmapC[][],bitmapG[][];

    Sprite gameEffect3[];//动画 头像
    
	short gamedataban[][];// 棋盘上的点状态
	/**
	 * Rows 0..Hnum-1 are the grid indexed [y][x]. Row Hnum holds the path start x, y and edge
	 * count.
	 */
	int gamedatakuang[][];

	public static short gametype = 0;
	public static short gameNandu = 0 ;
	public static short gameNandu2 = 0;
	public static short paoX,paoY;  // 棋盘偏移
	public static byte Wnum, Hnum;
	public static byte bianW, paoW2, paoH2;
	public static short menuX;
	public static int gametime, gametimemax,gametimelong;
	int timex=0,timey = 0;// 计时条末端位置

	int game04 = 0;// 已显示过的最大进度值

	public void paintban(Canvas canvas){
		boolean iswar = false;
		for (int i = 0; i < Hnum; i++) {
			for (int j = 0; j < Wnum; j++) {
				if (gamedataban[i][j] >= 0) {
					if (gametype == 1) {
						// Rows 3-5 take their flag from modeindex[0..2]. The row range is tested
						// first, so only those indexes are read.
						if ((i >= 3 && i <= 5 && modeindex[i-3]>0) || i == Hnum -1) {
							canvas.drawBitmap(bitmapF[0][0], paoX + paoW2 * j,
									paoY + paoH2 * i, null);
						}else {
							canvas.drawBitmap(bitmapC[0][0], paoX + paoW2 * j,
								paoY + paoH2 * i, null);
						}
					}else if(gametype == 4){
						int lucky = 0;
						// In mode 4 each paint advances a cell by one flag step, so the drawing
						// itself drives the animation. With modeindex[1] at 0 the flag climbs
						// 8→16→32→64→128 and stays at 128. Otherwise it falls 128→64→32→16→8, and
						// the step after 8 clears the cell.
						if(Library.BTest2(gamedataban[i][j], 8)){
							lucky = 50;
							if(modeindex[1] == 0){
								gamedataban[i][j]-=8;
								gamedataban[i][j]|=16;
							}else{
								// OR-ing 248 and then subtracting 248 clears the bits 8 through
								// 128 and keeps the lower bits. Reaching this point marks the
								// descent as finished.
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
						// At lucky 255 the cell background is skipped, so only bitmapF shows,
						// drawn at full value.
						if(lucky != 255)canvas.drawBitmap(bitmapC[0][0], paoX + paoW2 * j,
								paoY + paoH2 * i, null);
						Library.drawImage(canvas,bitmapF[0][0], paoX + paoW2 * j, paoY + paoH2 * i,1.0f,1.0f, lucky, 0, 0, 0);
					}
					else if(gametype == 7){
						canvas.drawBitmap(bitmapC[0][0], paoX + paoW2 * j,
								paoY + paoH2 * i, null);
						// Sprites are indexed row-major as i*Wnum+j. Only rows 2-4 and columns 2-5
						// are checked, and the range tests come before the array access. The
						// sprite gets the negated centre of the cell.
						if(i >= 2 & j >= 2 & j <= 5 & i <= 4 && gameEffect3[i * Wnum + j].state > 0)
							gameEffect3[i * Wnum + j].paintSprite(canvas,-paoX- paoW2 * j- paoW2/2,  - paoY - paoH2 * i - paoH2/2, null);

					}else {
						canvas.drawBitmap(bitmapC[0][0], paoX + paoW2 * j,
								paoY + paoH2 * i, null);
					}
				}
			}
		}
		// This runs only after a descent has ended. It switches back to the climbing mode and
		// restarts the timer from modeindex[0]. Passing flag false with a null canvas and length 0
		// is safe here, because painttime only touches the canvas when flag is true.
		if(gametype == 4 && modeindex[1] == 1 && iswar){
			gameNandu2++;modeindex[1] = 0;gametimemax = modeindex[0];gametime = gametimemax;
			gametimelong = painttime(null, false, 0);//计时条长度
			
		}
	}

	/**
	 * Walks the path from the start cell stored in the extra row gamedatakuang[Hnum] (x, y, step
	 * count) and returns its total length. Each edge adds paoW2, and corner types 0, 1, 4 and 5
	 * add bianW. When flag is true it fills the bar up to length and records its tip in
	 * timex/timey. Example: paoW2=40, length=50 fills edge one fully and only 10 px of edge two.
	 */
	public int painttime(Canvas canvas, boolean flag, int length) {
		int timebar = 0;
		// 当前显示道路的起点
		int x = gamedatakuang[Hnum][0];
		int y = gamedatakuang[Hnum][1];
		// 上次的方向码, 当前的方向码
		byte last_nCode = 0;
		byte nCode = 0;
		byte[] linkCodes;

		for (int i = 0; i < gamedatakuang[Hnum][2]; i++) {
			// linkCodes[0..3] are edge codes, ended early by a 0. linkCodes[4] and [5] give the
			// next cell.
			linkCodes = Library.caicaikan(gamedatakuang[y][x]);
			boolean fristBian = true;
			for (int j = 0; j < 4; j++) {
				nCode = linkCodes[j];
				if (nCode == 0)
					break;

				int[] resultzhuan = null;
				int twidth=-1;
				if (last_nCode > 0) {
					resultzhuan = zhuanjiao(nCode, last_nCode, fristBian, x, y);
					if(resultzhuan[2] != -1){
						// The corner's remaining length is taken before the corner's bianW is
						// added to timebar.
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
				int width = length - timebar;
				if (width > paoW2) {
					width = paoW2;
				}

				if (flag) {
					// Codes 1-4 run along the top edge rightward, the right edge downward, the
					// bottom edge leftward and the left edge upward. That is why cases 3 and 4
					// clip from the far end.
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

				// resultzhuan is set only when last_nCode > 0, and that test comes first, so it is
				// never read as null.
				if(last_nCode > 0 && resultzhuan[2] != -1 && flag){
					if(twidth > bianW)twidth = bianW;
					canvas.drawBitmap(bitmapC[3][resultzhuan[2]], resultzhuan[0], resultzhuan[1],null);
					if(twidth == bianW){
						canvas.drawBitmap(bitmapC[6][resultzhuan[2]], resultzhuan[0], resultzhuan[1], null);
					}else if(twidth > 0){
						canvas.save();
						// Even corner types fill from their bottom edge upward. Odd types fill
						// from the top edge down.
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
				fristBian = false;
			}

			// 下一个格子的坐标
			x = linkCodes[4];
			y = linkCodes[5];
		}
		if (flag) {
			for (int i = 0; i < Wnum; i++) {
				for (int j = 0; j < Hnum; j++) {
					// Cells marked -2 get walls wherever a neighbour is not -2. The neighbours are
					// read without bounds checks, so -2 must never sit in the first or last row or
					// column.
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
			// Second pass adds corner pieces, both where two walls meet and where a wall turns
			// around a diagonal -2 neighbour.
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
			int y = (int) (92 * GameConfig.f_zoom);
			String strNumber = "";
			String strNumber2 = "";
			int headH = bitmapG[1][0].getHeight();
			switch (gametype) {
			case 1:
				// Values below 10 are padded to two digits, for example 7 → "07".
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
					// Cumulative progress across rounds, 56 per finished round. Example:
					// gameNandu2=2 and modeindex[2]=5 give 61. game04 keeps the shown value from
					// ever going down.
					int temp2 = (gameNandu2-1) * 56 +modeindex[2];
					if(temp2 < game04)temp2 = game04;
					game04 = temp2;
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
					// Same as mode 4, but 12 per round: gameNandu2=3 and modeindex[0]=4 give 28.
					int temp2 = (gameNandu2-1) * 12 +modeindex[0];
					if(temp2 < game04)temp2 = game04;
					game04 = temp2;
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
			// The digit width is the strip width divided by 11. With gameNandu > 0 the width of 5
			// characters is reserved for "nn/nn", otherwise only the first number's length.
			if(gameNandu > 0)l = bitmapG[1][0].getWidth()+2 + bitmapG[0][0].getWidth()/11*5;
			else l = bitmapG[1][0].getWidth()+2 + bitmapG[0][0].getWidth()/11*strNumber.length();
			
			// iclock % 10 / 5 shows frame 0 for five ticks, then frame 1 for five.
			canvas.drawBitmap(bitmapG[1][ GameConfig.iclock % 10/5], menuX - l/2, y-headH/2, null);
			Library.DrawNumber(canvas, bitmapG[0][1], menuX - l/2  + bitmapG[1][0].getWidth()+2, y -  bitmapG[0][1].getHeight()/2, bitmapG[0][1].getHeight(), 0, GameConfig.number_char, strNumber, null,  -1);
		if(gameNandu > 0)	Library.DrawNumber(canvas, bitmapG[0][0],menuX - l/2 + bitmapG[1][0].getWidth()+2 + bitmapG[0][1].getWidth()/10*2,  y -  bitmapG[0][0].getHeight()/2, bitmapG[0][0].getHeight(), 0, GameConfig.number_char2, strNumber2, null,  -1);
		
		}
	}
}
