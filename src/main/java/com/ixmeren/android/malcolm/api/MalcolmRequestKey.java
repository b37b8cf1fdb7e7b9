/*
 * Base for keys whose URL is the base path plus the API key parameter plus what composePath
 * appends.
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKeyBase;

public abstract class MalcolmRequestKey extends ApiRequestKeyBase {
    private final String basePath;
    private final String apiKey;

    public MalcolmRequestKey(String basePath, String apiKey) {
        this.basePath = basePath;
        this.apiKey = apiKey;
    }

    @Override
    protected String buildPath() {
        Uri.Builder builder = Uri.parse(basePath).buildUpon();
        // The key parameter is added first, so it leads the query string; Uri.Builder keeps path
        // and query apart, so segments appended later still come before it.
        builder.appendQueryParameter("key", apiKey);
        composePath(builder);
        return builder.build().toString();
    }


    protected abstract void composePath(Uri.Builder builder);
}
