package com.fentera.diamond;

/** The ABOUT page of its number: the crystals page, 13. */
public class Crystalshow extends ABOUT {

	public Crystalshow(byte page) {
		super(page);
	}
}
