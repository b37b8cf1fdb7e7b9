/*
 * Holds app-wide weather map settings and helpers behind one lazily created shared instance, with
 * some values in static fields that other classes read directly, such as the overlay alpha and the
 * raster scale-down. Callers get the instance through GetInstance, and creating it records the
 * handset model. Two settings are written to SharedPreferences. The location fix arrives later
 * from a listener and is left in a field for later reads. Weather data URLs for a location are
 * built by Configuration from its latitude and longitude strings.
 */
package com.belvilia.myweather;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.maps.MapController;

import java.util.ArrayList;
import java.util.Date;

public class MyWxMobileApp {

	private static MyWxMobileApp singleton = null;

	public static int weatherLayerScaleDown = 2;  //divide raster width by this when fetching from weather server

	/**
	 * Transparency that WeatherOverlay passes to Drawable.setAlpha; setOverlayAlphaIndex sets it
	 * to 50, 100 or 190.
	 */
	public static int overlayAlpha = 100;

	public static String version = new String();
	//we keep track of the last time we pulled the weather data, if it's been 5
	//minutes we'll refresh
	private static long lastUpdate = 0;
	
	public static String handsetID = new String();
	
	private boolean isOutputMetric = Configuration.defaultMetricPolicy; 
	
	public int overlayID = 0;
	private final String messageThresholdKey = "message_threshold";

	public int zoomLevel = 10;

	protected Location fix = null;
	private String outputMetricPreferenceKey = "preferMetric";

	private MyWxMobileApp() {
		handsetID = Build.MODEL;
	}

	public interface LocationCallback{
		public void AddLocationCallback(android.location.Location location, Integer action);
	}

	public void ApplyDefaultView(MapController mc) {
		mc.setZoom(zoomLevel);
	}

	//as long as you know what the last update was with GMT, this
	//does the compare and returns if its okay or not
	boolean StaleCheck() {
		long now = (new Date()).getTime();
		// Stale only when an earlier call exists and more than 300 s have passed since it; e.g.
		// calls at 0 s and 301 s give true, while the very first call gives false.
		boolean stale = (lastUpdate != 0) && (now - lastUpdate) > (300 * 1000); 		
		// Each call resets the timestamp, so the check itself counts as the refresh and the next
		// call measures from now.
		lastUpdate = now;
		return stale;
	}

	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static MyWxMobileApp GetInstance() {
		if (singleton == null)
		{
			singleton = new MyWxMobileApp();
		}
		return singleton;
	}

	public void SetVersion(String string) {
		MyWxMobileApp.version = "android " + string;
	}

	/**
	 * Saves nNewThreshold and returns true only when it exceeds the value stored before, with 0
	 * assumed when none exists; e.g. stored 3 and new 5 gives true, new 3 gives false. The new
	 * value is saved whatever the outcome, and any exception yields false.
	 */
	public boolean checkMessageThreshold(Activity activity, int nNewThreshold) {
		boolean bReturn = false;
		try{
			SharedPreferences settings = activity.getSharedPreferences(messageThresholdKey, 0);
			int nRet = settings.getInt(messageThresholdKey, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("message_threshold", nNewThreshold);
			editor.commit();
			if (nNewThreshold > nRet){
				bReturn = true;
			}else{
				bReturn = false;
			}
		}catch (NullPointerException ne){
			Log.i("prefs", "Error occurred [" + ne.getMessage() + "]");
		}catch (Exception e){
		}
		return bReturn;
	}

	void GetFix (Activity activity)
	{
		if (Configuration.lbsEnabled ) {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			final LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			// Only enabled providers are considered; with none, no updates are requested and fix
			// keeps its current value.
			String sprov = locationManager.getBestProvider(criteria, true);        
			if (sprov == null) {
				return;
			}
			// Asks for updates at most every 60 s or 200 m; the listener keeps the first location
			// and unregisters itself, so fix is set later and may still be null right after this
			// returns.
			locationManager.requestLocationUpdates(sprov, 60000, 200, new LocationListener() {
				public void onLocationChanged(Location location) {
					fix = location;
					locationManager.removeUpdates(this);
				}
				public void onProviderDisabled(String provider) {}
				public void onProviderEnabled(String provider) {}
				public void onStatusChanged(String provider, 
						int status, Bundle extras) {}
			});
		}
	}

	public ArrayList<String> GetDataUrls(Location loc) {
		String lat = Double.toString(loc.getLatitude());
		String lon =  Double.toString(loc.getLongitude());
		ArrayList<String> ret = Configuration.GetDataUrls(lat,lon);
		return ret;		
	}

	public void setOutputMetric(Activity activity, boolean isOutputMetric) {
		this.isOutputMetric = isOutputMetric;
		// The same name serves as both the preferences file and the key inside it.
		SharedPreferences settings = activity.getSharedPreferences(outputMetricPreferenceKey, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(outputMetricPreferenceKey, isOutputMetric);
		editor.commit();

	}

	public boolean isOutputMetric() {
		return isOutputMetric;
	}

	/** 
	 * Set the weatherlayer overlay transparency via a select menu item list
	 * @param itemId - itemId of the selected menu item.
	 */
	public static void setOverlayAlphaIndex(int itemId) {
		try{
			// itemId 0, 1 and 2 map to 50, 100 and 190; any other index throws inside the try and
			// leaves overlayAlpha unchanged.
			int [] ac = {50,100,190};
			overlayAlpha = ac[itemId];
		}catch (Exception e){

		}
	}

}
