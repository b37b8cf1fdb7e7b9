/*
 * Shows a row of page dots and the current location's name, with the name colored by day or night.
 * requestLocation draws the dots, which also stores the location and asks for its name, then
 * starts a current-conditions load and keeps its key. Two bus handlers finish the work:
 * onLocationName fills in the name for the stored location, and onCurrentConditions sets the
 * name's color for the stored key.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationName;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

public class WxLocationChangeHolder extends WxDisplayHolder {

	@Bind(R.id.indicator) ViewGroup indicator;
	@Bind(R.id.location) TextView location;

	private ApiRequestKey key;
	private WeatherLocation wl;

	@BindColor(R.color.foreground)
	int onColor;
	@BindColor(R.color.header_text)
	int offColor;

	public WxLocationChangeHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	/**
	 * The empty body makes a tap on this card do nothing.
	 */
	@Override
	public void onClick(View v) {}

	@Override
	public void initialDraw() {}

	/**
	 * Dots are drawn only inside a WeatherActivity. Elsewhere the indicator is left empty, wl
	 * stays unset and no name is requested, so onLocationName ignores every event.
	 */
	private void drawDots(WeatherLocation wl) {
		indicator.removeAllViews();
		if (getNewsActivity() instanceof WeatherActivity) {
			this.wl = wl;
			WeatherActivity wa = (WeatherActivity)getNewsActivity();
			// The teaser's page is the index of the selected location. One dot is inflated per
			// location, and only the dot at that index gets onColor; with three locations and page
			// 1, the middle dot is highlighted.
			int selection = getTeaser().getPage();
			for (int i = 0; i < wa.getLocationCount(); i ++) {
				View sub = getInflater().inflate(R.layout.display_teaser_wx_location_change_indicator, indicator, false);
				indicator.addView(sub);
				TextView dot = (TextView)sub.findViewById(R.id.dot);
				if (selection == i)
					dot.setTextColor(onColor);
				else
					dot.setTextColor(offColor);
			}
			getModule().getLocationProvider().loadName(wl);
		}
	}

    @Subscribe
    public void onCurrentConditions(CurrentConditionsResult result) {
        if (result.getKey().equals(key)) {
            if (result.isSuccessful()) {
				CurrentConditions weather = result.getResponseValue();
				// Only an explicit FALSE day flag selects onColor; true or a null flag both give
				// offColor.
				if (Boolean.FALSE.equals(weather.getDay()))
					location.setTextColor(onColor);
				else
					location.setTextColor(offColor);
            } else {
				LOG.e("Could not load weather data", result.getLocalError());
            }
        }
    }

	@Subscribe
	public void onLocationName(WeatherLocationName event) {
		if (wl != null && wl.equals(event.getLocation()))
			location.setText(event.getName());
	}

	@Override
	public void requestLocation(WeatherLocation wl) {
		// drawDots runs before the conditions request; it sets wl and makes the name request
		// itself.
		drawDots(wl);
	    this.key = getWeatherApi().loadCurrentConditions(wl);
	}

	public static class Builder extends DisplayTeaserHolderBuilderBase {
		public Builder() {
			super("LocationChange", R.layout.display_teaser_wx_location_change);
		}

		@Override
		public WxLocationChangeHolder buildHolder(View v) {
			return new WxLocationChangeHolder(v);
		}

	}

}
