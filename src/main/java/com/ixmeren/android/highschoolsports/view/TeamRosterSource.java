/*
 * Builds a team roster page from two separate loads: the roster request and a TeamLoader that
 * fetches the team's details. loadInternal starts both. Each bus handler sets its own flag and
 * calls readyCheck, so finish posts a ReadyEvent only after both have arrived, in either order.
 * getItems then sorts the stored players by jersey number and returns a team header, a "Roster"
 * section and one entry per player.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.Roster;
import com.ixmeren.android.highschoolsports.response.RosterResult;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamRosterSource extends HsSportsItemSource {

	private final Long subseasonId;
	private final Long teamInstanceId;
	
	/**
	 * Key of the outstanding roster request. Bus results with any other key are ignored, and the
	 * key is cleared once its result is handled.
	 */
	private ApiRequestKey rosterKey;
	private TeamInfo teamInfo;
	private boolean teamLoaded;
	private boolean rosterLoaded;
	private boolean loaded;
	private TeamLoader teamLoader;
	private final List<Player> players = new ArrayList<Player>();
	
	
	public TeamRosterSource(Long subseasonId, Long teamInstanceId) {
		this.subseasonId = subseasonId;
		this.teamInstanceId = teamInstanceId;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void loadInternal() {
		rosterKey = getNgin().loadTeamRoster(teamInstanceId);
		teamLoader = new TeamLoader(getNgin(), subseasonId);
		teamLoader.loadTeamInstance(teamInstanceId);
	}
	
	
	@Subscribe
	public void onRosterLoaded(RosterResult rr) {
		// Matching on the key skips roster results that other requesters posted on the same bus.
		if(rr.getKey().equals(rosterKey)) {
			rosterKey = null;
			rosterLoaded = true;
			// Clearing first makes a repeated result replace the list rather than add to it. A
			// null roster or player list leaves the list empty but still counts as loaded.
			players.clear();
			final Roster r = rr.getResponseValue();
			if(r != null && r.getRosterPlayers() != null) {
				for(Player p : r.getRosterPlayers()) {
					players.add(p);
				}
			}
			readyCheck();
		}
	}

	@Subscribe
	public void onTeamLoaderReady(TeamLoader.ReadyEvent ev) {
		if(teamLoader.isLoaded()) {
			teamLoaded = true;
			teamInfo = teamLoader.buildTeamInfo();
			readyCheck();
		}
	}
	
	private void readyCheck() {
		if(rosterLoaded && teamLoaded) {
			finish();
		}
	}
	
	private void finish() {
		loaded = true;
		getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
	}
	
	
	@Override
	public List<HsSportsItem> getItems() {
		// The list is sorted in place on every call, so the stored order changes as well.
		Collections.sort(players, new Player.JerseyNumberComparator());
		final List<HsSportsItem> items = new ArrayList<HsSportsItem>();
		items.add(getFactory().newTeamHead(subseasonId, teamInfo));
		items.add(getFactory().newSection("Roster"));
		for(Player player : players) {
			items.add(getFactory().newPlayerEntry(subseasonId, teamInstanceId, player));
		}
		return items;
	}
	
}
