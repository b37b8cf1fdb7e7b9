/*
 * Builds the standings URL, optionally narrowed by subseason and division instance. Nested
 * chaining parameters ask for only the id, record counts and secondary record of each row, plus
 * the team name and thumbnails.
 */
package com.ixmeren.android.highschoolsports.request;

import android.content.Context;
import android.net.Uri;

public class DivisionStandingsRequestKey extends SportNginRequestKey {

    private final Long divisionInstanceId;
    private final Long subseasonId;

    public DivisionStandingsRequestKey(Context context, Long subseasonId,
                                       Long divisionInstanceId) {
        super(context);
        this.subseasonId = subseasonId;
        this.divisionInstanceId = divisionInstanceId;
    }

    @Override
    protected void composePath(Uri.Builder uriBuilder) {
        uriBuilder.appendPath("standings");
        // Each filter is added only when it is present. With both null, the request carries only
        // the chaining parameters.
        if (subseasonId != null) {
            uriBuilder.appendQueryParameter("subseason_id", String.valueOf(subseasonId));
        }
        if (divisionInstanceId != null) {
            uriBuilder.appendQueryParameter("division_instance_id", String.valueOf(divisionInstanceId));
        }
        // Repeated keys stay separate parameters, one per field, and the builder percent-encodes
        // the brackets in each key.
        uriBuilder.appendQueryParameter("chaining[only][]", "id");
        uriBuilder.appendQueryParameter("chaining[only][]", "win_count");
        uriBuilder.appendQueryParameter("chaining[only][]", "loss_count");
        uriBuilder.appendQueryParameter("chaining[only][]", "tie_count");
        uriBuilder.appendQueryParameter("chaining[only][]", "secondary_record");
        uriBuilder.appendQueryParameter("chaining[include][team_instance][include][team][only][]", "name");
        uriBuilder.appendQueryParameter("chaining[include][team_instance][include][team][methods][]", "thumbnails");
    }

}
