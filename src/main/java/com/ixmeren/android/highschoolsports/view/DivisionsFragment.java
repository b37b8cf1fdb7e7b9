/*
 * Reads a subseason id from its arguments and supplies one DivisionsSource for it; a missing id
 * reads as 0.
 */
package com.ixmeren.android.highschoolsports.view;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DivisionsFragment extends SportNginFragment {
	
	public static final String ARG_SUBSEASON_ID = "subseasonId";
	
	private Long subseasonId;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		subseasonId = getArguments().getLong(ARG_SUBSEASON_ID);
	}

	@Override
	public List<HsSportsItemSource> buildItemSources() {
		List<HsSportsItemSource> list = new ArrayList<HsSportsItemSource>();
		// The source prefers the activity's current subseason and uses this id only as a fallback.
		list.add(new DivisionsSource(subseasonId));
		return list;
	}
}
