/*
 * Queues a fetch of an ad feed from a URL, wiring a key, the AdPayResult that parses the XML and
 * an ApiRequest together and handing them to the shared AndroidApiCore.
 */
package com.ixmeren.android.adpay;

import android.content.Context;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.UrlRequestKey;

public class AdPayApi
{
	private final Context context;
	private final AndroidApiCore api;

	public AdPayApi(Context context, AndroidApiCore api)
	{
		this.context = context;
		this.api = api;
	}

	/**
	 * Returns the same key object given to the request, which identifies it and its result.
	 */
	public ApiRequestKey loadAd(String url)
	{
		// Build request
		UrlRequestKey key = new UrlRequestKey(url);
		AdPayResult result = new AdPayResult(key);
		ApiRequest<AdPayResponse, Void> request = new ApiRequest<AdPayResponse, Void>(key, result);

		// Queue request
		api.performRequest(request);

		// Return the request key
		return key;
	}
}
