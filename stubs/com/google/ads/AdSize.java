// Stand-in for the AdMob banner SDK's AdSize, which no registry here serves.
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
