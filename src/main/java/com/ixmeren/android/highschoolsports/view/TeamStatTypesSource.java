/*
 * Shows the stat types of one stat module, chosen by key from the sport's full module list.
 * loadInternal sends a single stat-modules request. Its handler looks for the module with the
 * matching key and then posts a ReadyEvent whether or not it found one. getItems returns a head
 * with the module's short name and one entry per stat type, each built for the activity's current
 * subseason.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatModuleListResult;
import com.ixmeren.android.highschoolsports.response.StatType;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TeamStatTypesSource extends HsSportsItemSource {

	private final long sportId;
	private final long teamInstanceId;
	private final String statModuleKey;
	
	private boolean loaded;
	private ApiRequestKey statModulesKey;
	private StatModule statModule;
	
	public TeamStatTypesSource(long sportId, long teamInstanceId, String statModuleKey) {
		this.sportId = sportId;
		this.teamInstanceId = teamInstanceId;
		this.statModuleKey = statModuleKey;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void loadInternal() {
		statModulesKey = getNgin().loadStatModules(sportId);
	}

	@Subscribe
	public void onStatModulesLoaded(StatModuleListResult smr) {
		if(smr.getKey().equals(statModulesKey)) {
			statModulesKey = null;
			// loaded is set before any check, so a failed or empty response still completes the
			// page, with no module.
			loaded = true;
			// The do/while(false) block lets each failed check break straight to the ReadyEvent
			// post below it.
			do {
				if(!smr.isSuccessful()) {
					break;
				}
				final StatModule.ListOf statModules = smr.getResponseValue();
				if(statModules == null) {
					break;
				}
				for(StatModule sm : statModules) {
					if(statModuleKey.equals(sm.getKey())) {
						statModule = sm;
						// This break leaves only the for loop, so the first module with a matching
						// key is the one used.
						break;
					}
				}
			}
			while(false);
			getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
		}
	}
	
	@Override
	public List<HsSportsItem> getItems() {
		final List<HsSportsItem> items = new ArrayList<HsSportsItem>();
		// Returns an empty list when no matching module was found.
		if(statModule == null) {
			return items;
		}
		items.add(getFactory().newHead(statModule.getShortName()));
		final List<StatType> statTypes = statModule.getStatTypes();
		if(statTypes != null) {
			for(StatType st : statTypes) {
				items.add(getFactory().newTeamStatType(getActivity().getCurrentSubseasonId(), teamInstanceId, statModule.getKey(), statModule.getShortName(), st));
			}
		}
		return items;
	}
	
}
