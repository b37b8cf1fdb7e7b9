/*
 * Request key for the closings service: buildPath appends the lowercased type name as one path
 * segment to the base URL, so ALL yields a path ending in "all".
 */
package com.ixmeren.android.news.closings;

import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKeyBase;

public class ClosingsRequestKey extends ApiRequestKeyBase {

    private final String baseUrl;
    private final Type type;

    public ClosingsRequestKey(String baseUrl, Type type) {
        this.baseUrl = baseUrl;
        this.type = type;
    }

    protected String buildPath() {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendPath(type.toString().toLowerCase());
        return builder.toString();
    }

    public static enum Type {
        ALL,
        CLOSED,
        COUNT
    }

}
