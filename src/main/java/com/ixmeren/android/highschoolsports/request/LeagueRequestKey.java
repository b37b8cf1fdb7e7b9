/*
 * Builds the URL for a league addressed by its String id as a path segment, and asks the API to
 * include the league's current subseason in the response.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class LeagueRequestKey extends SportNginRequestKey {

    private final String leagueId;

    public LeagueRequestKey(Context context, String leagueId) {
        super(context);
        this.leagueId = leagueId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("leagues");
        if (leagueId != null) {
            uriBuilder.appendPath(leagueId);
        }
        uriBuilder.appendQueryParameter("chaining[include][]", "current_subseason");
    }

}
