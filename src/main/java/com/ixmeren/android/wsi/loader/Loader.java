/*
 * Base for the report loaders: subclasses build a typed request in load, and this class submits it
 * and receives its completion. On completion, a WsiResult is converted against the caller's
 * original WeatherRequestKey and posted to the main thread through AndroidApiCore. The api,
 * service id and original key are fixed at construction and shared by every request the loader
 * issues.
 */
package com.ixmeren.android.wsi.loader;

import android.content.Context;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.WeatherResult;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;
import com.ixmeren.android.wsi.model.WsiResult;

public abstract class Loader implements Request.CompletionHandler {
	private final AndroidApiCore api;
	private final String serviceId;
	private final WeatherRequestKey originalKey;
	
	public Loader(AndroidApiCore api, String serviceId, WeatherRequestKey key) {
		this.api = api;
		this.serviceId = serviceId;
		this.originalKey = key;
	}
	
	@Override
	public void onComplete(ApiRequestResult result) {
		if (result instanceof WsiResult) {
			WsiResult wsiResult = (WsiResult)result;
			// Converting with originalKey lets the posted WeatherResult answer the caller's
			// request rather than the report-specific key.
			WeatherResult weatherResult = wsiResult.convert(originalKey);
			api.postOnMainThread(weatherResult);
		}
	}

	public abstract void load(String locationKey);
	
	protected void performRequest(@SuppressWarnings("rawtypes") ApiRequest request) {
		// The handler is added before the request is handed to the api, so its completion is
		// routed back to onComplete.
		request.addCompletionHandler(this);
		api.performRequest(request);
	}
	
	public Context getContext() {
		return api.getContext();
	}

	public String getServiceId() {
		return serviceId;
	}

	public WeatherRequestKey getOriginalKey() {
		return originalKey;
	}
}
