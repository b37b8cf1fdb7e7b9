/*
 * Shows a league page built from three item sources, drawn in this order: the league name heading,
 * the league's favorite teams, then the subseason overview. The league id is read as a string, and
 * the subseason id is optional.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LeagueFragment extends SportNginFragment {
    public static final String ARG_LEAGUE_ID = "leagueId";
    public static final String ARG_SUBSEASON_ID = "subseasonId";

    private String leagueId;
    private Long subseasonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leagueId = getArguments().getString(ARG_LEAGUE_ID);
        // The key is checked because `Bundle.getLong` returns 0 for a missing key. This way the
        // sources receive null, not 0, when no subseason was given.
        if (getArguments().containsKey(ARG_SUBSEASON_ID)) {
            subseasonId = getArguments().getLong(ARG_SUBSEASON_ID);
        }
        else {
            subseasonId = null;
        }
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> sources = new ArrayList<>();
        sources.add(new LeagueHeadSource(leagueId));
        sources.add(new FavoritesSource(leagueId, subseasonId, true));
        SubseasonOverviewSource subseasonSource = new SubseasonOverviewSource(leagueId, subseasonId);
        sources.add(subseasonSource);
        return sources;
    }
}
