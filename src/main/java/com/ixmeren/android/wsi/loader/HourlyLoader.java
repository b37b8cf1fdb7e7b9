/*
 * Fetches the hourly forecast for one location code. An HOURLY-filtered key is shared by a
 * WsiHourlyForecastResult and the request, WsiHourlyHandler parses the XML, and
 * Loader.performRequest submits the request with this loader as its completion handler.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.wsi.WsiReportRequestKey;
import com.ixmeren.android.wsi.model.WsiHourlyForecastResult;
import com.ixmeren.android.wsi.model.WsiHourlyForecasts;

public class HourlyLoader extends Loader {

	public HourlyLoader(AndroidApiCore api, String serviceId, WeatherRequestKey originalKey) {
		super(api, serviceId, originalKey);
		
	}

	@Override
	public void load(String code) {
		WsiReportRequestKey reportKey = new WsiReportRequestKey(
				getContext(), 
				getServiceId(), 
				code, 
				WsiReportRequestKey.Filter.HOURLY);
		
		WsiHourlyForecastResult result = new WsiHourlyForecastResult(reportKey);
		ApiRequest<WsiHourlyForecasts, Void> request = new ApiRequest<WsiHourlyForecasts, Void>(reportKey, result);
		// The parser is attached before submission, since the stream is handled once the request
		// runs.
		request.setValueHandler(new WsiHourlyHandler());
		
		performRequest(request);
	}
}
