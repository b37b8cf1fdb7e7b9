/*
 * Carries the three values of one ad network reply as plain get and set pairs; until they are set,
 * the length and code read 0 and the body reads null.
 */
package com.norlezo.common.feed.manifest.ads;

/**
 * What an ad network answered to one HTTP ad request: content length, response code and body.
 */
public class AdResponse {

    private int mContentLength;
    private int mResponseCode;
    private String mResponse;

    public int getContentLength() {
        return mContentLength;
    }

    public void setContentLength(int contentLength) {
        mContentLength = contentLength;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public String getResponse() {
        return mResponse;
    }

    public void setResponse(String response) {
        mResponse = response;
    }
}
