/*
 * Request key for the channel list: the base path plus one channels segment and the API key.
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

public class MalcolmChannelsRequestKey extends MalcolmRequestKey {
    public MalcolmChannelsRequestKey(String basePath, String apiKey) {
        super(basePath, apiKey);
    }
    @Override
    public void composePath(Uri.Builder builder) {
        builder.appendPath("channels");
    }
}
