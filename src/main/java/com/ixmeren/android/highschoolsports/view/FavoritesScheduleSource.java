/*
 * Lists the relevant game of each loaded favorite team as a game teaser, topped by a Favorites
 * section and a spacer when at least one game exists.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FavoritesScheduleSource extends FavoritesSource {

	public FavoritesScheduleSource(String leagueId, Long subseasonId) {
		super(leagueId, subseasonId, true);
	}

	@Override
	@Subscribe
	public void onFavoritesLoaderReady(FavoritesLoader.ReadyEvent event) {
		// Redeclared here with @Subscribe so the bus finds the handler on this class.
		super.onFavoritesLoaderReady(event);
	}

	@Override
	public List<HsSportsItem> getItems() {
		List<HsSportsItem> items = new ArrayList<HsSportsItem>();
		for (TeamInfo info : getLoader().getTeamInfo()) {
			Game game = info.getRelevantGame();
			if (game != null) {
				items.add(getFactory().newGameTeaser(game, true));
			}
		}
		if (!items.isEmpty()) {
			// Both inserts go at index 0, so the section comes first, then the spacer, then the
			// teasers.
			items.add(0, getFactory().newSpace());
			items.add(0, getFactory().newSection("Favorites"));
		}
		return items;
	}

}
