// Stand-in for the legacy ad service SDK, which cannot be had here: only the members GameFrame uses.
package com.google.ads;

/** A request for one ad. */
public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}

	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
