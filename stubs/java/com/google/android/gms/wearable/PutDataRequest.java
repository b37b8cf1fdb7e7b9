// Stand-in for the Google Play services Wearable API: the paired watch is played by the run (see Wearable).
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

    DataMap getDataMap() {
        return dataMap;
    }
}
