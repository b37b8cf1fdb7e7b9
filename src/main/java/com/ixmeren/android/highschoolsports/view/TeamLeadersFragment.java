/*
 * Reads the sport id and team instance id from the arguments in onCreate, each defaulting to 0
 * when absent. buildItemSources returns a single TeamStatModulesSource built from those two
 * values, so onCreate must have filled them first.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Display stat modules + stats for a particular team instance.
 */
public class TeamLeadersFragment extends SportNginFragment {

    public static final String ARG_SPORT_ID = "sportId";
    public static final String ARG_TEAM_INSTANCE_ID = "teamInstanceId";

    private long sportId;
    private long teamInstanceId;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sportId = getArguments().getLong(ARG_SPORT_ID, 0);
        this.teamInstanceId = getArguments().getLong(ARG_TEAM_INSTANCE_ID, 0);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> rval = new ArrayList<HsSportsItemSource>();
        rval.add(new TeamStatModulesSource(sportId, teamInstanceId));
        return rval;
    }
}
