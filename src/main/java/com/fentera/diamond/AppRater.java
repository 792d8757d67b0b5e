package com.fentera.diamond;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the player to rate the game once; any answer records that it was asked.
 */
public class AppRater {
	public static void showRateDialog(Context context, DialogInterface.OnClickListener listener) {
		DialogInterface.OnClickListener done = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				GameConfig.isRate = true;
				GameFrame.saveGame();
			}
		};
		new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(R.string.rate_text)
				.setPositiveButton(R.string.rate_yes, done).setNegativeButton(R.string.rate_no, done).show();
	}
}
