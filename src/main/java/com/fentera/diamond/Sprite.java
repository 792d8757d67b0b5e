/*
 * Animated sprite: an action table gives each action a list of frames, and each frame is a flat
 * run of 9-int draw records that point into the sprite's image array. Update advances a tick
 * counter and, at the end of an action, applies the state rule. paintSprite picks the current
 * frame by dividing the tick counter by actionIndexshu and draws every record relative to the
 * sprite's position.
 */
package com.fentera.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Sprite {
	/**
	 * State read by Update at the end of an action: 1 replays while xiao counts down and then
	 * becomes 0, 2 loops, 4 switches to action 0 and then loops; any other value runs past the
	 * last frame and stops drawing.
	 */
	byte state = 0;
	int type = 0;//当前精灵的类型
	int x = 0;//精灵的X
	int y = 0;//精灵的Y
	float f_zoom=1;
	boolean huo = false,dian=false;
	byte mode8_time = 0,mode10_time=0;
	Bitmap[] img;//素材
	int[][][] action;//精灵动作数据
	byte actionName = -1;//执行动作
	int actionIndex = 0;//动作索引
	/**
	 * With 2 and a 3-frame action, ticks 0-5 show frames 0-2 and tick 6 ends the action.
	 */
	int actionIndexshu = 2;//每帧持续的更新次数
	Float sizeW = 1f, sizeH = 1f;
	int Alpha = 255; 
	byte xiao=0;
	
	/**
	 * 初始化方法一
	 * type 精灵类型
	 * img 素材
	 * action 精灵动作数据
	 */
	public Sprite(int type, Bitmap[] img, int[][][] action) {
		this.type = type;
		this.img = img;
		this.action = action;
		actionIndex = 0;
		// The field starts at -1, but both constructors begin at action 0.
		actionName = 0;
		sizeW = 1f; 
		sizeH = 1f;
		Alpha = 255; 
		huo = false;
		dian=false;
	}
	
	/**
	 * 初始化方法二
	 * type 精灵类型
	 * imgSize 素材大小
	 * action 精灵动作数据
	 */
	public Sprite(int type, int imgSize, int[][][] action) {
		this.type = type;
		// Slots start empty and are filled through setImage.
		this.img = new Bitmap[imgSize];
		this.action = action;
		actionIndex = 0;
		actionName = 0;
		sizeW = 1f; 
		sizeH = 1f;
		Alpha = 255; 
		huo = false;
		dian=false;
	}
	
	/**
	 * 精灵更新函数
	 */
	public void Update() {
		actionIndex++;
		if (actionIndex / actionIndexshu > action[actionName].length - 1) {
			if(state==1)
			{
				xiao--;
				if(xiao<=0)
				{
					state=0;//精灵死亡
					// In game type 6, a sprite's death also sets Game.lianxiaoindex to 1.
					if(Game.gametype==6)
						Game.lianxiaoindex = 1;
				}
				actionIndex=0;
			}else if(state==2)
			{
				actionIndex=0;
			}else if(state==4)
			{
				changeAction(0);
				state=2;
			}
		}
	}
	
	/**
	 * 转换动作 newName 新动作名
	 */
	public void changeAction(int newName) {
		// The tick count resets even when the action is unchanged, which restarts it; an
		// out-of-range name is printed and the current action kept.
		actionIndex = 0;
		if (actionName != newName) {
			if(newName<0 || newName > action.length-1)
				System.out.println(""+type+" no action:"+newName);
			else
				actionName = (byte)newName;
			
		}
	}
	
	/**
	 * 释放资源 
	 */
	public void close() {
		action = null;
		img = null;
	}

	/**
	 * 绘制动画 g 画布 x_1 y_1 绘制偏移(从精灵坐标中减去) p 画笔
	 */
	public void paintSprite(Canvas g, int x_1, int y_1,Paint p) {
		int newActionIndex = actionIndex / actionIndexshu;//动作行的索引
		// Ticks past the last frame draw nothing, which is how sprites in the other states vanish
		// at the end.
		if (newActionIndex <0 || newActionIndex >=action[actionName].length)
			return;
		// A centred record is offset by half its scaled image size (width 40 at sizeW 1 and 150%
		// gives -30); record alpha is combined with the sprite's, so Alpha 128 and record 255 give
		// 128.
		for (int i = 0; i < action[actionName][newActionIndex].length; i+=9) {
			//一个动作的精灵包数据total = 9 分别是 0 素材imgID 1,2 精灵X Y坐标(-987654321表示居中) 3尺寸X 4尺寸Y 5精灵透明度 6,7,8 其余绘制参数
			Library.drawImage(g, img[action[actionName][newActionIndex][i]],
								this.x+
							((action[actionName][newActionIndex][i + 1]==-987654321)?
										-(img[action[actionName][newActionIndex][i]].getWidth() * this.sizeW
													* action[actionName][newActionIndex][i + 3] / 100) / 2
											:
												( action[actionName][newActionIndex][i + 1]*GameConfig.f_zoom))-x_1 ,
							this.y+
							((action[actionName][newActionIndex][i + 2]==-987654321)?
										-(img[action[actionName][newActionIndex][i]].getHeight() * this.sizeH
												* action[actionName][newActionIndex][i + 4] / 100) / 2
										:
										 (action[actionName][newActionIndex][i + 2]*GameConfig.f_zoom))- y_1,
							
							this.sizeW * action[actionName][newActionIndex][i + 3] / 100f*f_zoom,
							this.sizeH * action[actionName][newActionIndex][i + 4] / 100f*f_zoom,
							(this.Alpha * action[actionName][newActionIndex][i + 5]) / 255,
								
							action[actionName][newActionIndex][i + 6],(action[actionName][newActionIndex][i + 7])*f_zoom,
							(action[actionName][newActionIndex][i + 8])*f_zoom
						);

		}
				
	}

	
	/**
	 * Fills one image slot, which the size-only constructor relies on.
	 */
	public void setImage(int index,Bitmap bitmap) {
		img[index] = bitmap;
	}
}
