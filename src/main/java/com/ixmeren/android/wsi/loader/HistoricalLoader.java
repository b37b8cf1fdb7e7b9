/*
 * Fetches historical averages for one location code. It builds a HISTORICAL-filtered key, binds a
 * WsiHistoricalAveragesResult and a request to that key, and gives the request
 * WsiHistoricalAveragesHandler to parse the XML before submitting it through the shared Loader
 * path.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.wsi.WsiReportRequestKey;
import com.ixmeren.android.wsi.model.WsiHistoricalAverages;
import com.ixmeren.android.wsi.model.WsiHistoricalAveragesResult;

public class HistoricalLoader extends Loader {

	public HistoricalLoader(AndroidApiCore api, String serviceId, WeatherRequestKey originalKey) {
		super(api, serviceId, originalKey);
	}

	@Override
	public void load(String code) {
		WsiReportRequestKey reportKey = new WsiReportRequestKey(
				getContext(), 
				getServiceId(), 
				code, 
				WsiReportRequestKey.Filter.HISTORICAL);
		
		// The result and the request are built on the same reportKey, so the reply is matched to
		// this report.
		WsiHistoricalAveragesResult result = new WsiHistoricalAveragesResult(reportKey);
		ApiRequest<WsiHistoricalAverages, Void> request = new ApiRequest<WsiHistoricalAverages, Void>(reportKey, result);
		request.setValueHandler(new WsiHistoricalAveragesHandler());
		
		performRequest(request);
	}
}
