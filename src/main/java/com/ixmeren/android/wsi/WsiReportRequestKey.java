/*
 * Request key for a weather report on a resolved service location id, with an optional numeric
 * filter.
 */
package com.ixmeren.android.wsi;

import android.content.Context;
import android.net.Uri;

public class WsiReportRequestKey extends WsiRequestKey {

    private final String locationId;
    private final Filter filter;

    public WsiReportRequestKey(Context context, String serviceId, String locationId, Filter filter) {
        super(context, serviceId);

        this.locationId = locationId;
        this.filter = filter;
    }

    @Override
    public void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("Weather");
        uriBuilder.appendPath("Report");
        uriBuilder.appendPath(locationId);

        // A null filter leaves out the query parameter; otherwise the enum's id is sent, e.g.
        // ALERTS gives ?filter=9.
        if (filter != null) {
            uriBuilder.appendQueryParameter("filter", String.valueOf(filter.id));
        }
    }

    public static enum Filter {
        /**
         * Send id, not ordinal(): the values are not consecutive.
         */
        CURRENT(1), HISTORICAL(2), HOURLY(3), DAILY(4), ALERTS(9);

        public final int id;

        Filter(int id) {
            this.id = id;
        }
    }
}
