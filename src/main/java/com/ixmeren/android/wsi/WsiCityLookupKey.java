/*
 * Request key for a city lookup by coordinates, appending Locations/Cities/{latitude}/{longitude}
 * after the base path.
 */
package com.ixmeren.android.wsi;

import android.content.Context;
import android.net.Uri;

public class WsiCityLookupKey extends WsiRequestKey {

    private final Double latitude;
    private final Double longitude;

    public WsiCityLookupKey(Context context, String serviceId, Double latitude, Double longitude) {
        super(context, serviceId);

        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("Locations");
        uriBuilder.appendPath("Cities");
        // String.valueOf on a Double gives its decimal form, e.g. 40.5 becomes the segment 40.5.
        uriBuilder.appendPath(String.valueOf(latitude));
        uriBuilder.appendPath(String.valueOf(longitude));
    }
}
