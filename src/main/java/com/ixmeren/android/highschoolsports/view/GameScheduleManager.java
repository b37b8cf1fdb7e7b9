/*
 * Loads every game of a subseason page by page, along with its team instances, and answers
 * per-team questions once both have arrived. load starts the first games page and the
 * team-instance request. Each matching games result appends its games and requests the next page
 * until the reported page count is reached. readyCheck waits for both flags, then builds two
 * indices and posts a ReadyEvent. The indices map team id and team instance id to a
 * TeamInstanceInfo holding that team's games, its next or last game and its record. Lookups made
 * before that find empty indices and return empty lists, null or "".
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.SportNginApi;
import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.GamesHash;
import com.ixmeren.android.highschoolsports.response.GamesHashResult;
import com.ixmeren.android.highschoolsports.response.TeamInstance;
import com.ixmeren.android.highschoolsports.response.TeamInstanceListResult;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameScheduleManager {

    private final SportNginApi api;
    private ApiRequestKey gamesKey;
    private ApiRequestKey teamInstancesKey;
    private final long subseasonId;
    /**
     * 1-based page counter; after the last page it ends one past the page count.
     */
    private long currentPage = 1;
    /**
     * Replaced by the page count of each successful response.
     */
    private long numPages = 1;
    private boolean loaded;
    private boolean gamesLoaded;
    private boolean teamInstancesLoaded;
    private final List<Game> games = new ArrayList<>();
    private final List<TeamInstance> teamInstances = new ArrayList<>();
    /**
     * Both maps point at the same TeamInstanceInfo for an instance; a later instance with the same
     * team id replaces an earlier one in teamIdIndex.
     */
    private final Map<Long, TeamInstanceInfo> teamIdIndex = new HashMap<>();
    private final Map<Long, TeamInstanceInfo> teamInstanceIdIndex = new HashMap<>();

    public GameScheduleManager(SportNginApi api, long subseasonId) {
        this.api = api;
        this.subseasonId = subseasonId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        loadNextPage();
        teamInstancesKey = api.loadTeamInstances(subseasonId);
    }

    private void loadNextPage() {
        gamesKey = api.loadGamesBySubseason(subseasonId, currentPage, null, null, null);
    }

    @Subscribe
    public void onTeamInstancesLoaded(TeamInstanceListResult result) {
        if (result.getKey().equals(teamInstancesKey)) {
            teamInstancesKey = null;
            teamInstancesLoaded = true;
            // A null response still counts as loaded and leaves the list empty.
            if (result.getResponseValue() != null) {
                for (TeamInstance ti : result.getResponseValue()) {
                    teamInstances.add(ti);
                }
            }
            readyCheck();
        }
    }

    @Subscribe
    public void onGamesLoaded(GamesHashResult result) {
        if (result.getKey().equals(gamesKey)) {
            gamesKey = null;
            GamesHash hash = result.getResponseValue();
            // Example: with a page count of 3, pages 1, 2 and 3 are requested in turn; after the
            // third, currentPage becomes 4, which exceeds 3, so gamesLoaded is set.
            if (result.isSuccessful() && hash != null) {
                numPages = hash.getPageCount();
                if (hash.getGames() != null) {
                    for (Game game : hash.getGames()) {
                        games.add(game);
                    }
                }
                currentPage++;
                if (currentPage <= numPages) {
                    loadNextPage();
                } else {
                    gamesLoaded = true;
                    readyCheck();
                }
            }
        }
    }

    /**
     * Called from both result handlers; only the call made after the second of the two loads
     * finishes passes the check and builds the indices.
     */
    private void readyCheck() {
        if (gamesLoaded && teamInstancesLoaded) {
            buildIndices();
            notifyLoaded();
        }
    }

    private void notifyLoaded() {
        loaded = true;
        api.getBus().post(new GameScheduleManager.ReadyEvent());
    }

    /**
     * Returns the manager's own list, so callers see later additions and any change they make
     * affects the manager.
     */
    public List<TeamInstance> getTeamInstances() {
        return teamInstances;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<Game> getGames(Long teamInstanceId) {
        TeamInstanceInfo tii = teamInstanceIdIndex.get(teamInstanceId);
        // Unknown ids get a new empty list, not null.
        return tii != null ? tii.allGames : new ArrayList<Game>();
    }

    public List<Game> getGamesForTeam(Long teamId) {
        TeamInstanceInfo tii = teamIdIndex.get(teamId);
        return tii != null ? tii.allGames : new ArrayList<Game>();
    }

    public Game getNextGame(Long teamInstanceId) {
        TeamInstanceInfo tii = teamInstanceIdIndex.get(teamInstanceId);
        return tii != null ? tii.latestGame : null;
    }

    public Game getNextGameForTeam(Long teamId) {
        TeamInstanceInfo tii = teamIdIndex.get(teamId);
        return tii != null ? tii.latestGame : null;
    }
    public String getWinLoss(Long teamInstanceId) {
        TeamInstanceInfo tii = teamInstanceIdIndex.get(teamInstanceId);
        return tii != null ? tii.getWinLoss() : "";
    }

    public String getWinLossForTeam(Long teamId) {
        TeamInstanceInfo tii = teamIdIndex.get(teamId);
        return tii != null ? tii.getWinLoss() : "";
    }

    /**
     * Must run after all games are in, since each TeamInstanceInfo scans the whole games list when
     * constructed.
     */
    private void buildIndices() {
        for (TeamInstance ti : teamInstances) {
            TeamInstanceInfo tii = new TeamInstanceInfo(ti);
            teamIdIndex.put(ti.getTeamId(), tii);
            teamInstanceIdIndex.put(ti.getId(), tii);
        }
    }

    /**
     * Summary of one team instance, computed once from the games list at construction; a game
     * counts for the instance when its home or away team id equals the instance id.
     */
    private class TeamInstanceInfo {
        public final Game latestGame;
        public final List<Game> allGames = new ArrayList<>();
        public final TeamInstance instance;
        public final int wins;
        public final int losses;
        public final int ties;

        public TeamInstanceInfo(TeamInstance instance) {
            this.instance = instance;
            int wins = 0;
            int losses = 0;
            int ties = 0;
            Game latest = null;
            for (Game game : games) {
                long teamScore = 0;
                long oppScore = 0;
                boolean found = false;
                if (game.getHomeTeamId() == instance.getId()) {
                    found = true;
                    teamScore = game.getHomeTeamScoreApi();
                    oppScore = game.getAwayTeamScoreApi();
                }
                // Checked after the home case, so a game listing the instance on both sides uses
                // the away scores.
                if (game.getAwayTeamId() == instance.getId()) {
                    found = true;
                    teamScore = game.getAwayTeamScoreApi();
                    oppScore = game.getHomeTeamScoreApi();
                }
                if (found) {
                    allGames.add(game);
                    // latest becomes the first matching game, in list order, that starts after
                    // now.
                    long now = (new Date()).getTime();
                    if (latest == null) {
                        if (game.getStartDateTime().getTime() > now) {
                            latest = game;
                        }
                    }
                    // Only games with status "completed" add to the record; comparing the scores
                    // from the instance's side picks loss, tie or win.
                    if ("completed".equals(game.getStatus())) {
                        switch (Long.compare(teamScore, oppScore)) {
                            case -1: losses++; break;
                            case 0: ties++; break;
                            case 1: wins++; break;
                        }
                    }
                }
            }
            // No upcoming game: fall back to the last game of the team
            if (latest == null) {
                if (!allGames.isEmpty()) {
                    // Takes the last matching game in list order.
                    latest = allGames.get(allGames.size() - 1);
                }
            }
            this.latestGame = latest;
            this.wins = wins;
            this.losses = losses;
            this.ties = ties;
        }

        /**
         * Example: 7 wins, 3 losses and 0 ties give "7-3"; with 1 tie the result is "7-3-1".
         */
        public String getWinLoss() {
            return ties == 0 ? String.format("%d-%d", wins, losses)
                    : String.format("%d-%d-%d", wins, losses, ties);
        }
    }

    /**
     * Posted on the API bus once both loads are done and the indices are built.
     */
    public class ReadyEvent {
        public ReadyEvent() {}
    }
}
