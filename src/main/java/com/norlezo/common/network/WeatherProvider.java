/*
 * Fetches three weather feeds for locations: alerts, current conditions and daily forecast. It
 * stores each parsed result in the Location's data map under a fixed key. updateCurrentConditions
 * starts a background task that handles either one given location or the app's whole location
 * list. For each location it builds URLs from a string resource, the auth token and the
 * coordinates, retrieves them through the app's data source and parses them. The latest task is
 * kept so that it can be cancelled or its status read. The handler is notified when the task
 * completes.
 */
package com.norlezo.common.network;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.wxc.WxAlerts;
import com.norlezo.common.feed.wxc.WxCurrentConditions;
import com.norlezo.common.feed.wxc.WxForecast;
import com.norlezo.common.model.Location;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherProvider {
	private NorleZoApp mApp;
	/**
	 * Placed as the "at" query parameter in every feed URL, so it should be set before an update
	 * starts.
	 */
	private String mWxCAuthToken;
	/**
	 * Holds only the most recent task. Starting a new update replaces this reference without
	 * cancelling the earlier task.
	 */
	private WxCUpdateBackgroundTask weatherConditionTask;
	private WeatherIconManager mIconManager;
	
	/**
	 * This constructor leaves mIconManager unset, so getIconManager returns null for instances
	 * built here.
	 */
	public WeatherProvider(NorleZoApp app) {
		mApp = app;
	}
	
	
	public String getWxCAuthToken() {
		return mWxCAuthToken;
	}
	
	public void setWxCAuthToken(String wxcAuthToken) {
		mWxCAuthToken = wxcAuthToken;
	}
	
	public WeatherIconManager getIconManager() {
		return mIconManager;
	}
	
	public WeatherProvider() {
		mIconManager = new WeatherIconManager(mApp);
	}
	
	private String alertsForLocationUrl(Location location) {
		// Locale.US keeps a dot as the decimal separator. With %8.6f, latitude 5.5 gives
		// "5.500000" and longitude -74.006 gives "-74.006000".
		return String.format(Locale.US, mApp.getString(com.norlezo.common.R.string.wxc_feed_url) + "/nwsbulletin-text-usepolygon.xml?at=%s&lat=%8.6f&lon=%8.6f", mWxCAuthToken, location.getLatitude(), location.getLongitude());
	}
	
	private String currentConditionsForLocationUrl(Location location) {
		return String.format(Locale.US, mApp.getString(com.norlezo.common.R.string.wxc_feed_url) + "/currentconditions.xml?at=%s&lat=%8.6f&lon=%8.6f", mWxCAuthToken, location.getLatitude(), location.getLongitude());
	}
	
	private String forecastForLocationUrl(Location location) {
		return String.format(Locale.US, mApp.getString(com.norlezo.common.R.string.wxc_feed_url) + "/dailyforecast.xml?at=%s&lat=%8.6f&lon=%8.6f", mWxCAuthToken, location.getLatitude(), location.getLongitude());
	}
	
	public void stopWeatherConditionUpdate() {
		if (weatherConditionTask != null && !weatherConditionTask.isCancelled()) {
			// Passing true interrupts the worker thread. The loop also checks isCancelled before
			// each location.
			weatherConditionTask.cancel(true);
		}
	}
	
	public AsyncTask.Status getCurrentConditionsTaskStatus() {
		// Reports FINISHED as soon as cancel has been called, even if doInBackground is still
		// running.
		return weatherConditionTask.isCancelled() ? AsyncTask.Status.FINISHED : weatherConditionTask.getStatus();
	}

	public void updateCurrentConditions(Context context, final OnWxUpdatedHandler onWxUpdatedHandler) {
		updateCurrentConditions(context, onWxUpdatedHandler, null);
	}

	public void updateCurrentConditions(Context context,
			final OnWxUpdatedHandler onWxUpdatedHandler,
			final Location specificLocation) {
		// A null specificLocation makes the task walk every location the app returns.
		weatherConditionTask = new WxCUpdateBackgroundTask(context, onWxUpdatedHandler, specificLocation);
		weatherConditionTask.execute();
	}

	private class WxCUpdateBackgroundTask extends AsyncTask<Void, Void, Boolean> {

		private OnWxUpdatedHandler mOnWxUpdatedHandler;
		private Context mContext;
		private AlertDialog mProgressDialog;
		private Location specificLocation;

		public WxCUpdateBackgroundTask(Context context, OnWxUpdatedHandler onWxUpdatedHandler, Location location) {
			mContext = context;
			mOnWxUpdatedHandler = onWxUpdatedHandler;
			if (location != null) {
				specificLocation = location;
			} else {
				specificLocation = null;
			}
		}
		
		

		@Override
		public void onPreExecute() {

		}

		@Override
		public Boolean doInBackground(Void... params) {
			List<Location> locations;
			
			if (specificLocation != null) {
				locations = new ArrayList<Location>();
				locations.add(specificLocation);
			} else {
				locations = mApp.getLocations();
			}
			
			for (Location location : locations) {
				// Cancellation is seen only here, so a location already in progress runs all its
				// fetches unless interrupted.
				if (isCancelled()) {
					break;
				}
				
				// Entries whose city is "SEPARATOR" are skipped without any fetch.
				if ("SEPARATOR".equals(location.getCity())) {
					continue;
				}

				InputStream inputStream = null;
				try {
					String alertsUrl = alertsForLocationUrl(location);
					inputStream = mApp.getDataSource().retrieveFeed(alertsUrl, false);
					if (inputStream != null) {
						WxAlerts alerts = new WxAlerts();
						alerts.parse(inputStream);
						// Stores alerts only when there are some; an empty result leaves any
						// earlier "WxAlerts" entry in place.
						if (alerts.size() > 0) {
							// Locks the map itself, so code that also synchronizes on this map
							// sees whole entries.
							synchronized (location.getLocationData()) {
								location.getLocationData().put("WxAlerts", alerts);
							}
						} else {
							Log.i("INFO", "Alerts for location(" + location.getLatitude() + "," + location.getLongitude() + " is empty");
						}
					} else {
						Log.i("INFO", "Alerts Input stream for location(" + location.getLatitude() + "," + location.getLongitude() + " is null");
					}
					
					// Closes the alerts stream before the variable is reused; errors, including a
					// null stream, are ignored.
					try { inputStream.close(); } catch (Exception e) {}
					String currentConditionsUrl = currentConditionsForLocationUrl(location);
					inputStream = mApp.getDataSource().retrieveFeed(currentConditionsUrl, false);
					if (inputStream != null) {
						WxCurrentConditions currentConditions = WxCurrentConditions.parse(inputStream);
						if (currentConditions != null) {
							synchronized (location.getLocationData()) {
								location.getLocationData().put("WxCurrentConditions", currentConditions);
							}
						} else {
							Log.i("INFO", "Current for location(" + location.getLatitude() + "," + location.getLongitude() + " is null");
						}
					} else {
						Log.i("INFO", "Current Input stream for location(" + location.getLatitude() + "," + location.getLongitude() + " is null");
					}
					
					try { inputStream.close(); } catch (Exception e) {}
					String forecastUrl = forecastForLocationUrl(location);
					inputStream = mApp.getDataSource().retrieveFeed(forecastUrl, false);
					if (inputStream != null) {
						WxForecast forecast = WxForecast.parse(inputStream);
						if (forecast != null) {
							synchronized (location.getLocationData()) {
								location.getLocationData().put("WxForecast", forecast);
							}
						} else {
							Log.i("INFO", "Forecast for location(" + location.getLatitude() + "," + location.getLongitude() + " is null");
						}
					} else {
						Log.i("INFO", "Forecast Input stream for location(" + location.getLatitude() + "," + location.getLongitude() + " is null");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try { inputStream.close(); } catch (Exception e) {}
				}
			}

			// Returns true whatever happened per location; onPostExecute ignores the value.
			return true;
		}

		@Override
		public void onPostExecute(Boolean success) {
			// Runs on the main thread after the background work. AsyncTask does not call it for a
			// cancelled task.
			if (mOnWxUpdatedHandler != null) {
				mOnWxUpdatedHandler.onWxUpdated();
			}
		}
	}

	/**
	 * This interface is used for the weather update handler.
	 */
	public interface OnWxUpdatedHandler {
		/**
		 * Called after the weather update is done.
		 */
		public void onWxUpdated();
	}
}
