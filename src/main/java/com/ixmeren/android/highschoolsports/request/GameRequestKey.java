/*
 * Builds the URL for a single game, addressed by id as a path segment. It asks for both team
 * records limited to team_id and for a fixed list of computed fields: logos, scores, team ids and
 * names, overtime, start time, interval count, scores by interval and location.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class GameRequestKey extends SportNginRequestKey {

    private final Long gameId;

    public GameRequestKey(Context context, Long gameId) {
        super(context);
        this.gameId = gameId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("games");
        // With a null id, the path stays at the games collection and the same chaining parameters
        // are still appended.
        if (gameId != null) {
            uriBuilder.appendPath(String.valueOf(gameId));
        }

        // Limits each included home and away team record to its team_id.
        uriBuilder.appendQueryParameter("chaining[include][home_team][only][]", "team_id");
        uriBuilder.appendQueryParameter("chaining[include][away_team][only][]", "team_id");

        // Each method name is sent as its own chaining[methods][] entry, in the order written
        // here.
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_logo_large_square");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_logo_large_square");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_score_api");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_score_api");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_id");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_id");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_name");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_name");
        uriBuilder.appendQueryParameter("chaining[methods][]", "overtime_game");
        uriBuilder.appendQueryParameter("chaining[methods][]", "start_date_time");
        uriBuilder.appendQueryParameter("chaining[methods][]", "total_interval_count");
        uriBuilder.appendQueryParameter("chaining[methods][]", "score_by_time_interval");
        uriBuilder.appendQueryParameter("chaining[methods][]", "location");
    }


}
