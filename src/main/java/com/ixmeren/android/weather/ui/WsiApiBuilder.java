/*
 * Creates the WSI weather API using the service id from the application manifest, or gives null
 * when it cannot.
 */
package com.ixmeren.android.weather.ui;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.weather.WeatherApiBuilder;
import com.ixmeren.android.weather.WeatherLocationProvider;
import com.ixmeren.android.wsi.WsiApi;

public class WsiApiBuilder implements WeatherApiBuilder {

    private final NewsApplication app;

    public WsiApiBuilder(NewsApplication app) {
        this.app = app;
    }

    @Override
    public WsiApi build(WeatherLocationProvider loc) {
        WsiApi api = null;
        if (app.isReady()) {
            // Any exception, such as a missing Wsi section, is swallowed and null is returned.
            // Null is also returned when the app is not ready.
            try {
                String serviceId = app.getManifest().Wsi.ServiceID;
                api = new WsiApi(app, app.getApi(), loc, serviceId);
            } catch (Exception ignore) {
            }
        }
        return api;
    }

}
