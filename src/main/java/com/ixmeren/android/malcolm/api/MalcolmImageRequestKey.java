/*
 * Request key for an image by id, with optional pixel bounds.
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

public class MalcolmImageRequestKey extends MalcolmRequestKey {
    private final String id;
    private final Integer maxWidth;
    private final Integer maxHeight;

    public MalcolmImageRequestKey(String basePath, String apiKey, String id, Integer maxWidth, Integer maxHeight) {
        super(basePath, apiKey);
        this.id = id;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public void composePath(Uri.Builder builder) {
        builder.appendPath("image");
        builder.appendPath(id);
        // A null bound is omitted: id "a1", maxWidth 200, maxHeight null give
        // image/a1?key=<apiKey>&maxw=200.
        if(maxWidth != null) {
            builder.appendQueryParameter("maxw", String.valueOf(maxWidth));
        }
        if(maxHeight != null) {
            builder.appendQueryParameter("maxh", String.valueOf(maxHeight));
        }
    }
}
