/*
 * Shows one game's details: onCreate reads the game id from the arguments and turns off the season
 * picker, and the page lists a "Game Day" header followed by a GameDetailSource for that game.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GameDetailFragment extends SportNginFragment {

    public static final String ARG_GAME_ID = "gameId";
    private long gameId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument yields id 0, which is still passed to the source.
        gameId = getArguments().getLong(ARG_GAME_ID, 0);
        setShowSeasonPicker(false);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> list = new ArrayList<>();
        list.add(new HeadSource("Game Day"));
        list.add(new GameDetailSource(gameId));
        return list;
    }
}
