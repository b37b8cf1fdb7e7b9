/*
 * Suppresses radar and traffic displays when Google Play Services is not usable on the device.
 * Availability is checked once in the constructor and kept for the object's life. For every other
 * display, or when services are usable, it returns null so that other suppressors decide.
 */
package com.ixmeren.android.base.display;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixmeren.android.util.Logger;
import com.ixmeren.ns.manifest.V2Display;

public class GooglePlayDisplaySuppressor implements DisplaySuppressor {
	
	private static final Logger LOG = new Logger(GooglePlayDisplaySuppressor.class);
	
	/**
	 * If gps/gmaps versions are out of date, treat as supported?
	 */
	private static final boolean ALLOW_IF_OUT_OF_DATE = true;
	
	private boolean available;

	public GooglePlayDisplaySuppressor(Context context) {
		final GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
		final int result = gaa.isGooglePlayServicesAvailable(context);
		available = checkAvailability(result);
		if (available) {
			LOG.i("Google play services is available");
		} else {
			LOG.w("Google play services is not available: " + gaa.getErrorString(result));
		}
	}
	
	/**
	 * SUCCESS gives true. SERVICE_VERSION_UPDATE_REQUIRED also gives true because
	 * ALLOW_IF_OUT_OF_DATE is set; otherwise it would fall through to the default. Every other
	 * code gives false.
	 */
	public boolean checkAvailability(int result) {
		boolean ok = true;
		switch(result) {
		case ConnectionResult.SUCCESS:
			break;
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			if (ALLOW_IF_OUT_OF_DATE) {
				LOG.w("Google Play Services is out of date, but will be treated as available");
				break;
			} else {
				// Fall through to default
			}
		default:
			ok = false;
		}
		return ok;
	}

	@Override
	public Boolean isSuppressed(V2Display display) {
		// The result is never false, only true or the null no-opinion value.
		Boolean suppressed = null;
		if (!available && requiresGooglePlayServices(display)) {
			LOG.i("Display \"" + display.Name + "\" (" + display.DisplayID + ") requires Google Play Services");
			suppressed = true;
		}
		return suppressed;
	}

	private boolean requiresGooglePlayServices(V2Display display) {
		return isRadarDisplay(display) || isTrafficDisplay(display);
	}

	private boolean isRadarDisplay(V2Display display) {
		boolean radar = false;
		if ("BelviLia".equals(display.DisplayType)) {
			// Only a BelviLia display showing InteractiveRadar counts. Missing Settings or
			// BelviLia sections are caught and read as not radar.
			try { radar = "InteractiveRadar".equals(display.Settings.BelviLia.DataDisplay); }
			catch (Exception e) { }
		}
		return radar;
	}

	private boolean isTrafficDisplay(V2Display display) {
		return "Traffic".equals(display.DisplayType);
	}

}
