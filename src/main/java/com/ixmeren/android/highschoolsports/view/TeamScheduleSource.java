/*
 * Builds a team's schedule page by waiting on two loads that loadInternal starts together: team
 * details through a TeamLoader, and the team's games through one games request. Each handler marks
 * its part done and calls readyCheck. readyCheck sets loaded and posts a ReadyEvent once both
 * parts are in. getItems lists a team header, a "Scores & Schedules" section and one teaser per
 * game, in the order the response gave them.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.GamesHash;
import com.ixmeren.android.highschoolsports.response.GamesHashResult;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TeamScheduleSource extends HsSportsItemSource {
	
	private final Long subseasonId;
	private final Long teamInstanceId;
	private boolean loaded;
	private boolean teamLoaded;
	private boolean gamesLoaded;
	private TeamInfo teamInfo;
	private final List<Game> games = new ArrayList<Game>();
	private ApiRequestKey gamesKey;
	private TeamLoader teamLoader;
	
	public TeamScheduleSource(Long subseasonId, Long teamInstanceId) {
		this.subseasonId = subseasonId;
		this.teamInstanceId = teamInstanceId;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void loadInternal() {
		teamLoader = new TeamLoader(getNgin(), subseasonId);
		teamLoader.loadTeamInstance(teamInstanceId);
		// The 1L and 500L arguments are passed to loadGamesByTeam as given.
		gamesKey = getNgin().loadGamesByTeam(teamInstanceId, 1L, 500L);
	}

	@Subscribe
	public void onTeamLoaderReady(TeamLoader.ReadyEvent ev) {
		// The teamLoaded guard means loader events after the first one change nothing.
		if(!teamLoaded && teamLoader.isLoaded()) {
			teamLoaded = true;
			teamInfo = teamLoader.buildTeamInfo();
			readyCheck();
		}
	}
	
	@Subscribe
	public void onGamesLoaded(GamesHashResult gr) {
		if(gr.getKey().equals(gamesKey)) {
			gamesKey = null;
			gamesLoaded = true;
			final GamesHash gh = gr.getResponseValue();
			if(gh != null && gh.getGames() != null) {
				for(Game g : gh.getGames()) {
					// Games are appended to the list without clearing it first.
					games.add(g);
				}
			}
			readyCheck();
		}
	}
	
	private void readyCheck() {
		if(teamLoaded && gamesLoaded) {
			loaded = true;
			getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
		}
	}
	
	
	@Override
	public List<HsSportsItem> getItems() {
		final List<HsSportsItem> items = new ArrayList<HsSportsItem>();
		// Without team info nothing is returned, so no games appear without a header above them.
		if(teamInfo != null) {
			items.add(getFactory().newTeamHead(subseasonId, teamInfo));
			items.add(getFactory().newSection("Scores & Schedules"));
			for(Game g : games) {
				items.add(getFactory().newGameTeaser(g, true));
			}
		}
		return items;
	}	

}
