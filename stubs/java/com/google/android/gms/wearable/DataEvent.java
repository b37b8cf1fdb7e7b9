// Stand-in for the Google Play services Wearable API: no watch is ever paired; nothing is sent.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.Freezable;

/**
 * A change to one data item.
 */
public interface DataEvent extends Freezable<DataEvent> {

    DataItem getDataItem();
}
