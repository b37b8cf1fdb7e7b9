/*
 * Reads a subseason id and a team instance id from the fragment arguments and returns one
 * TeamScheduleSource for them as the only item source.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class TeamScheduleFragment extends SportNginFragment {

	public static final String ARG_SUBSEASON_ID = "subseasonId";
	public static final String ARG_TEAM_INSTANCE_ID = "teamInstanceId";
	
	private long subseasonId;
	private long teamInstanceId;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// A missing argument falls back to -1, which is passed to the source unchanged.
		subseasonId = getArguments().getLong(ARG_SUBSEASON_ID, -1);
		teamInstanceId = getArguments().getLong(ARG_TEAM_INSTANCE_ID, -1);
	}

	@Override
	public List<HsSportsItemSource> buildItemSources() {
		List<HsSportsItemSource> sources = new ArrayList<HsSportsItemSource>();
		sources.add(new TeamScheduleSource(Long.valueOf(subseasonId), Long.valueOf(teamInstanceId)));
		return sources;
	}

}
