// Stand-in for the Garvevo mobile SDK: a linear (video) creative of a VAST ad.
package com.garvevo.mobilesdk.publisher.vast.model.creatives;

import java.util.List;

public class Linear extends Creative {
    private List<MediaFile> mediaFiles;
    private VideoClicks videoClicks;

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }
}
