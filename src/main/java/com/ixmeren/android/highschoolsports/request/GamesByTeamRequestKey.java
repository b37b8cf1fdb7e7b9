/*
 * Builds a paged URL for one team instance's games, optionally limited to games after a date. It
 * requests the same computed fields and the same status and id columns as the subseason games
 * request. The page size defaults to 25.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

import java.util.Date;

public class GamesByTeamRequestKey extends SportNginRequestKey {
    private final Long teamInstanceId;
    private final Long page;
    private final Long perPage;
    private final Date after;

    public GamesByTeamRequestKey(Context context, Long teamInstanceId, Long page, Long perPage, Date after) {
        super(context);
        this.teamInstanceId = teamInstanceId;
        this.page = page;
        this.perPage = perPage;
        this.after = after;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("games");
        // The team instance is sent as a query filter, not a path segment. When it is null, no
        // team filter is sent.
        if (teamInstanceId != null) {
            uriBuilder.appendQueryParameter("team_instance_id", String.valueOf(teamInstanceId));
        }

        if (page != null) {
            uriBuilder.appendQueryParameter("page", String.valueOf(page));
        }

        // per_page is always sent: null becomes 25, and an explicit value such as 10 is passed
        // through unchanged.
        if (perPage != null) {
            uriBuilder.appendQueryParameter("per_page", String.valueOf(perPage));
        } else {
            uriBuilder.appendQueryParameter("per_page", "25");
        }

        // Only an after bound exists here. It uses the shared month-day-year format, so the time
        // of day is dropped.
        if (after != null) {
            uriBuilder.appendQueryParameter("after", QUERY_DATE_FORMAT.format(after));
        }

        // The parameters from here on match the subseason games request entry for entry.
        uriBuilder.appendQueryParameter("get_hash", "1");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_logo_large_square");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_logo_large_square");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_name");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_name");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_score_api");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_score_api");
        uriBuilder.appendQueryParameter("chaining[methods][]", "start_date_time");
        uriBuilder.appendQueryParameter("chaining[only][]", "status");
        uriBuilder.appendQueryParameter("chaining[only][]", "id");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_id");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_id");
        uriBuilder.appendQueryParameter("chaining[methods][]", "overtime_game");
        uriBuilder.appendQueryParameter("chaining[methods][]", "location");
    }

}
