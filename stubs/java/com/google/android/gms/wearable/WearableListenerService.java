// Stand-in for the Google Play services Wearable API: no watch is ever paired; nothing is sent.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives data changes from paired devices; with no watch there are none, so
 * {@link #onDataChanged} is only ever called by a run that feeds it.
 */
public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
