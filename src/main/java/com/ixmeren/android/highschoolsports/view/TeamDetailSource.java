/*
 * Shows a team's detail page for one subseason by delegating all loading to a TeamLoader.
 * loadInternal creates the loader with the chosen subseason id and starts it by team instance or
 * by team. onTeamLoaderReady copies the loader's TeamInfo, and readyCheck marks this source loaded
 * and posts a ReadyEvent. getItems then renders either a notice or a head, a schedule section and
 * three teases.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailSource extends HsSportsItemSource {

    private final Long id;
    private final Long subseasonId;
    private final boolean instanceIdUsed;
    private boolean loaded;
    private TeamInfo teamInfo;
    private TeamLoader teamLoader;
    private boolean teamLoaded;

    public TeamDetailSource(Long subseasonId, Long id, boolean instanceIdUsed) {
        this.subseasonId = subseasonId;
        this.id = id;
        this.instanceIdUsed = instanceIdUsed;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        // The activity's current subseason takes precedence, with the constructor value as the
        // fallback.
        Long subseasonId = getActivity().getCurrentSubseasonId();
        if (subseasonId == null) {
            subseasonId = this.subseasonId;
        }
        teamLoader = new TeamLoader(getNgin(), subseasonId);
        if (instanceIdUsed) {
            teamLoader.loadTeamInstance(id);
        } else {
            teamLoader.loadTeam(id);
        }
    }

    @Subscribe public void onTeamLoaderReady(TeamLoader.ReadyEvent event) {
        // Every TeamLoader posts the same event type, so the check on this source's own loader
        // ignores events until that loader has finished.
        if (teamLoader != null && teamLoader.isLoaded()) {
            this.teamInfo = teamLoader.buildTeamInfo();
            this.teamLoaded = true;
            readyCheck();
        }
    }

    private void readyCheck() {
        if (teamLoaded) {
            loaded = true;
            getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> rval = new ArrayList<HsSportsItem>();

        if (teamInfo != null) {
            // A loader started from a team id that finds no mapping for this subseason skips
            // without ever setting an instance id, which leads to this notice.
            if (teamInfo.getTeamInstanceId() == null) {
                rval.add(getFactory().newGenericInfo(
                        "The team you've selected did not participate in the current subseason"));
            } else {
                // The subseason id is derived again at render time, so it follows the activity's
                // current value now rather than the one used for loading.
                Long subseasonId = getActivity().getCurrentSubseasonId();
                if (subseasonId == null) {
                    subseasonId = this.subseasonId;
                }
                rval.add(getFactory().newTeamHead(subseasonId, teamInfo));
                rval.add(getFactory().newTeamScheduleSection("Scores & Schedules", subseasonId,
                        teamInfo.getTeamInstanceId()));
                rval.add(getFactory().newTeamScheduleTease(teamInfo));
                rval.add(getFactory().newTeamLeadersTease(teamInfo));
                rval.add(getFactory().newTeamRosterTease(teamInfo));
            }
        }

        return rval;
    }
}
