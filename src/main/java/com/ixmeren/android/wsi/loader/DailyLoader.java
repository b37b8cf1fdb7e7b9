/*
 * Fetches the multi-day forecast for one location code. The request key uses the DAILY filter,
 * WsiDailyHandler turns the XML into WsiDailyForecasts, and submission goes through
 * Loader.performRequest so the reply comes back through the base class's completion handling.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.wsi.WsiReportRequestKey;
import com.ixmeren.android.wsi.model.WsiDailyForecastResult;
import com.ixmeren.android.wsi.model.WsiDailyForecasts;

public class DailyLoader extends Loader {

	public DailyLoader(AndroidApiCore api, String serviceId, WeatherRequestKey originalKey) {
		super(api, serviceId, originalKey);
		
	}

	@Override
	public void load(String code) {
		WsiReportRequestKey reportKey = new WsiReportRequestKey(
				getContext(), 
				getServiceId(), 
				code, 
				WsiReportRequestKey.Filter.DAILY);
		
		WsiDailyForecastResult result = new WsiDailyForecastResult(reportKey);
		ApiRequest<WsiDailyForecasts, Void> request = new ApiRequest<WsiDailyForecasts, Void>(reportKey, result);
		// Without a value handler the request would have no parser for the stream.
		request.setValueHandler(new WsiDailyHandler());
		
		performRequest(request);
	}
}
