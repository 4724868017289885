/*
 * Launches Start from the manifest's launcher intent and checks its six buttons, the banner and
 * the stored defaults for sound and vibration.
 */
package com.belreza.ghost.scanner.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Opens the activity that the manifest's launcher intent names, as the launcher does. */
	static Start launchStart() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.belreza.ghost.scanner.hunter");
		// Fails unless the manifest's launcher entry is Start.
		assertEquals(Start.class.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, so its layout and preference
		// defaults are in place.
		return Robolectric.buildActivity(Start.class, intent).setup().get();
	}

	@Test
	public void startScreenShowsItsButtonsAndBannerAndWritesDefaultsOnFirstRunOnly() {
		Start start = launchStart();
		for (int id : new int[] {R.id.button_start, R.id.button_rate, R.id.button_more,
				R.id.button_prefs, R.id.button_share, R.id.button_exit})
			assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
		LinearLayout down = start.findViewById(R.id.linearLayout_down);
		// The banner must be the first child of the bottom layout.
		assertTrue(down.getChildAt(0) instanceof AdView);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(start);
		// The fallback is false, so a true result proves the value was written.
		assertTrue(prefs.getBoolean("sound_on_off", false));
		assertTrue(prefs.getBoolean("vibrate_on_off", false));

		// A value the user changed survives the next launch.
		prefs.edit().putBoolean("sound_on_off", false).commit();
		// A second launch over the same preferences must not write the default back.
		launchStart();
		assertFalse(prefs.getBoolean("sound_on_off", true));
	}
}
