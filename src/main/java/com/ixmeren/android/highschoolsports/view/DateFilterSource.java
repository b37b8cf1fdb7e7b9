/*
 * Finds four game dates in a subseason for one date filter item, from two filtered game queries.
 * Each query is first asked for page 1, whose first game gives startDate or nextDate. The page
 * count it reports is then used to ask for the last page, whose first game gives previousDate or
 * endDate. readyCheck calls finish once all four flags are set, after which getItems returns the
 * single filter item.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.GamesHash;
import com.ixmeren.android.highschoolsports.response.GamesHashResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateFilterSource extends HsSportsItemSource {
	
	private ApiRequestKey startKey;
	private ApiRequestKey nextKey;
	private ApiRequestKey previousKey;
	private ApiRequestKey endKey;
	private Date startDate;
	private Date endDate;
	private Date nextDate;
	private Date previousDate;
	/**
	 * Each flag turns true once its request has answered or been given up; readyCheck needs all
	 * four.
	 */
	private boolean startLoaded;
	private boolean endLoaded;
	private boolean nextLoaded;
	private boolean previousLoaded;
	private boolean loaded;
	private final Long subseasonId;
	private Date today;
	private Date yesterday;
	private Date tomorrow;
	
	public DateFilterSource(Long subseasonId) {
		this.subseasonId = subseasonId;
	}

	@Override
	protected boolean isLoaded() {
		return loaded;
	}

	@Override
	protected void loadInternal() {
		yesterday = getNgin().yesterday();
		today =  getNgin().today();
		tomorrow =  getNgin().tomorrow();
		// Both page-1 requests go out together. The last-page requests need their page counts, so
		// onGamesHash sends them.
		startKey = getNgin().loadGamesBySubseason(subseasonId, 1l, today, null, 1l);
		nextKey = getNgin().loadGamesBySubseason(subseasonId, 1l, null, tomorrow, 1l);
	}
	
	@Subscribe
	public void onGamesHash(GamesHashResult result) {
		// A separate if, not else-if, so the same result is also tested against nextKey below.
		// Keys are cleared on arrival, so a repeated answer is ignored.
		if (result.getKey().equals(startKey)) {
			startKey = null;
			startLoaded = true;
			try {
				// An empty game list or a missing response value throws into the catch.
				// previousLoaded is then set there, because the last-page request is never sent.
				startDate = result.getResponseValue().getGames().get(0).getStartDateTime();
				Long pages = result.getResponseValue().getPageCount();
				// Asks for the final page of the same query; a page count of 12, for example,
				// requests page 12.
				previousKey = getNgin().loadGamesBySubseason(subseasonId, pages, today, null, 1l);
			} catch(Exception e) {
				previousLoaded = true;
				readyCheck();
				LOG.w("Could not get start date for subseason");
			}
		}
		if (result.getKey().equals(nextKey)) {
			nextKey = null;
			nextLoaded = true;
			try {
				nextDate = result.getResponseValue().getGames().get(0).getStartDateTime();
				Long pages = result.getResponseValue().getPageCount();
				endKey = getNgin().loadGamesBySubseason(subseasonId, pages, null, tomorrow, 1l);
			} catch(Exception e) {
				endLoaded = true;
				readyCheck();
				LOG.w("Could not get next date for subseason");
			}
		} else if (result.getKey().equals(previousKey)) {
			previousKey = null;
			previousLoaded = true;
			try {
				previousDate = result.getResponseValue().getGames().get(0).getStartDateTime();
			} catch(Exception e) {
				LOG.w("Could not get previous date for subseason");
			}
			readyCheck();
		} else if (result.getKey().equals(endKey) ) {
			endKey = null;
			endLoaded = true;
			try {
				endDate = result.getResponseValue().getGames().get(0).getStartDateTime();
			} catch(Exception e) {
				LOG.w("Could not get end date for subseason");
			}
			readyCheck();
		}
	}
	
	private void readyCheck() {
		// After both page-1 answers succeed this stays false, until both last-page answers or
		// their failures arrive.
		if (startLoaded && endLoaded && nextLoaded && previousLoaded) {
			finish();
		}
	}

	public void finish() {
		loaded = true;
		getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
	}

	@Override
	public List<HsSportsItem> getItems() {
		List<HsSportsItem> items = new ArrayList<HsSportsItem>();
		// Dates that could not be read stay null and are passed on as null.
		items.add(getFactory().newDateFilter(startDate, previousDate, nextDate, endDate));
		return items;
	}
}
