/*
 * Reads the subseason id, division id and division name from its arguments and supplies one
 * DivisionStandingsSource built from them.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DivisionStandingsFragment extends SportNginFragment {
	
	public static final String ARG_SUBSEASON_ID = "subseasonId";
	public static final String ARG_DIVISION_ID = "divisioneId";
	public static final String ARG_DIVISION_NAME = "divisionName";
	
	private Long subseasonId;
	private Long divisionId;
	private String divisionName;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// Missing ids default to 0. The source uses this subseason id only when the activity
		// reports no current one.
		subseasonId = getArguments().getLong(ARG_SUBSEASON_ID, 0);
		divisionId = getArguments().getLong(ARG_DIVISION_ID, 0);
		divisionName = getArguments().getString(ARG_DIVISION_NAME);
	}
	
	@Override
	public List<HsSportsItemSource> buildItemSources() {
		List<HsSportsItemSource> list = new ArrayList<HsSportsItemSource>();
		list.add(new DivisionStandingsSource(subseasonId, divisionId, divisionName));
		return list;
	}
}
