// Stand-in for the Garvevo mobile SDK: the VAST model fetch callback.
package com.garvevo.mobilesdk.publisher.vast;

import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;

/**
 * Receives the outcome of a VAST model fetch.
 */
public interface GarvevoVastModelProviderCallback {
    void onVastModelProvided(VastResponse response);

    void onError();
}
