// Stand-in for the legacy ad service SDK, which cannot be had here: only the members GameFrame uses.
package com.google.ads;

/** The size of a banner, in dp. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	final int width, height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
