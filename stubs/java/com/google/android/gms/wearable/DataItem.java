// Stand-in for the Google Play services Wearable API: no watch is ever paired; nothing is sent.
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * A synced item, named by its uri.
 */
public interface DataItem {

    Uri getUri();

    DataMap getDataMap();
}
