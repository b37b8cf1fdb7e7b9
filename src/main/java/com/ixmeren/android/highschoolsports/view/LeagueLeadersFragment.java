/*
 * Lists the league-leader stat modules of a sport and subseason through a single
 * `StatModulesSource`.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LeagueLeadersFragment extends SportNginFragment {
    public static final String ARG_SPORT_ID = "sportId";
    public static final String ARG_SUBSEASON_ID = "subseasonId";

    private long sportId;
    private long subseasonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to 0 instead of null, so the source is always built with
        // plain long ids.
        sportId = getArguments().getLong(ARG_SPORT_ID, 0);
        subseasonId = getArguments().getLong(ARG_SUBSEASON_ID, 0);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> sources = new ArrayList<>();
        sources.add(new StatModulesSource(sportId, subseasonId));
        return sources;
    }
}
