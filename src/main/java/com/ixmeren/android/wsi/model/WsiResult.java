package com.ixmeren.android.wsi.model;

import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.WeatherResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

/**
 * Base for WSI results that are turned into the matching generic WeatherResult type.
 */
public abstract class WsiResult<T extends WsiWeather> extends ApiRequestResult<T, Void> {

	public WsiResult(ApiRequestKey requestKey) {
		super(requestKey);		
	}
	
	/** 
	 * Convert from the parsed response type, and transfer high level information from this wrapper.  
	 */
	public WeatherResult convert(WeatherRequestKey requestKey) {
		// The subclass builds the typed result first. The status fields are then copied over it,
		// so prepConvert cannot leave them set its own way.
		WeatherResult wr = prepConvert(requestKey);
		wr.setSuccessful(isSuccessful());
		wr.setResponseCode(getResponseCode());
		wr.setLocalError(getLocalError());
		wr.setCompleted(isCompleted());
		return wr;
	}
	
	/** 
	 * Convert from the parsed response type.  
	 */
	protected abstract WeatherResult prepConvert(WeatherRequestKey dailyForecastKey);
}
