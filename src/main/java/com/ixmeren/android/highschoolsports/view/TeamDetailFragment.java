/*
 * Reads a subseason id, a team instance id and a team id from the arguments, each defaulting to -1
 * when absent. buildItemSources makes one TeamDetailSource that looks the team up by instance id
 * when one was given and by team id otherwise.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailFragment extends SportNginFragment {

    public static final String ARG_SUBSEASON_ID = "subseasonId";
    public static final String ARG_TEAM_INSTANCE_ID = "teamInstanceId";
    public static final String ARG_TEAM_ID = "teamId";

    private Long subseasonId;
    private Long teamInstanceId;
    private Long teamId;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subseasonId = getArguments().getLong(ARG_SUBSEASON_ID, -1L);
        teamInstanceId = getArguments().getLong(ARG_TEAM_INSTANCE_ID, -1L);
        teamId = getArguments().getLong(ARG_TEAM_ID, -1L);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> rval = new ArrayList<HsSportsItemSource>();

        // A non-negative instance id is passed with true, which makes the source load that
        // instance directly. Otherwise the team id is passed with false, and the loader must find
        // the team's instance for the subseason.
        if (teamInstanceId >= 0) {
            rval.add(new TeamDetailSource(subseasonId, teamInstanceId, true));
        } else {
            rval.add(new TeamDetailSource(subseasonId, teamId, false));
        }

        return rval;
    }
}
