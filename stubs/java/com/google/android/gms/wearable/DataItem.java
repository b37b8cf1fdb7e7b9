// Stand-in for the Google Play services Wearable API: the paired watch is played by the run (see Wearable).
package com.google.android.gms.wearable;

import android.net.Uri;

/**
 * A synced item, named by its uri.
 */
public interface DataItem {

    Uri getUri();

    DataMap getDataMap();
}
