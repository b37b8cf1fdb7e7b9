/*
 * Pushes an urgent Wearable data item to connected devices each time a broadcast arrives.
 * onReceive builds and connects a GoogleApiClient; once it is connected, the callback writes a
 * data item holding the current time, and it disconnects when the put reports back. The client
 * sits in a field shared by onReceive and the callbacks, and each broadcast replaces it with a new
 * one. Connection failure and suspension are only logged.
 */
package com.ixmeren.android.news.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Date;

/**
 * For sending a message to a connected watch
 *
 * Just start the app
 *
 */
public class WatchReceiver extends BroadcastReceiver {

    private final String TAG = "WatchReceiver";
    /**
     * Data path the item is written under; a listener on the other device must watch this same
     * path.
     */
    private final String RESPONSE_URI_OPEN_APP = "/lakanamobile/wearmessage/openapp";
    private final String ARG_TIMESTAMP = "timeStamp";

    private GoogleApiClient apiClient;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, intent.toString());

        // The listener fields are set by field initializers when the receiver is constructed, so
        // they already exist when the builder takes them here.
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(failedListener)
                .build();

        // Connecting is asynchronous: onReceive returns at once and the put happens later in
        // onConnected.
        apiClient.connect();

    }

    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            PutDataMapRequest dataMap = PutDataMapRequest.create(RESPONSE_URI_OPEN_APP);
            // The current time makes each item's content differ from the previous one, so a
            // repeated broadcast still yields a changed item.
            dataMap.getDataMap().putLong(ARG_TIMESTAMP, new Date().getTime());
            dataMap.setUrgent();
            PutDataRequest request = dataMap.asPutDataRequest();
            Wearable.DataApi.putDataItem(apiClient, request).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                @Override
                public void onResult(DataApi.DataItemResult result) {
                    // Disconnects whether or not the put succeeded; the result is not inspected.
                    apiClient.disconnect();
                }
            });
        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.d(TAG, "onConnectionSuspended");
        }
    };

    private GoogleApiClient.OnConnectionFailedListener failedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            Log.d(TAG, "onConnectionFailed");
        }
    };


}
