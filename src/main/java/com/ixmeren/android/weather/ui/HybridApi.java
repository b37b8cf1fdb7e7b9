/*
 * Weather API that combines two backends. Alerts come from the WSI delegate, and every other call
 * goes to the Velocity delegate: current conditions, historical averages, hourly and daily
 * forecasts, and radar tiles with their legend. It adds no logic or state of its own, so results,
 * keys and events are whatever the delegates produce.
 */
package com.ixmeren.android.weather.ui;

import android.view.ViewGroup;

import com.ixmeren.android.velocity.VelocityApi;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.radar.RadarSequence;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.wsi.WsiApi;

public class HybridApi implements WeatherApi {

    private final VelocityApi velocity;
    private final WsiApi wsi;

    public HybridApi(VelocityApi velocity, WsiApi wsi) {
        this.velocity = velocity;
        this.wsi = wsi;
    }

    @Override
    public ApiRequestKey loadAlerts(WeatherLocation loc) {
        // This is the only method routed to WSI.
        return wsi.loadAlerts(loc);
    }

    @Override
    public ApiRequestKey loadCurrentConditions(WeatherLocation loc) {
        return velocity.loadCurrentConditions(loc);
    }

    @Override
    public ApiRequestKey loadHistoricalAverages(WeatherLocation loc) {
        return velocity.loadHistoricalAverages(loc);
    }

    @Override
    public ApiRequestKey loadHourlyForecast(WeatherLocation loc) {
        return velocity.loadHourlyForecast(loc);
    }

    @Override
    public ApiRequestKey loadDailyForecast(WeatherLocation loc) {
        return velocity.loadDailyForecast(loc);
    }

    @Override
    public ApiRequestKey prepareCurrentConditions(WeatherLocation loc) {
        return velocity.prepareCurrentConditions(loc);
    }

    @Override
    public ApiRequestKey prepareHourlyForecast(WeatherLocation loc) {
        return velocity.prepareHourlyForecast(loc);
    }

    @Override
    public ApiRequestKey prepareDailyForecast(WeatherLocation loc) {
        return velocity.prepareDailyForecast(loc);
    }

    @Override
    public void requestCurrentConditions(WeatherLocation loc, ApiRequestKey key) {
        velocity.requestCurrentConditions(loc, key);
    }

    @Override
    public void requestHourlyForecast(ApiRequestKey key) {
        velocity.requestHourlyForecast(key);
    }

    @Override
    public void requestDailyForecast(ApiRequestKey key) {
        velocity.requestDailyForecast(key);
    }

    @Override
    public void loadRadarTileProviders() {
        velocity.loadRadarTileProviders();
    }

    @Override
    public void buildLegend(RadarSequence sequence, ViewGroup legend) {
        velocity.buildLegend(sequence, legend);
    }

}
