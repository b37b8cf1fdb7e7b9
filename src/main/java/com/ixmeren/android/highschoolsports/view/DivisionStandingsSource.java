/*
 * Loads one division's standings in two steps. It fetches the subseason's division instances,
 * finds the one whose division id matches, then requests that instance's standings. Each bus
 * answer is matched against its stored key. A ReadyEvent is posted when the chain ends, with
 * standings or with a message. getItems lists a heading, the division name section, and either one
 * item per standing or the message.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.DivisionInstance;
import com.ixmeren.android.highschoolsports.response.DivisionInstanceListResult;
import com.ixmeren.android.highschoolsports.response.Standing;
import com.ixmeren.android.highschoolsports.response.StandingListResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DivisionStandingsSource extends HsSportsItemSource {
	
	private ApiRequestKey divisionsKey;
	private ApiRequestKey standingsKey;
	private final long subseasonId;
	private final long divisionId;
	private final String divisionName;
	private boolean loaded;
	private List<Standing> standings = new ArrayList<Standing>();
	private String message;
	
	public DivisionStandingsSource(long subseasonId, long divisionId, String divisionName) {
		this.subseasonId = subseasonId;
		this.divisionId = divisionId;
		this.divisionName = divisionName;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void loadInternal() {
		// The activity's current subseason wins; the constructor value is only the fallback.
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
			boolean divisionfound = false;
			if (!result.isSuccessful() || result.getResponseValue() == null) {
				// failed 
			} else {
				for (DivisionInstance division : result.getResponseValue()) {
					// Standings are requested by the matching instance's own id, not the division
					// id. The early return leaves loaded false until they arrive.
					if (division.getDivision().getId() == divisionId) {
						Long currentSubSeasonId = getActivity().getCurrentSubseasonId();
						if (currentSubSeasonId == null) {
							currentSubSeasonId = subseasonId;
						}
						standingsKey = getNgin().loadDivisionStandings(currentSubSeasonId, division.getId());
						return;
					}
				}
			}
			// Reached only when no division matched or the request failed; the source then
			// finishes with a message so the screen does not wait.
			if (!divisionfound) {
				loaded = true;
				message = "No division found for selected season.";
				getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
			}
		}
	}
	
	@Subscribe
	public void onStandingsLoaded(StandingListResult result) {
		if (result.getKey().equals(standingsKey)) {
			standingsKey = null;
			loaded = true;
			standings.clear();
			if (!result.isSuccessful() || result.getResponseValue() == null) {
				// failed 
			} else {
				// The list is empty right after the clear, so the message is set on every
				// successful answer; getItems shows it only if no standings are added.
				if (standings.size() == 0) {
					message = "No division found for selected season.";
				}
				for (Standing standing : result.getResponseValue()) {
					standings.add(standing);
				}
			}
			getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
		}
	}

	@Override
	public List<HsSportsItem> getItems() {
		List<HsSportsItem> items = new ArrayList<HsSportsItem>();
		items.add(getFactory().newHead("Standings"));
		items.add(getFactory().newSection(divisionName));
		if (standings.size() == 0) {
			items.add(getFactory().newMessage(message));
		} else {
			for (Standing standing : standings) {
				items.add(getFactory().newStanding(standing));
			}
		}
		return items;
	}
}
