/*
 * Builds the seasons URL, appending the season id as a path segment when it is not null, and adds
 * no query parameters.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class SeasonRequestKey extends SportNginRequestKey {

    private final Long seasonId;

    public SeasonRequestKey(Context context, Long seasonId) {
        super(context);
        this.seasonId = seasonId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("seasons");
        if (seasonId != null) {
            uriBuilder.appendPath(String.valueOf(seasonId));
        }
    }

}
