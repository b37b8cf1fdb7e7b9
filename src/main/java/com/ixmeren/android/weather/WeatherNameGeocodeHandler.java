/*
 * Receives a finished geocode request, takes the locality from its response and posts it, paired
 * with the location it was built with, to the main thread through AndroidApiCore.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;

public class WeatherNameGeocodeHandler implements Request.CompletionHandler {
  private final WeatherLocation location;
  private final AndroidApiCore api;

  public WeatherNameGeocodeHandler( final WeatherLocation location, final AndroidApiCore api ) {
    super();
    this.api = api;
    this.location = location;
  }

  public void onComplete( ApiRequestResult result ) {
    try {
      // Any failure here falls to the catch, including a different result type, a null response or
      // a null locality lookup.
      GeocodeRequestResult gr = (GeocodeRequestResult) result;
      String name = gr.getResponseValue().getLocality();
      api.postOnMainThread( new WeatherLocationName( name, location ) );
    } catch (Exception e) {
      api.postOnMainThread( new WeatherLocationName( "Unknown", location ) );
    }
  }
}
