/*
 * Runs the mode-selection screen: four mode buttons, a back button and, when GameConfig.isTapjoy
 * is set, crystal and ad-free icons, plus a quest world map reached through zoom transitions.
 * Navigation is a state machine in static fields, mainly Questmode (0 menu, 1 zoom into map, 2
 * zoom back to menu, 3 map, 4 zoom into a world, 5 zoom back to map, 6 idle after handing off), so
 * the state outlives each SelectMode instance. onTouchEvent only sets states and counters, run
 * advances them one frame per call and changes module when a transition ends, and paint draws
 * whatever the state and counters imply. initialize must run before paint or touch handling, since
 * both read the bitmaps it loads.
 */
package com.fentera.diamond;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class SelectMode extends Module {
	/**
	 * Centres of the five map slots as x,y pairs relative to the map's top-left, scaled by f_zoom
	 * on both axes; slot i uses entries i*2 and i*2+1 for both drawing and hit-testing.
	 */
	public final float[] dituXY = { 602 * GameConfig.f_zoom, 227 * GameConfig.f_zoom, 222 * GameConfig.f_zoom,
			211 * GameConfig.f_zoom, 370 * GameConfig.f_zoom, 352 * GameConfig.f_zoom, 453 * GameConfig.f_zoom,
			119 * GameConfig.f_zoom, 661 * GameConfig.f_zoom, 387 * GameConfig.f_zoom };
	/**
	 * Static, so every instance shares them; initialize fills them and Release frees them and sets
	 * them to null.
	 */
	static Bitmap[] bitmap, bitmapMainMenu, bitmaplogo, bitmaptitle, bitmap2, bitmap3, title_shu, adfreeimage,
			crystalimage;
	Bitmap bitmapnumber;
	Rect crystalRect = new Rect(0, 0, 0, 0);
	Rect adfreeRect = new Rect(0, 0, 0, 0);
	/**
	 * Questmode is the navigation state; Questmodedonghua is its transition frame, counting up
	 * toward QuestmodedonghuaMax[Questmode] for zoom-ins and down to 0 for zoom-outs.
	 */
	static byte Questmode = 0, Questmodedonghua = 0;
	/**
	 * Length of the menu fade. donghua runs 32 down to 16 on entry and then jumps to 0, and runs 1
	 * up to 16 on exit.
	 */
	static final byte donghuamax = 16;
	// Frame count of the transition animation for each quest state
	static final byte[] QuestmodedonghuaMax = { 0, 6, 6, 0, 6, 6, 0 };
	/**
	 * World (0-3) chosen on the map; selects the anchor pair in xiaodituXY.
	 */
	static byte Questshijie = 0;
	/**
	 * Which map slots are open; only indices 0-4 are read, and slot 4 leads back to the menu.
	 */
	static boolean[] shijie = new boolean[] { true, false, false, false, true, false };
	/**
	 * When true the logo fades with the buttons during the exit fade; when false it stays fully
	 * opaque.
	 */
	static boolean logodonghua = false;

	/**
	 * Touches are ignored while donghua is non-zero; donghuatype (3 or 4) picks the module run
	 * switches to when the exit fade ends.
	 */
	static byte donghua = 0, donghuatype = 0;
	/**
	 * Checked and cleared when the back-button fade ends; when set, GameMenu(1) is opened after
	 * ChangeModule(null).
	 */
	static boolean show = false;
	/**
	 * Press flags for the four mode buttons (0-3) and the back button (4); a release acts only on
	 * a button whose flag its press set.
	 */
	boolean[] anjian = new boolean[5];
	/**
	 * Press flags for the five map slots, used the same way while Questmode is 3.
	 */
	boolean[] anjian2 = new boolean[5];
	/**
	 * Centres of the four mode buttons (pairs 0-3) and the back button (pair 4), scaled per axis
	 * in initialize.
	 */
	int[] modeXY = new int[10];

	@Override
	public void Release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
		GameImage.delImageArray(bitmap2);
		bitmap2 = null;
		GameImage.delImageArray(bitmap3);
		bitmap3 = null;
		// Also clears the game-over flag on the way out.
		GameConfig.isgameover = false;
		GameImage.delImageArray(bitmaplogo);
		GameImage.delImageArray(bitmaptitle);
		GameImage.delImageArray(title_shu);
		GameImage.delImageArray(bitmapMainMenu);
		GameImage.delImageArray(crystalimage);
		GameImage.delImageArray(adfreeimage);
		GameImage.delImage(bitmapnumber);
		bitmapMainMenu = null;
		bitmaplogo = null;
		bitmaptitle = null;
		title_shu = null;
		crystalimage = null;
		adfreeimage = null;
		bitmapnumber = null;
	}

	@Override
	public boolean initialize() {
		// Slots: 0 background, 1 logo base, 2 and 3 back button pressed and idle, 4-7 mode
		// buttons, 8 the overlay drawn over gated buttons.
		bitmap = new Bitmap[9];
		bitmap[0] = GameImage.getImage("menubg");
		bitmap[1] = GameImage.getImage("MainMenu9_" + GameConfig.gamelanguage);
		bitmap[2] = GameImage.getImage("back0");
		bitmap[3] = GameImage.getImage("back1");
		crystalimage = new Bitmap[1];
		crystalimage[0] = GameImage.getImage("crystal");
		adfreeimage = new Bitmap[1];
		adfreeimage[0] = GameImage.getImage("adfree");
		bitmapnumber = GameImage.getImage("number");
		crystalRect.left = 0;
		// The crystal hit area is flush with the bottom-left corner, trimmed by 3*f_zoom on the
		// right; the ad-free area is stacked above it with a 23*f_zoom gap.
		crystalRect.top = GameConfig.GameScreen_Height - crystalimage[0].getHeight();
		crystalRect.right = crystalimage[0].getWidth() - (int) (3 * GameConfig.f_zoom);
		crystalRect.bottom = GameConfig.GameScreen_Height;

		adfreeRect.left = 0;
		adfreeRect.top = GameConfig.GameScreen_Height - adfreeimage[0].getHeight() - crystalimage[0].getHeight() - (int) (23 * GameConfig.f_zoom);
		adfreeRect.right = adfreeimage[0].getWidth() - (int) (3 * GameConfig.f_zoom);
		adfreeRect.bottom = GameConfig.GameScreen_Height - crystalimage[0].getHeight() - (int) (23 * GameConfig.f_zoom);
		for (int i = 4; i < bitmap.length; i++) {
			// Index 8 loads SelectMode4 without the language suffix, unlike button images 4-7.
			if (i - 4 != 4) {
				bitmap[i] = GameImage.getImage("SelectMode" + (i - 4) + "_" + GameConfig.gamelanguage);
			} else {
				bitmap[i] = GameImage.getImage("SelectMode" + (i - 4));
			}
		}

		// Pulse images drawn over a mode button while it is pressed.
		bitmap2 = new Bitmap[4];
		for (int i = 0; i < bitmap2.length; i++) {
			bitmap2[i] = GameImage.getImage("SelectMode" + (i + 5));
		}
		bitmap3 = new Bitmap[8];
		for (int i = 0; i < bitmap3.length; i++) {
			// map_0 to map_2 (map, zoom frame, closed-slot image) are shared; map_3 to map_7, the
			// icons for slots 0-4, carry the language suffix.
			if (i >= 3) {
				bitmap3[i] = GameImage.getImage("map_" + (i) + GameConfig.gamelanguage);
			} else {
				bitmap3[i] = GameImage.getImage("map_" + (i));
			}
		}
		bitmapMainMenu = new Bitmap[4];
		for (int i = 0; i < bitmapMainMenu.length; i++) {
			bitmapMainMenu[i] = GameImage.getImage("MainMenu" + (i + 15));
		}
		bitmaplogo = new Bitmap[6];
		for (int i = 0; i < bitmaplogo.length; i++) {
			bitmaplogo[i] = GameImage.getImage("logo_" + (i + 2) + GameConfig.gamelanguage);
		}
		bitmaptitle = new Bitmap[4];
		for (int i = 0; i < bitmaptitle.length; i++) {
			bitmaptitle[i] = GameImage.getImage("title" + (i + 1));
		}
		title_shu = GameImage.getcutBitmap("title_shu2", 5, 1, (byte) 0);
		// Only a fresh menu entry starts the fade-in at 32; any other state starts with no fade,
		// so touches are accepted at once.
		if (Questmode == 0) {
			donghua = 16 * 2;
		} else {
			donghua = 0;
		}
		// Clears press flags so a press left over from an earlier visit cannot complete on
		// release.
		for (int i = 0; i < anjian.length; i++) {
			anjian[i] = false;
		}

		for (int i = 0; i < anjian2.length; i++) {
			anjian2[i] = false;
		}

		// Base layout scaled per axis; for example, with f_zoomx 1.5 the first button's centre x
		// is 602 * 1.5 = 903.
		modeXY[2] = (int) (277 * GameConfig.f_zoomx);
		modeXY[3] = (int) (235 * GameConfig.f_zoomy);
		modeXY[0] = (int) (602 * GameConfig.f_zoomx);
		modeXY[1] = (int) (229 * GameConfig.f_zoomy);
		modeXY[4] = (int) (322 * GameConfig.f_zoomx);
		modeXY[5] = (int) (404 * GameConfig.f_zoomy);
		modeXY[6] = (int) (556 * GameConfig.f_zoomx);
		modeXY[7] = (int) (399 * GameConfig.f_zoomy);
		modeXY[8] = (int) (731 * GameConfig.f_zoomx);
		modeXY[9] = (int) (430 * GameConfig.f_zoomy);
		// Posts message code 2 to the frame's handler each time the screen is set up.
		Message message = new Message();
		message.what = 2;
		GameFrame.mHandler.sendMessage(message);
		// Volume is the 0-100 setting mapped to 0-1, so 80 gives 0.8.
		if (!GameMedia.isMusicMute) {
			GameMedia.playMusic("YY001.ogg", true, true);
			GameMedia.setMusicVolume(GameConfig.music_onoff / 100f);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touch_x = (int) event.getX();
		int touch_y = (int) event.getY();
		int i;
		// Blocks input for the whole fade in either direction, so a second button cannot start
		// during an exit.
		if (donghua != 0) {
			return false;
		}
		// Same centred origin paintQuestMap uses, so slot hit boxes line up with the drawn icons.
		int Questbgx = GameConfig.GameScreen_Width / 2 - bitmap[0].getWidth() / 2;
		int Questbgy = GameConfig.GameScreen_Height / 2 - bitmap[0].getHeight() / 2;
		// These two areas act on release, and only where the mode buttons show them.
		boolean icons = GameConfig.isTapjoy && Questmode == 0 && event.getAction() == MotionEvent.ACTION_UP;
		if (icons) {
			if (crystalRect.contains(touch_x, touch_y)) {
				GameManager.ChangeModule(new Crystalshow((byte) 13));
			}
		}
		if (icons) {
			if (adfreeRect.contains(touch_x, touch_y)) {
				// Opens this package's store page through a VIEW intent on the market URI.
				GameFrame.instance.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.fentera.diamond")));
			}
		}
		// Map state: a press marks any open slot hit within 15 pixels of its icon; a release on a
		// marked slot acts, then every map press flag is cleared.
		if (Questmode == 3) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				for (i = 0; i < 5; i++) {
					if (shijie[i]) {
						if (Library.CollisionTest(touch_x, touch_y, (int) (dituXY[i * 2]) + Questbgx - bitmap3[i + 3].getWidth() / 2 - 15, (int) (dituXY[i * 2 + 1]) + Questbgy - bitmap3[i + 3].getHeight() / 2 - 15, (int) (dituXY[i * 2]) + Questbgx + bitmap3[i + 3].getWidth() / 2 + 15, (int) (dituXY[i * 2 + 1]) + Questbgy + bitmap3[i + 3].getHeight() / 2 + 15)) {
							anjian2[i] = true;
						}
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				for (i = 0; i < 5; i++) {
					if (shijie[i]) {
						if (Library.CollisionTest(touch_x, touch_y, (int) (dituXY[i * 2]) + Questbgx - bitmap3[i + 3].getWidth() / 2 - 15, (int) (dituXY[i * 2 + 1]) + Questbgy - bitmap3[i + 3].getHeight() / 2 - 15, (int) (dituXY[i * 2]) + Questbgx + bitmap3[i + 3].getWidth() / 2 + 15, (int) (dituXY[i * 2 + 1]) + Questbgy + bitmap3[i + 3].getHeight() / 2 + 15)) {
							if (anjian2[i]) {

								// Slots 0-3 start the zoom into that world from frame 0, which
								// Questmodedonghua already holds after the map zoom-in; slot 4
								// starts the zoom back to the menu at frame 6 and counts down.
								switch (i) {

								case 0:
								case 1:
								case 2:
								case 3:
									Questshijie = (byte) i;
									Questmode = 4;

									GameMedia.playSound(0, false);

									break;
								case 4:
									Questmode = 2;

									Questmodedonghua = QuestmodedonghuaMax[Questmode];
									GameMedia.playSound(0, false);

									break;

								default:
									break;
								}

							}

						}
					}
				}
				for (i = 0; i < anjian2.length; i++) {
					anjian2[i] = false;
				}
			}
		} else if (Questmode == 6) {
			// No input is acted on once a world has been chosen.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

			}
		} else if (Questmode == 0) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				for (i = 0; i < 4; i++) {
					// Each hit box is the button image's size centred on its modeXY point.
					if (Library.CollisionTest(touch_x, touch_y, modeXY[i * 2 + 0] - bitmap[i + 4].getWidth() / 2, modeXY[i * 2 + 1] - bitmap[i + 4].getHeight() / 2, modeXY[i * 2 + 0] + bitmap[i + 4].getWidth() / 2, modeXY[i * 2 + 1] + bitmap[i + 4].getHeight() / 2)) {
						anjian[i] = true;
					}
				}
				if (Library.CollisionTest(touch_x, touch_y, modeXY[8] - bitmap[2].getWidth() / 2, modeXY[9] - bitmap[2].getHeight() / 2, modeXY[8] + bitmap[2].getWidth() / 2, modeXY[9] + bitmap[2].getHeight() / 2)) {
					anjian[4] = true;
				}
				// A press in the menu returns true; every other path returns false.
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// If a release hits several pressed buttons, the last match in order 0-4 wins.
				int anjianid = -1;
				for (i = 0; i < 4; i++) {
					if (Library.CollisionTest(touch_x, touch_y, modeXY[i * 2 + 0] - bitmap[i + 4].getWidth() / 2, modeXY[i * 2 + 1] - bitmap[i + 4].getHeight() / 2, modeXY[i * 2 + 0] + bitmap[i + 4].getWidth() / 2, modeXY[i * 2 + 1] + bitmap[i + 4].getHeight() / 2)) {
						if (anjian[i]) {
							anjianid = i;
							GameMedia.playSound(0, false);
						}
					}
				}
				if (Library.CollisionTest(touch_x, touch_y, modeXY[8] - bitmap[2].getWidth() / 2, modeXY[9] - bitmap[2].getHeight() / 2, modeXY[8] + bitmap[2].getWidth() / 2, modeXY[9] + bitmap[2].getHeight() / 2)) {
					if (anjian[4]) {
						anjianid = 4;
						GameMedia.playSound(0, false);
					}
				}
				switch (anjianid) {
				// Button 0 starts game type 0 unless isLite is set, or isTapjoy is set without
				// isOpenClassic; those show GameWarning(1), the isTapjoy path first setting
				// isOpenNum to 1.
				case 0:
					if (GameConfig.isLite) {
						GameManager.forbidModule(new GameWarning((byte) 1));
					} else if (GameConfig.isTapjoy) {
						if (GameConfig.isOpenClassic) {
							Game.gametype = 0;
							Game.gameNandu = 0;
							Game.isQuestMode = false;
							GameManager.ResetToRunModule(new Game());

						} else {
							GameConfig.isOpenNum = 1;
							GameManager.forbidModule(new GameWarning((byte) 1));
						}
					} else {
						Game.gametype = 0;
						Game.gameNandu = 0;
						Game.isQuestMode = false;
						GameManager.ResetToRunModule(new Game());
					}

					break;
				// Button 1 begins the zoom into the quest map; run reaches state 3 after six
				// frames.
				case 1:
					Questmode = 1;
					Questmodedonghua = 0;

					break;
				// Button 2 starts game type 10 with no gating.
				case 2:
					Game.gametype = 10;
					Game.gameNandu = 0;
					Game.isQuestMode = false;
					GameManager.ResetToRunModule(new Game());
					break;
				// Button 3 is gated like button 0, using isOpenEndless and isOpenNum 2; when
				// allowed it starts the exit fade and primes EndlessMode's own fade-in at 32.
				case 3:

					if (GameConfig.isLite) {
						GameManager.forbidModule(new GameWarning((byte) 1));
					} else if (GameConfig.isTapjoy) {
						if (GameConfig.isOpenEndless) {
							EndlessMode.donghua = 16 * 2;
							SelectMode.donghua = 1;
							donghuatype = 3;
							logodonghua = true;
						} else {
							GameConfig.isOpenNum = 2;
							GameManager.forbidModule(new GameWarning((byte) 1));
						}
					} else {
						EndlessMode.donghua = 16 * 2;
						SelectMode.donghua = 1;
						donghuatype = 3;
						logodonghua = true;
					}

					break;
				// Back button: same exit fade, but toward the menu and with the logo held opaque.
				case 4:
					GameMenu.donghua = 16 * 2;
					SelectMode.donghua = 1;
					donghuatype = 4;
					logodonghua = false;

					break;
				default:
					break;
				}
				// Every menu press flag is cleared on release, hit or not.
				for (i = 0; i < anjian.length; i++) {
					anjian[i] = false;
				}
			}
		}
		return false;
	}

	@Override
	public void paint(Canvas canvas) {
		// donghua2 is the fade level 0-16 used for alpha 255 - donghua2*255/16.
		int donghua2 = donghua;
		int i = 0;
		switch (Questmode) {
		case 1:
		case 2:
			// The buttons fade with the zoom: frame 3 of 6 gives 3*16/6 = 8, so alpha is 255 - 127
			// = 128.
			donghua2 = Questmodedonghua * donghuamax / QuestmodedonghuaMax[Questmode];

			break;
		case 3:
			paintQuestMap(canvas);
			return;
		case 4:
		case 5:
			paintQuestMap2(canvas, 1f + (float) Questmodedonghua / QuestmodedonghuaMax[Questmode]);
			return;
		case 6:
			paintQuestMap2(canvas, 2f);
			return;

		default:
			// Folds the entry range 17-32 onto 1-16, so the entry fade (16 down) and the exit fade
			// (1 up) share one scale.
			if (donghua2 > donghuamax) {
				donghua2 -= donghuamax;
			}
			break;
		}
		GameMenu.paintbg(canvas, bitmap[0], bitmapMainMenu, bitmaptitle, title_shu, true);
		int offsetX = GameConfig.GameScreen_Width / 2 - bitmap[1].getWidth() / 2;
		int offsetY = (int) (6 * GameConfig.f_zoom);
		int transparent = 255;
		if (logodonghua) {
			transparent = 255 - donghua2 * 255 / donghuamax;
		}
		GameMenu.paintlogo(canvas, bitmap[1], bitmaplogo, offsetX, offsetY, transparent);

		// At full fade the buttons, icons and overlays are skipped entirely.
		if (donghua2 != donghuamax) {
			for (i = 0; i < 4; i++) {
				int drawX = modeXY[i * 2 + 0] - bitmap[i + 4].getWidth() / 2;
				int drawY = modeXY[i * 2 + 1] - bitmap[i + 4].getHeight() / 2;
				Library.drawImage(canvas, bitmap[i + 4], drawX, drawY, 1f, 1f, 255 - donghua2 * 255 / donghuamax, 0, 0, 0);
				// Pulse scale steps from 0.3 to 1.2 in 0.1 steps and wraps every 10 ticks of
				// iclock; iclock 27 gives 1.0.
				float bili = 0.3f + GameConfig.iclock % 10 * 0.1f;
				int drawX2 = (int) (modeXY[i * 2 + 0] - bitmap2[i].getWidth() * bili / 2);
				int drawY2 = (int) (modeXY[i * 2 + 1] - bitmap2[i].getHeight() * bili / 2);
				if (anjian[i]) {
					Library.drawImage(canvas, bitmap2[i], drawX2, drawY2, bili, bili, 255 - donghua2 * 255 / donghuamax, 0, 0, 0);
				}

			}
			if (GameConfig.isTapjoy) {
				canvas.drawBitmap(crystalimage[0], GameConfig.f_zoom, GameConfig.GameScreen_Height - crystalimage[0].getHeight(), null);
				canvas.drawBitmap(adfreeimage[0], GameConfig.f_zoom, GameConfig.GameScreen_Height - crystalimage[0].getHeight() * 2 - (int) (23 * GameConfig.f_zoom), null);
				Paint paint = new Paint();
				// Draws Highscore[11] as digits from the number strip beside the crystal icon.
				Library.DrawNumber(canvas, bitmapnumber, (int) (GameConfig.f_zoom + crystalimage[0].getWidth()) / 2, (int) (GameConfig.GameScreen_Height - crystalimage[0].getHeight() / 3 * 2 - 2 * GameConfig.f_zoom), bitmapnumber.getHeight(), 0, GameConfig.number_char2, GameConfig.Highscore[11] + "", paint, Color.WHITE);
				paint.setColor(Color.GREEN);

			}
			if (GameConfig.isTapjoy) {
				if (!GameConfig.isOpenClassic) {
					// Overlay on button 0 while its mode is closed, placed using bitmap2[0]'s
					// half-scaled size.
					int drawX = (int) (modeXY[0 + 0] - bitmap2[0].getWidth() * 0.5f / 2);
					int drawY = (int) (modeXY[0 + 1] - bitmap2[0].getHeight() * 0.5f / 2);
					Library.drawImage(canvas, bitmap[8], drawX, drawY, 1f, 1f, 255 - donghua2 * 255 / donghuamax, 0, 0, 0);
				}

			}
			if (GameConfig.isLite) {
				int drawX = (int) (modeXY[0 + 0] - bitmap2[0].getWidth() * 0.5f / 2);
				int drawY = (int) (modeXY[0 + 1] - bitmap2[0].getHeight() * 0.5f / 2);
				Library.drawImage(canvas, bitmap[8], drawX, drawY, 1f, 1f, 255 - donghua2 * 255 / donghuamax, 0, 0, 0);
			}

			// Overlay on button 3 when isLite is set, or when isTapjoy is set and endless is not
			// open.
			if (GameConfig.isLite) {
				int drawX = modeXY[6] - bitmap[8].getWidth() / 2;
				int drawY = modeXY[7] - bitmap[8].getHeight() / 2;
				Library.drawImage(canvas, bitmap[8], drawX, drawY, 1f, 1f, 255 - donghua2 * 255 / donghuamax, 0, 0, 0);
			} else if (GameConfig.isTapjoy) {
				if (!GameConfig.isOpenEndless) {
					int drawX = modeXY[6] - bitmap[8].getWidth() / 2;
					int drawY = modeXY[7] - bitmap[8].getHeight() / 2;
					Library.drawImage(canvas, bitmap[8], drawX, drawY, 1f, 1f, 255 - donghua2 * 255 / donghuamax, 0, 0, 0);
				}
			} else if (GameConfig.isTapjoy) {

				if (!GameConfig.isOpenEndless) {

				}
			}
			int drawX = modeXY[8] - bitmap[2].getWidth() / 2;
			int drawY = modeXY[9] - bitmap[2].getHeight() / 2;
			// Back button shows image 2 while pressed and image 3 otherwise.
			Library.drawImage(canvas, bitmap[anjian[4] ? 2 : 3], drawX, drawY, 1f, 1f, 255 - donghua2 * 255 / donghuamax, 0, 0, 0);
			// While zooming between menu and map, the map is drawn inside a growing frame centred
			// on button 1.
			if (Questmode == 1 || Questmode == 2) {

				int Questbgx = GameConfig.GameScreen_Width / 2 - bitmap[0].getWidth() / 2;
				int Questbgy = GameConfig.GameScreen_Height / 2 - bitmap[0].getHeight() / 2;
				// The scale at frame n is 1.5 to the power n; frames 0 and 1 both use 1.5, and
				// frame 3 uses 3.375.
				float bili[] = new float[] { 1.5f, 1.5f * 1.5f, 1.5f * 1.5f * 1.5f, 1.5f * 1.5f * 1.5f * 1.5f,
						1.5f * 1.5f * 1.5f * 1.5f * 1.5f, 1.5f * 1.5f * 1.5f * 1.5f * 1.5f };
				// The index is clamped at 0, so frame 0 does not read bili[-1].
				int jiequwidth = (int) (bitmap3[1].getWidth() * bili[Questmodedonghua - 1 > -1 ? Questmodedonghua - 1 : 0]);
				int jiequheight = (int) (bitmap3[1].getHeight() * bili[Questmodedonghua - 1 > -1 ? Questmodedonghua - 1 : 0]);
				int jiequx = modeXY[2 + 0] - jiequwidth / 2;
				int jiequy = modeXY[2 + 1] - jiequheight / 2;
				canvas.save();
				// Clips to the frame's inner window, inset 13.333% on the left, top and bottom and
				// 10% on the right, so the map shows only through it before the frame is drawn on
				// top.
				canvas.clipRect(jiequx + jiequwidth * 0.13333f, jiequy + jiequheight * 0.13333f, jiequx + jiequwidth - jiequwidth * 0.1f, jiequy + jiequheight - jiequheight * 0.13333f);

				paintQuestMap(canvas);
				canvas.restore();
				Library.drawImage(canvas, bitmap3[1], jiequx, jiequy, bili[Questmodedonghua - 1 > -1 ? Questmodedonghua - 1 : 0], bili[Questmodedonghua - 1 > -1 ? Questmodedonghua - 1 : 0], 255, 0, 0, 0);

			}
		}
	}

	/**
	 * Draws the map at the menu background's centred origin, then each slot's icon, or bitmap3[2]
	 * for a closed slot, centred on its dituXY point.
	 */
	public void paintQuestMap(Canvas canvas) {

		int Questbgx = GameConfig.GameScreen_Width / 2 - bitmap[0].getWidth() / 2;
		int Questbgy = GameConfig.GameScreen_Height / 2 - bitmap[0].getHeight() / 2;
		int i;
		Library.drawImage(canvas, bitmap3[0], Questbgx, Questbgy, 1f, 1f, 255, 0, 0, 0);
		for (i = 0; i < 5; i++) {
			if (shijie[i]) {
				canvas.drawBitmap(bitmap3[i + 3], Questbgx + dituXY[i * 2] - bitmap3[i + 3].getWidth() / 2, Questbgy + dituXY[i * 2 + 1] - bitmap3[i + 3].getHeight() / 2, null);

			} else {
				canvas.drawBitmap(bitmap3[2], Questbgx + dituXY[i * 2] - bitmap3[2].getWidth() / 2, Questbgy + dituXY[i * 2 + 1] - bitmap3[2].getHeight() / 2, null);
			}
		}
	}

	/**
	 * Zooms the map by bili while keeping the chosen world's xiaodituXY point fixed on screen.
	 * With t = Questmodedonghua/max, the map centre moves to w/2 + (w/2 - x)*t; with bili = 1 + t
	 * the left edge is at -x*t, so point x lands at -x*t + x*(1+t) = x. In state 6 the max is 0,
	 * so the division is skipped and the full t = 1 offset is used with bili 2.
	 */
	public void paintQuestMap2(Canvas canvas, float bili) {

		int TX = (int) (bitmap3[0].getWidth() / 2 + (bitmap3[0].getWidth() / 2 - xiaodituXY[Questshijie * 2]));
		int TY = (int) (bitmap3[0].getHeight() / 2 + (bitmap3[0].getHeight() / 2 - xiaodituXY[Questshijie * 2 + 1]));
		if (QuestmodedonghuaMax[Questmode] != 0) {
			TX = (int) (bitmap3[0].getWidth() / 2 + (bitmap3[0].getWidth() / 2 - xiaodituXY[Questshijie * 2]) * Questmodedonghua / QuestmodedonghuaMax[Questmode]);
			TY = (int) (bitmap3[0].getHeight() / 2 + (bitmap3[0].getHeight() / 2 - xiaodituXY[Questshijie * 2 + 1]) * Questmodedonghua / QuestmodedonghuaMax[Questmode]);
		}
		Library.drawImage(canvas, bitmap3[0], TX - bitmap3[0].getWidth() * bili / 2f, TY - bitmap3[0].getHeight() * bili / 2f, bili, bili, 255, 0, 0, 0);

	}

	/**
	 * Anchor points for worlds 0-3 in map coordinates, read through Questshijie.
	 */
	static final float[] xiaodituXY = { 700 * GameConfig.f_zoom, 235 * GameConfig.f_zoom, 103 * GameConfig.f_zoom, 155 * GameConfig.f_zoom, 355 * GameConfig.f_zoom, 404 * GameConfig.f_zoom, 435 * GameConfig.f_zoom, 29 * GameConfig.f_zoom };

	@Override
	public void run() {
		switch (Questmode) {
		case 0:
			// Exit fade: counts 1 to 16, then switches module by donghuatype.
			if (donghua > 0 && donghua < donghuamax) {
				donghua++;
				if (donghua == donghuamax) {
					switch (donghuatype) {
					case 3:
						GameManager.ChangeModule(new EndlessMode());

						break;
					case 4:
						GameManager.ChangeModule(null);
						if (show) {
							show = false;

							GameManager.ChangeModule(new GameMenu((byte) 1));
						}
						break;
					default:
						break;
					}
				}
			} else if (donghua > donghuamax) {
				donghua--;
				if (donghua == donghuamax) {
					donghua = 0;
				}
			}
			break;
		// Zoom into the map: six frames, then the map state.
		case 1:
			if (Questmodedonghua < QuestmodedonghuaMax[Questmode]) {
				Questmodedonghua++;
				if (Questmodedonghua == QuestmodedonghuaMax[Questmode]) {
					Questmode = 3;
					Questmodedonghua = 0;
				}
			}
			break;
		// Zoom back to the menu: counts 6 down to 0, then the menu state.
		case 2:
			if (Questmodedonghua > 0) {
				Questmodedonghua--;
				if (Questmodedonghua == 0) {
					Questmode = 0;
					Questmodedonghua = 0;
				}
			}
			break;
		case 3:

			break;
		case 4:

			if (Questmodedonghua < QuestmodedonghuaMax[Questmode]) {
				Questmodedonghua++;
				if (Questmodedonghua == QuestmodedonghuaMax[Questmode]) {
					// After six frames control passes to QuestMode with its own fade at 32, and
					// this screen stays in state 6.
					Questmode = 6;
					Questmodedonghua = 0;
					GameManager.ChangeModule(new QuestMode());
					QuestMode.donghua = 16 * 2;
				}
			}

			break;
		case 5:

			// Zoom back out of a world: counts down to 0, then returns to the map state.
			if (Questmodedonghua > 0) {
				Questmodedonghua--;
				if (Questmodedonghua == 0) {
					Questmode = 3;
					Questmodedonghua = 0;
				}
			}

			break;

		case 6:

			break;

		default:
			break;
		}

	}

}
