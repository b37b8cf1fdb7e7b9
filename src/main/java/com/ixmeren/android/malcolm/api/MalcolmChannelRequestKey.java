/*
 * Request key for one channel, addressed by its id under the channel segment, with optional paging
 * and full-content flags.
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

public class MalcolmChannelRequestKey extends MalcolmRequestKey {
    private final String id;
    private final Boolean includeFull;
    private final Integer page;
    private final Integer pageSize;

    public MalcolmChannelRequestKey(String basePath, String apiKey, String id, Boolean includeFull, Integer page, Integer pageSize) {
        super(basePath, apiKey);
        this.id = id;
        this.includeFull = includeFull;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void composePath(Uri.Builder builder) {
        builder.appendPath("channel");
        builder.appendPath(id);
        if(includeFull != null) {
            builder.appendQueryParameter("includeFull", String.valueOf(includeFull));
        }
        if(page != null) {
            builder.appendQueryParameter("page", String.valueOf(page));
        }
        if(pageSize != null) {
            builder.appendQueryParameter("pageSize", String.valueOf(pageSize));
        }
    }
}
