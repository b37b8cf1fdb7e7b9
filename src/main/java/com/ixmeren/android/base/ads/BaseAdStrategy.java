/*
 * Holds the application for ad strategies and derives two targeting inputs from it: the screen
 * width in dp and a Location built from the last known coordinates. Nothing is cached, so each
 * call reads the application's current values.
 */
package com.ixmeren.android.base.ads;

import android.location.Location;
import android.location.LocationManager;
import android.util.Pair;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

/**
 * Common base of every ad strategy: the application, its screen width in dp and the last known
 * location for targeting.
 */
public abstract class BaseAdStrategy {
	/**
	 * Tagged with the concrete subclass, because getClass is resolved at runtime.
	 */
	protected final Logger LOG = new Logger(getClass());

	private final NewsApplication app;

	protected BaseAdStrategy(NewsApplication app) {
		this.app = app;
	}

	public NewsApplication getApp() {
		return app;
	}

	/**
	 * Screen width in dp.
	 */
	public int getWidth() {
		return app.getWidth();
	}

	/**
	 * The last known location, or null when none is known.
	 */
	public Location getLocation() {
		// The pair holds latitude first and longitude second, as the two setters below read it.
		Pair<Double, Double> pair = app.getLastKnownLocation();
		if (pair == null) return null;
		// PASSIVE_PROVIDER only labels the Location's source; no location request is made here.
		Location location = new Location(LocationManager.PASSIVE_PROVIDER);
		location.setLatitude(pair.first);
		location.setLongitude(pair.second);
		return location;
	}
}
