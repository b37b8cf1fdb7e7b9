/*
 * Builds the league_instances URL and adds league_id as a query parameter when a league id is
 * given. The id is a String and is sent without conversion.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class LeagueInstancesRequestKey extends SportNginRequestKey {

    private final String leagueId;

    public LeagueInstancesRequestKey(Context context, String leagueId) {
        super(context);
        this.leagueId = leagueId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("league_instances");
        if (leagueId != null) {
            uriBuilder.appendQueryParameter("league_id", leagueId);
        }
    }

}
