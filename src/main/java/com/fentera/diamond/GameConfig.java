package com.fentera.diamond;

import android.graphics.Paint;

/**
 * Screen sizes, build switches, settings, progress and the board's data tables.
 */
public class GameConfig {
	// Real screen size in pixels, long side first; the design size is 800x480 landscape.
	public static int GameScreen_Width, GameScreen_Height;
	public static final int ORGScreen_Width = 800, ORGScreen_Height = 480;
	public static float f_zoomx = 1, f_zoomy = 1, f_zoom = 1;
	// Milliseconds per tick, and the tick counter GameManager advances.
	public static final int Sleep_time = 50;
	public static int iclock = 0;
	public static int gamelanguage = 1;
	// Volumes 0..100; Sound_mid is what "yes" at the start prompt turns sound on to.
	public static int Sound_onoff = 0, music_onoff = 0;
	public static final int Sound_mid = 50;
	public static Paint paint = new Paint();
	// Best score per game type 0..10, and the crystal count in slot 11.
	public static int[] Highscore = new int[12];
	// Quest progress: levels 0..gameguanka are open, 24 opens all.
	public static byte gameguanka = 0;
	public static boolean isgameover = false;
	public static int isOpenNum = 0;
	public static boolean isOpenClassic = false, isOpenEndless = false, isRate = false;
	// Build switches.
	public static final boolean isLite = false, isTapjoy = false, isMore = false, isOpenfeint = false,
			isPlayjia = false, isAd = true, TEST_MODE = false, donghuaSpeed = true;
	// Glyph order of the digit strips.
	public static final String number_char = "0123456789", number_char2 = "0123456789/";

	// ---- Board tables ----
	public static short[][][] baoshiban = { new short[7][8] };
	public static int[][][] baoshikuang = { new int[8][8] };
	public static int[] baoshitime = { 3000 };
	public static byte[][] Game_3daxiao = new byte[10][2];
	public static byte[][] gameguankaID = new byte[4][6];
	public static byte[][] gameguankaNandu = new byte[4][6];
	public static int[][][] action_1, action_2, action_3, action_4;
	public static int[][][] Mode1_action, Mode2_action, Mode3_action, Mode5_action, Mode6_action,
			Mode7_action, Mode8_action;
}
