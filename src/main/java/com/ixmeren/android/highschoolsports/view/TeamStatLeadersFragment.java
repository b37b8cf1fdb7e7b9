/*
 * Reads a team stat-leader request from the fragment arguments: the subseason and team instance
 * ids, plus the stat module key, stat type key, formatter and display name. It passes all six to
 * one TeamStatLeadersSource, which does the loading.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class TeamStatLeadersFragment extends SportNginFragment {

	public static final String ARG_SUBSEASON_ID = "subseasonId";
	public static final String ARG_TEAM_INSTANCE_ID = "teamInstanceId";
	public static final String ARG_STAT_MODULE_KEY = "statModuleKey";
	public static final String ARG_STAT_TYPE_KEY = "statTypeKey";
	public static final String ARG_STAT_TYPE_FORMATTER = "statTypeForamtter";
	public static final String ARG_STAT_NAME = "statName";
	
	private long subseasonId;
	private long teamInstanceId;
	private String statModuleKey;
	private String statName;
	private String statTypeKey;
	private String statTypeFormatter;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// getLong is called without a default here, so a missing id reads as 0. A missing string
		// argument reads as null.
		subseasonId = getArguments().getLong(ARG_SUBSEASON_ID);
		teamInstanceId = getArguments().getLong(ARG_TEAM_INSTANCE_ID);
		statModuleKey = getArguments().getString(ARG_STAT_MODULE_KEY);
		statTypeKey = getArguments().getString(ARG_STAT_TYPE_KEY);
		statName = getArguments().getString(ARG_STAT_NAME);
		statTypeFormatter = getArguments().getString(ARG_STAT_TYPE_FORMATTER);
	}
	
	@Override
	public List<HsSportsItemSource> buildItemSources() {
		final List<HsSportsItemSource> sources = new ArrayList<HsSportsItemSource>();
		// The formatter goes before the name here. This matches the constructor's parameter order,
		// not the order in which onCreate read the fields.
		sources.add(new TeamStatLeadersSource(subseasonId, teamInstanceId, statModuleKey, statTypeKey, statTypeFormatter, statName));
		return sources;
	}

}
