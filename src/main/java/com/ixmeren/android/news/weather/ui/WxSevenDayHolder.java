/*
 * Shows a seven-day forecast card. The constructor binds the card's views and wraps each of the
 * seven row views in a RowHolder. initialDraw colours the header from the app's config.
 * requestLocation starts a forecast load and remembers its request key, and the Otto subscriber
 * onDailyForecast fills the rows when the matching result arrives. The key field is the state
 * shared between the request and the event, and the Builder ties the holder to its layout.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.DailyForecast;
import com.ixmeren.android.weather.DailyForecastResult;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.ui.ConditionsUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewHolder object for seven day weather forecast.
 */
public class WxSevenDayHolder extends WxDisplayHolder {

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.header)
    View header;

    @Bind(R.id.arrow)
    View arrow;

    @Bind({R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7})
    List<View> rows;

    private ApiRequestKey key;
    private final List<RowHolder> days = new ArrayList<>();

    public WxSevenDayHolder(View container) {
        super(container);
        // Binding must happen before the loop, since rows is only filled by ButterKnife; the list
        // of RowHolders keeps the day1 to day7 order.
        ButterKnife.bind(this, container);
        for (View v : rows) {
            days.add(new RowHolder(v));
        }
    }

    @Override
    public void initialDraw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        title.setText(getTeaser().getDisplay().Name);
        if (isInWeatherMenu()) {
            arrow.setVisibility(View.GONE); // dont show the arrow in wx menu
        } else {
            arrow.setVisibility(View.VISIBLE); // show the arrow in all other menus
        }
    }

    @Override
    public void requestLocation(WeatherLocation location) {
        // Each call replaces the key, so only the most recent request's result is drawn; results
        // for an earlier location are ignored by onDailyForecast.
        key = getWeatherApi().loadDailyForecast(location);
    }

    @Subscribe
    public void onDailyForecast(DailyForecastResult result) {
        if (result.getKey().equals(key)) {
            // This local list shadows the row field, which is why rows are reached through
            // this.days.
            List<DailyForecast> days = result.getResponseValue();
            if (result.isSuccessful() && days != null) {
                // Fills at most as many rows as there are days: 10 forecast days fill all 7 rows,
                // while 5 days fill rows 0 to 4 and leave rows 5 and 6 as they were.
                int numDays = Math.min(days.size(), this.days.size());
                for (int i=0; i<numDays; i++) {
                    RowHolder row = this.days.get(i);
                    DailyForecast day = days.get(i);

                    // populate data
                    row.day.setText(DAY_FORMAT.format(day.getDay()));
                    row.icon.setImageResource(ConditionsUtil.getDayIcon(day.getConditions()));

                    // populate temps
                    boolean si = isSi();
                    TEMP_FORMAT.assign(row.high, day.getHigh(), si);
                    TEMP_FORMAT.assign(row.low, day.getLow(), si);

                    PERCENT_FORMAT.assign(row.precip, day.getPrecip());
                }
            } else {
                LOG.e("Could not load weather data", result.getLocalError());
            }
        }
    }

    public class RowHolder {

        @Bind(R.id.day)
        TextView day;

        @Bind(R.id.icon)
        ImageView icon;

        @Bind(R.id.high)
        TextView high;

        @Bind(R.id.low)
        TextView low;

        @Bind(R.id.precip)
        TextView precip;

        public RowHolder(View container) {
            ButterKnife.bind(this, container);
        }
    }

    public static class Builder extends WxDisplayHolderBuilder {

        public Builder() {
            super("7DayForecast", R.layout.display_teaser_wx_seven_day);
        }

        @Override
        protected WxSevenDayHolder buildHolder(View container) {
            return new WxSevenDayHolder(container);
        }
    }
}
