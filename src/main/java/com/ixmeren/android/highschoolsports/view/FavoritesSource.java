/*
 * Builds the list of a league's favorite teams for a page. loadInternal starts a FavoritesLoader
 * for the current subseason. onFavoritesLoaderReady marks this source loaded once the loader
 * reports itself loaded, then posts a ReadyEvent on the bus. getItems turns the loader's team info
 * into rows, so it needs loadInternal to have run first. The subseason comes from the activity
 * when it has one, otherwise from the constructor.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Team;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesSource extends HsSportsItemSource {
    /**
     * Parsed from the string passed in; 0 when parsing fails.
     */
    private final long leagueId;
    private final Long subseasonId;
    private final Map<ApiRequestKey, PendingTeam> pending;
    private final boolean showSection;
    private boolean loaded;
    private ApiRequestKey teamInstanceKey;
    private FavoritesLoader loader;

    public FavoritesSource(String leagueId, Long subseasonId, boolean showSection) {
        this.pending = new HashMap<>();
        long localLeagueId = 0;
        try {
            // A null or non-numeric string throws here and is caught below, leaving the league id
            // at 0 with only a warning.
            localLeagueId = Long.valueOf(leagueId);
        } catch (Exception e) {
            LOG.w("Invalid league id");
        }
        this.leagueId = localLeagueId;
        this.subseasonId = subseasonId;
        this.showSection = showSection;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        // The activity's current subseason takes precedence over the one given at construction.
        Long seasonId = getActivity().getCurrentSubseasonId();
        if (seasonId == null) {
            seasonId = subseasonId;
        }

        loader = new FavoritesLoader(getNgin(), seasonId, String.valueOf(leagueId));
        loader.load();
    }

    protected FavoritesLoader getLoader() {
        return loader;
    }

    @Subscribe
    public void onFavoritesLoaderReady(FavoritesLoader.ReadyEvent event) {
        // Only a loader that reports itself loaded flips this source to loaded; otherwise the
        // event is ignored and no ReadyEvent is posted.
        if (loader.isLoaded()) {
            loaded = true;
            getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> items = new ArrayList<>();
        Long seasonId = getActivity().getCurrentSubseasonId();
        if (seasonId == null) {
            seasonId = subseasonId;
        }

        // The optional header is a "Favorites" section whose action opens the teams list for the
        // same subseason, followed by a spacer.
        if (showSection) {
            HsSportsTitleItem fav = getFactory().newSection("Favorites");
            // Unboxes seasonId, so either the activity or the constructor must supply a subseason
            // whenever the section is shown.
            fav.setAction(new TeamsRunnable(seasonId));
            items.add(fav);
            items.add(getFactory().newSpace());
        }

        boolean foundFav = false;

        for (TeamInfo teamInfo : loader.getTeamInfo()) {

            // Entries without a team are skipped, so a list holding only such entries still ends
            // in the no-favorites row.
            if (teamInfo.getTeam() != null) {
                items.add(getFactory().newButtonFavorite(
                        seasonId,
                        teamInfo.getTeam(),
                        teamInfo.getRelevantGame(),
                        teamInfo.getTeamInstanceId(),
                        teamInfo.getRecordDescription()));
                foundFav = true;
            }
        }

        if (!foundFav) {
            items.add(getFactory().newNoFavorites());
        }

        return items;
    }

    private class TeamsRunnable implements Runnable {
        private long subseasonId;

        public TeamsRunnable(long subseasonId) {
            this.subseasonId = subseasonId;
        }

        @Override
        public void run() {
            getActivity().showTeams(subseasonId);
        }
    }

    private class PendingTeam {
        public boolean loaded;
        public Team team;
    }
}
