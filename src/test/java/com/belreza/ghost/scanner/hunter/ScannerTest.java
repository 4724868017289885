/*
 * Opens the scanner the way a user does, from Start's button, and checks its tick thread, compass,
 * scan touch and back key. Each opened scanner's controller goes into a static list.
 * closeScanners, called after every test here and in MenuAndSettingsTest, pauses, stops and
 * destroys each one and waits for its thread. Ticks run in real time, so tests sleep and then idle
 * the main looper to apply what the thread posted.
 */
package com.belreza.ghost.scanner.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

	/**
	 * Shared across tests and classes, and cleared only by closeScanners.
	 */
	private static final List<ActivityController<FingerprintScannerActivity>> opened = new ArrayList<>();

	/** Opens the scanner from Start's button_start, as the user does. */
	static FingerprintScannerActivity openScanner(Start start) {
		start.findViewById(R.id.button_start).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(FingerprintScannerActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<FingerprintScannerActivity> controller =
				Robolectric.buildActivity(FingerprintScannerActivity.class, intent).setup();
		opened.add(controller);
		FingerprintScannerActivity scanner = controller.get();
		// Advances the main looper's clock by 100 ms and runs the messages that fall due, so work
		// posted during start-up is done before the scanner is returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return scanner;
	}

	/** Opens the scanner on a device with an orientation sensor. */
	static FingerprintScannerActivity openScanner() {
		Start start = StartTest.launchStart();
		// The sensor is added before opening, because a scanner with no orientation sensor
		// finishes at once.
		shadowOf(sensorManager(start)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		return openScanner(start);
	}

	/** Destroys the scanners a test opened, so that no tick thread outlives its test. */
	static void closeScanners() throws InterruptedException {
		for (ActivityController<FingerprintScannerActivity> controller : opened) {
			controller.pause().stop().destroy();
			// Waits at most a second and does not fail if the thread is still alive.
			controller.get().thread.join(1000);
		}
		opened.clear();
	}

	@After
	public void tearDown() throws InterruptedException {
		closeScanners();
	}

	private static SensorManager sensorManager(Context context) {
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	@Test
	public void startButtonOpensTheScanner() {
		FingerprintScannerActivity scanner = openScanner();
		assertFalse(scanner.isFinishing());
		assertTrue(scanner.findViewById(R.id.mycompassview) instanceof MyCompassView);
	}

	@Test
	public void ticksMoveTheMarkerWithinBoundsAndRefreshTheNumbers() throws Exception {
		FingerprintScannerActivity scanner = openScanner();
		TextView col1 = scanner.findViewById(R.id.TextView01);
		TextView col2 = scanner.findViewById(R.id.TextView02);
		long end = System.currentTimeMillis() + 3000;
		// Polls for up to three seconds of real time until either column leaves 0. The main looper
		// is idled each time, so the thread's posted updates reach the views.
		while (col1.getText().toString().equals("0") && col2.getText().toString().equals("0") && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Whichever column changed must hold four lines of digits.
		String numbers = col1.getText().toString().equals("0") ? col2.getText().toString() : col1.getText().toString();
		assertTrue(numbers, numbers.matches("\\d+\n\\d+\n\\d+\n\\d+"));
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) scanner.findViewById(R.id.imageView_mala).getLayoutParams();
		assertTrue(params.leftMargin + "," + params.topMargin, params.leftMargin != 0 || params.topMargin != 0);
		// The clamp runs before the step, so a tick may overshoot each bound by up to 6 px.
		assertTrue(params.leftMargin >= -6 && params.leftMargin <= 326);
		assertTrue(params.topMargin >= -6 && params.topMargin <= 486);
	}

	@Test
	public void recreatingTheScannerStopsTheOldTicks() throws Exception {
		FingerprintScannerActivity scanner = openScanner();
		scanner.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// Two 700 ms waits with an idle between them give the old thread time to post another tick
		// if it still ran. After that, the old handler must hold no message with what 0.
		Thread.sleep(700);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(700);
		assertFalse(scanner.malaslika.hasMessages(0));
	}

	@Test
	public void touchingTheFrameStartsTheScan() throws Exception {
		// Copy-on-write, so the polling loop below can read the list while the create listener
		// adds to it.
		List<MediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Registers the scanning sound as 2000 ms long with no preparation delay, because the
		// shadow player needs media info for a source before it can play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belreza.ghost.scanner.hunter/" + R.raw.scanning),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		FingerprintScannerActivity scanner = openScanner();

		scanner.findViewById(R.id.imageView1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

		TextView status = scanner.findViewById(R.id.textView1);
		assertEquals("Scanning...", status.getText().toString());
		assertEquals(Color.WHITE, status.getCurrentTextColor());
		ImageView finger = scanner.findViewById(R.id.imageView_fingerp);
		assertEquals(View.VISIBLE, finger.getVisibility());
		assertEquals(R.drawable.f3, shadowOf(((BitmapDrawable) finger.getDrawable()).getBitmap()).getCreatedFromResId());
		assertEquals(View.VISIBLE, scanner.findViewById(R.id.imageView_horesuntal).getVisibility());
		assertEquals(View.VISIBLE, scanner.findViewById(R.id.imageView_vertical).getVisibility());
		assertEquals(120, shadowOf((Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Waits up to 50 × 50 ms for exactly one player to be playing.
		for (int i = 0; i < 50 && !(players.size() == 1 && players.get(0).isPlaying()); i++) Thread.sleep(50);
		assertEquals(1, players.size());
		assertEquals(R.raw.scanning, shadowOf(players.get(0)).getSourceResId());
		assertTrue(players.get(0).isPlaying());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void orientationTurnsTheCompassAndNoSensorClosesTheScanner() {
		FingerprintScannerActivity scanner = openScanner();
		SensorManager manager = sensorManager(scanner);
		Sensor orientation = manager.getSensorList(Sensor.TYPE_ORIENTATION).get(0);
		shadowOf(manager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {90, 0, 0}).build());

		MyCompassView compass = scanner.findViewById(R.id.mycompassview);
		Bitmap bitmap = Bitmap.createBitmap(compass.getWidth(), compass.getHeight(), Bitmap.Config.ARGB_8888);
		compass.draw(new Canvas(bitmap));
		int c = compass.getWidth() / 2;
		// These sample points lie half a radius from the centre. For a width of 200, c is 100 and
		// r is 50, so left is (50, 100) and up is (100, 50).
		int r = c / 2;
		// Heading east, north lies to the left: the needle points there, not up.
		assertEquals(Color.RED, bitmap.getPixel(c - r, c) | 0xff000000);
		assertEquals(0, Color.alpha(bitmap.getPixel(c, c - r)));

		shadowOf(manager).removeSensor(orientation);
		// Without the sensor, a newly opened scanner finishes at once.
		assertTrue(openScanner(StartTest.launchStart()).isFinishing());
	}

	@Test
	public void backIsKeptOnTheScannerAndItsWindowTypeIsLeftAsIs() {
		FingerprintScannerActivity scanner = openScanner();
		scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		scanner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back is swallowed: a full down-up press leaves the scanner open.
		assertFalse(scanner.isFinishing());
		// Android 4.0 and later refuse a window type change after attach.
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, scanner.getWindow().getAttributes().type);
	}
}
