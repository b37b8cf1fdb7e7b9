/*
 * Shows a card of historical temperature and precipitation averages for one weather location.
 * requestLocation must come first: it stores the location and the request key, starts the averages
 * load and asks the location provider for the place name. Results come back as bus events, and
 * onLocationName and onHistoricalAverages each ignore events that do not match the stored location
 * or key, since other cards receive the same events. initialDraw colors the header and title from
 * the local config, independently of the data.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.HistoricalAverages;
import com.ixmeren.android.weather.HistoricalAveragesResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationName;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

public class WxHistoricalHolder extends WxDisplayHolder {

	@Bind(R.id.title) TextView title;
	@Bind(R.id.header) View header;
	@Bind(R.id.location) TextView location;
	@Bind(R.id.date) TextView date;
	
	@Bind(R.id.average_high) TextView averageHigh;
	@Bind(R.id.average_low) TextView averageLow;
	@Bind(R.id.record_high) TextView recordHigh;
	@Bind(R.id.record_low) TextView recordLow;
	@Bind(R.id.average_precip) TextView averagePrecip;
	@Bind(R.id.average_snow) TextView averageSnow;
	@Bind(R.id.arrow) View arrow;

	private ApiRequestKey key;
	private WeatherLocation wl;

	public WxHistoricalHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	@Override
	public void initialDraw() {
		header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
		title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
		title.setText(getTeaser().getDisplay().Name);

		// The arrow is hidden when the card sits inside the weather menu and shown everywhere
		// else.
		if (isInWeatherMenu())
			arrow.setVisibility(View.GONE);
		else
			arrow.setVisibility(View.VISIBLE);
	}

	@Override
	public void requestLocation(WeatherLocation wl) {
		this.wl = wl;
	    // The returned key is what onHistoricalAverages later compares against, so it is stored
	    // here, before any result can be matched.
	    this.key = getWeatherApi().loadHistoricalAverages(wl);
	    getModule().getLocationProvider().loadName(this.wl);
	}

	@Subscribe
	public void onLocationName(WeatherLocationName event) {
		// The null check covers a name event arriving before requestLocation has stored any
		// location.
		if (wl != null && wl.equals(event.getLocation()))
			location.setText(event.getName());
	}

    @Subscribe
    public void onHistoricalAverages(HistoricalAveragesResult result) {
        // A result for another card's request carries a different key and is dropped here.
        if (result.getKey().equals(key)) {
            if (result.isSuccessful()) {
                HistoricalAverages weather = result.getResponseValue();
	            date.setText(HEADER_FORMAT.format(weather.getDate()));
				// The unit flag is read once and passed to each formatter call, so all six values
				// are shown in the same units.
				boolean si = isSi();
				TEMP_FORMAT.assign(averageHigh, weather.getAverageHigh(), si);
				TEMP_FORMAT.assign(averageLow, weather.getAverageLow(), si);
				TEMP_FORMAT.assign(recordHigh, weather.getRecordHigh(), si);
				TEMP_FORMAT.assign(recordLow, weather.getRecordLow(), si);
				PRECIP_FORMAT.assign(averagePrecip, weather.getAveragePrecip(), si);
				PRECIP_FORMAT.assign(averageSnow, weather.getAverageSnow(), si);
            } else {
				// On failure the views keep whatever they showed before; only the error is logged.
				LOG.e("Could not load weather data", result.getLocalError());
            }
        }
    }

	public static class Builder extends WxDisplayHolderBuilder {
		public Builder() {
			// Ties the display name HistoricalAverages to this layout; buildHolder creates the
			// holder for an inflated view.
			super("HistoricalAverages", R.layout.display_teaser_wx_historical);
		}

		@Override
		protected WxHistoricalHolder buildHolder(View v) {
			return new WxHistoricalHolder(v);
		}
	}

}
