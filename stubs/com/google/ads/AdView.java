// Stand-in for the AdMob banner SDK's AdView, which no registry here serves. It shows no ad and
// sends nothing over a network; it only lets the screens add and load their banner.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
