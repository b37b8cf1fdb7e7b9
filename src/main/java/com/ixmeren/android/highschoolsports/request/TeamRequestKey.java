/*
 * Request key for teams: composePath appends the teams segment, then the team id as its own
 * segment, so id 42 gives teams/42 and a null id leaves just teams.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class TeamRequestKey extends SportNginRequestKey {

    private final Long teamId;

    public TeamRequestKey(Context context, Long teamId) {
        super(context);
        this.teamId = teamId;
    }

    @Override
    protected void composePath(Uri.Builder builder) {
        builder.appendPath("teams");
        if (teamId != null) {
            builder.appendPath(String.valueOf(teamId));
        }
    }

}
