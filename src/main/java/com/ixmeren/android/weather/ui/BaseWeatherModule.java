/*
 * Feature module that wires weather into the application by lazily creating its shared settings, a
 * location provider and the weather API. setContext must run first, because every getter reads the
 * application it stores. getWeatherSource picks a backend from manifest flags. buildWeatherApi
 * turns that choice into a builder and switches the historical-averages suppressor to match.
 * getApi caches the result but rebuilds it while it is still the null-object API. getExtras hands
 * the suppressor and the API to the host, along with whatever a subclass adds.
 */
package com.ixmeren.android.weather.ui;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.weather.NsLocationProvider;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.weather.NullWeatherApi;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherApiBuilder;
import com.ixmeren.android.weather.WeatherLocationProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWeatherModule implements FeatureModule {

    private NewsApplication app;
    private WeatherLocationProvider locationProvider;
    private WeatherApi api;
    private WeatherConfig config;
    private WxHistoricalDisplaySuppressor historicalSuppressor = new WxHistoricalDisplaySuppressor();
    private List<Object> extras;

    @Override
    public void setContext(Context context) {
        app = NewsApplication.from(context);
    }

    @Override
    public List<Object> getExtras() {
        // Built once on the first call, and later calls return the same list. The api value and
        // whatever initExtras adds at that moment stay fixed from then on.
        if (null == extras) {
            extras = new ArrayList<Object>();
            extras.add(historicalSuppressor);
            extras.add(api);
            initExtras(extras);
        }
        return extras;
    }

    protected abstract void initExtras(List<Object> extras);

    @Override
    public int getPriority() {
        return 10;
    }

    public WeatherConfig getConfig() {
        if (null == config) {
            // Always opens the plain weather store, because the traffic flag is false.
            config = new WeatherConfig(app, app.getBus(), app.getApi().getObjectMapper(), false);
        }
        return config;
    }

    public WeatherLocationProvider getLocationProvider() {
        // Stays null until the application is ready, so callers may get null early on. After that,
        // the provider is created once and reused.
        if (null == locationProvider && app.isReady()) {
            locationProvider = new NsLocationProvider(app);
        }
        return locationProvider;
    }

    protected WeatherApi buildWeatherApi() {
        WeatherApi api = null;
        if (!app.isReady()) {
            api = new NullWeatherApi();
        } else {
            WeatherApiBuilder builder = null;
            // The suppressor is only switched here, so its state follows the most recent build.
            // VELOCITY turns it on and WSI turns it off. NONE matches no case, which leaves
            // builder null and yields NullWeatherApi.
            switch (getWeatherSource()) {
                case VELOCITY:
                    historicalSuppressor.setEnabled(true);
                    builder = new HybridApiBuilder(app);
                    break;
                case WSI:
                    historicalSuppressor.setEnabled(false);
                    builder = new WsiApiBuilder(app);
                    break;
            }
            if (null == builder) {
                api = new NullWeatherApi();
            } else {
                api = builder.build(getLocationProvider());
            }
        }
        return api;
    }

    public WeatherApi getApi() {
        // Rebuilds while the cached API is the null object. For example, a call made before the
        // app is ready caches NullWeatherApi, and the first call after it becomes ready replaces
        // it with a real backend.
        if (null == api || (api instanceof NullWeatherApi)) {
            api = buildWeatherApi();
        }
        return api;
    }

    public abstract Intent getRadarIntent(Context context);

    public WeatherSource getWeatherSource() {
        // Velocity wins over WSI, so a manifest with both enabled gives VELOCITY. A not-ready app
        // gives NONE whatever the flags say.
        return !app.isReady() ? WeatherSource.NONE :
                isVelocityEnabled() ? WeatherSource.VELOCITY :
                        isWsiEnabled() ? WeatherSource.WSI :
                                WeatherSource.NONE;
    }

    public boolean isRadarAvailable() {
        // Unlike getWeatherSource, this does not check whether the app is ready.
        return isWsiEnabled() || isVelocityEnabled();
    }

    private boolean isVelocityEnabled() {
        boolean b = false;
        // A missing manifest or VelocityWeather section throws inside the try, and the source then
        // counts as disabled.
        try {
            b = Boolean.TRUE.equals(app.getManifest().VelocityWeather.Enabled);
        } catch (Exception ignore) {
        }
        return b;
    }

    private boolean isWsiEnabled() {
        // WSI counts as enabled by its Enabled flag or by a configured ServiceID
        boolean b = false;
        // Any exception while reading the Wsi section leaves the result false.
        try {
            b = Boolean.TRUE.equals(app.getManifest().Wsi.Enabled) ||
                    !StringUtil.isBlank(app.getManifest().Wsi.ServiceID);
        } catch (Exception ignore) {
        }
        return b;
    }

    public enum WeatherSource {
        NONE, WSI, VELOCITY
    }
}
