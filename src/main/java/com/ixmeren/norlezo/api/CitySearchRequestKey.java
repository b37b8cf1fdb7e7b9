/*
 * Builds the international city search request under wxc.ashx/InternationalCitySearch and adds
 * each filter only when it is set, with an XML content type.
 */
package com.ixmeren.norlezo.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;

import java.io.IOException;
import java.net.HttpURLConnection;

public class CitySearchRequestKey extends NsAdminRequestKey {

	private final String countryCode;
	private final String search;
	private final Boolean returnAll;
	private final Double lat;
	private final Double lon;

	public CitySearchRequestKey(Context context, Uri serviceUri,
								String countryCode, String search, Boolean returnAll, Double lat, Double lon) {
		super(context, serviceUri);
		this.countryCode = countryCode;
		this.search = search;
		this.returnAll = returnAll;
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public void composePath(Builder builder) {
		builder.appendPath("wxc.ashx");
		builder.appendPath("InternationalCitySearch");
		// Null fields are skipped entirely: countryCode "US", search "spring" and returnAll null
		// give ?countryCode=US&search=spring.
		if (countryCode != null) {
			builder.appendQueryParameter("countryCode", countryCode);
		}
		if (search != null) {
			builder.appendQueryParameter("search", search);
		}
		if (returnAll != null) {
			// String.valueOf renders the Boolean as "true" or "false".
			builder.appendQueryParameter("returnAll", String.valueOf(returnAll));
		}
		// Coordinates are sent only as a pair, so a lat without a lon sends neither; each Double
		// is rendered by String.valueOf, for example 44.5 as "44.5".
		if (lat != null && lon != null) {
			builder.appendQueryParameter("lat", String.valueOf(lat));
			builder.appendQueryParameter("lon", String.valueOf(lon));
		}
	}

	@Override
	public void prepareConnection(HttpURLConnection cx) throws IOException {
		cx.setRequestProperty("Content-Type", "application/xml");
	}
}
