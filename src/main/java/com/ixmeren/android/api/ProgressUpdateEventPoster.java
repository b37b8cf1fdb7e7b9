/*
 * Forwards request progress to the bus. Each sendProgressUpdate call queues an
 * ApiRequestProgressUpdate carrying the request key, progress and total onto the given handler, so
 * subscribers receive updates on that handler's thread in call order.
 */
package com.ixmeren.android.api;

import android.os.Handler;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestProgressUpdate;
import com.ixmeren.android.web.ApiRequestProgressUpdater;
import com.squareup.otto.Bus;

public class ProgressUpdateEventPoster implements ApiRequestProgressUpdater {

    private final Bus bus;
    private final ApiRequestKey key;
    private final Handler handler;
    
    public ProgressUpdateEventPoster(ApiRequestKey key, Bus bus, Handler handler) {
        super();
        this.bus = bus;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public void sendProgressUpdate(final int progress, final int total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new ApiRequestProgressUpdate(key,progress,total));
            }
        });
    }
}
