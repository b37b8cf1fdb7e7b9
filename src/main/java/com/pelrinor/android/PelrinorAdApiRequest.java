package com.pelrinor.android;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ixmeren.android.web.ApiRequest;

/** An {@link ApiRequest} for Pelrinor ad requests. */
class PelrinorAdApiRequest extends ApiRequest<PelrinorAdContent, String> {
	private final Context context;
	
	/** 
	 * Creates a new request.
	 * 
	 * @param context 	The current context.
	 * @param key 		The request's key.
	 * @param result 	The request's result.
	 */
	PelrinorAdApiRequest(Context context, PelrinorAdRequestKey key, PelrinorAdResult result) {
		super(key, result);
		this.context = context;
	}
	
	/**
	 * Returns the request's path, including device advertising ID if possible.
	 * 
	 * <p>Pelrinor server takes the device IDFA value in the <code>idfa</code> parameter.</p>
	 */
	@Override protected String getRequestPath() {
		// The parent path already carries the request parameters; the advertising ID is appended
		// on top of it.
		Uri.Builder builder = Uri.parse(super.getRequestPath()).buildUpon();
		
		try {
			// Any failure here, including a missing Play services client, leaves the path without
			// an ID rather than failing the request.
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			
			// The ID is sent only when the user has not limited ad tracking.
			if (info.isLimitAdTrackingEnabled() == false && info.getId() != null) {
				builder.appendQueryParameter("idfa", info.getId());
			}
		} catch (Exception e) {
			// Error getting device ad ID -- no ID will be provided
		}
		
		return builder.build().toString();
	}
}
