/*
 * Shows scores and schedules for one subseason. A header, a favorites schedule and a date filter
 * come from item sources, while games for the chosen day are added straight into a schedule
 * adapter. A CustomDateEvent schedules a FilterUpdater, which stores a new filter and calls
 * loadCurrentFilter; that clears the game rows and requests games for that day. onGamesHash then
 * adds a teaser per returned game and sets the progress indicator back to ready. Each draw reloads
 * the current filter, so the game rows are rebuilt after every redraw.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;
import android.os.Handler;

import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.GamesHash;
import com.ixmeren.android.highschoolsports.response.GamesHashResult;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GameScheduleFragment extends SportNginFragment {

    public static final String ARG_SUBSEASON_ID = "subseasonId";

    /**
     * Created with the fragment, so filter updates run on the looper of the thread that built it.
     */
    private final Handler handler = new Handler();
    private long subseasonId;
    private String currentFilter;
    private ApiRequestKey gamesKey;
    private HsSportsScheduleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.subseasonId = getArguments().getLong(ARG_SUBSEASON_ID, 0);
    }

    @Override
    public List<HsSportsItemSource> buildItemSources() {
        List<HsSportsItemSource> list = new ArrayList<>();
        list.add(new HeadSource("Scores & Schedules"));
        list.add(new FavoritesScheduleSource(getNewsActivity().getLeagueId(), subseasonId));
        list.add(new DateFilterSource(subseasonId));
        return list;
    }

    @Override
    public HsSportsAdapter constructAdapter() {
        // Kept in a field because game rows are added and cleared on this adapter directly rather
        // than through item sources.
        adapter = new HsSportsScheduleAdapter(getNewsActivity());
        return adapter;
    }

    @Subscribe
    public void onDateSelected(CustomDateEvent event) {
        // The filter is applied 50 ms later on the handler instead of inside the bus callback.
        handler.postDelayed(new FilterUpdater(event.getFilter()), 50);
    }

    @Subscribe
    public void onFilterRequested(RequestDateFilterEvent event) {
        // Answers a request for the filter by posting the current one, which is null before any
        // date has been chosen.
        getNgin().getBus().post(new CustomDateEvent(currentFilter));
    }

    @Override
    protected void draw() {
        super.draw();
        loadCurrentFilter();
    }

    @Subscribe
    public void onGamesHash(GamesHashResult result) {
        // Only the latest day request is accepted; a response to a request replaced by a newer
        // loadCurrentFilter has a different key and is dropped.
        if (result.getKey().equals(gamesKey)) {
            gamesKey = null;
            GamesHash gamesHash = result.getResponseValue();
            if (gamesHash != null && gamesHash.getGames() != null) {
                final HsSportsItemFactory factory = new HsSportsItemFactory(getNewsActivity());
                for (Game game : gamesHash.getGames()) {
                    adapter.addGameItem(factory.newGameTeaser(game, true));
                }
            }
            // Runs even when the response is empty or failed, so the loading state set in
            // loadCurrentFilter ends for any matched key.
            getNewsActivity().getProgressManager().setReady();
        }
    }

    private void loadCurrentFilter() {
        adapter.clearGameItems();

        // A null or blank filter leaves the list cleared, with no request and no loading state.
        if (!StringUtil.isBlank(currentFilter)) {
            gamesKey = getNgin().loadGamesOnDay(subseasonId, currentFilter);
            getNewsActivity().getProgressManager().setLoading();
        }
    }

    private class FilterUpdater implements Runnable {
        private String newFilter;

        FilterUpdater(String newFilter) {
            this.newFilter = newFilter;
        }

        @Override
        public void run() {
            // A null filter only clears the rows and keeps the previous filter; an unchanged
            // filter does nothing, so selecting the same day again causes no reload.
            if (newFilter == null) {
                adapter.clearGameItems();
            } else if (!newFilter.equals(currentFilter)) {
                currentFilter = newFilter;
                loadCurrentFilter();
            }
        }
    }
}
