/*
 * Creates the Velocity weather API using the key and secret from the application manifest, or
 * gives null when it cannot.
 */
package com.ixmeren.android.weather.ui;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.velocity.VelocityApi;
import com.ixmeren.android.weather.WeatherApiBuilder;
import com.ixmeren.android.weather.WeatherLocationProvider;

public class VelocityApiBuilder implements WeatherApiBuilder {

    private final NewsApplication app;

    public VelocityApiBuilder(NewsApplication app) {
        this.app = app;
    }

    @Override
    public VelocityApi build(WeatherLocationProvider loc) {
        VelocityApi api = null;
        if (!app.isReady()) {
            // do nothing
        } else {
            // Any exception, such as a missing VelocityWeather section or a failing constructor,
            // is swallowed and null is returned. Null is also returned when the app is not ready.
            try {
                String apiKey = app.getManifest().VelocityWeather.ApiKey;
                String apiSecret = app.getManifest().VelocityWeather.ApiSecret;
                api = new VelocityApi(app, app.getApi(), loc, apiKey, apiSecret);
            } catch (Exception ignore) {
            }
        }
        return api;
    }

}
