/*
 * Implements the weather calls on a service that loads reports by its own location id rather than
 * by coordinates. Each load wraps its request key in a Loader and passes it to
 * performLocationRequest, which runs it at once if the id for that location is already known, or
 * else queues it in pending and starts a city lookup. When a lookup completes, its handler stores
 * the id in locationIds and resolveLocationRequests runs every queued loader whose location now
 * has an id. Both maps are instance state shared by these paths and are not cleared.
 */
package com.ixmeren.android.wsi;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.weather.AlertsRequestKey;
import com.ixmeren.android.weather.CurrentRequestKey;
import com.ixmeren.android.weather.DailyRequestKey;
import com.ixmeren.android.weather.HistoricalRequestKey;
import com.ixmeren.android.weather.HourlyRequestKey;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationProvider;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.radar.RadarSequence;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;
import com.ixmeren.android.wsi.loader.AlertLoader;
import com.ixmeren.android.wsi.loader.CurrentLoader;
import com.ixmeren.android.wsi.loader.DailyLoader;
import com.ixmeren.android.wsi.loader.HistoricalLoader;
import com.ixmeren.android.wsi.loader.HourlyLoader;
import com.ixmeren.android.wsi.loader.Loader;
import com.ixmeren.android.wsi.loader.WsiCityLookupHandler;
import com.ixmeren.android.wsi.model.WsiResult;
import com.ixmeren.android.wsi.model.WsiWeather;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Weather API backed by the WSI service.  Requests are deferred until the service location id
 * for the requested location has been looked up.
 */
public class WsiApi implements WeatherApi {
    private static final Logger LOG = new Logger(WsiApi.class);

    private final Context context;
    private final AndroidApiCore api;
    private final WeatherLocationProvider locationProvider;
    private final String serviceId;

    /**
     * Service location ids already resolved, keyed by location; entries are added when a lookup
     * succeeds and are never removed.
     */
    private final Map<WeatherLocation,String> locationIds = new HashMap<>();
    /**
     * Loaders waiting for their location's id, keyed by request key; a second loader with an equal
     * key replaces the first.
     */
    private final Map<WeatherRequestKey,Loader> pending = new HashMap<>();
    
    public WsiApi(Context context, AndroidApiCore api, WeatherLocationProvider locationProvider,
            String serviceId) {
        this.context = context;
        this.api = api;
        this.locationProvider = locationProvider;
        this.serviceId = serviceId;
    }

    @Override
    public ApiRequestKey loadAlerts(WeatherLocation location) {
        WeatherRequestKey key = new AlertsRequestKey(location);
        performLocationRequest(new AlertLoader(api, serviceId, key));
        return key;
    }

    @Override
    public ApiRequestKey loadCurrentConditions(WeatherLocation location) {
        // Split into prepare and request so a caller can hold the key before the request is
        // issued; the request methods expect a key built by the matching prepare method, since
        // they cast it to WeatherRequestKey.
        WeatherRequestKey key = (WeatherRequestKey) prepareCurrentConditions(location);
        requestCurrentConditions(location, key);
        return key;
    }

    @Override
    public ApiRequestKey prepareCurrentConditions(WeatherLocation location) {
        return new CurrentRequestKey(location);
    }
    @Override
    public void requestCurrentConditions(WeatherLocation loc, ApiRequestKey apiKey) {
        performLocationRequest(new CurrentLoader(api, serviceId, (WeatherRequestKey)apiKey));
    }

    @Override
    public ApiRequestKey loadHistoricalAverages(WeatherLocation location) {
        WeatherRequestKey key = new HistoricalRequestKey(location);
        performLocationRequest(new HistoricalLoader(api, serviceId, key));
        return key;
    }

    @Override
    public ApiRequestKey loadHourlyForecast(WeatherLocation location) {
        WeatherRequestKey key = (WeatherRequestKey) prepareHourlyForecast(location);
        requestHourlyForecast(key);
        return key;
    }

    @Override
    public ApiRequestKey prepareHourlyForecast(WeatherLocation location) {
        return new HourlyRequestKey(location);
    }
    @Override
    public void requestHourlyForecast(ApiRequestKey apiKey) {
        performLocationRequest(new HourlyLoader(api, serviceId, (WeatherRequestKey)apiKey));
    }

    @Override
    public ApiRequestKey loadDailyForecast(WeatherLocation location) {
        WeatherRequestKey key = (WeatherRequestKey) prepareDailyForecast(location);
        requestDailyForecast(key);
        return key;
    }

    @Override
    public ApiRequestKey prepareDailyForecast(WeatherLocation location) {
        return new DailyRequestKey(location);
    }
    @Override
    public void requestDailyForecast(ApiRequestKey apiKey) {
        performLocationRequest(new DailyLoader(api, serviceId, (WeatherRequestKey)apiKey));
    }

    @Override
    public void loadRadarTileProviders() {
    }

    @Override
    public void buildLegend(RadarSequence sequence, ViewGroup container) {
    }

    /**
     * Builds a city lookup from the location's coordinates, first as latitude and second as
     * longitude, and returns its key; the response value is parsed by WsiCityLookupHandler and the
     * completion handler records the resulting id.
     */
    public ApiRequestKey lookupCity(WeatherLocation location) {
        Pair<Double, Double> pair = locationProvider.getCoordinates(location);
        ApiRequestKey key = new WsiCityLookupKey(context, serviceId,
                pair.first, pair.second);
        ApiRequestResult<WsiWeather, Void> result = new WsiCityLookupResult(key);
        ApiRequest<WsiWeather, Void> request = new ApiRequest<>(key, result);
        request.setValueHandler(new WsiCityLookupHandler());
        request.addCompletionHandler(new CityLookupCompletionHandler(location));
        api.performRequest(request);
        return key;
    }

    /**
     * Each call whose location has no id yet queues its loader and starts its own lookup, so
     * several loads for one location issued before the first lookup finishes each trigger a
     * lookup.
     */
    public void performLocationRequest(Loader loader) {
        WeatherRequestKey key = loader.getOriginalKey();
        String id = locationIds.get(key.getLocation());
        if (id == null) {
            pending.put(key, loader);
            lookupCity(key.getLocation());
        } else {
            loader.load(id);
        }
    }

    public void resolveLocationRequests() {
        // Removal goes through the iterator so the map can be changed while it is walked; loaders
        // whose location is still unknown stay queued.
        Iterator<Map.Entry<WeatherRequestKey,Loader>> iter = pending.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<WeatherRequestKey,Loader> e = iter.next();
            String id = locationIds.get(e.getKey().getLocation());
            if (id != null) {
                e.getValue().load(id);
                iter.remove();
            }
        }
    }

    /**
     * Records the service code of the looked-up location, then drains any pending loaders that can
     * now run.
     */
    private class CityLookupCompletionHandler implements Request.CompletionHandler {

        private final WeatherLocation location;

        CityLookupCompletionHandler(WeatherLocation location) {
            this.location = location;
        }

        @Override
        public void onComplete(ApiRequestResult result) {
            try {
                WsiWeather weather = (WsiWeather) result.getResponseValue();
                String loc = weather.getLocation().getServiceCode();
                locationIds.put(location, loc);
                resolveLocationRequests();

            } catch (Exception e) {
                LOG.e("Error finding id for city", e);
            }
        }
    }

    /**
     * Posts the request's result, converted against the original key, onto the API's event bus;
     * results that are not WsiResult are dropped.
     */
    private class ConversionCompletionHandler implements Request.CompletionHandler {
        private final WeatherRequestKey key;

        public ConversionCompletionHandler(WeatherRequestKey key) {
            this.key = key;
        }

        @Override
        public void onComplete(ApiRequestResult result) {
            if (result instanceof WsiResult) {
                WsiResult wsiResult = (WsiResult) result;
                api.getBus().post(wsiResult.convert(key));
            }
        }
    }
}
