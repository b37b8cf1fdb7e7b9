/*
 * Lists a team's stat modules under a team header. loadInternal starts a TeamLoader for the
 * activity's current subseason and a request for the sport's stat modules. Each handler sets its
 * flag, and readyCheck posts a ReadyEvent when both are done. When the response holds exactly one
 * module, the handler instead replaces this page with that module's stat types page and never
 * reports ready. getItems returns the header and one entry per module not flagged as team-only.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatModuleListResult;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TeamStatModulesSource extends HsSportsItemSource {

	private final long sportId;
	private final long teamInstanceId;
	private boolean loaded;
	private boolean statModulesLoaded;
	private boolean teamLoaded;
	private ApiRequestKey statModulesKey;
	private List<StatModule> statModules = new ArrayList<StatModule>();
	private TeamLoader teamLoader;
	private TeamInfo teamInfo;
	
	
	public TeamStatModulesSource(long sportId, long teamInstanceId) {
		this.sportId = sportId;
		this.teamInstanceId = teamInstanceId;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}
	
	@Override
	protected void loadInternal() {
		teamLoader = new TeamLoader(getNgin(), getActivity().getCurrentSubseasonId());
		teamLoader.loadTeamInstance(teamInstanceId);
		statModulesKey = getNgin().loadStatModules(sportId);
	}
	
	@Subscribe
	public void onStatModulesLoaded(StatModuleListResult smr) {
		if(smr.getKey().equals(statModulesKey)) {
			statModulesKey = null;
			statModulesLoaded = true;
			final StatModule.ListOf statModules = smr.getResponseValue();
			// The list is cleared before the success check, so a failed response leaves no modules
			// and the page finishes with just the header.
			this.statModules.clear();
			if(smr.isSuccessful() && statModules != null) {
				if(statModules.size() == 1) {
					// there is only one stat module, so bypass this page
					// and show stat types from the module
					getActivity().popTopFromBackStack(); // remove this page from the back stack
					getActivity().showTeamStatModule(sportId, teamInstanceId, statModules.get(0).getKey());
					// Returning here skips readyCheck, so loaded stays false for this source.
					return;
				}
				for(StatModule sm : smr.getResponseValue()) {
					this.statModules.add(sm);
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
		if(statModulesLoaded && teamLoaded) {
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
		items.add(getFactory().newTeamHead(getActivity().getCurrentSubseasonId(), teamInfo));
		for(StatModule sm : statModules) {
			// Boolean.TRUE.equals treats a null team-only flag as false, so modules without the
			// flag are shown.
			if(!Boolean.TRUE.equals(sm.getTeamOnly())) {
				items.add(getFactory().newTeamStatModule(sportId, teamInstanceId, sm));
			}
		}
		return items;
	}
	
}
