/*
 * Converts parsed historical averages into the app's generic historical-averages result, copying
 * the date and all six figures unchanged.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.weather.HistoricalAverages;
import com.ixmeren.android.weather.HistoricalAveragesResult;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.WeatherResult;
import com.ixmeren.android.web.ApiRequestKey;

/**
 * Parsed response for a WSI historical query
 */
public class WsiHistoricalAveragesResult extends WsiResult<WsiHistoricalAverages> {

	public WsiHistoricalAveragesResult(ApiRequestKey requestKey) {
		super(requestKey);		
	}

	@Override
	protected WeatherResult prepConvert(WeatherRequestKey requestKey) {
		HistoricalAveragesResult har = new HistoricalAveragesResult(requestKey);
		WsiHistoricalAverages wsiHist = getResponseValue();
		// When no payload was parsed, the result is returned with no response value.
		if(wsiHist != null) {
			HistoricalAverages ha = new HistoricalAverages();
			ha.setDate(wsiHist.getDate());
			ha.setAverageHigh(wsiHist.getAverageHigh());
			ha.setAverageLow(wsiHist.getAverageLow());
			ha.setRecordHigh(wsiHist.getRecordHigh());
			ha.setRecordLow(wsiHist.getRecordLow());
			ha.setAveragePrecip(wsiHist.getAveragePrecip());
			ha.setAverageSnow(wsiHist.getAverageSnow());
			har.setResponseValue(ha);
		}		
		return har;
	}

}
