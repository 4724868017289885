/*
 * A preference screen built from XML that mirrors two switches, sound and vibration, into static
 * flags and shows whether each is on in its summary. The change listener is registered in onCreate
 * and removed in onDestroy; between those calls every change to any preference re-reads both
 * flags.
 */
package com.belreza.ghost.scanner.hunter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Preferencesss extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener  {
	
	
	/**
	 * Static copies of the saved switches, readable without a Context; both default to true until
	 * updateSummary first runs.
	 */
	public static boolean  vib = true;
	public static boolean  sound = true;
	
	
	
    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
    {
		updateSummary();	
	}
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences1);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        updateSummary();
    }

	@Override
	protected void onDestroy() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	

    /**
     * Reads both keys from the default shared preferences, with true when unset. The XML must
     * define preferences under these keys, or findPreference returns null and setSummary throws.
     */
    public void updateSummary() {



    	
    	sound = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("sound_on_off", true);
    	vib = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("vibrate_on_off", true);
    	

    	
    	if (sound )
    		getPreferenceScreen().findPreference("sound_on_off").setSummary("Sound is on");
    	else 
    		getPreferenceScreen().findPreference("sound_on_off").setSummary("Sound is off");
    	
    	if (vib)
    		 getPreferenceScreen().findPreference("vibrate_on_off").setSummary("Vibrations are on");
    	else
    		getPreferenceScreen().findPreference("vibrate_on_off").setSummary("Vibrations are off");
    	
    	
    	
    	
    }

}
