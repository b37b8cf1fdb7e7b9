/*
 * Implements the weather API by building signed requests for alerts, current observations, hourly
 * and daily forecasts, and radar timestamps, then handing them to the shared AndroidApiCore. Each
 * builder gets coordinates from the location provider, takes a fresh signature, attaches a JSON
 * stream handler and registers a completion handler. That handler converts the raw result against
 * the caller's key and posts it on the main thread. Current conditions wait for both an
 * observation and an hourly forecast before posting. Radar loading registers a bus subscriber that
 * collects timestamp results for a fixed product list and posts one ready event holding the built
 * sequences.
 */
package com.ixmeren.android.velocity;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.api.JsonStreamHandler;
import com.ixmeren.android.number.Quantity;
import com.ixmeren.android.number.Unit;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.velocity.model.Metar;
import com.ixmeren.android.velocity.model.MetarResult;
import com.ixmeren.android.velocity.model.NdfdBasic;
import com.ixmeren.android.velocity.model.NdfdBasicResult;
import com.ixmeren.android.velocity.model.NdfdHourly;
import com.ixmeren.android.velocity.model.NdfdHourlyResult;
import com.ixmeren.android.velocity.model.NwsAlert;
import com.ixmeren.android.velocity.model.NwsAlertResult;
import com.ixmeren.android.velocity.model.RadarProduct;
import com.ixmeren.android.velocity.model.RadarTimestamp;
import com.ixmeren.android.velocity.model.RadarTimestampResult;
import com.ixmeren.android.velocity.model.VelocityResult;
import com.ixmeren.android.velocity.radar.VelocityTileProvider;
import com.ixmeren.android.velocity.request.AlertPointRequestKey;
import com.ixmeren.android.velocity.request.MetarRequestKey;
import com.ixmeren.android.velocity.request.NdfdBasicRequestKey;
import com.ixmeren.android.velocity.request.NdfdHourlyRequestKey;
import com.ixmeren.android.velocity.request.RadarTimestampsRequestKey;
import com.ixmeren.android.weather.CurrentConditions;
import com.ixmeren.android.weather.CurrentConditionsResult;
import com.ixmeren.android.weather.CurrentRequestKey;
import com.ixmeren.android.weather.DailyRequestKey;
import com.ixmeren.android.weather.HourlyRequestKey;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationProvider;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.radar.RadarSequence;
import com.ixmeren.android.weather.radar.RadarTileProvider;
import com.ixmeren.android.weather.radar.RadarTileProviderReadyEvent;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VelocityApi implements WeatherApi {
  private static final Logger LOG = new Logger(VelocityApi.class);

  private final Context context;
  private final AndroidApiCore api;
  private final String accessKey;
  private final String secret;
  /**
   * Shared by every request builder and by each tile provider; each builder calls getSignature
   * itself, so every request carries its own timestamp.
   */
  private final VelocitySignatureBuilder signatureBuilder;
  private final WeatherLocationProvider locationProvider;

  public VelocityApi(Context context, AndroidApiCore api, WeatherLocationProvider locationProvider,
      String accessKey, String secret) {
    this.context = context;
    this.api = api;
    this.accessKey = accessKey;
    this.secret = secret;
    this.locationProvider = locationProvider;
    this.signatureBuilder = new VelocitySignatureBuilder(accessKey, secret);
  }

  @Override
  public ApiRequestKey loadAlerts(WeatherLocation location) {
    // The caller gets this hourly-type key, not the alert request key; the Emitter converts the
    // alert result against it before posting.
    WeatherRequestKey originalKey = new HourlyRequestKey(location);
    ApiRequest<NwsAlert.Wrapper, Void> request = buildAlertsRequest(originalKey);
    api.performRequest(request);
    return originalKey;
  }

  private ApiRequest<NwsAlert.Wrapper, Void> buildAlertsRequest(WeatherRequestKey originalKey) {
    Pair<Double, Double> coords = locationProvider.getCoordinates(originalKey.getLocation());
    VelocitySignatureInfo signature = signatureBuilder.getSignature();
    ApiRequestKey key = new AlertPointRequestKey(context, signature, coords);
    NwsAlertResult result = new NwsAlertResult(key);
    ApiRequest<NwsAlert.Wrapper, Void> request = new ApiRequest<NwsAlert.Wrapper, Void>(key, result);
    request.setValueHandler(new JsonStreamHandler<NwsAlert.Wrapper>(api.getObjectMapper(), NwsAlert.Wrapper.class));
    request.addCompletionHandler(new Emitter(originalKey));
    return request;
  }

  @Override
  public ApiRequestKey loadCurrentConditions(WeatherLocation location) {
    // The key from prepareCurrentConditions is both passed to the request and returned, so the
    // posted result is converted against the same key the caller holds.
    WeatherRequestKey originalKey = (WeatherRequestKey) prepareCurrentConditions(location);
    requestCurrentConditions(location, originalKey);
    return originalKey;
  }

  @Override
  public ApiRequestKey prepareCurrentConditions(WeatherLocation location) {
    return new CurrentRequestKey(location);
  }

  @Override
  public void requestCurrentConditions(WeatherLocation location, ApiRequestKey key) {
    // A key that is not a WeatherRequestKey makes this a no-op, and no request is sent.
    if (key instanceof WeatherRequestKey) {
      // HACK we're using the "hourly" request class because we also want to attach precip
      WeatherRequestKey hourlyKey = new HourlyRequestKey(location);

      // One emitter is shared by both requests so it can hold whichever result arrives first and
      // post once the other is in.
      CurrentConditionsEmitter emitter = new CurrentConditionsEmitter((WeatherRequestKey) key);
      ApiRequest<Metar.Wrapper, Void> request = buildCurrentConditionsRequest((WeatherRequestKey) key, emitter);
      ApiRequest<NdfdHourly.Wrapper, Void> hourlyRequest = buildHourlyRequest(hourlyKey);

      request.addCompletionHandler(emitter);
      hourlyRequest.addCompletionHandler(emitter);

      // The two requests run independently; their completion order does not matter because the
      // emitter stores each result by its type.
      api.performRequest(request);
      api.performRequest(hourlyRequest);
    }
  }

  /**
   * Joins a METAR observation and an hourly forecast into one current-conditions result, posting
   * it on the main thread once both have arrived and the converted conditions are non-null.
   */
  private class CurrentConditionsEmitter implements Request.CompletionHandler {
    private final WeatherRequestKey originalKey;
    private CurrentConditionsResult currentConditionsResult;
    private NdfdHourlyResult ndfdHourlyResult;

    public CurrentConditionsEmitter(WeatherRequestKey originalKey) {
      this.originalKey = originalKey;
    }

    @Override
    public void onComplete(ApiRequestResult result) {
      if (result instanceof MetarResult) {
        // The METAR result is converted against the caller's key at once; the hourly result is
        // kept raw and used only for its precipitation.
        currentConditionsResult = (CurrentConditionsResult) ((MetarResult) result).convert(originalKey);
      } else if (result instanceof NdfdHourlyResult) {
        ndfdHourlyResult = (NdfdHourlyResult) result;
      }

      emitWhenReady();
    }

    private void emitWhenReady() {
      if (currentConditionsResult != null && ndfdHourlyResult != null) {
        CurrentConditions conditions = currentConditionsResult.getResponseValue();
        if (conditions != null) {
          // Precipitation is the total accumulation of the first hourly entry, in inches. Any
          // exception on the way, such as a null value or an empty data array, leaves it at 0. For
          // example, a data array of length 0 throws on data[0], the exception is caught, and the
          // conditions get 0 in.
          double precip = 0;
          try {
            NdfdHourly hourly = ndfdHourlyResult.getResponseValue().ndfdHourly.data[0];
            precip = hourly.getPrecipitation().getAccumulation().getTotal();
          } catch (Exception e) {
            LOG.i("No precipitation in hourly data, assuming 0");
          }
          conditions.setPrecip(Quantity.fromDouble(precip, Unit.IN));
          api.postOnMainThread(currentConditionsResult);
        }
      }
    }
  }

  /**
   * Same steps as the other builders: coordinates from the provider, a fresh signature, a METAR
   * key and a JSON handler for Metar.Wrapper, with completion going to the given emitter.
   */
  private ApiRequest<Metar.Wrapper, Void> buildCurrentConditionsRequest(WeatherRequestKey originalKey, CurrentConditionsEmitter emitter) {
    Pair<Double, Double> coords = locationProvider.getCoordinates(originalKey.getLocation());
    VelocitySignatureInfo signature = signatureBuilder.getSignature();
    ApiRequestKey key = new MetarRequestKey(context, signature, coords);
    MetarResult result = new MetarResult(key);
    ApiRequest<Metar.Wrapper, Void> request = new ApiRequest<Metar.Wrapper, Void>(key, result);
    request.setValueHandler(new JsonStreamHandler<Metar.Wrapper>(api.getObjectMapper(), Metar.Wrapper.class));
    request.addCompletionHandler(emitter);
    return request;
  }

  @Override
  public ApiRequestKey loadHistoricalAverages(WeatherLocation location) {
    // No request is made and callers receive null.
    return null;
  }

  @Override
  public ApiRequestKey loadHourlyForecast(WeatherLocation location) {
    WeatherRequestKey originalKey = (WeatherRequestKey) prepareHourlyForecast(location);
    requestHourlyForecast(originalKey);
    return originalKey;
  }

  @Override
  public ApiRequestKey prepareHourlyForecast(WeatherLocation location) {
    return new HourlyRequestKey(location);
  }

  @Override
  public void requestHourlyForecast(ApiRequestKey key) {
    // The key is cast, so a key that is not a WeatherRequestKey throws ClassCastException here;
    // requestDailyForecast does the same.
    ApiRequest<NdfdHourly.Wrapper, Void> request = buildHourlyRequest((WeatherRequestKey) key);
    api.performRequest(request);
  }

  private ApiRequest<NdfdHourly.Wrapper, Void> buildHourlyRequest(WeatherRequestKey originalKey) {
    Pair<Double, Double> coords = locationProvider.getCoordinates(originalKey.getLocation());
    VelocitySignatureInfo signature = signatureBuilder.getSignature();
    ApiRequestKey key = new NdfdHourlyRequestKey(context, signature, coords, 24);
    NdfdHourlyResult result = new NdfdHourlyResult(key);
    ApiRequest<NdfdHourly.Wrapper, Void> request = new ApiRequest<NdfdHourly.Wrapper, Void>(key, result);
    request.setValueHandler(new JsonStreamHandler<NdfdHourly.Wrapper>(api.getObjectMapper(), NdfdHourly.Wrapper.class));
    request.addCompletionHandler(new Emitter(originalKey));
    return request;
  }

  @Override
  public ApiRequestKey loadDailyForecast(WeatherLocation location) {
    WeatherRequestKey originalKey = (WeatherRequestKey) prepareDailyForecast(location);
    requestDailyForecast(originalKey);
    return originalKey;
  }

  @Override
  public ApiRequestKey prepareDailyForecast(WeatherLocation location) {
    return new DailyRequestKey(location);
  }

  @Override
  public void requestDailyForecast(ApiRequestKey key) {
    ApiRequest<NdfdBasic.Wrapper, Void> request = buildDailyRequest((WeatherRequestKey) key);
    api.performRequest(request);
  }

  public ApiRequest<NdfdBasic.Wrapper, Void> buildDailyRequest(WeatherRequestKey originalKey) {
    Pair<Double, Double> coords = locationProvider.getCoordinates(originalKey.getLocation());
    VelocitySignatureInfo signature = signatureBuilder.getSignature();
    ApiRequestKey key = new NdfdBasicRequestKey(context, signature, coords, 7);
    NdfdBasicResult result = new NdfdBasicResult(key);
    ApiRequest<NdfdBasic.Wrapper, Void> request = new ApiRequest<NdfdBasic.Wrapper, Void>(key, result);
    request.setValueHandler(new JsonStreamHandler<NdfdBasic.Wrapper>(api.getObjectMapper(), NdfdBasic.Wrapper.class));
    request.addCompletionHandler(new Emitter(originalKey));
    return request;
  }

  @Override
  public void buildLegend(RadarSequence sequence, ViewGroup container) {
    LegendView legend;
    // A sequence's id is its product's past code, so the Watches and Warnings product built by
    // RadarTileProviderLoader gets a list legend and every other product gets an image legend.
    if ("alert-all".equals(sequence.getId())) {
      legend = new ListLegendView(context);
    } else {
      legend = new ImageLegendView(context);
    }
    // Existing children are removed first so the container holds only this legend.
    container.removeAllViews();
    container.addView(legend);
    legend.loadLegend(this, sequence.getId());
  }

  /**
   * No completion handler is attached; RadarTileProviderLoader receives the result through its bus
   * subscription and matches it to a product by the returned key.
   */
  public RadarTimestampsRequestKey loadRadarTimestamps(RadarProduct product, boolean future) {
    VelocitySignatureInfo signature = signatureBuilder.getSignature();
    RadarTimestampsRequestKey key = new RadarTimestampsRequestKey(context, signature, product, future);
    RadarTimestampResult result = new RadarTimestampResult(key);

    ApiRequest<RadarTimestamp.List, Void> request = new ApiRequest<RadarTimestamp.List, Void>(key, result);
    request.setValueHandler(new JsonStreamHandler<RadarTimestamp.List>(api.getObjectMapper(), RadarTimestamp.List.class));
    api.performRequest(request);
    return key;
  }

  @Override
  public void loadRadarTileProviders() {
    // The loader's constructor issues all the timestamp requests before the loader is registered,
    // and the loader unregisters itself after posting its event.
    api.getBus().register(new RadarTileProviderLoader());
  }

  class RadarTileProviderLoader {
    /**
     * Keyed by timestamp request key. A product with both a past and a future code appears under
     * two keys that share one ProductResult. Insertion order keeps the posted sequences in
     * product-list order.
     */
    private final Map<RadarTimestampsRequestKey, ProductResult> pending = new LinkedHashMap<RadarTimestampsRequestKey, ProductResult>();

    RadarTileProviderLoader() {
      List<RadarProduct> products = new ArrayList<RadarProduct>();
      products.add(new RadarProduct("Radar (Precipitation)", "C39-0x031A-0", "C39-0x0309-0", "Standard-Mercator"));
      products.add(new RadarProduct("Temperature", "C09-0x0331-0", "", "Standard-Mercator"));
      products.add(new RadarProduct("Dew Point", "C39-0x0352-0", "", "Standard-Mercator"));
      products.add(new RadarProduct("Heat Index", "C39-0x0355-0", "", "Standard-Mercator"));
      products.add(new RadarProduct("Wind Speed", "C09-0x0333-0", "", "Standard-Mercator"));
      products.add(new RadarProduct("Wind Chill", "C39-0x0354-0", "", "Standard-Mercator"));
      products.add(new RadarProduct("Snow Cover", "bams-5km-snowaccum-in-surface", "", "Standard-Mercator"));
      products.add(new RadarProduct("Watches and Warnings", "alert-all", "", "Standard-Mercator"));

      // A blank code gets no request and its half is marked loaded up front, so check never waits
      // on it. For example, Radar (Precipitation) has both codes and gets two requests, while the
      // other seven products have only a past code and get one each, giving nine pending entries.
      for (RadarProduct product : products) {
        ProductResult result = new ProductResult();
        result.product = product;
        if (!StringUtil.isBlank(product.getPastCode())) {
          pending.put(loadRadarTimestamps(result.product, false), result);
        } else {
          result.pastLoaded = true;
        }
        if (!StringUtil.isBlank(product.getFutureCode())) {
          pending.put(loadRadarTimestamps(result.product, true), result);
        } else {
          result.futureLoaded = true;
        }
      }
    }

    /**
     * Returns as soon as any product still waits on its past or future result; it posts only when
     * every entry is loaded.
     */
    private void check() {
      for (ProductResult result : pending.values()) {
        if (!result.pastLoaded || !result.futureLoaded) {
          return;
        }
      }
      post();
    }

    private void post() {
      List<RadarSequence> sequences = new ArrayList<RadarSequence>();
      for (ProductResult result : pending.values()) {
        // The built flag stops a product listed under two keys from producing two sequences.
        if (!result.built) {
          RadarSequence sequence = buildProductFromResults(result);
          // A product without a past result yields null and is left out of the event.
          if (sequence != null) {
            sequences.add(sequence);
          }
          result.built = true;
        }
      }
      RadarTileProviderReadyEvent event = new RadarTileProviderReadyEvent(sequences);
      api.getBus().post(event);
      // Once unregistered, the loader no longer receives later timestamp results.
      api.getBus().unregister(this);
    }

    @Subscribe
    public void onRadarTimestampResult(RadarTimestampResult result) {
      RadarTimestampsRequestKey key = (RadarTimestampsRequestKey) result.getKey();
      ProductResult productResult = pending.get(key);
      // A result whose key is not pending is skipped, but check still runs.
      if (productResult != null) {
        if (key.isFuture()) {
          // The loaded flag turns a repeated result for the same half into a no-op. A null
          // response still marks the half loaded, so a failed request does not stall the event;
          // the result just isn't kept.
          if (!productResult.futureLoaded) {
            productResult.futureLoaded = true;
            if (result.getResponseValue() != null) {
              productResult.futureResult = result;
            }
          }
        } else {
          if (!productResult.pastLoaded) {
            productResult.pastLoaded = true;
            if (result.getResponseValue() != null) {
              productResult.pastResult = result;
            }
          }
        }
      }

      // check to see if we're done
      check();
    }
  }

  /**
   * Collection state for one radar product; the built flag keeps it from being emitted twice.
   */
  class ProductResult {
    RadarProduct product;
    RadarTimestampResult pastResult;
    RadarTimestampResult futureResult;
    boolean pastLoaded;
    boolean futureLoaded;
    boolean built;
  }

  private RadarSequence buildProductFromResults(ProductResult productResult) {
    RadarSequence ret;
    if (productResult.pastResult == null) {
      ret = null; // no past products!
    } else {
      RadarTimestamp.List pastTimestamps = productResult.pastResult.getResponseValue();

      List<RadarTileProvider> past = new ArrayList<RadarTileProvider>();
      List<RadarTileProvider> future = new ArrayList<RadarTileProvider>();
      past.addAll(buildTileProviders(pastTimestamps, productResult, false));

      // The future list stays empty when there is no future result, and the sequence id is the
      // past code.
      if (productResult.futureResult != null) {
        RadarTimestamp.List futureTimestamps = productResult.futureResult.getResponseValue();
        future.addAll(buildTileProviders(futureTimestamps, productResult, true));
      }

      ret = new RadarSequence(past, future, productResult.product.getLabel(),
          productResult.product.getPastCode());
    }
    return ret;
  }

  /**
   * Makes one tile provider per timestamp, each with its own time, date and past or future flag;
   * null timestamps give an empty list.
   */
  List<RadarTileProvider> buildTileProviders(RadarTimestamp.List timestamps, ProductResult productResult, boolean future) {
    List<RadarTileProvider> list = new ArrayList<RadarTileProvider>();
    if (timestamps != null) {
      for (RadarTimestamp timestamp : timestamps) {
        list.add(new VelocityTileProvider(context, productResult.product, signatureBuilder,
            timestamp.getTime(), timestamp.getDate(), future));
      }
    }
    // The list is reversed, so providers come out in the opposite order from the response:
    // timestamps t1, t2, t3 become providers for t3, t2, t1.
    Collections.reverse(list);
    return list;
  }

  /**
   * Completion handler for loads made of a single request. Only VelocityResult instances are
   * converted against the caller's key, and other result types are ignored.
   */
  private class Emitter implements Request.CompletionHandler {
    private final WeatherRequestKey originalKey;

    public Emitter(WeatherRequestKey originalKey) {
      this.originalKey = originalKey;
    }

    @Override
    public void onComplete(ApiRequestResult result) {
      if (result instanceof VelocityResult) {
        emit((VelocityResult) result);
      }
    }

    public void emit(VelocityResult result) {
      ApiRequestResult convertedResult = result.convert(originalKey);
      // A null conversion is logged and dropped, so nothing is posted for that load.
      if (convertedResult != null) {
        LOG.v("Emitting: " + convertedResult.getClass().getSimpleName());
        api.postOnMainThread(convertedResult);
      } else {
        LOG.v("Converted result was null");
      }
    }
  }

  public AndroidApiCore getApiCore() {
    return this.api;
  }
}
