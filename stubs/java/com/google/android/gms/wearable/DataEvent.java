// Stand-in for the Google Play services Wearable API: the paired watch is played by the run (see Wearable).
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.Freezable;

/**
 * A change to one data item.
 */
public interface DataEvent extends Freezable<DataEvent> {

    DataItem getDataItem();
}
