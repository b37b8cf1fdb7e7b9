/*
 * Builds the URL for one team instance, addressed by id as a path segment. It limits the
 * instance's fields to its name and asks for the linked team's thumbnails.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class TeamInstanceRequestKey extends SportNginRequestKey {

    private final Long teamInstanceId;

    public TeamInstanceRequestKey(Context context, Long teamInstanceId) {
        super(context);
        this.teamInstanceId = teamInstanceId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("team_instances");
        // A null id leaves the path at the collection, but both chaining parameters are still
        // sent.
        if (teamInstanceId != null) {
            uriBuilder.appendPath(String.valueOf(teamInstanceId));
        }

        uriBuilder.appendQueryParameter("chaining[only][]", "name");
        uriBuilder.appendQueryParameter("chaining[include][team][methods][]", "thumbnails");
    }

}
