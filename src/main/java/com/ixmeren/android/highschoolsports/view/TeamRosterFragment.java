/*
 * Reads the subseason and team instance ids from the arguments in onCreate and builds a single
 * TeamRosterSource from them in buildItemSources.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class TeamRosterFragment extends SportNginFragment {

    public static final String ARG_TEAM_INSTANCE_ID = "teamInstanceId";
    public static final String ARG_SUBSEASON_ID = "subseasonId";

    private Long teamInstanceId;
    private Long subseasonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getLong without a default returns 0 for a missing key, and the value is boxed, so
        // these fields are never null.
        this.subseasonId = getArguments().getLong(ARG_SUBSEASON_ID);
        this.teamInstanceId = getArguments().getLong(ARG_TEAM_INSTANCE_ID);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> rval = new ArrayList<HsSportsItemSource>();

        rval.add(new TeamRosterSource(subseasonId, teamInstanceId));

        return rval;
    }
}
