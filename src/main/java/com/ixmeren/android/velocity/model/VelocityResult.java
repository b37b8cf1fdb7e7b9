package com.ixmeren.android.velocity.model;

import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.WeatherResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

/**
 * Velocity result that can be turned into a WeatherResult with the same status fields.
 */
public abstract class VelocityResult<T> extends ApiRequestResult<T, Void> {

	public VelocityResult(ApiRequestKey requestKey) {
		super(requestKey);
	}
	
	/**
	 * Subclasses fill in the value; status fields are copied here afterwards, so prepConvert need
	 * not set them, but a local error it records is kept and marks the result unsuccessful.
	 */
	public final WeatherResult convert(WeatherRequestKey requestKey) {
		WeatherResult result = prepConvert(requestKey);
		
		// populate
		boolean convertFailed = result.getLocalError() != null;
		result.setSuccessful(isSuccessful() && !convertFailed);
		result.setResponseCode(getResponseCode());
		if (!convertFailed) {
			result.setLocalError(getLocalError());
		}
		result.setCompleted(isCompleted());
		
		return result;
	}
	
	/**
	 * Must return a non-null result, since convert sets fields on it directly.
	 */
	protected abstract WeatherResult prepConvert(WeatherRequestKey requestKey);

}
