/*
 * Builds the menu for one league's subseason by chaining three requests: the league, then its
 * subseason, then that subseason's season. loadInternal sends only the league request, and each
 * @Subscribe handler matches its result by request key, stores the value and, on success, sends
 * the next request. The three loaded flags are shared state read by readyCheck, and finish sets
 * loaded and posts a ReadyEvent once all three are set. getItems then turns what was stored into a
 * section title and four menu entries whose actions call back into the activity.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.response.League;
import com.ixmeren.android.highschoolsports.response.LeagueResult;
import com.ixmeren.android.highschoolsports.response.Season;
import com.ixmeren.android.highschoolsports.response.SeasonResult;
import com.ixmeren.android.highschoolsports.response.Subseason;
import com.ixmeren.android.highschoolsports.response.SubseasonResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SubseasonOverviewSource extends HsSportsItemSource {

    private final String leagueId;
    private ApiRequestKey leagueKey;
    private boolean leagueLoaded;
    private League league;
    private boolean loaded;

    /**
     * Null until the first successful league result with a non-null league fills it. It takes the
     * activity's current subseason id or, failing that, the league's own, and later league results
     * keep whatever is already here.
     */
    private Long subseasonId;

    private ApiRequestKey subseasonKey;
    private boolean subseasonLoaded;
    private Subseason subseason;

    private ApiRequestKey seasonKey;
    private boolean seasonLoaded;
    private Season season;


    public SubseasonOverviewSource(String leagueId, Long subseasonId) {
        this.leagueId = leagueId;
    }

    @Override
    protected boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void loadInternal() {
        // The subseason and season keys stay null until the result handlers send those requests,
        // which the key checks in those handlers depend on.
        leagueKey = getNgin().loadLeague(leagueId);
    }

    /**
     * Each flag is set whether the request succeeded or not, so a failed step still counts as
     * answered; a step never requested is marked answered by the step before it.
     */
    private void readyCheck() {
        if (leagueLoaded && subseasonLoaded && seasonLoaded) {
            finish();
        }
    }

    private void finish() {
        loaded = true;
        getNgin().getBus().post(new HsSportsItemSource.ReadyEvent());
    }

    @Subscribe public void onLeagueLoaded(LeagueResult result) {
        // Results are delivered by type, so this handler also sees league results requested
        // elsewhere; comparing keys drops those.
        if (result.getKey().equals(leagueKey)) {
            // Clearing the key means a second delivery of the same result no longer matches and
            // cannot advance the state again.
            leagueKey = null;
            leagueLoaded = true;
            if (result.isSuccessful()) {
                league = result.getResponseValue();

                // The activity's current subseason wins over the league's. For example, if the
                // activity holds 42 and the league reports 40, subseason 42 is requested.
                Long subseasonId = getActivity().getCurrentSubseasonId();
                if (subseasonId == null && league != null) {
                    subseasonId = league.getCurrentSubseasonId();
                }

                if (league != null) {
                    if (this.subseasonId == null) {
                        this.subseasonId = subseasonId;
                    }
                    // A subseason request is sent only for a non-null league.
                    subseasonKey = getNgin().loadSubseason(this.subseasonId);
                }
            }
            // A null key here means a failed league result or a null league. Both later flags are
            // set at once, so readyCheck finishes with only the league step answered and getItems
            // returns an empty list.
            if (subseasonKey == null) {
                subseasonLoaded = true;
                seasonLoaded = true;
            }
            readyCheck();
        }
    }

    /**
     * Matches only the season request sent by onSubseasonLoaded, since seasonKey is null before
     * then.
     */
    @Subscribe public void onSeasonLoaded(SeasonResult result) {
        if (result.getKey().equals(seasonKey)) {
            seasonKey = null;
            seasonLoaded = true;
            if (result.isSuccessful()) {
                this.season = result.getResponseValue();
            }
            readyCheck();
        }
    }

    /**
     * On success, subseasonLoaded is set but the new season request keeps seasonLoaded false, so
     * this readyCheck does not finish. On failure, the season step is closed here.
     */
    @Subscribe public void onSubseasonLoaded(SubseasonResult result) {
        if (result.getKey().equals(subseasonKey)) {
            subseasonKey = null;
            subseasonLoaded = true;
            if (result.isSuccessful()) {
                this.subseason = result.getResponseValue();
                // The season to load comes from the subseason itself, so this request cannot be
                // made before the subseason result arrives.
                this.seasonKey = getNgin().loadSeason(subseason.getSeasonId());
            } else {
                seasonLoaded = true;
            }
            readyCheck();
        }
    }

    @Override
    public List<HsSportsItem> getItems() {
        List<HsSportsItem> rval = new ArrayList<HsSportsItem>();

        // The subseason is only requested after a non-null league, so league is non-null inside
        // this block, which the Teams entry's getIconName call relies on.
        if (this.subseason != null) {

            HsSportsTitleItem rec = new HsSportsTitleItem();
            rec.setType(HsSportsItem.Type.SECTION);
            // If the season request failed, season is null and the section item is added with no
            // title set.
            if (season != null && subseason != null) {
                rec.setTitle(season.getName() + " " + subseason.getName());
            }
            rval.add(rec);

            HsSportsTitleItem teamsItem = new HsSportsTitleItem();
            teamsItem.setType(HsSportsItem.Type.MENU_ENTRY);
            teamsItem.setTitle("Teams");
            teamsItem.setSymbolName(league.getIconName());
            teamsItem.setAction(new TeamsRunnable());
            rval.add(teamsItem);

            HsSportsTitleItem scoresAndSchedulesItem = new HsSportsTitleItem();
            scoresAndSchedulesItem.setType(HsSportsItem.Type.MENU_ENTRY);
            scoresAndSchedulesItem.setTitle("Scores & Schedules");
            scoresAndSchedulesItem.setSymbolName("calendar");
            scoresAndSchedulesItem.setAction(new GameScheduleRunnable());
            rval.add(scoresAndSchedulesItem);

            HsSportsTitleItem leagueLeadersItem = new HsSportsTitleItem();
            leagueLeadersItem.setType(HsSportsItem.Type.MENU_ENTRY);
            leagueLeadersItem.setTitle("League Leaders");
            leagueLeadersItem.setSymbolName("trophy");
            leagueLeadersItem.setAction(new LeagueLeadersRunnable());
            rval.add(leagueLeadersItem);

            HsSportsTitleItem standingsItem = new HsSportsTitleItem();
            standingsItem.setType(HsSportsItem.Type.MENU_ENTRY);
            standingsItem.setTitle("Standings");
            standingsItem.setSymbolName("standings");
            standingsItem.setAction(new StandingsRunnable());
            rval.add(standingsItem);

        }

        return rval;
    }

    /**
     * Each action checks league again when it runs and passes the stored subseason id to the
     * activity; the leaders entry also passes the league's sport id.
     */
    private class TeamsRunnable implements Runnable {
        @Override public void run() {
            if (league != null) {
                getActivity().showTeams(subseason.getId());
            }
        }
    }

    private class GameScheduleRunnable implements Runnable {
        @Override public void run() {
            if (league != null) {
                getActivity().showGameSchedule(subseason.getId());
            }
        }
    }

    private class LeagueLeadersRunnable implements Runnable {
        @Override public void run() {
            if (league != null) {
                getActivity().showLeagueLeaders(league.getSportId(), subseason.getId());
            }
        }
    }

    private class StandingsRunnable implements Runnable {
        @Override public void run() {
            if (league != null) {
                getActivity().showDivisions(subseason.getId());
            }
        }
    }
}
