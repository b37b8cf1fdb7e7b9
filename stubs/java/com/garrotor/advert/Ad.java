// Stand-in for the Verve ad SDK (com.garrotor.advert): an ad read by the legacy app; holds what it is given.
package com.garrotor.advert;

import java.net.URL;

/**
 * One banner: an image with alternate text and a clickthrough, or a raw response.
 */
public class Ad {
    private boolean useRawResponse;
    private String rawResponse;
    private URL bannerImageUrl;
    private String alternateText;
    private URL clickthroughUrl;

    public void setUseRawResponse(boolean useRawResponse) {
        this.useRawResponse = useRawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public void setBannerImageUrl(URL bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setAlternateText(String alternateText) {
        this.alternateText = alternateText;
    }

    public void setClickthroughUrl(URL clickthroughUrl) {
        this.clickthroughUrl = clickthroughUrl;
    }
}
