// Stand-in for the Google Play services Wearable API: the paired watch is played by the run (see Wearable).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Puts data items to the paired devices.
 */
public interface DataApi {

    interface DataItemResult extends Result {
        /** The item put, or null when it was not. */
        DataItem getDataItem();
    }

    PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);
}
