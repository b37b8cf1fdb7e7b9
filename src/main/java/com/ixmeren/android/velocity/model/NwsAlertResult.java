package com.ixmeren.android.velocity.model;

import com.ixmeren.android.weather.Alert;
import com.ixmeren.android.weather.AlertsResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequestKey;

import java.util.Date;
import java.util.List;

/**
 * Result of a national weather service alert query. The response data contains
 * a list of alerts. Here they are converted into a simple list of alerts.
 */
public class NwsAlertResult extends VelocityResult<NwsAlert.Wrapper> {

	public NwsAlertResult(ApiRequestKey key) {
		super(key);
	}
	@Override
	public AlertsResult prepConvert(WeatherRequestKey key) {
		AlertsResult result = new AlertsResult(key);
		boolean successful = this.isSuccessful();
		try {
			if (successful) {
				final Date from;
				// The issue time falls back to the current time when there is no meta. A missing
				// alert wrapper throws and marks the result failed.
				if (getResponseValue().alert.meta != null) {
					from = getResponseValue().alert.meta.getFrom();
				} else {
					from = new Date();
				}
				List<Alert> forecasts = new DataTransformer().getAlerts(from, getResponseValue().alert.data);
				result.setResponseValue(forecasts);
			}
		} catch (Exception e) {
			result.setSuccessful(false);
			result.setLocalError(e);
		}
		return result;
	}

}
