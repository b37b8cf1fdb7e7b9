/*
 * Result type for a city lookup: the value is a WsiWeather and the error type is Void.
 */
package com.ixmeren.android.wsi;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.wsi.model.WsiWeather;

public class WsiCityLookupResult extends ApiRequestResult<WsiWeather, Void> {
    public WsiCityLookupResult(ApiRequestKey key) {
        super(key);
    }
}
