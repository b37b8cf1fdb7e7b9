/*
 * Finds one team instance's standing within a subseason. load registers on the bus and sends the
 * standings request. onStandings matches the key, unregisters, and scans for the entry with this
 * team instance id. It keeps that standing and a record description built as "(%s)" from the
 * primary record, so a record of 5-2 becomes "(5-2)". finish then sets loaded and posts this
 * class's ReadyEvent, after which callers read getRecordDescription and getStanding.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.SportNginApi;
import com.ixmeren.android.highschoolsports.response.Standing;
import com.ixmeren.android.highschoolsports.response.StandingListResult;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

public class TeamInstanceStandingsLoader {

    private final SportNginApi api;
    private Long subseasonId;
    private Long teamInstanceId;
    private ApiRequestKey standingsKey;
    private String recordDescription;
    private Standing standing;

    private static final Logger LOG = new Logger(TeamInstanceStandingsLoader.class);

    public TeamInstanceStandingsLoader(SportNginApi api, Long subseasonId, Long teamInstanceId) {
        this.api = api;
        this.subseasonId = subseasonId;
        this.teamInstanceId = teamInstanceId;
    }

    public void load() {
        api.getBus().register(this);
        standingsKey = api.loadTeamStandings(subseasonId, teamInstanceId, null);
    }

    @Subscribe public void onStandings(StandingListResult result) {
        if (result.getKey().equals(standingsKey)) {
            // Unregistering on the first matching result stops this loader from receiving later
            // standings results meant for other loaders.
            api.getBus().unregister(this);
            standingsKey = null;

            // Reset to an empty string so that a team missing from the list, or a failed scan,
            // yields "" rather than null.
            recordDescription = "";
            // An exception in the scan, such as iterating a null response list, is only logged.
            // The loader still finishes with whatever it found before the exception.
            try {
                for (Standing standing : result.getResponseValue()) {
                    // The first entry with a matching instance id wins, and the break stops the
                    // scan there.
                    if (teamInstanceId.longValue() == standing.getTeamInstanceId()) {
                        this.standing = standing;
                        recordDescription = String.format("(%s)", standing.getPrimaryRecord());
                        break;
                    }
                }
            } catch (Exception e) {
                LOG.w("Coult not get standings");
            }

            finish();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    private boolean loaded;

    public class ReadyEvent {}

    public String getRecordDescription() {
        return recordDescription;
    }

    public Standing getStanding() {
        return standing;
    }

    public void finish() {
        this.loaded = true;
        api.getBus().post(new ReadyEvent());
    }
}
