package com.pelrinor.android;

import android.content.Context;

import com.ixmeren.android.web.ApiCore;
import com.ixmeren.android.web.ApiRequestKey;

/**
 * The class that handles Pelrinor API requests for ads.
 * 
 * <p>To use this class, call {@link #getInstance(Context)} to get an instance of it.</p>
 */
final class PelrinorApi extends ApiCore {
	private static PelrinorApi instance;
	
	private final Context context;
	
	/** 
	 * Creates a new API instance bound to an application <code>Context</code>.
	 * 
	 * <p>This will be called by {@link PelrinorApi#getInstance(Context)} and should pass through the
	 * application context only.</p>
	 */
	private PelrinorApi(Context context) {
		this.context = context;
	}
	
	/** 
	 * Returns the singleton API instance.
	 * 
	 * @param context	The application context.
	 */
	static PelrinorApi getInstance(Context context) {
		// Not synchronized, so this relies on calls coming from one thread.
		if (instance == null)
			instance = new PelrinorApi(context.getApplicationContext());
		
		return instance;
	}
	
	/**
	 * Requests an ad from the Pelrinor ad server at a given base path.
	 * 
	 * <p>This method is non-blocking.</p>
	 * 
	 * @param baseUrl 	The Pelrinor API URL.
 	 * @param request 	The ad request.
	 * @param handler 	The request completion callback handler.
	 * 
	 * @return The <code>ApiRequestKey</code> uniquely identifying this request, for resolving
	 * 			the result later.
	 */
	ApiRequestKey loadAd(String baseUrl, PelrinorAdRequest request, PelrinorAdCompletionHandler handler) {
		// The handler copies the API's synchronous mode so callbacks match how the request runs.
		handler.setSynchronous(isSynchronous());
		
		PelrinorAdRequestKey key = new PelrinorAdRequestKey(context, baseUrl, request);
		PelrinorAdResult result = new PelrinorAdResult(key);
		PelrinorAdApiRequest apiRequest = new PelrinorAdApiRequest(context, key, result);
		
		apiRequest.addCompletionHandler(handler);
		// The handler is marked pending before the request starts, since a synchronous request may
		// complete inside performRequest.
		handler.begin();
		
		performRequest(apiRequest);
		
		return apiRequest.getKey();
	}
}
