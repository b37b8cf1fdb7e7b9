/*
 * Converts parsed current conditions into the app's generic current-conditions result, copying all
 * nine fields one to one. The base class convert then copies success, response code, local error
 * and completion onto the returned result.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.WeatherResult;
import com.ixmeren.android.web.ApiRequestKey;

public class WsiCurrentConditionsResult extends WsiResult<WsiCurrentConditions> {

	public WsiCurrentConditionsResult(ApiRequestKey requestKey) {
		super(requestKey);
	}

	@Override
	protected WeatherResult prepConvert(WeatherRequestKey requestKey) {
		CurrentConditionsResult ccr = new CurrentConditionsResult(requestKey);
		WsiCurrentConditions wsiCond = getResponseValue();
		// A null payload leaves the result without a response value rather than holding an empty
		// conditions object.
		if(wsiCond != null) {
			CurrentConditions cc = new CurrentConditions();
			cc.setDay(wsiCond.getDay());
			cc.setConditions(wsiCond.getConditions());
			cc.setDewPoint(wsiCond.getDewPoint());
			cc.setFeelsLike(wsiCond.getFeelsLike());
			cc.setTemperature(wsiCond.getTemperature());
			cc.setHumidity(wsiCond.getHumidity());
			cc.setPrecip(wsiCond.getPrecip());
			cc.setPressure(wsiCond.getPressure());
			cc.setConditionsDescription(wsiCond.getConditionsDescription());
			ccr.setResponseValue(cc);
		}		
		return ccr;
	}
}
