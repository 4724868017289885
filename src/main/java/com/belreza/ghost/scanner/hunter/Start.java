/*
 * Home screen activity that sends the user to the scanner, the settings screen, a store rating
 * page, a developer listing or a share chooser, and shows a banner ad at its bottom. The buttons
 * wired in onCreate and the options menu items call the same helper methods, so a change to
 * startPleaseRateApp, startMoreApps or startShareIntent affects both paths. The boolean fields act
 * as switches read by onCreate, onPrepareOptionsMenu, onKeyDown and onAttachedToWindow, and no
 * code here changes them at run time.
 */
package com.belreza.ghost.scanner.hunter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Start extends Activity {
	
	private String AD_ID="YOUR_AD_UNIT_ID";	

	private String PACKAGE_NAME="com.belreza.ghost.scanner.hunter";
	/**
	 * forandmark decides both whether the rate button is shown and whether the rate menu item is
	 * kept, so the two stay in step.
	 */
	private boolean forandmark=true;
	private String NASLOV_NA_SHARE="Hunt Ghosts";
	private String TEXT_BEFORE_APP_LINK="I am using";
	private String LINK="https://play.google.com/store/apps/details?id=";
	private String TEXT_AFTER_APP_LINK=" to hunt ghosts and to scan energy around me, this app gives direction where to find ghosts !";
	
	
	/**
	 * With disableBACK false, as set here, onKeyDown hands Back to the superclass, whose default
	 * finishes the activity.
	 */
	private boolean disableBACK=false;
	//eksperimentalno
	private boolean disableHOME=false;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		
		// Passing false means the defaults from preferences1 are applied only on the first run, so
		// values the user has already changed are left alone.
		PreferenceManager.setDefaultValues(this, R.xml.preferences1, false);		
		
		findViewById(R.id.button_start).setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				Intent my_intent=new Intent(Start.this, FingerprintScannerActivity.class);
				Start.this.startActivity(my_intent);
			}
		});
		
		if (forandmark)
			{findViewById(R.id.button_rate).setVisibility(View.VISIBLE);	}
		else
			{findViewById(R.id.button_rate).setVisibility(View.GONE);}
		
		
		findViewById(R.id.button_rate).setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {				
				startPleaseRateApp();
			}
		});
		
		findViewById(R.id.button_more).setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {				
				startMoreApps();
			}
		});
		
		findViewById(R.id.button_prefs).setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {				
				Intent intent=new Intent(Start.this, Preferencesss.class);
				Start.this.startActivity(intent);
			}
		});
		
		findViewById(R.id.button_share).setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {				
				startShareIntent();
			}
		});
		
		findViewById(R.id.button_exit).setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {				
				finish();
			}
		});
		
		
		// The banner is added to linearLayout_down in code, so that view must exist in the start
		// layout as a LinearLayout, or the cast or addView fails.
		AdView adView = new AdView(this, AdSize.BANNER, AD_ID);
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout_down);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}
	
	
	
	public void startPleaseRateApp() {		
		// A market: URI needs an installed store app to handle it; with none, nothing opens and
		// no rating is asked for.
		Intent intent = new Intent(Intent.ACTION_VIEW,
		Uri.parse("market://details?id="+PACKAGE_NAME));
		try {
			startActivity(intent);
			// The toast is shown only after startActivity returns without throwing, so it never
			// appears when no store app exists.
			Toast.makeText(this, "Please rate my application", Toast.LENGTH_LONG).show();
		} catch (ActivityNotFoundException e) {
		}
	}
	
	
	public void startMoreApps() {		
		Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
		startActivity(intent);
	}
	
	public void startShareIntent()
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");	
		share.putExtra(Intent.EXTRA_TEXT, TEXT_BEFORE_APP_LINK + " " +LINK+PACKAGE_NAME+" "+TEXT_AFTER_APP_LINK);	
		
		
		
		share.putExtra(Intent.EXTRA_SUBJECT, NASLOV_NA_SHARE);
		// createChooser makes the system show the app picker every time instead of going to a
		// default share target.
		startActivity(Intent.createChooser(share, "Share with"));
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu resource is shared, and the save and wallpaper items are removed before each
		// showing because this screen has no case for them.
		menu.removeItem(R.id.menu_save);
		menu.removeItem(R.id.menu_set_wallpaper);
		if (!forandmark) {menu.removeItem(R.id.menu_rate);}
		
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		MenuInflater blowup= getMenuInflater();
		blowup.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		
		switch (item.getItemId()){			
		case R.id.menu_prefs:
			Intent intent=new Intent(this, Preferencesss.class);
			startActivity(intent);
			break;
		case R.id.menu_share:
			startShareIntent();				
			break;
		case R.id.menu_more:
			startMoreApps();
			break;
		case R.id.menu_exit:
			finish();
			break;
		case R.id.menu_rate:
			startPleaseRateApp();
			break;
			}
		// True is returned for every item, including ids no case matches, so every selection
		// counts as handled here.
		return true;		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	
	// Returning false reports the key as not handled by this activity and skips the superclass
	// handling.
	if ((keyCode==KeyEvent.KEYCODE_BACK) && disableBACK)
	{
		return false;
	}
	else if ((keyCode==KeyEvent.KEYCODE_HOME) && disableHOME)
	{
		return false;
	}
	else return super.onKeyDown(keyCode, event);
	
		
	}
	
	 @Override
	    public void onAttachedToWindow()
	{
	            super.onAttachedToWindow();
	            if (disableHOME)
	            {
	            this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
	            }
	}
	
	
	
}
