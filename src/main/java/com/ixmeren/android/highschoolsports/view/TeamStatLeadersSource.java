/*
 * Loads the team leaders for one stat and shows them. loadInternal starts a TeamLoader for the
 * team's details and a stat-leader request for the given module and stat type. Each of the two bus
 * handlers sets a flag and calls readyCheck, and finish posts a ReadyEvent once both are done.
 * getItems shows a team header, a section titled with the stat name, and one row per player whose
 * values hold a number under the stat type key.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.PlayerStat;
import com.ixmeren.android.highschoolsports.response.PlayerStatListResult;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TeamStatLeadersSource extends HsSportsItemSource {

	private final long subseasonId;
	private final long teamInstanceId;
	private final String statModuleKey;
	private final String statTypeKey;
	private final String statName;
	private final String statTypeFormatter;
	/**
	 * The subseason the stats were actually requested for. getItems reuses it so each player row
	 * is built with the same subseason as the request.
	 */
	private long loadedSubseasonId;
	
	private boolean loaded;
	private boolean statsLoaded;
	private boolean teamLoaded;
	private ApiRequestKey statsKey;
	private List<PlayerStat> stats = new ArrayList<PlayerStat>();
	private TeamLoader teamLoader;
	private TeamInfo teamInfo;
	
	
	public TeamStatLeadersSource(long subseasonId, long teamInstanceId, String statModuleKey, String statTypeKey, String statTypeFormatter, String statName) {
		this.subseasonId = subseasonId;
		this.teamInstanceId = teamInstanceId;
		this.statModuleKey = statModuleKey;
		this.statTypeKey = statTypeKey;
		this.statName = statName;
		this.statTypeFormatter = statTypeFormatter;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void loadInternal() {
		teamLoader = new TeamLoader(getNgin(), subseasonId);
		teamLoader.loadTeamInstance(teamInstanceId);
		// The activity's current subseason wins. The constructor's subseasonId is used only when
		// the activity reports none. Example: with a constructor value of 12 and a current
		// subseason of 15, stats are requested for 15, while the header is still built with 12.
		final Long ssid = getActivity().getCurrentSubseasonId();
		loadedSubseasonId = ssid != null ? ssid : subseasonId;
		statsKey = getNgin().loadTeamStatLeaders(loadedSubseasonId, teamInstanceId, statModuleKey, statTypeKey);
	}
	
	
	
	@Subscribe
	public void onPlayerStatsLoaded(PlayerStatListResult pr) {
		if(pr.getKey().equals(statsKey)) {
			statsKey = null;
			statsLoaded = true;
			stats.clear();
			// A failed or null response still marks the stats as loaded, so the page finishes with
			// no player rows instead of waiting forever.
			if(pr.isSuccessful() && pr.getResponseValue() != null) {
				for(PlayerStat ps : pr.getResponseValue()) {
					stats.add(ps);
				}
			}
			readyCheck();
		}
	}

	@Subscribe
	public void onTeamLoaderReady(TeamLoader.ReadyEvent ev) {
		// The null check covers loader events that arrive before loadInternal has created this
		// source's loader.
		if(teamLoader != null && teamLoader.isLoaded()) {
			teamInfo = teamLoader.buildTeamInfo();
			teamLoaded = true;
			readyCheck();
		}
	}
	
	private void readyCheck() {
		if(teamLoaded && statsLoaded) {
			finish();
		}
	}
	
	private void finish() {
		loaded = true;
		getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
	}
	
	
	@Override
	public List<HsSportsItem> getItems() {
		final List<HsSportsItem> items = new ArrayList<HsSportsItem>();
		items.add(getFactory().newTeamHead(subseasonId, teamInfo));
		items.add(getFactory().newSection(statName));
		for(PlayerStat ps : stats) {
			// Players with no values map, or with no entry for statTypeKey, are skipped. The
			// remaining rows keep the response order.
			if(ps.getValues() != null) {
				final Double statValue = ps.getValues().get(statTypeKey);
				if(statValue != null) {
					items.add(getFactory().newPlayerStat(loadedSubseasonId, ps, statValue, statTypeFormatter, true));
				}
			}
		}
		return items;
	}
	
}
