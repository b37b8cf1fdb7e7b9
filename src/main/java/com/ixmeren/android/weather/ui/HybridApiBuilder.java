/*
 * Builds a HybridApi by running a Velocity builder and a WSI builder against the same location
 * provider.
 */
package com.ixmeren.android.weather.ui;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.weather.WeatherApiBuilder;
import com.ixmeren.android.weather.WeatherLocationProvider;

public class HybridApiBuilder implements WeatherApiBuilder {

    private final NewsApplication app;
    private final VelocityApiBuilder velocityBuilder;
    private final WsiApiBuilder wsiBuilder;

    public HybridApiBuilder(NewsApplication app) {
        this.app = app;
        this.velocityBuilder = new VelocityApiBuilder(app);
        this.wsiBuilder = new WsiApiBuilder(app);
    }

    @Override
    public HybridApi build(WeatherLocationProvider loc) {
        // Returns null when the app is not ready. Otherwise either delegate may itself be null if
        // its own builder returned null.
        return app.isReady() ? new HybridApi(velocityBuilder.build(loc), wsiBuilder.build(loc)) : null;
    }

}
