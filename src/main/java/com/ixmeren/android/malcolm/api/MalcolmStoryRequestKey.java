/*
 * Request key for one story under the story segment.
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

public class MalcolmStoryRequestKey extends MalcolmRequestKey {
    private final String id;

    public MalcolmStoryRequestKey(String basePath, String apiKey, String id) {
        super(basePath, apiKey);
        this.id = id;
    }
    @Override
    public void composePath(Uri.Builder builder) {
        builder.appendPath("story");
        // The id is appended without escaping, so an id with slashes adds several path segments.
        builder.appendEncodedPath(id);
    }
}
