// Stand-in for the Garvevo mobile SDK: the click URLs of a linear creative.
package com.garvevo.mobilesdk.publisher.vast.model.creatives;

import java.util.List;

public class VideoClicks {
    private List<VideoClick> clickThroughs;

    public List<VideoClick> getClickThroughs() {
        return clickThroughs;
    }

    public static class VideoClick {
        private String uri;

        public String getUri() {
            return uri;
        }
    }
}
