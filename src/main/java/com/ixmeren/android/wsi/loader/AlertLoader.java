/*
 * Requests the alert report for one location code and hands it to the shared Loader completion
 * path. The request key combines the context, service id, code and the ALERTS filter, and the
 * result object is built on that same key.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.wsi.WsiReportRequestKey;
import com.ixmeren.android.wsi.model.WsiAlerts;
import com.ixmeren.android.wsi.model.WsiAlertsResult;

public class AlertLoader extends Loader {

	public AlertLoader(AndroidApiCore api, String serviceId, WeatherRequestKey key) {
		super(api, serviceId, key);
		
	}

	@Override
	public void load(String code) {
		WsiReportRequestKey reportKey = new WsiReportRequestKey(
				getContext(), 
				getServiceId(), 
				code, 
				WsiReportRequestKey.Filter.ALERTS);
		
		WsiAlertsResult result = new WsiAlertsResult(reportKey);
		ApiRequest<WsiAlerts, Void> request = new ApiRequest<WsiAlerts, Void>(reportKey, result);
		// WsiAlertHandler parses the downloaded XML into the WsiAlerts model that travels back in
		// the result.
		request.setValueHandler(new WsiAlertHandler());
		
		// Registers this loader as completion handler and submits, so the finished result reaches
		// Loader.onComplete.
		performRequest(request);
	}
}
