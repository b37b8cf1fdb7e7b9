/*
 * Request key for a team roster: composePath appends rosters and then show as two separate path
 * segments, giving rosters/show, and names the team instance through a team_instance_id query
 * parameter.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class TeamRosterRequestKey extends SportNginRequestKey {

    private final Long teamInstanceId;

    public TeamRosterRequestKey(Context context, Long teamInstanceId) {
        super(context);
        this.teamInstanceId = teamInstanceId;
    }

    @Override
    protected void composePath(Uri.Builder builder) {
        builder.appendPath("rosters");
        builder.appendPath("show");
        // With a null team instance id, the request carries no query parameter at all.
        if (teamInstanceId != null) {
            builder.appendQueryParameter("team_instance_id", String.valueOf(teamInstanceId));
        }
    }

}
