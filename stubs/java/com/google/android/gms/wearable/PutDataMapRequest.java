// Stand-in for the Google Play services Wearable API: the paired watch is played by the run (see Wearable).
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * Builds a {@link PutDataRequest} for a path on the local node.
 */
public class PutDataMapRequest {

    private final Uri uri;
    private final DataMap dataMap = new DataMap();
    private boolean urgent;

    private PutDataMapRequest(Uri uri) {
        this.uri = uri;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(new Uri.Builder().scheme("wear").path(path).build());
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public Uri getUri() {
        return uri;
    }

    public PutDataMapRequest setUrgent() {
        urgent = true;
        return this;
    }

    public PutDataRequest asPutDataRequest() {
        // The request shares this DataMap, so later puts still reach it; Play services serializes
        // it here.
        return new PutDataRequest(uri, dataMap, urgent);
    }
}
