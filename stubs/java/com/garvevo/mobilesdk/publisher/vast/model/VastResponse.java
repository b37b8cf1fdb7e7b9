// Stand-in for the Garvevo mobile SDK: a parsed VAST document (the stand-in requester never makes one).
package com.garvevo.mobilesdk.publisher.vast.model;

import java.util.List;

public class VastResponse {
    private List<Ad> ads;

    public List<Ad> getAds() {
        return ads;
    }
}
