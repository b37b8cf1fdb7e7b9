package com.pelrinor.android;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKeyBase;

/** A simple class for associating an ad request with its parameters and identifier. */
class PelrinorAdRequestKey extends ApiRequestKeyBase {
	private final Context context;
	private final String basePath;
	private final PelrinorAdRequest request;
	
	/** 
	 * Creates a new request key.
	 * 
	 * @param context 	The current context.
	 * @param basePath 	The base path of the Pelrinor ad server.
	 * @param request 	The ad request object.
	 */
	public PelrinorAdRequestKey(Context context, String basePath, PelrinorAdRequest request) {
		this.context = context;
		this.basePath = basePath;
		this.request = request;
	}

	@Override protected String buildPath() {
		Uri.Builder builder = Uri.parse(basePath).buildUpon();
		
		builder.appendQueryParameter("platform", "android");
		
		// The tablet flag comes from a resource that can differ by device configuration.
		if (context.getResources().getBoolean(R.bool.pelrinor_int__tablet))
			builder.appendQueryParameter("device", "tablet");
		else
			builder.appendQueryParameter("device", "phone");
		
		// Each optional parameter is added only when set, so absent values are omitted rather than
		// sent empty.
		if (request.getUserId() != null)
			builder.appendQueryParameter("user_id", request.getUserId());
		
		if (request.getLanguage() != null)
			builder.appendQueryParameter("language", request.getLanguage());
		
		if (request.getCountry() != null)
			builder.appendQueryParameter("country", request.getCountry());
		
		if (request.getDomain() != null)
			builder.appendQueryParameter("domain", request.getDomain());
		
		return builder.build().toString();
	}
	
	/** Returns a value indicating that ad requests cannot be cached for any amount of time. */
	@Override
	public boolean isCacheable() {
		// Caching would serve a repeated ad and impression ID.
		return false;
	}
}
