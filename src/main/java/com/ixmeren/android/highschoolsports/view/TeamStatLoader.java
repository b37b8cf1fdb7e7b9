/*
 * Gathers every stat leader list for one team and has no view of its own. It registers on the bus
 * when constructed. load requests the sport's stat modules and the team roster, and once both have
 * arrived, readyCheck calls loadStats. loadStats sends one stat-leader request for each stat type
 * of each module and tracks each request in pending. Each result is joined to roster players by
 * id, sorted and stored. When every pending entry has loaded, finish unregisters, marks the loader
 * loaded and posts ReadyEvent, after which buildTeamStats returns the non-empty lists in request
 * order.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.SportNginApi;
import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.PlayerStat;
import com.ixmeren.android.highschoolsports.response.PlayerStatInfo;
import com.ixmeren.android.highschoolsports.response.PlayerStatListResult;
import com.ixmeren.android.highschoolsports.response.Roster;
import com.ixmeren.android.highschoolsports.response.RosterResult;
import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatModuleListResult;
import com.ixmeren.android.highschoolsports.response.StatType;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamStatLoader {

	private static final Logger LOG = new Logger(TeamStatLoader.class);
	
	private final SportNginApi api;
	private final Long subseasonId;
	private final Long sportId;
	private final Long teamInstanceId;
	private boolean loaded;
	private boolean rosterLoaded;
	private boolean statModulesLoaded;
	/**
	 * Set as soon as loadStats starts, so readyCheck cannot send the stat requests a second time.
	 */
	private boolean statsPending;
	
	private ApiRequestKey rosterKey;
	private ApiRequestKey statModulesKey;
	
	/**
	 * Roster players keyed by id. Stat rows whose player id is not found here are dropped.
	 */
	private final Map<Long, Player> playerMap = new HashMap<Long, Player>();
	private List<StatModule> statModules;
	
	/**
	 * Maps each request key to its tracker. LinkedHashMap keeps insertion order, so buildTeamStats
	 * returns lists in the order the requests were sent.
	 */
	private final Map<ApiRequestKey, StatLoader> pending = new LinkedHashMap<ApiRequestKey, StatLoader>();
	
	
	
	public TeamStatLoader(SportNginApi api, Long subseasonId, Long sportId, Long teamInstanceId) {
		this.api = api;
		this.subseasonId = subseasonId;
		this.sportId = sportId;
		this.teamInstanceId = teamInstanceId;
		prepare();
	}


	
	private void prepare() {
		api.getBus().register(this);
	}
	
	
	
	public void load() {
		statModulesKey = api.loadStatModules(sportId);
		rosterKey = api.loadTeamRoster(teamInstanceId);
	}
	
	
	@Subscribe
	public void onStatModulesLoaded(StatModuleListResult smr) {
		if(smr.getKey().equals(statModulesKey)) {
			statModulesKey = null;
			statModulesLoaded = true;
			statModules = (List<StatModule>) smr.getResponseValue();
			readyCheck();
		}
	}
	
	
	@Subscribe
	public void onRosterLoaded(RosterResult rr) {
		if(rr.getKey().equals(rosterKey)) {
			rosterKey = null;
			rosterLoaded = true;
			playerMap.clear();
			final Roster r = rr.getResponseValue();
			if(r != null && r.getRosterPlayers() != null) {
				for(Player p : r.getRosterPlayers()) {
					playerMap.put(p.getId(), p);
				}
			}
			readyCheck();
		}
	}
	
	private void readyCheck() {
		// Both the roster and the modules are needed first, because each stat row is matched
		// against the roster.
		if(rosterLoaded && statModulesLoaded && !statsPending) {
			loadStats();
		}
	}
	
	public void loadStats() {
		statsPending = true;
		if(statModules != null) {
			for(StatModule sm : statModules) {
				if(sm.getStatTypes() != null) {
					for(StatType st : sm.getStatTypes()) {
						final StatLoader sl = new StatLoader();
						sl.statType = st;
						sl.statModule = sm;
						final ApiRequestKey key = api.loadTeamStatLeaders(subseasonId, teamInstanceId, sm.getKey(), st.getKey());
						pending.put(key, sl);
					}
				}
			}
		}
		// If no module has stat types, pending stays empty and statsReadyCheck finishes right
		// away, posting ReadyEvent with no stats.
		statsReadyCheck();
	}
	
	
	@Subscribe
	public void onStatLeaders(PlayerStatListResult plr) {
		// Results whose key is not in pending belong to other requesters and are ignored here.
		final StatLoader sl = pending.get(plr.getKey());
		if(sl != null) {
			sl.loaded = true;
			List<PlayerStatInfo> psiList = new ArrayList<PlayerStatInfo>();
			// If an exception is thrown while building the list, it is logged. The tracker keeps
			// whatever entries were collected up to that point, unsorted if the sort itself
			// failed, and still counts as loaded so loading can finish.
			try {
				final String statTypeKey = sl.statType.getKey();
				if(plr.getResponseValue() != null) {
					for(PlayerStat ps : plr.getResponseValue()) {
						final Player player = playerMap.get(ps.getPlayerId());
						if(player != null) {
							final Double statValue = ps.getValues().get(statTypeKey);
							if(statValue != null) {
								final PlayerStatInfo psi = new PlayerStatInfo();
								psi.statType = sl.statType;
								psi.statModule = sl.statModule;
								psi.player = player;
								psi.value = statValue;
								psiList.add(psi);
							}
						}
					}
				}
				// Sorted by PlayerStatInfo's natural ordering.
				Collections.sort(psiList);
			}
			catch(Exception ex) {
				LOG.w("Could not load stat types");
			}
			sl.statInfo = psiList;
			statsReadyCheck();
		}
	}
	
	private void statsReadyCheck() {
		// The loaded check keeps a late or duplicate result from running finish a second time.
		if(!loaded) {
			boolean finished = true;
			for(StatLoader sl : pending.values()) {
				if(!sl.loaded) {
					finished = false;
					break;
				}
			}
			if(finished) {
				finish();
			}
		}
	}
	
	public void finish() {
		loaded = true;
		// Unregistering before posting means this loader receives no more results once it is done.
		api.getBus().unregister(this);
		api.getBus().post(new ReadyEvent());
	}
	
	
	public boolean isLoaded() {
		return loaded;
	}
	
	
	public class ReadyEvent {
		
	}
	
	
	public List<List<PlayerStatInfo>> buildTeamStats() {
		List<List<PlayerStatInfo>> teamStats = new ArrayList<List<PlayerStatInfo>>();
		for(StatLoader sl : pending.values()) {
			// Stat types with no list, or whose results matched no roster player, are left out.
			if(sl.statInfo != null && !sl.statInfo.isEmpty()) {
				teamStats.add(sl.statInfo);
			}
		}
		return teamStats;
	}
	
	
	
	/**
	 * Tracks one request: the module and stat type it asked for, whether its result has arrived,
	 * and the resulting list.
	 */
	private class StatLoader {
		public StatModule statModule;
		public StatType statType;
		public boolean loaded;
		public List<PlayerStatInfo> statInfo;
	}
	

}
