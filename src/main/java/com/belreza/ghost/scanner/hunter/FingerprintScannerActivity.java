/*
 * A fake fingerprint scanner screen that plays sounds, vibrates and animates while random numbers,
 * a roaming marker and a compass suggest an energy reading. Two main-thread handlers drive it: a
 * background thread posts to malaslika every 300 ms to move the marker and refresh the text
 * columns, and endd runs the scan-result steps posted by the touch listener or by itself. Touching
 * the frame starts a scan, and the orientation sensor's heading feeds the compass view. The
 * options menu opens preferences, share, rate and more-apps intents, and the back key is swallowed
 * while its flag is set.
 */
package com.belreza.ghost.scanner.hunter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;
import java.util.Random;

public class FingerprintScannerActivity extends Activity

{

	private static  SensorManager mySensorManager;

	/**
	 * Receives each heading from the orientation listener; it is looked up in onCreate before the
	 * listener is registered.
	 */
	private MyCompassView myCompassView;

	/**
	 * Ad unit passed to the banner that onCreate adds to the bottom layout.
	 */
	private String AD_ID="YOUR_AD_UNIT_ID";
	
	/**
	 * Set by onCreate to whether an orientation sensor was found and registered.
	 */
	private boolean sensorrunning;

	static  int counter =0;

	private String PACKAGE_NAME  = "com.belreza.ghost.scanner.hunter" ;

	/**
	 * When false, onPrepareOptionsMenu drops the rate item from the menu.
	 */
	private boolean forandmark = true;

	private String NASLOV_NA_SHARE = "Hunt Ghosts";

	private String TEXT_BEFORE_APP_LINK = "I am using";

	private String LINK = "https://play.google.com/store/apps/details?id=";

	private String TEXT_AFTER_APP_LINK = " to hunt ghosts and to scan energy around me, this app gives direction where to find ghosts !";

	/**
	 * When true, onKeyDown swallows the back key so the activity is not closed by it.
	 */
	private boolean disableBACK = true;

	/**
	 * Read by onKeyDown and onAttachedToWindow; the HOME key only reaches the activity when the
	 * keyguard window type is set.
	 */
	private boolean disableHOME = true;

	ImageView im;

	ImageView imgH;

	ImageView imgV;

	ImageView img;

	RelativeLayout rlayout;

	Thread thread;



	/**
	 * While true, touching the frame never schedules message 1, so the granted path is not started
	 * from the touch listener.
	 */
	boolean locked = true ;

	public final int NUMBER_OF_IMAGES = 53;

	/**
	 * Left and top margins in pixels of the small marker, shared with the handler; onCreate seeds
	 * both in 0..299.
	 */
	public static int  x=0;

	public static int  y=0;

	/**
	 * Step signs (+1 or -1) picked at the end of each tick and used on the next one.
	 */
	public static  int  ax=1;

	public static  int  ay=1;

	private Uri   imageUri;

	// Moves the small marker randomly and refreshes the random number columns and direction hint
	Handler malaslika=new Handler()
	{
		// Clamps first, then moves, so a coordinate can overshoot by up to 6 until the next tick.
		// Example: x=318, ax=1, step 5 gives 323, and the next tick clamps it back to 320.
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			if (x<0)x=0;
			if (y<0)y=0;
			if (x>320)x=320;
			if (y>480)y=480;
			Random r=new Random();
			x+=r.nextInt(7)*ax;
			y+=r.nextInt(7)*ay;
			if (r.nextInt(2)==0)ax=1;else ax=-1;
			if (r.nextInt(2)==0)ay=1;else ay=-1;


			ImageView  im =(ImageView)findViewById(R.id.imageView_mala);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) im.getLayoutParams();
			params.leftMargin = x;
			params.topMargin = y;

			im.setLayoutParams(params);

			// Each column changes on its own odds per tick: textView2 about 50%, TextView03 70%,
			// TextView02 20%, and TextView01 the other 80%.
			if (r.nextInt(10)<5)
				((TextView)findViewById(R.id.textView2)).setText(r.nextInt(10000000)+"\n"+r.nextInt(10000000)+"\n"+r.nextInt(10000000)+"\n"+r.nextInt(10000000));

			if (r.nextInt(10)<7)
				((TextView)findViewById(R.id.TextView03)).setText(r.nextInt(10000000)+"\n"+r.nextInt(10000000)+"\n"+r.nextInt(10000000)+"\n"+r.nextInt(10000000));

			if (r.nextInt(10)<2)
				((TextView)findViewById(R.id.TextView02)).setText(r.nextInt(10000000)+"\n"+r.nextInt(10000000)+"\n"+r.nextInt(10000000)+"\n"+r.nextInt(10000000));
			else
				((TextView)findViewById(R.id.TextView01)).setText(r.nextInt(10000000)+"\n"+r.nextInt(10000000)+"\n"+r.nextInt(10000000)+"\n"+r.nextInt(10000000));
			// Only values 91..99 pass, about 9% of ticks; the switch then picks 0..4, and 4
			// matches no case, so the hint stays as it was.
			if (r.nextInt(100)>90)
				switch (r.nextInt(5)) {
				case 0:
					((TextView)findViewById(R.id.textView_directions)).setText("  GO  \nLEFT");
					break;
				case 1:
					((TextView)findViewById(R.id.textView_directions)).setText("  GO  \nDOWN");
					break;
				case 2:
					((TextView)findViewById(R.id.textView_directions)).setText("  GO  \nRIGHT");
					break;
				case 3:
					((TextView)findViewById(R.id.textView_directions)).setText("  GO  \nUP");
					break;
				}


		}
	};




	// Frees each sound's player once it has played.
	MediaPlayer.OnCompletionListener release = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	/**
	 * Runs the scan outcome on the main thread: 0 shows denial and schedules 2 after 2 s, 1 shows
	 * a grant and schedules 3 after 1.5 s, 2 hides the scan overlay and beeps, 3 hides it and
	 * finishes.
	 */
	Handler endd =  new Handler(){
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			Log.v("vvv", "se povikva so"+msg.what);
			switch (msg.what){
			case 0:
				((TextView)findViewById(R.id.textView1)).setText("Access denied !");
				((TextView)findViewById(R.id.textView1)).setTextColor(Color.RED);
				endd.sendEmptyMessageDelayed(2 , 2000);
				break;
			case 1:
				((TextView)findViewById(R.id.textView1)).setText("Access granded !");
				((TextView)findViewById(R.id.textView1)).setTextColor(Color.GREEN);
				findViewById(R.id.textView1).clearAnimation();
				new Thread()
				{
					public void run() 
					{
						// Created and started off the main thread; the release listener frees the
						// player when playback ends.
						MediaPlayer player = MediaPlayer.create(getBaseContext(),R.raw.welcomef);
						player.setOnCompletionListener(release);
						player.start();
					};
				}.start();
				endd.sendEmptyMessageDelayed(3 , 1500);
			// Case 1 has no break, so after a grant it also runs these steps: the overlay is
			// hidden and the beep plays at once, before message 3 closes the screen.
			case 2:
				findViewById(R.id.imageView_fingerp).setVisibility(View.GONE);
				findViewById(R.id.textView1).clearAnimation();
				imgH.clearAnimation();
				imgV.clearAnimation();
				imgH.setVisibility(View.GONE);
			imgV.setVisibility(View.GONE);
			Log.v("vvv", "aaaaaaaaaaaaaaaaa");
			new Thread()
			{
				public void run() 
				{
					MediaPlayer player = MediaPlayer.create(FingerprintScannerActivity.this,R.raw.beep3);
					player.setOnCompletionListener(release);
					player.start();
				};
			}.start();
				break;
			case 3:
				findViewById(R.id.imageView_fingerp).setVisibility(View.GONE);
				findViewById(R.id.textView1).clearAnimation();
				imgH.clearAnimation();
				imgV.clearAnimation();
				imgH.setVisibility(View.GONE);
				imgV.setVisibility(View.GONE);
				finish();
				break;
			}

		};
	};



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_layout);

		Random intr = new Random();
		x = intr.nextInt(300);
		y = intr.nextInt(300);

		imgH = (ImageView)findViewById(R.id.imageView_horesuntal);
		imgV = (ImageView)findViewById(R.id.imageView_vertical);

		im = (ImageView)findViewById(R.id.imageView_fingerp);

		ImageView ramka=(ImageView)findViewById(R.id.imageView1);


		// This thread only posts messages. The handler was created on the main thread, so all view
		// changes happen there. onDestroy interrupts it, which ends it.
		thread = new Thread(){
			public void run() 
			{
				while(true){
					try {
						// One tick every 300 ms; the interrupt from onDestroy throws out of sleep
						// and the catch returns.
						sleep(300);
						malaslika.sendEmptyMessage(0);
					} catch (Exception e) {
						return;
					} 
				}
			};
		};
		thread.start();




		Animation directions = AnimationUtils.loadAnimation(this, R.anim.just_fade);
		TextView tx1 = (TextView)findViewById(R.id.textView_directions);
		tx1.startAnimation(directions);

		Animation txt1 = AnimationUtils.loadAnimation(this, R.anim.txt1);
		TextView tx6 = (TextView)findViewById(R.id.textView2);
		tx6.startAnimation(txt1);
		Animation txt2 = AnimationUtils.loadAnimation(this, R.anim.txt2);
		TextView tx5 = (TextView)findViewById(R.id.TextView01);
		tx5.startAnimation(txt2);
		Animation txt3 = AnimationUtils.loadAnimation(this, R.anim.txt3);
		TextView tx4 = (TextView)findViewById(R.id.TextView02);
		tx4.startAnimation(txt3);
		Animation txt4 = AnimationUtils.loadAnimation(this, R.anim.txt4);
		TextView tx3 = (TextView)findViewById(R.id.TextView03);
		tx3.startAnimation(txt4);

		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate2);
		ImageView rotatingImage = (ImageView)findViewById(R.id.imageView2);
		rotatingImage.startAnimation(rotate);
		rotatingImage.setBackgroundResource(R.drawable.both1);



		// Touching the frame starts a scan on ACTION_DOWN: scanning sound, pulsing "Scanning..."
		// text, a 120 ms vibration, the fingerprint image and a green horizontal scan bar.
		ramka.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN)
				{
					new Thread()
					{
						public void run() 
						{
							MediaPlayer player = MediaPlayer.create(FingerprintScannerActivity.this,R.raw.scanning);
							player.setOnCompletionListener(release);
							player.start();
						};
					}.start();
					Animation inout = AnimationUtils.loadAnimation(FingerprintScannerActivity.this, R.anim.rotate);

					findViewById(R.id.textView1).startAnimation(inout);
					((TextView)findViewById(R.id.textView1)).setTextColor(Color.WHITE);
					((TextView)findViewById(R.id.textView1)).setText("Scanning...");
				
					if (!locked) endd.sendEmptyMessageDelayed(1, 4500);
					im.setImageResource(R.drawable.f3);
					Vibrator vv = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
					vv.vibrate(120);
					im.setVisibility(View.VISIBLE);
					imgH.setVisibility(View.VISIBLE);
					imgV.setVisibility(View.VISIBLE);
					// Horizontal gradient, semi-transparent green at both ends and stronger in the
					// middle (alpha 0x55, 0xaa, 0x55).
					GradientDrawable grH= new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x5500ff00,0xaa00ff00,0x5500ff00});
					grH.setShape(GradientDrawable.RECTANGLE);
					imgH.setBackgroundDrawable(grH);
					imgH.startAnimation(inout);
				}
				// Returning false leaves the touch unconsumed, so later events of the gesture are
				// not delivered here.
				return false;
			}
		});

		myCompassView = (MyCompassView)findViewById(R.id.mycompassview);
		mySensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		// TYPE_ORIENTATION gives azimuth in degrees in values[0]; the first sensor found is used.
		List<Sensor> mySensors = mySensorManager.getSensorList(Sensor.TYPE_ORIENTATION);

		if(mySensors.size()>0){

			mySensorManager.registerListener(mySensorEventListener,
					mySensors.get(0),
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorrunning = true;
		}
		else{

			sensorrunning = false;
			// Without an orientation sensor the activity closes, although the rest of onCreate
			// still runs first.
			finish();
		}

		AdView adView ;
		adView = new AdView(this, AdSize.BANNER, AD_ID);

		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout_down);
		layout.addView(adView);		
		adView.loadAd(new AdRequest());


	}



	/**
	 * Forwards each azimuth reading to the compass view; accuracy changes are ignored.
	 */
	private SensorEventListener mySensorEventListener = new SensorEventListener(){

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {



		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			Log.v("vvv Direction ========== ","  "+event.values[0]);

			myCompassView.updateDirection(event.values[0]);

		}

	};	

	/**
	 * Vertical sweep from 20% above the parent to 110% of its height over 5.4 s, reversing on each
	 * of 200 repeats; the vertical line is shown at start and hidden at end.
	 */
	public Animation goreDolu() {

		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT,0.0f, 
				Animation.RELATIVE_TO_PARENT, -0.2f,Animation.RELATIVE_TO_PARENT, 1.1f
				);
		anim.setDuration(5400);
		anim.setRepeatCount(2);
		anim.setRepeatCount(200);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				findViewById(R.id.imageView_vertical).setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.imageView_vertical).setVisibility(View.GONE);

			}
		});
		return anim;


	}

	/**
	 * Horizontal sweep from -20% to 110% of the parent width over 4.4 s, reversing on each of 200
	 * repeats, showing the horizontal line only while it runs.
	 */
	public Animation levoDesno() {

		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -0.2f,Animation.RELATIVE_TO_PARENT,1.1f, 
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f
				);
		anim.setDuration(4400);
		anim.setRepeatCount(2);
		anim.setRepeatCount(200);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				findViewById(R.id.imageView_horesuntal).setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.imageView_horesuntal).setVisibility(View.GONE);

			}
		});
		return anim;


	}

	/**
	 * Builds the same horizontal sweep and listener as levoDesno.
	 */
	public Animation rotiraj() {

		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -0.2f,Animation.RELATIVE_TO_PARENT,1.1f, 
				Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f
				);
		anim.setDuration(4400);
		anim.setRepeatCount(2);
		anim.setRepeatCount(200);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				findViewById(R.id.imageView_horesuntal).setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.imageView_horesuntal).setVisibility(View.GONE);

			}
		});
		return anim;


	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Stops the ticker thread so it no longer posts to malaslika after the views are gone.
		thread.interrupt();
		try{
			// Any exception from unregistering is swallowed, so shutdown always continues.
			mySensorManager.unregisterListener(mySensorEventListener);
		}
		catch(Exception e)
		{
		}	
	}



	public void startPleaseRateApp() {
		// market: URI pointing at this app's own package. Without a store app to open it, nothing
		// opens and no rating is asked for.
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+PACKAGE_NAME ));
		try {
			startActivity(rateIntent);
			// The toast shows only when the store activity started; if no activity handles the
			// intent, the catch drops the error silently.
			Toast.makeText(this, "Please rate my application", Toast.LENGTH_LONG).show();
		} catch (ActivityNotFoundException e) {
		}

	}

	public void startMoreApps(){
		Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
		startActivity(moreIntent);
	}

	public void startShareIntent() {

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// Body is the lead text, a space, the store link plus this package, a space, and the
		// trailing text, which begins with its own space.
		emailIntent.putExtra(Intent.EXTRA_TEXT, TEXT_BEFORE_APP_LINK+" "+LINK+PACKAGE_NAME+" "+TEXT_AFTER_APP_LINK);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, NASLOV_NA_SHARE);
		startActivity(Intent.createChooser(emailIntent, "Share with"));

	}	


	/**
	 * Runs each time the menu is about to show, so the save and wallpaper items from the shared
	 * menu resource never appear here.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.removeItem(R.id.menu_save);
		menu.removeItem(R.id.menu_set_wallpaper);
		if (!forandmark)menu.removeItem(R.id.menu_rate);
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) 		
	{
		switch (item.getItemId()) 
		{

		case  R.id.menu_prefs:
			Intent intent = new Intent(this,Preferencesss.class);
			startActivity(intent);
			break;
		case  R.id.menu_share:
			startShareIntent();
			break;
		case R.id.menu_more:
			startMoreApps();
			break;		
		case R.id.menu_exit:
			finish();
			break;
		case  R.id.menu_rate:
			startPleaseRateApp(); 
			break;
		default:
			break;
		}
		// True for every item, unknown ones included, so selection is always reported as handled.
		return true;



	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {  



		// Returning false without calling super skips the default back handling that would finish
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && disableBACK)
			return false;
		else if (keyCode == KeyEvent.KEYCODE_HOME && disableHOME)
			return false;


		return super.onKeyDown(keyCode, event);

	}


	public void onAttachedToWindow() {

		super.onAttachedToWindow();         

		// Keyguard window type lets the activity receive the HOME key. Android 4.0 and later
		// refuse a type change once the window is attached, so it is set only before that.
		if (disableHOME && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){

			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD); 

		}

	}    




}
