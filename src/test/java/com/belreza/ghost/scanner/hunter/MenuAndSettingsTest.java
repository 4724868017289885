/*
 * Drives Start and the scanner through their buttons and option menus, and checks the intents they
 * start, the toasts they show and the settings screen's switches. Intents are read from each
 * activity's shadow queue right after the click that starts them. Every scanner opened is closed
 * after each test, so its tick thread stops.
 */
package com.belreza.ghost.scanner.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {

	@After
	public void tearDown() throws InterruptedException {
		// openScanner records every scanner in a static list, so this teardown is needed here too.
		ScannerTest.closeScanners();
	}

	/** What a job's button on Start, its menu item on Start and its menu item on the scanner start. */
	private static List<Intent> startedFromEachPath(int button, int menuItem) {
		// The scanner is opened before the Start used below, because openScanner launches its own
		// Start and takes the scanner intent from it. That way this Start's queue holds only what
		// the next clicks start.
		FingerprintScannerActivity scanner = ScannerTest.openScanner();
		Start start = StartTest.launchStart();
		start.findViewById(button).performClick();
		// getNextStartedActivity takes the oldest unread intent, or null if the click started
		// nothing, and a null makes the caller's asserts throw.
		Intent fromButton = shadowOf(start).getNextStartedActivity();
		shadowOf(start).clickMenuItem(menuItem);
		Intent fromStartMenu = shadowOf(start).getNextStartedActivity();
		shadowOf(scanner).clickMenuItem(menuItem);
		return Arrays.asList(fromButton, fromStartMenu, shadowOf(scanner).getNextStartedActivity());
	}

	@Test
	public void settingsOpenEverywhereAndTheirSummariesFollowTheSwitches() {
		List<Intent> started = startedFromEachPath(R.id.button_prefs, R.id.menu_prefs);
		for (Intent intent : started)
			assertEquals(Preferencesss.class.getName(), intent.getComponent().getClassName());

		Preferencesss settings = Robolectric.buildActivity(Preferencesss.class, started.get(0)).setup().get();
		Preference sound = settings.findPreference("sound_on_off");
		Preference vibrate = settings.findPreference("vibrate_on_off");
		// Both switches start on, because the Start launches above wrote true defaults.
		assertEquals("Sound is on", sound.getSummary());
		assertEquals("Vibrations are on", vibrate.getSummary());

		ListView list = settings.getListView();
		// Clicking list rows 0 and 1 toggles the sound and vibrate switches, and both the
		// summaries and Preferencesss's static sound and vib flags must follow.
		list.performItemClick(null, 0, 0);
		assertEquals("Sound is off", sound.getSummary());
		assertFalse(Preferencesss.sound);
		list.performItemClick(null, 1, 1);
		assertEquals("Vibrations are off", vibrate.getSummary());
		assertFalse(Preferencesss.vib);
	}

	@Test
	public void shareOffersAChooserWithTheStoreLink() {
		for (Intent chooser : startedFromEachPath(R.id.button_share, R.id.menu_share)) {
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("text/plain", share.getType());
			assertEquals("Hunt Ghosts", share.getStringExtra(Intent.EXTRA_SUBJECT));
			String text = share.getStringExtra(Intent.EXTRA_TEXT);
			// Only the start of the text is fixed: the store link followed by a space.
			assertTrue(text, text.startsWith("I am using https://play.google.com/store/apps/details?id=com.belreza.ghost.scanner.hunter "));
		}
	}

	@Test
	public void rateOpensTheStorePageAndAsksForARating() {
		for (Intent rate : startedFromEachPath(R.id.button_rate, R.id.menu_rate)) {
			assertEquals(Intent.ACTION_VIEW, rate.getAction());
			assertEquals("market://details?id=com.belreza.ghost.scanner.hunter", rate.getDataString());
		}
		// There is one toast per path, so each of the three starts asks for a rating.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Please rate my application", ShadowToast.getTextOfLatestToast());

		// Without a store app to open the market: link, neither screen crashes or asks.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		FingerprintScannerActivity scanner = ScannerTest.openScanner();
		StartTest.launchStart().findViewById(R.id.button_rate).performClick();
		shadowOf(scanner).clickMenuItem(R.id.menu_rate);
		// Still three toasts, because a start that fails shows none.
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		for (Intent more : startedFromEachPath(R.id.button_more, R.id.menu_more)) {
			assertEquals(Intent.ACTION_VIEW, more.getAction());
			assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", more.getDataString());
		}
	}

	@Test
	public void exitClosesTheScreen() {
		Start start = StartTest.launchStart();
		start.findViewById(R.id.button_exit).performClick();
		assertTrue(start.isFinishing());
		// A fresh Start is launched for the menu path, since the first one is already finishing.
		start = StartTest.launchStart();
		shadowOf(start).clickMenuItem(R.id.menu_exit);
		assertTrue(start.isFinishing());
		FingerprintScannerActivity scanner = ScannerTest.openScanner();
		shadowOf(scanner).clickMenuItem(R.id.menu_exit);
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void optionsMenuDropsSaveAndWallpaperAndHandlesEveryItem() {
		for (Activity screen : new Activity[] {StartTest.launchStart(), ScannerTest.openScanner()}) {
			// The window's part: create the options panel's menu, prepare it, then select its items.
			Menu menu = new RoboMenu(screen);
			// True means the options panel would be shown.
			assertTrue(screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
			// Prepare runs before the item checks, as the window does before it shows the panel.
			screen.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
			assertNull(menu.findItem(R.id.menu_save));
			assertNull(menu.findItem(R.id.menu_set_wallpaper));
			assertNotNull(menu.findItem(R.id.menu_rate));
			assertEquals(5, menu.size());
			for (int i = 0; i < menu.size(); i++)
				assertTrue(screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i)));
		}
	}

	@Test
	public void backClosesStart() {
		Start start = StartTest.launchStart();
		// Both halves are needed, because Activity only acts on back when the up event follows a
		// tracked down event.
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(start.isFinishing());
	}
}
