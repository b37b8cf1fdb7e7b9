/*
 * Builds the team_instances request: composePath appends that path segment and, only when a
 * subseason id was given, a subseason_id query parameter, so a null id requests the list without
 * that filter.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class TeamInstancesRequestKey extends SportNginRequestKey {

    private final Long subseasonId;

    public TeamInstancesRequestKey(Context context, Long subseasonId) {
        super(context);
        this.subseasonId = subseasonId;
    }

    @Override
    protected void composePath(Uri.Builder builder) {
        builder.appendPath("team_instances");
        if (subseasonId != null) {
            builder.appendQueryParameter("subseason_id", String.valueOf(subseasonId));
        }
    }

}
