package com.fentera.diamond;

/** The ABOUT page of its number: the more-games page, 12. */
public class MORE extends ABOUT {

	public MORE(byte page) {
		super(page);
	}
}
