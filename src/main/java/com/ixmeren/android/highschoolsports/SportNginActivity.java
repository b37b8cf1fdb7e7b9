/*
 * Hosts a high-school sports league browser: each public show method packs its ids into an
 * argument Bundle for a new fragment and pushes it with addFragment, and a picker lets the user
 * switch subseasons. Loading runs as a chain of Otto bus events. onReady requests the league
 * instances, onLeagueInstances requests one season per instance, and onSeason plus
 * checkPendingSeasons rebuild the flat subseason list behind the picker. The first display is held
 * back: showFragmentForDisplay requests the league while no subseason is chosen, and onLeague
 * picks the league's current subseason and calls it again. Each handler acts only on results whose
 * ApiRequestKey matches a request this activity made.
 */
package com.ixmeren.android.highschoolsports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.League;
import com.ixmeren.android.highschoolsports.response.LeagueInstance;
import com.ixmeren.android.highschoolsports.response.LeagueInstanceListResult;
import com.ixmeren.android.highschoolsports.response.LeagueResult;
import com.ixmeren.android.highschoolsports.response.Season;
import com.ixmeren.android.highschoolsports.response.SeasonResult;
import com.ixmeren.android.highschoolsports.response.Subseason;
import com.ixmeren.android.highschoolsports.view.DivisionStandingsFragment;
import com.ixmeren.android.highschoolsports.view.DivisionsFragment;
import com.ixmeren.android.highschoolsports.view.GameDetailFragment;
import com.ixmeren.android.highschoolsports.view.GameScheduleFragment;
import com.ixmeren.android.highschoolsports.view.LeagueFragment;
import com.ixmeren.android.highschoolsports.view.LeagueLeadersFragment;
import com.ixmeren.android.highschoolsports.view.PlayerDetailFragment;
import com.ixmeren.android.highschoolsports.view.SportNginFragment;
import com.ixmeren.android.highschoolsports.view.StatModuleFragment;
import com.ixmeren.android.highschoolsports.view.SubseasonDialogFragment;
import com.ixmeren.android.highschoolsports.view.SubseasonStatLeadersFragment;
import com.ixmeren.android.highschoolsports.view.TeamDetailFragment;
import com.ixmeren.android.highschoolsports.view.TeamLeadersFragment;
import com.ixmeren.android.highschoolsports.view.TeamRosterFragment;
import com.ixmeren.android.highschoolsports.view.TeamScheduleFragment;
import com.ixmeren.android.highschoolsports.view.TeamStatLeadersFragment;
import com.ixmeren.android.highschoolsports.view.TeamStatModuleFragment;
import com.ixmeren.android.highschoolsports.view.TeamsFragment;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.ns.manifest.HighSchoolSports;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields below are shared by the bus handlers, and they expect the handlers to run in request
 * order: league before the current subseason, instances before seasons.
 */
public class SportNginActivity extends DisplayActivity {
    /**
     * Built lazily by getNgin, and stays null until the app reports ready.
     */
    private SportNginApi api;
    private League league;

    /**
     * Key of the outstanding league request; onLeague clears it, so a second result with the same
     * key is ignored.
     */
    private ApiRequestKey leagueKey;

    /**
     * Subseasons of all loaded seasons, flattened in pendingSeasons order; the picker dialog lists
     * them in this same order, so a dialog position is an index into this list.
     */
    private List<Subseason> subseasons = new ArrayList<Subseason>();
    /**
     * A LinkedHashMap keeps the order in which seasons were requested, so the rebuilt subseason
     * list follows the order of the league instances rather than the order of the responses.
     */
    private Map<ApiRequestKey, PendingSeason> pendingSeasons = new LinkedHashMap<ApiRequestKey, PendingSeason>();
    /**
     * Stays null until onLeague or a picker choice sets it; while it is null,
     * showFragmentForDisplay loads the league instead of showing a fragment.
     */
    private Long currentSubseasonId;
    /**
     * Empty whenever there is no current id, the list is empty, or the id is not in the list.
     */
    private String currentSubseasonDisplayName = "";
    private TextView subseasonName;
    private View subseasonControl;
    private View subSeasonControlDivider;
    /**
     * Key of the outstanding league-instances request, matched and then cleared in
     * onLeagueInstances.
     */
    private ApiRequestKey leagueInstancesKey;

    /**
     * Builds the league fragment with an optional subseason and passes leagueId as the second
     * argument to addFragment.
     */
    public void showLeague(String leagueId, Long seaasonId) {
        SportNginFragment detail = buildLeagueFragment(leagueId, seaasonId);
        addFragment(detail, leagueId);
    }

    /**
     * The key strings in each show method's Bundle are how the target fragment finds its
     * arguments, so renaming one here means renaming it wherever that fragment reads it.
     */
    public void showLeagueLeaders(long sportId, long subseasonId) {
        LeagueLeadersFragment leagueLeadersFragment = new LeagueLeadersFragment();
        Bundle args = new Bundle();
        args.putLong("sportId", sportId);
        args.putLong("subseasonId", subseasonId);
        leagueLeadersFragment.setArguments(args);

        addFragment(leagueLeadersFragment, sportId);
    }

    public void showTeamLeaders(long sportId, long teamId) {
        TeamLeadersFragment teamLeadersFragment = new TeamLeadersFragment();
        Bundle args = new Bundle();
        args.putLong("sportId", sportId);
        args.putLong("teamInstanceId", teamId);
        teamLeadersFragment.setArguments(args);

        addFragment(teamLeadersFragment, sportId);
    }

    public void showDivisions(long subseasonId) {
        DivisionsFragment divisionsFragment = new DivisionsFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        divisionsFragment.setArguments(args);

        addFragment(divisionsFragment, subseasonId);
    }

    public void showTeams(long subseasonId) {
        TeamsFragment teamsFragment = new TeamsFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        teamsFragment.setArguments(args);

        addFragment(teamsFragment, subseasonId);
    }

    public void showTeamSchedule(long subseasonId, long teamInstanceId) {
        TeamScheduleFragment teamSchedulefragment = new TeamScheduleFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        args.putLong("teamInstanceId", teamInstanceId);
        teamSchedulefragment.setArguments(args);

        addFragment(teamSchedulefragment, subseasonId);
    }

    /**
     * The Long parameters are unboxed by putLong, so callers must pass non-null values or a
     * NullPointerException is thrown.
     */
    public void showTeamInstanceDetail(Long subseasonId, Long teamInstanceId) {
        TeamDetailFragment detail = new TeamDetailFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        args.putLong("teamInstanceId", teamInstanceId);
        detail.setArguments(args);

        addFragment(detail, teamInstanceId.longValue());
    }

    public void showTeamRoster(Long subseasonId, Long teamInstanceId) {
        TeamRosterFragment detail = new TeamRosterFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        args.putLong("teamInstanceId", teamInstanceId);
        detail.setArguments(args);

        addFragment(detail, teamInstanceId.longValue());
    }

    /**
     * Uses the same fragment class as showTeamInstanceDetail, but stores the id under "teamId"
     * instead of "teamInstanceId".
     */
    public void showTeamDetail(Long subseasonId, Long teamId) {
        TeamDetailFragment detail = new TeamDetailFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        args.putLong("teamId", teamId);
        detail.setArguments(args);

        addFragment(detail, teamId.longValue());
    }

    /**
     * The subseason comes from the current picker choice rather than from the caller, and it is
     * left out of the Bundle while none is chosen.
     */
    public void showPlayerDetail(long playerId, long teamInstanceId) {
        PlayerDetailFragment detail = new PlayerDetailFragment();
        Bundle args = new Bundle();
        args.putLong("teamInstanceId", teamInstanceId);
        Long subseasonId = getCurrentSubseasonId();
        if (subseasonId != null) {
            args.putLong("subseasonId", subseasonId);
        }
        args.putLong("playerId", playerId);
        detail.setArguments(args);

        addFragment(detail, teamInstanceId);
    }

    /**
     * The division id is stored under the key "divisioneId", spelled as it stands.
     */
    public void showDivisionStandings(long subseasonId, long divisionId, String divisionName) {
        DivisionStandingsFragment divisionsFragment = new DivisionStandingsFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        args.putLong("divisioneId", divisionId);
        args.putString("divisionName", divisionName);
        divisionsFragment.setArguments(args);

        addFragment(divisionsFragment, subseasonId);
    }

    /**
     * Unlike most show methods, this passes the string statTypeKey, not a numeric id, as
     * addFragment's second argument.
     */
    public void showSubseasonStatLeaders(long subseasonId, String statModuleKey, String statTypeKey,
            String statTypeFormatter, String statName) {
        SubseasonStatLeadersFragment fragment = new SubseasonStatLeadersFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        args.putString("statModuleKey", statModuleKey);
        args.putString("statTypeKey", statTypeKey);
        args.putString("statTypeForamtter", statTypeFormatter);
        args.putString("statName", statName);
        fragment.setArguments(args);

        addFragment(fragment, statTypeKey);
    }

    /**
     * The formatter goes under "statTypeForamtter", spelled the same as in
     * showSubseasonStatLeaders.
     */
    public void showTeamStatLeaders(long subseasonId, long teamInstanceId, String statModuleKey, String statTypeKey,
            String statTypeFormatter, String statName) {
        TeamStatLeadersFragment fragment = new TeamStatLeadersFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        args.putLong("teamInstanceId", teamInstanceId);
        args.putString("statModuleKey", statModuleKey);
        args.putString("statTypeKey", statTypeKey);
        args.putString("statTypeForamtter", statTypeFormatter);
        args.putString("statName", statName);
        fragment.setArguments(args);

        addFragment(fragment, statTypeKey);
    }

    public void showStatModule(long sportId, long subseasonId, String statModuleKey) {
        StatModuleFragment statModuleFragment = new StatModuleFragment();
        Bundle args = new Bundle();
        args.putLong("sportId", sportId);
        args.putLong("subseasonId", subseasonId);
        args.putString("statModuleKey", statModuleKey);
        statModuleFragment.setArguments(args);

        addFragment(statModuleFragment, sportId);
    }

    public void showTeamStatModule(long sportId, long teamInstanceId, String statModuleKey) {
        TeamStatModuleFragment statModuleFragment = new TeamStatModuleFragment();
        Bundle args = new Bundle();
        args.putLong("sportId", sportId);
        args.putLong("teamInstanceId", teamInstanceId);
        args.putString("statModuleKey", statModuleKey);
        statModuleFragment.setArguments(args);

        addFragment(statModuleFragment, sportId);
    }

    public void showGameSchedule(long subseasonId) {
        GameScheduleFragment gameScheduleFragment = new GameScheduleFragment();
        Bundle args = new Bundle();
        args.putLong("subseasonId", subseasonId);
        gameScheduleFragment.setArguments(args);

        addFragment(gameScheduleFragment, subseasonId);
    }

    /**
     * game must be non-null; its id serves both as the "gameId" argument and as addFragment's
     * second argument.
     */
    public void showGameDetail(Game game) {
        GameDetailFragment fragment = new GameDetailFragment();

        Bundle args = new Bundle();
        args.putLong("gameId", game.getId());
        fragment.setArguments(args);

        addFragment(fragment, game.getId());
    }

    /**
     * Starts the season-loading chain once the base class reports ready, and keeps the request key
     * so that onLeagueInstances can ignore results from other requests.
     */
    @Override
    public void onReady() {
        super.onReady();
        leagueInstancesKey = getNgin().loadLeagueInstances(getLeagueId());
    }

    /**
     * The subseason picker and its divider are always shown or hidden together.
     */
    public void setSeasonPickerVisiblity(boolean showHide) {
        subseasonControl.setVisibility(showHide ? View.VISIBLE : View.GONE);
        subSeasonControlDivider.setVisibility(showHide ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.sport_ngin_activity;
    }

    /**
     * The picker views are looked up after super.onCreate returns, and a tap on the subseason name
     * opens the choice dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subseasonName = (TextView) findViewById(R.id.subseason_name);
        subseasonControl = findViewById(R.id.subseason_control);
        subSeasonControlDivider = findViewById(R.id.subseason_control_divider);
        subseasonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubseasonDialog();
            }
        });
    }

    /**
     * Does nothing until at least one season with subseasons has loaded; the names go into the
     * array in list order, so the dialog's positions line up with setCurrentSubseasonIndex.
     */
    private void showSubseasonDialog() {
        if (!subseasons.isEmpty()) {
            SubseasonDialogFragment fragment = new SubseasonDialogFragment();
            String[] values = new String[subseasons.size()];
            int i = 0;
            for (Subseason s : subseasons) {
                values[i++] = s.getDisplayName();
            }
            Bundle args = new Bundle();
            args.putStringArray("seasons", values);
            fragment.setArguments(args);
            fragment.show(getSupportFragmentManager(), fragment.getClass().getName());
        }
    }

    /**
     * Returns null when there is no display or the display has no Settings, and every caller here
     * passes that null on.
     */
    protected HighSchoolSports getSettings() {
        V2Display display = getV2Display();
        return display == null || display.Settings == null ? null : getV2Display().Settings.HighSchoolSports;
    }

    /**
     * A null league id flows on into loadLeague, loadLeagueInstances and the "leagueId" fragment
     * argument.
     */
    public String getLeagueId() {
        HighSchoolSports settings = getSettings();
        return settings == null ? null : settings.HighSchoolSelectedLeagueId;
    }

    /**
     * Returns 0 until onLeague has stored a league.
     */
    public long getSportId() {
        return league == null ? 0 : league.getSportId();
    }

    /**
     * Returns null while the app is not ready and no client exists yet; once ready, the first call
     * creates the client and later calls reuse it.
     */
    public SportNginApi getNgin() {
        if (getApp().isReady() && api == null) {
            api = new SportNginApi(getApp(), getApi());
        }
        return api;
    }

    /**
     * The "subseasonId" key is written only for a non-null id, so a fragment built before any
     * subseason is chosen gets only the league id.
     */
    private SportNginFragment buildLeagueFragment(String leagueId, Long subseasonId) {
        LeagueFragment detail = new LeagueFragment();
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        if (subseasonId != null) {
            args.putLong("subseasonId", subseasonId);
        }
        detail.setArguments(args);
        return detail;
    }

    /**
     * The base class asks for its main fragment here, and the result reflects whichever subseason
     * is current at the time of the call.
     */
    @Override
    protected NewsFragment constructFragment(V2Display display) {
        return buildLeagueFragment(getLeagueId(), currentSubseasonId);
    }

    /**
     * Results for other keys are skipped. On a match the stored key and the pending map are
     * cleared; then each instance's season is requested, with an empty placeholder stored under
     * that request's key.
     */
    @Subscribe
    public void onLeagueInstances(LeagueInstanceListResult result) {
        if (result.getKey().equals(leagueInstancesKey)) {
            leagueInstancesKey = null;
            pendingSeasons.clear();
            List<LeagueInstance> instances = result.getResponseValue();
            // On failure or a null list the map stays empty, so checkPendingSeasons finds nothing
            // loaded and leaves the picker list as it was.
            if (result.isSuccessful() && instances != null) {
                for (LeagueInstance instance : instances) {
                    ApiRequestKey k = getNgin().loadSeason(instance.getSeasonId());
                    pendingSeasons.put(k, new PendingSeason());
                }
            }
            checkPendingSeasons();
        }
    }

    /**
     * Only keys placed in pendingSeasons are accepted, and only the first response for each. A
     * failed response still marks the entry loaded, with a null season.
     */
    @Subscribe
    public void onSeason(SeasonResult result) {
        PendingSeason pending = pendingSeasons.get(result.getKey());
        if (pending != null && !pending.loaded) {
            pending.loaded = true;
            pending.season = result.getResponseValue();
            checkPendingSeasons();
        }
    }

    /**
     * Acts only on the league request made by showFragmentForDisplay. It picks the league's
     * current subseason only when none is chosen yet, so an earlier picker choice is kept.
     */
    @Subscribe
    public void onLeague(LeagueResult result) {
        if (result.getKey().equals(leagueKey)) {
            leagueKey = null;

            if (result.isSuccessful()) {
                league = result.getResponseValue();
                if (league != null && currentSubseasonId == null) {
                    Subseason current = league.getCurrentSubseason();
                    if (current != null) {
                        boolean initial = currentSubseasonId == null;
                        currentSubseasonId = current.getId();
                        currentSubseasonDisplayName = current.getDisplayName();

                        subseasonName.setText(currentSubseasonDisplayName);
                        // currentSubseasonId is now set, so this call takes the super path of
                        // showFragmentForDisplay instead of requesting the league again.
                        if (initial)
                            showFragmentForDisplay(getV2Display());
                    }
                }
            }
        }
    }

    // Tracks a season request until its response arrives.
    private class PendingSeason {
        /**
         * Separates "answered with no season" (loaded true, season null) from "not answered yet"
         * (loaded false).
         */
        public boolean loaded;
        public Season season;
    }

    /**
     * Rebuilds the whole list from every loaded, non-null season each time a response arrives, so
     * the picker fills in step by step. Example: three seasons pending; the first arrives with 2
     * subseasons, giving a list of 2; the second arrives with 3, giving 5 in request order.
     */
    private void checkPendingSeasons() {
        List<Subseason> updatedSeasons = new ArrayList<Subseason>();
        boolean complete = false;
        for (PendingSeason pending : pendingSeasons.values()) {
            if (pending.loaded) {
                if (pending.season != null) {
                    // A season with a null subseason list still counts here, so it can trigger a
                    // rebuild while adding nothing to it.
                    complete = true;
                    if (pending.season.getSubseasons() != null) {
                        for (Subseason subseason : pending.season.getSubseasons()) {
                            // Writes the parent season's name onto each subseason object from the
                            // response.
                            subseason.setSeasonName(pending.season.getName());
                            updatedSeasons.add(subseason);
                        }
                    }
                }
            }
        }

        // If no non-null season has loaded yet, the old list and display name are kept.
        if (complete) {
            subseasons.clear();
            subseasons.addAll(updatedSeasons);
            updateCurrentSubseason();
        }
    }

    /**
     * Finds the display name for the current id by a linear scan. It never changes
     * currentSubseasonId itself; an unknown id only blanks the shown name.
     */
    private void updateCurrentSubseason() {
        if (currentSubseasonId == null || subseasons.isEmpty()) {
            currentSubseasonDisplayName = "";
            subseasonName.setText(currentSubseasonDisplayName);
        } else {
            for (Subseason l : subseasons) {
                if (l.getId() == currentSubseasonId.longValue()) {
                    currentSubseasonDisplayName = l.getDisplayName();
                    subseasonName.setText(currentSubseasonDisplayName);
                    return;
                }
            }
            currentSubseasonDisplayName = "";
            subseasonName.setText(currentSubseasonDisplayName);
        }
    }

    /**
     * When the id changes, the name label is refreshed and an UpdateDataEvent is posted on the
     * client's bus for its subscribers.
     */
    private void setCurrentSubseasonId(Long id) {
        if (id != currentSubseasonId) {
            currentSubseasonId = id;
            updateCurrentSubseason();
            getNgin().getBus().post(new SportNginFragment.UpdateDataEvent());
        }
    }

    public Long getCurrentSubseasonId() {
        return currentSubseasonId;
    }

    /**
     * An index at or past the list size is ignored; a negative index reaches List.get and throws
     * IndexOutOfBoundsException.
     */
    public void setCurrentSubseasonIndex(int seasonIndex) {
        if (subseasons.size() > seasonIndex) {
            setCurrentSubseasonId(subseasons.get(seasonIndex).getId());
        }
    }

    public String getCurrentSubseasonDisplayName() {
        return currentSubseasonDisplayName;
    }

    @SuppressWarnings("unused")
    private void clearBackStack() {
        int size = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i <= size; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Pops only the top back stack entry through the support fragment manager.
     */
    public void popTopFromBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Overrides the base display step so that no fragment is shown until a current subseason id
     * exists.
     */
    @Override
    public void showFragmentForDisplay(V2Display display) {
        if (currentSubseasonId == null) {
            // The league is loaded first; onLeague shows the fragment once the current subseason is known.
            leagueKey = getNgin().loadLeague(getLeagueId());
        } else {
            // Passes getV2Display() rather than the display argument, so the activity's own
            // current display is used.
            super.showFragmentForDisplay(getV2Display());
        }
    }

    /**
     * Chooses this activity for any display whose DisplayType is exactly "HighSchoolSports".
     */
    public static class IntentBuilder extends DisplayIntentBuilder {
        @Override
        public boolean canBuild(V2Display display) {
            // With the literal first, a null DisplayType gives false rather than an exception, but
            // a null display still throws.
            return "HighSchoolSports".equals(display.DisplayType);
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            // The base intent names only this activity class; no extras are added here.
            return new Intent(context, SportNginActivity.class);
        }
    }
}
