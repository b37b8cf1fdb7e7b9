// Stand-in for the Garvevo mobile SDK: a media file of a linear creative.
package com.garvevo.mobilesdk.publisher.vast.model.creatives;

public class MediaFile {
    private String uri;

    public String getUri() {
        return uri;
    }
}
