/*
 * Gets a subseason id either from the constructor or from the league's current subseason, then
 * asks for the league's favorite team ids. It starts one TeamLoader per id. Each TeamLoader ready
 * event rechecks all loaders. Once every one is loaded, it unregisters from the bus, keeps the
 * TeamInfo results that have a team, and posts its own ReadyEvent. load must be called first,
 * because it registers on the bus.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.SportNginApi;
import com.ixmeren.android.highschoolsports.db.FavoriteTeamsEvent;
import com.ixmeren.android.highschoolsports.response.LeagueResult;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the favorite teams of a league and builds a TeamInfo for each of them.
 */
public class FavoritesLoader {
	
	private static final Logger LOG = new Logger(FavoritesLoader.class);

	private final SportNginApi api;
	private final String leagueId;
	private final List<TeamLoader> loaders = new ArrayList<TeamLoader>();
	private final List<TeamInfo> info = new ArrayList<TeamInfo>();
	private Long subseasonId;
	private boolean loaded;
	private ApiRequestKey leagueKey;
	private boolean awaitingFavorites;

	public FavoritesLoader(SportNginApi api, Long subseasonId, String leagueId) {
		this.api = api;
		this.subseasonId = subseasonId;
		this.leagueId = leagueId;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void load() {
		api.getBus().register(this);
		if (subseasonId != null) {
			loadFavorites();
		} else {
			leagueKey = api.loadLeague(leagueId);
		}
	}

	@Subscribe
	public void onLeague(LeagueResult result) {
		if (result.getKey().equals(leagueKey)) {
			leagueKey = null;
			try {
				// A missing response or subseason throws into the catch, which still posts
				// ReadyEvent with no teams.
				subseasonId = result.getResponseValue().getCurrentSubseasonId();
				loadFavorites();
			} catch (Exception e) {
				loaded = true;
				api.getBus().post(new ReadyEvent());
			}
		}
	}

	private void loadFavorites() {
		try {
			awaitingFavorites = true;
			// If leagueId is not numeric, Long.valueOf throws. readyCheck then finds no loaders
			// and finishes at once with an empty list.
			api.loadFavoriteTeams(Long.valueOf(leagueId));
		} catch (Exception e) {
			readyCheck();
		}
	}

	@Subscribe
	public void onFavoriteTeamsLoaded(FavoriteTeamsEvent event) {
		// Compares the event's league id as text with leagueId. awaitingFavorites drops events
		// that arrive before a request or after one was handled.
		if (leagueId != null && awaitingFavorites && leagueId.equals(String.valueOf(event.getLeagueId()))) {
			if (event.getFavorites() != null) {
				awaitingFavorites = false;
				for (Long id : event.getFavoriteTeamIds()) {
					TeamLoader loader = new TeamLoader(api, subseasonId);
					api.getBus().register(loader);
					loaders.add(loader);
					loader.loadTeam(id);
				}
				// Covers the case of no favorite ids, where no loader will ever post a ready
				// event.
				readyCheck();
			}
		}
	}
	
	@Subscribe
	public void onTeamLoaderReady(TeamLoader.ReadyEvent event) {
		readyCheck();
	}

	private void readyCheck() {
		for (TeamLoader loader : loaders) {
			if (!loader.isLoaded()) {
				return;
			}
		}
		api.getBus().unregister(this);
		buildResult();
		loaded = true;
		api.getBus().post(new ReadyEvent());
	}

	private void buildResult() {
		info.clear();
		for (TeamLoader loader : loaders) {
			TeamInfo teamInfo = loader.buildTeamInfo();
			// Entries whose team is null are left out of the result.
			if (teamInfo.getTeam() != null) {
				info.add(teamInfo);
			}
		}
	}

	public List<TeamInfo> getTeamInfo() {
		return info;
	}

	public class ReadyEvent {
	}
}
