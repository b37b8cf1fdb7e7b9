/*
 * Request key for standings, filtered by an optional subseason id and an optional team instance
 * id, with the response limited to record fields.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class TeamStandingsRequestKey extends SportNginRequestKey {

    private Long subseasonId;
    private Long teamInstanceId;
    private Long position;

    public TeamStandingsRequestKey(Context context, Long subseasonId, Long teamInstanceId, Long position) {
        super(context);
        this.subseasonId = subseasonId;
        this.teamInstanceId = teamInstanceId;
        this.position = position;
    }

    @Override
    protected void composePath(Uri.Builder builder) {
        builder.appendPath("standings");
        // The two filters are independent: either, both or neither may appear, and a null id
        // simply leaves out its parameter.
        if (subseasonId != null) {
            builder.appendQueryParameter("subseason_id", String.valueOf(subseasonId));
        }
        if (teamInstanceId != null) {
            builder.appendQueryParameter("team_instance_id", String.valueOf(teamInstanceId));
        }
        // Each chaining[only][] entry is appended, not replaced, so the query string carries seven
        // copies of that key, one per field: id, the win, loss and tie counts, the secondary
        // record, and the two ids.
        builder.appendQueryParameter("chaining[only][]", "id");
        builder.appendQueryParameter("chaining[only][]", "win_count");
        builder.appendQueryParameter("chaining[only][]", "loss_count");
        builder.appendQueryParameter("chaining[only][]", "tie_count");
        builder.appendQueryParameter("chaining[only][]", "secondary_record");
        builder.appendQueryParameter("chaining[only][]", "team_instance_id");
        builder.appendQueryParameter("chaining[only][]", "subseason_id");
    }

}
