// Stand-in for the Garvevo mobile SDK: an impression URL of a VAST ad.
package com.garvevo.mobilesdk.publisher.vast.model;

public class Impression {
    private String url;

    public String getUrl() {
        return url;
    }
}
