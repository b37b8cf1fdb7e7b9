/*
 * Requests a subseason's division instances, keeps them when the answer with the matching key
 * arrives, and posts a ReadyEvent. getItems then shows a Standings heading, a Divisions section
 * and one entry per division.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.DivisionInstance;
import com.ixmeren.android.highschoolsports.response.DivisionInstanceListResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DivisionsSource extends HsSportsItemSource {
	
	private ApiRequestKey divisionsKey;
	private final long subseasonId;
	private boolean loaded;
	private List<DivisionInstance> divisions = new ArrayList<DivisionInstance>();
	
	public DivisionsSource(long subseasonId) {
		this.subseasonId = subseasonId;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void loadInternal() {
		Long currentSubSeasonId = getActivity().getCurrentSubseasonId();
		if (currentSubSeasonId == null) {
			currentSubSeasonId = subseasonId;
		}
		divisionsKey = getNgin().loadDivisions(currentSubSeasonId);
	}
	
	@Subscribe
	public void onDivisionsLoaded(DivisionInstanceListResult result) {
		if (result.getKey().equals(divisionsKey)) {
			divisionsKey = null;
			// loaded is set even on failure, so a failed request ends with an empty list rather
			// than a wait.
			loaded = true;
			divisions.clear();
			if (!result.isSuccessful() || result.getResponseValue() == null) {
				// failed 
			} else {
				for (DivisionInstance division : result.getResponseValue()) {
					divisions.add(division);
				}
			}
			getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
		}
	}

	@Override
	public List<HsSportsItem> getItems() {
		List<HsSportsItem> items = new ArrayList<HsSportsItem>();
		items.add(getFactory().newHead("Standings"));
		items.add(getFactory().newSection("Divisions"));
		for (DivisionInstance division : divisions) {
			// Each entry gets the constructor's subseason id, even when the divisions came from
			// the activity's current subseason.
			items.add(getFactory().newDivision(subseasonId, division));
		}
		return items;
	}
}
