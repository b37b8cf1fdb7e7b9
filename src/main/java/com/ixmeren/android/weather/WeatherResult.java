/*
 * Result of a weather request, typed by T, with Void as its second parameter.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class WeatherResult<T> extends ApiRequestResult<T,Void> {

  public WeatherResult( ApiRequestKey requestKey ) {
    super( requestKey );
  }
}
