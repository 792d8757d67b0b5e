// Stand-in for the legacy ad service SDK, which cannot be had here: only the members GameFrame uses.
package com.google.ads;

/** Told what became of an ad request. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
