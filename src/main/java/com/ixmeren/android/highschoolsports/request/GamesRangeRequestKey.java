/*
 * Builds a games URL with the subseason id as a path segment and one game per page, asking only
 * for the start time and the status.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class GamesRangeRequestKey extends SportNginRequestKey {

    private final Long subseasonId;
    private final Long page;

    public GamesRangeRequestKey(Context context, Long subseasonId, Long page) {
        super(context);
        this.subseasonId = subseasonId;
        this.page = page;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("games");
        if (subseasonId != null) {
            uriBuilder.appendPath(String.valueOf(subseasonId));
        }
        if (page != null) {
            uriBuilder.appendQueryParameter("page", String.valueOf(page));
        }
        uriBuilder.appendQueryParameter("get_hash", "1");
        // per_page is fixed at 1 and cannot be overridden, so the page argument steps through the
        // results one game at a time.
        uriBuilder.appendQueryParameter("per_page", "1");
        uriBuilder.appendQueryParameter("chaining[methods][]", "start_date_time");
        uriBuilder.appendQueryParameter("chaining[only][]", "status");
    }

}
