// Stand-in for the Google Play services Wearable API: no watch is ever paired; nothing is sent.
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * A data item ready to be put.
 */
public class PutDataRequest {

    private final Uri uri;
    private final DataMap dataMap;
    private final boolean urgent;

    PutDataRequest(Uri uri, DataMap dataMap, boolean urgent) {
        this.uri = uri;
        this.dataMap = dataMap;
        this.urgent = urgent;
    }

    public Uri getUri() {
        return uri;
    }
}
