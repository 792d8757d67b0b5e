// Stand-in for the legacy ad service SDK, which cannot be had here: only the members GameFrame uses.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * An empty banner: with no ad service here, every request is answered with NO_FILL and nothing is
 * shown.
 */
public class AdView extends View implements Ad {
	AdListener listener;

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
	}
}
