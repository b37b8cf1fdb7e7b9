// Stand-in for the Google Play services Wearable API: the paired watch is played by the run (see Wearable).
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives data changes from the paired watch ({@link Wearable#sendToPhone}).
 */
public abstract class WearableListenerService extends Service {

    /**
     * Always null; Play services returns its listener binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
