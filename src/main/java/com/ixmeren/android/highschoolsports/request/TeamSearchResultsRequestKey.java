/*
 * Request key for the team_finder search, narrowed by an optional free-text query and an optional
 * league id, with the response trimmed to a fixed set of fields.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class TeamSearchResultsRequestKey extends SportNginRequestKey {

    private final String query;
    private final String leagueId;

    public TeamSearchResultsRequestKey(Context context, String query, String leagueId) {
        super(context);
        this.query = query;
        this.leagueId = leagueId;
    }

    @Override
    protected void composePath(Uri.Builder builder) {
        builder.appendPath("team_finder");
        if (query != null) {
            builder.appendQueryParameter("query", query);
        }
        if (leagueId != null) {
            builder.appendQueryParameter("league_id", leagueId);
        }
        // Uri.Builder appends rather than replaces, so chaining[only][] appears twice, once per
        // field; only id and name are asked for, plus the thumbnails method.
        builder.appendQueryParameter("chaining[only][]", "id");
        builder.appendQueryParameter("chaining[only][]", "name");
        builder.appendQueryParameter("chaining[methods][]", "thumbnails");
    }

}
