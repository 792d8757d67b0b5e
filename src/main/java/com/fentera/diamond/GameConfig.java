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
	public static final boolean isLite = false, isTapjoy = true, isMore = false, isOpenfeint = false,
			isPlayjia = false, isAd = true, TEST_MODE = false, donghuaSpeed = true;
	// Glyph order of the digit strips.
	public static final String number_char = "0123456789", number_char2 = "0123456789/";

	// ---- Board tables ----
	// The board: [0] is 7 rows by 8 columns of cell flags, all plain (0).
	public static short[][][] baoshiban = { {
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 0 } } };
	/*
	 * The time bar's path clockwise round the board's edge (Library.caicaikan): a cell's code is
	 * its edges in drawing order as four digits (1 top, 2 right, 3 bottom, 4 left, 0 ends), then
	 * the next cell's x and y as two digits each; 0 lies off the path. The last row is {start x,
	 * start y, cell count}.
	 */
	public static int[][][] baoshikuang = { {
			{ 41000100, 10000200, 10000300, 10000400, 10000500, 10000600, 10000700, 12000701 },
			{ 40000000, 0, 0, 0, 0, 0, 0, 20000702 },
			{ 40000001, 0, 0, 0, 0, 0, 0, 20000703 },
			{ 40000002, 0, 0, 0, 0, 0, 0, 20000704 },
			{ 40000003, 0, 0, 0, 0, 0, 0, 20000705 },
			{ 40000004, 0, 0, 0, 0, 0, 0, 20000706 },
			{ 34000005, 30000006, 30000106, 30000206, 30000306, 30000406, 30000506, 23000606 },
			{ 0, 0, 26 } } };
	// The time limit a game falls back on while Game.gametimemax is unset.
	public static int[] baoshitime = { 3000 };
	// Width and height in cells of type 3's ten hidden pictures. Any two fit side by side wherever
	// the first lies, as Mode3init places the second until it fits.
	public static byte[][] Game_3daxiao = { { 2, 2 }, { 3, 2 }, { 2, 3 }, { 3, 3 }, { 4, 2 }, { 2, 4 },
			{ 3, 2 }, { 2, 3 }, { 2, 2 }, { 3, 3 } };
	// The game type and difficulty of each quest level, four worlds of six.
	public static byte[][] gameguankaID = { { 1, 2, 4, 3, 5, 6 }, { 7, 8, 9, 2, 4, 1 }, { 3, 5, 6, 7, 8, 9 },
			{ 4, 6, 7, 8, 9, 5 } };
	public static byte[][] gameguankaNandu = { { 1, 1, 1, 1, 1, 1 }, { 1, 1, 1, 2, 2, 2 },
			{ 2, 2, 2, 2, 2, 2 }, { 3, 3, 3, 3, 3, 3 } };
	/*
	 * Sprite actions: action[a][frame] is a list of layers {image slot, x, y, size x %, size y %,
	 * alpha, 0, 0, 0}; C centres a layer on the sprite.
	 */
	private static final int C = -987654321;
	// A gem: 0 still, 1 twinkle, 2 pop, 3 selected. Slots 0-3 and 4-6 are its b0 and b1 frames.
	public static int[][][] action_1 = {
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 1, C, C, 100, 100, 255, 0, 0, 0 }, { 2, C, C, 100, 100, 255, 0, 0, 0 },
					{ 3, C, C, 100, 100, 255, 0, 0, 0 }, { 2, C, C, 100, 100, 255, 0, 0, 0 },
					{ 1, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 4, C, C, 100, 100, 255, 0, 0, 0 }, { 5, C, C, 110, 110, 255, 0, 0, 0 },
					{ 6, C, C, 120, 120, 160, 0, 0, 0 }, { 6, C, C, 130, 130, 80, 0, 0, 0 } },
			{ { 0, C, C, 120, 120, 255, 0, 0, 0 }, { 1, C, C, 120, 120, 255, 0, 0, 0 },
					{ 2, C, C, 120, 120, 255, 0, 0, 0 }, { 1, C, C, 120, 120, 255, 0, 0, 0 } } };
	// The pop spark: d0's six frames.
	public static int[][][] action_2 = {
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 }, { 1, C, C, 100, 100, 255, 0, 0, 0 },
					{ 2, C, C, 100, 100, 255, 0, 0, 0 }, { 3, C, C, 100, 100, 255, 0, 0, 0 },
					{ 4, C, C, 100, 100, 255, 0, 0, 0 }, { 5, C, C, 100, 100, 255, 0, 0, 0 } } };
	// Effects: 0 a blasted gem (d0, slots 0-5), 1 a burst (d1, 6-11), 2 a blast's centre (d2 at 12
	// growing over d3 at 13-17), 3 a magic strike (d4, 18-23).
	public static int[][][] action_3 = {
			action_2[0],
			{ { 6, C, C, 100, 100, 255, 0, 0, 0 }, { 7, C, C, 100, 100, 255, 0, 0, 0 },
					{ 8, C, C, 100, 100, 255, 0, 0, 0 }, { 9, C, C, 100, 100, 255, 0, 0, 0 },
					{ 10, C, C, 100, 100, 255, 0, 0, 0 }, { 11, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 13, C, C, 100, 100, 255, 0, 0, 0, 12, C, C, 100, 100, 255, 0, 0, 0 },
					{ 14, C, C, 100, 100, 255, 0, 0, 0, 12, C, C, 125, 125, 215, 0, 0, 0 },
					{ 15, C, C, 100, 100, 255, 0, 0, 0, 12, C, C, 150, 150, 175, 0, 0, 0 },
					{ 16, C, C, 100, 100, 255, 0, 0, 0, 12, C, C, 175, 175, 135, 0, 0, 0 },
					{ 17, C, C, 100, 100, 255, 0, 0, 0, 12, C, C, 200, 200, 95, 0, 0, 0 } },
			{ { 18, C, C, 100, 100, 255, 0, 0, 0 }, { 19, C, C, 100, 100, 255, 0, 0, 0 },
					{ 20, C, C, 100, 100, 255, 0, 0, 0 }, { 21, C, C, 100, 100, 255, 0, 0, 0 },
					{ 22, C, C, 100, 100, 255, 0, 0, 0 }, { 23, C, C, 100, 100, 255, 0, 0, 0 } } };
	// The magic gem, e2's eight frames: 0 turning, 1 twinkle, 2 pop, 3 selected.
	public static int[][][] action_4 = {
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 }, { 1, C, C, 100, 100, 255, 0, 0, 0 },
					{ 2, C, C, 100, 100, 255, 0, 0, 0 }, { 3, C, C, 100, 100, 255, 0, 0, 0 },
					{ 4, C, C, 100, 100, 255, 0, 0, 0 }, { 5, C, C, 100, 100, 255, 0, 0, 0 },
					{ 6, C, C, 100, 100, 255, 0, 0, 0 }, { 7, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 1, C, C, 110, 110, 255, 0, 0, 0 }, { 3, C, C, 110, 110, 255, 0, 0, 0 },
					{ 5, C, C, 110, 110, 255, 0, 0, 0 }, { 7, C, C, 110, 110, 255, 0, 0, 0 } },
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 }, { 2, C, C, 120, 120, 180, 0, 0, 0 },
					{ 4, C, C, 140, 140, 100, 0, 0, 0 }, { 6, C, C, 160, 160, 40, 0, 0, 0 } },
			{ { 0, C, C, 120, 120, 255, 0, 0, 0 }, { 2, C, C, 120, 120, 255, 0, 0, 0 },
					{ 4, C, C, 120, 120, 255, 0, 0, 0 }, { 6, C, C, 120, 120, 255, 0, 0, 0 } } };
	// Type 1: 0 a removal row takes an item (f1_3, slots 6-9), 1 the bottom row collects one (the
	// item f1_1 in slot 0 fading under f1_2 in 1-5).
	public static int[][][] Mode1_action = {
			{ { 6, C, C, 100, 100, 255, 0, 0, 0 }, { 7, C, C, 100, 100, 255, 0, 0, 0 },
					{ 8, C, C, 100, 100, 255, 0, 0, 0 }, { 9, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 0, C, C, 100, 100, 255, 0, 0, 0, 1, C, C, 100, 100, 255, 0, 0, 0 },
					{ 0, C, C, 90, 90, 200, 0, 0, 0, 2, C, C, 100, 100, 255, 0, 0, 0 },
					{ 0, C, C, 80, 80, 150, 0, 0, 0, 3, C, C, 100, 100, 255, 0, 0, 0 },
					{ 0, C, C, 70, 70, 100, 0, 0, 0, 4, C, C, 100, 100, 255, 0, 0, 0 },
					{ 0, C, C, 60, 60, 50, 0, 0, 0, 5, C, C, 100, 100, 255, 0, 0, 0 } } };
	// Type 2, ice over a gem: 0 frozen (the last of f2_0), 1 freezing (f2_0, slots 0-4), 2 breaking
	// (f2_1, 5-11).
	public static int[][][] Mode2_action = {
			{ { 4, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 }, { 1, C, C, 100, 100, 255, 0, 0, 0 },
					{ 2, C, C, 100, 100, 255, 0, 0, 0 }, { 3, C, C, 100, 100, 255, 0, 0, 0 },
					{ 4, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 5, C, C, 100, 100, 255, 0, 0, 0 }, { 6, C, C, 100, 100, 255, 0, 0, 0 },
					{ 7, C, C, 100, 100, 255, 0, 0, 0 }, { 8, C, C, 100, 100, 255, 0, 0, 0 },
					{ 9, C, C, 100, 100, 255, 0, 0, 0 }, { 10, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0 } } };
	// Type 3, a cell uncovered: f6_2 (slots 0-2) breaking, then f6_3 (3-8) sparkling.
	public static int[][][] Mode3_action = {
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 }, { 1, C, C, 100, 100, 255, 0, 0, 0 },
					{ 2, C, C, 100, 100, 255, 0, 0, 0 }, { 3, C, C, 100, 100, 255, 0, 0, 0 },
					{ 4, C, C, 100, 100, 255, 0, 0, 0 }, { 5, C, C, 100, 100, 255, 0, 0, 0 },
					{ 6, C, C, 100, 100, 255, 0, 0, 0 }, { 7, C, C, 100, 100, 255, 0, 0, 0 },
					{ 8, C, C, 100, 100, 255, 0, 0, 0 } } };
	// Type 5, a rising gem (its b0 frame in slot 11): 0 marked (f5_<type>, slots 0-4), 1 appearing
	// (f5_6 and f5_7, 5-10 and 12-17).
	public static int[][][] Mode5_action = {
			{ { 11, C, C, 100, 100, 255, 0, 0, 0, 0, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 1, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 2, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 3, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 4, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 11, C, C, 100, 100, 255, 0, 0, 0, 5, C, C, 100, 100, 255, 0, 0, 0, 12, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 6, C, C, 100, 100, 255, 0, 0, 0, 13, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 7, C, C, 100, 100, 255, 0, 0, 0, 14, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 8, C, C, 100, 100, 255, 0, 0, 0, 15, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 9, C, C, 100, 100, 255, 0, 0, 0, 16, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0, 10, C, C, 100, 100, 255, 0, 0, 0, 17, C, C, 100, 100, 255, 0, 0, 0 } } };
	// Type 6, a block: 0 plain (f6_0), 1 holding a rescue (f6_1), 2 broken (f6_2, slots 2-4), 3
	// rescued (f6_3 then f6_4, 5-14).
	public static int[][][] Mode6_action = {
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 1, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 2, C, C, 100, 100, 255, 0, 0, 0 }, { 3, C, C, 100, 100, 255, 0, 0, 0 },
					{ 4, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 5, C, C, 100, 100, 255, 0, 0, 0 }, { 6, C, C, 100, 100, 255, 0, 0, 0 },
					{ 7, C, C, 100, 100, 255, 0, 0, 0 }, { 8, C, C, 100, 100, 255, 0, 0, 0 },
					{ 9, C, C, 100, 100, 255, 0, 0, 0 }, { 10, C, C, 100, 100, 255, 0, 0, 0 },
					{ 11, C, C, 100, 100, 255, 0, 0, 0 }, { 12, C, C, 100, 100, 255, 0, 0, 0 },
					{ 13, C, C, 100, 100, 255, 0, 0, 0 }, { 14, C, C, 100, 100, 255, 0, 0, 0 } } };
	// Type 7, a covered cell: 0 covered (f7_0), 1 cleared (the cover fading under f7_1, slots 1-3).
	public static int[][][] Mode7_action = {
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 0, C, C, 100, 100, 190, 0, 0, 0, 1, C, C, 100, 100, 255, 0, 0, 0 },
					{ 0, C, C, 100, 100, 120, 0, 0, 0, 2, C, C, 100, 100, 255, 0, 0, 0 },
					{ 0, C, C, 100, 100, 50, 0, 0, 0, 3, C, C, 100, 100, 255, 0, 0, 0 } } };
	// Type 8, a bomb: 0 armed (f8_0), 1 exploding (f8_1, then f8_2 in slots 2-7).
	public static int[][][] Mode8_action = {
			{ { 0, C, C, 100, 100, 255, 0, 0, 0 } },
			{ { 1, C, C, 100, 100, 255, 0, 0, 0 }, { 2, C, C, 100, 100, 255, 0, 0, 0 },
					{ 3, C, C, 100, 100, 255, 0, 0, 0 }, { 4, C, C, 100, 100, 255, 0, 0, 0 },
					{ 5, C, C, 100, 100, 255, 0, 0, 0 }, { 6, C, C, 100, 100, 255, 0, 0, 0 },
					{ 7, C, C, 100, 100, 255, 0, 0, 0 } } };
}
