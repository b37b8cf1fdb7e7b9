/*
 * Builds a paged URL for the games in one subseason, optionally bounded by before and after dates.
 * It asks for a fixed set of computed team and game fields plus only the status and id columns.
 * Every filter is optional, and the page size falls back to 25 when none is given.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

import java.util.Date;

public class GamesBySubseasonRequestKey extends SportNginRequestKey {

    private final Long subseasonId;
    private final Long page;
    private final Date before;
    private final Date after;
    private final Long perPage;

    public GamesBySubseasonRequestKey(Context context, Long subseasonId, Long page, Date before,
                                      Date after, Long perPage) {
        super(context);
        this.subseasonId = subseasonId;
        this.page = page;
        this.before = before;
        this.after = after;
        this.perPage = perPage;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("games");
        if (subseasonId != null) {
            uriBuilder.appendQueryParameter("subseason_id", String.valueOf(subseasonId));
        }
        if (page != null) {
            uriBuilder.appendQueryParameter("page", String.valueOf(page));
        }
        // Both dates use the shared month-day-year format, so only the calendar day is sent and
        // the time of day is dropped.
        if (before != null) {
            uriBuilder.appendQueryParameter("before", QUERY_DATE_FORMAT.format(before));
        }
        if (after != null) {
            uriBuilder.appendQueryParameter("after", QUERY_DATE_FORMAT.format(after));
        }
        // get_hash=1 is sent on every request, whatever the other arguments are.
        uriBuilder.appendQueryParameter("get_hash", "1");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_logo_large_square");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_logo_large_square");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_name");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_name");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_score_api");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_score_api");
        uriBuilder.appendQueryParameter("chaining[methods][]", "start_date_time");
        // The only entries sit among the methods entries. Their position changes only the order of
        // the query string, not which parameters are sent.
        uriBuilder.appendQueryParameter("chaining[only][]", "status");
        uriBuilder.appendQueryParameter("chaining[only][]", "id");
        uriBuilder.appendQueryParameter("chaining[methods][]", "home_team_id");
        uriBuilder.appendQueryParameter("chaining[methods][]", "away_team_id");
        uriBuilder.appendQueryParameter("chaining[methods][]", "overtime_game");
        uriBuilder.appendQueryParameter("chaining[methods][]", "location");
        // per_page is always present: null becomes 25, and an explicit value such as 50 is sent as
        // per_page=50.
        if (perPage != null) {
            uriBuilder.appendQueryParameter("per_page", String.valueOf(perPage));
        } else {
            uriBuilder.appendQueryParameter("per_page", "25");
        }
    }

}
