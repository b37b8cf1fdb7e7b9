/*
 * Fetches current conditions for one location code, following the same steps as the other loaders.
 * A CURRENT-filtered request key is shared by the result and the request, WsiCurrentHandler parses
 * the reply, and Loader.performRequest submits it so that onComplete converts and posts it.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.wsi.WsiReportRequestKey;
import com.ixmeren.android.wsi.model.WsiCurrentConditions;
import com.ixmeren.android.wsi.model.WsiCurrentConditionsResult;

public class CurrentLoader extends Loader {

	public CurrentLoader(AndroidApiCore api, String serviceId, WeatherRequestKey key) {
		super(api, serviceId, key);
	}

	@Override
	public void load(String code) {
		
		WsiReportRequestKey reportKey = new WsiReportRequestKey(
				getContext(), 
				getServiceId(), 
				code, 
				WsiReportRequestKey.Filter.CURRENT);
		
		// The result must carry the same key as the request so conversion can tell which report it
		// answers.
		WsiCurrentConditionsResult result = new WsiCurrentConditionsResult(reportKey);
		ApiRequest<WsiCurrentConditions, Void> request = new ApiRequest<WsiCurrentConditions, Void>(reportKey, result);
		request.setValueHandler(new WsiCurrentHandler());
		
		performRequest(request);
		
	}
	
}
