/*
 * Converts a parsed alert payload into the app's generic alerts result. Start time, end time,
 * headline, bulletin and id are copied from each alert, keeping list order; convert in the base
 * class then adds the status fields.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.weather.Alert;
import com.ixmeren.android.weather.AlertsResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.WeatherResult;
import com.ixmeren.android.web.ApiRequestKey;

import java.util.ArrayList;
import java.util.List;

/** 
 * Parsed response for a WSI weather alert query. 
 */
public class WsiAlertsResult extends WsiResult<WsiAlerts> {

	public WsiAlertsResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	protected WeatherResult prepConvert(WeatherRequestKey requestKey) {
		AlertsResult ar = new AlertsResult(requestKey);
		// With no parsed payload, the result comes back without any response value set.
		if(getResponseValue() != null) {
			List<Alert> alerts = new ArrayList<Alert>();
			
			List<WsiAlert> wsiAlerts = getResponseValue().getAlerts(); 
			
			// A null alert list still leaves an empty list, not null, on the result.
			if(wsiAlerts != null) {
				for(WsiAlert wsiAlert : wsiAlerts) {
					Alert alert = new Alert();
					alert.setStartTime(wsiAlert.getStartTime());
					alert.setEndTime(wsiAlert.getEndTime());
					alert.setHeadline(wsiAlert.getHeadline());
					alert.setBulletin(wsiAlert.getBulletin());
					alert.setId(wsiAlert.getId());
					alerts.add(alert);
				}
			}
			ar.setResponseValue(alerts);
		}		
		return ar;
	}
}
