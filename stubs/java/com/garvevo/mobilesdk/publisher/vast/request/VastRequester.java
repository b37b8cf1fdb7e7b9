// Stand-in for the Garvevo mobile SDK: no ad server; every fetch answers "no fill".
package com.garvevo.mobilesdk.publisher.vast.request;

import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;

/**
 * Fetches a VAST document. There is no ad service here, so every fetch fails with "no fill".
 */
public class VastRequester {
    public VastResponse getVastResponse(String url) throws VastRequestException {
        throw new VastRequestException("No fill: " + url);
    }
}
