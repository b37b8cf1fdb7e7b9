/*
 * Reads a sport id, a team instance id and a stat module key from the fragment arguments, and
 * shows that module's stat types through one TeamStatTypesSource.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class TeamStatModuleFragment extends SportNginFragment {

	public static final String ARG_SPORT_ID = "sportId";
	public static final String ARG_TEAM_INSTANCE_ID = "teamInstanceId";
	public static final String ARG_STAT_MODULE_KEY = "statModuleKey";
	private long sportId;
	private long teamInstanceId;
	private String statModuleKey;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Missing ids default to 0, and a missing module key reads as null. All three are passed
		// to the source as they are.
		sportId = getArguments().getLong(ARG_SPORT_ID, 0);
		teamInstanceId = getArguments().getLong(ARG_TEAM_INSTANCE_ID, 0);
		statModuleKey = getArguments().getString(ARG_STAT_MODULE_KEY);
	}

	
	@Override
	public List<HsSportsItemSource> buildItemSources() {
		final List<HsSportsItemSource> sources = new ArrayList<HsSportsItemSource>();
		sources.add(new TeamStatTypesSource(sportId, teamInstanceId, statModuleKey));
		return sources;
	}

}
