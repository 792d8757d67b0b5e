package com.fentera.diamond;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the player to rate the game once; "rate" opens the game's store page, and any answer
 * records that it was asked.
 */
public class AppRater {
	public static void showRateDialog(final Context context, DialogInterface.OnClickListener listener) {
		DialogInterface.OnClickListener done = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.fentera.diamond")));
				}
				GameConfig.isRate = true;
				GameFrame.saveGame();
			}
		};
		new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(R.string.rate_text)
				.setPositiveButton(R.string.rate_yes, done).setNegativeButton(R.string.rate_no, done).show();
	}
}
