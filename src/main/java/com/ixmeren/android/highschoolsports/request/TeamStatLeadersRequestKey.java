/*
 * Request key for stat_leaders that adds up to four query parameters, each only when its value is
 * non-null, in this order: stat module key, stat type key, subseason id and team.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class TeamStatLeadersRequestKey extends SportNginRequestKey {

    private final Long subseasonId;
    private final Long teamInstanceId;
    private final String statModuleKey;
    private final String statTypeKey;

    public TeamStatLeadersRequestKey(Context context, Long subseasonId, Long teamInstanceId, String statModuleKey, String statTypeKey) {
        super(context);
        this.subseasonId = subseasonId;
        this.teamInstanceId = teamInstanceId;
        this.statModuleKey = statModuleKey;
        this.statTypeKey = statTypeKey;
    }

    @Override
    protected void composePath(Uri.Builder builder) {
        builder.appendPath("stat_leaders");
        if (statModuleKey != null) {
            builder.appendQueryParameter("stat_module_key", statModuleKey);
        }
        if (statTypeKey != null) {
            builder.appendQueryParameter("stat_type_key", statTypeKey);
        }
        if (subseasonId != null) {
            builder.appendQueryParameter("subseason_id", String.valueOf(subseasonId));
        }
        // The team instance id goes out under the name team_ids, so instance 7 yields team_ids=7.
        if (teamInstanceId != null) {
            builder.appendQueryParameter("team_ids", String.valueOf(teamInstanceId));
        }
    }

}
