/*
 * Shows one player's detail page, built by a single `PlayerDetailSource` from the subseason,
 * player and team instance ids in the arguments, with the season picker hidden.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PlayerDetailFragment extends SportNginFragment {
    public static final String ARG_SUBSEASON_ID = "subseasonId";
    public static final String ARG_PLAYER_ID = "playerId";
    public static final String ARG_TEAM_INSTANCE_ID = "teamInstanceId";

    private Long subseasonId;
    private Long playerId;
    private Long teamInstanceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `Bundle.getLong` returns 0 for a missing key, so each id becomes 0, never null, before
        // the source constructor unboxes it again.
        subseasonId = getArguments().getLong(ARG_SUBSEASON_ID);
        playerId = getArguments().getLong(ARG_PLAYER_ID);
        teamInstanceId = getArguments().getLong(ARG_TEAM_INSTANCE_ID);
        // This runs after `super.onCreate`, which sets the flag to true, so this false is the
        // value `onReady` later applies to the activity's picker.
        setShowSeasonPicker(false);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> sources = new ArrayList<>();
        sources.add(new PlayerDetailSource(subseasonId, playerId, teamInstanceId));
        return sources;
    }
}
