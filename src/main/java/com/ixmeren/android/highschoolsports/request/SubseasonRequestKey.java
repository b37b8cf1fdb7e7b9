/*
 * Builds the subseasons URL with the subseason id as a path segment when present, and adds no
 * query parameters. A null id addresses the collection.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class SubseasonRequestKey extends SportNginRequestKey {

    private final Long subseasonId;

    public SubseasonRequestKey(Context context, Long subseasonId) {
        super(context);
        this.subseasonId = subseasonId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("subseasons");
        if (subseasonId != null) {
            uriBuilder.appendPath(String.valueOf(subseasonId));
        }
    }

}
