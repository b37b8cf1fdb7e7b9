/*
 * Supplies the league-name heading. Loading asks the API for the league and keeps the returned
 * request key. The bus handler takes only the result with that key, marks the source loaded even
 * when the request failed, and posts a `ReadyEvent` so the fragment can try to draw. `getItems`
 * yields one heading, or nothing when the league did not arrive.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.League;
import com.ixmeren.android.highschoolsports.response.LeagueResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LeagueHeadSource extends HsSportsItemSource {
    private final String leagueId;

    private ApiRequestKey leagueKey;
    private League league;
    private boolean loaded;

    public LeagueHeadSource(String leagueId) {
        this.leagueId = leagueId;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        leagueKey = getNgin().loadLeague(leagueId);
    }

    @Subscribe
    public void onLeagueLoaded(LeagueResult e) {
        // League results for other requests arrive on the same bus, so the key comparison filters
        // them out. Clearing the key afterwards makes later copies of this result fail the match.
        if (e.getKey().equals(leagueKey)) {
            leagueKey = null;
            loaded = true;
            if (e.isSuccessful()) {
                league = e.getResponseValue();
            }
            getNgin().getBus().post(new ReadyEvent());
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> items = new ArrayList<>();
        if (league != null) {
            items.add(getFactory().newHead(league.getName()));
        }
        return items;
    }
}
