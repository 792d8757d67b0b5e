package com.fentera.diamond;

import android.app.Application;

/**
 * The application object: holds the game model id and the achievements unlocked in this run.
 */
public class PaopaoApplication extends Application {
	public static int i_modelid = 0;
	// One flag per achievement: 0-9 the modes, 11 gems popped, 12-14 special gems, 15 moves, 16 two magic gems.
	public static boolean[] isAchievement = new boolean[17];
}
