// Stand-in for the Google Play services Wearable API: the paired watch is played by the run (see Wearable).
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * A data item read as a {@link DataMap}.
 */
public class DataMapItem {

    private final Uri uri;
    private final DataMap dataMap;

    private DataMapItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        DataMap map = dataItem.getDataMap();
        return new DataMapItem(dataItem.getUri(), map != null ? map : new DataMap());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
