// Stand-in for the AdMob banner SDK's AdSize, which no registry here serves. It holds the
// banner's size in dp, which the stand-in AdView takes on screen.
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	/**
	 * These are package-private fields here, while the SDK's AdSize exposes the size through
	 * getWidth and getHeight.
	 */
	final int width;

	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
