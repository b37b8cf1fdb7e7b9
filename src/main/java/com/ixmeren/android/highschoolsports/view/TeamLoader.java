/*
 * Gathers what a team detail page needs for one subseason: the team, its most relevant game, its
 * own standing record and its opponent's. The constructor registers on the bus, and loadTeam or
 * loadTeamInstance starts the requests. Each @Subscribe handler matches its own request key or
 * standings loader, stores the result and calls readyCheck. finish runs once all four flags are
 * set, or earlier through skip when no team or instance is found. It writes both record strings
 * into the game, unregisters and posts ReadyEvent, after which buildTeamInfo can be read.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.SportNginApi;
import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.GamesHash;
import com.ixmeren.android.highschoolsports.response.GamesHashResult;
import com.ixmeren.android.highschoolsports.response.SubseasonTeamMapping;
import com.ixmeren.android.highschoolsports.response.Team;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.highschoolsports.response.TeamInstance;
import com.ixmeren.android.highschoolsports.response.TeamInstanceResult;
import com.ixmeren.android.highschoolsports.response.TeamResult;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Subscribe;

import java.util.List;

public class TeamLoader {

    private static final Logger LOG = new Logger(TeamLoader.class);

    private final SportNginApi api;
    private final Long subseasonId;

    private Long teamId;
    private Long teamInstanceId;

    private Team team;
    private Game game;
    private TeamInstanceStandingsLoader standingsLoader;
    private TeamInstanceStandingsLoader opponentStandingsLoader;

    private boolean opponentHome;

    private String recordDescription;
    private String opponentRecordDescription;

    private ApiRequestKey gameKey;
    private ApiRequestKey teamInstanceKey;
    private ApiRequestKey teamKey;

    private boolean loaded;
    private boolean skipped;
    private boolean teamLoaded;
    private boolean gameLoaded;
    private boolean standingsLoaded;
    private boolean opponentStandingsLoaded;

    public TeamLoader(SportNginApi api, Long subseasonId) {
        this.api = api;
        this.subseasonId = subseasonId;
        // Registering here means results for requests sent right after construction reach the
        // handlers. Only finish unregisters.
        this.api.getBus().register(this);
    }

    public class ReadyEvent {}

    public void loadTeam(Long teamId) {
        this.teamId = teamId;
        teamKey = api.loadTeam(teamId);
    }

    /**
     * This is called either directly or from onTeamLoaded once the team is known. In the second
     * case teamLoaded already holds the team, so no instance request is sent. The game request and
     * the own standings loader start in both cases.
     */
    public void loadTeamInstance(Long teamInstanceId) {
        this.teamInstanceId = teamInstanceId;
        if (!teamLoaded) {
            teamInstanceKey = api.loadTeamInstance(teamInstanceId);
        }
        gameKey = api.loadRelevantGame(teamInstanceId);
        standingsLoader = new TeamInstanceStandingsLoader(api, subseasonId, teamInstanceId);
        standingsLoader.load();
    }

    @Subscribe public void onTeamInstanceLoaded(TeamInstanceResult result) {
        if (result.getKey().equals(teamInstanceKey)) {
            teamInstanceKey = null;
            TeamInstance instance = result.getResponseValue();
            // On the direct instance path the team comes from the instance. teamLoaded is set even
            // when the instance is null, so a missing instance does not hold up readiness.
            if (!teamLoaded) {
                teamLoaded = true;
                if (instance != null) {
                    this.team = instance.getTeam();
                }
            }
            readyCheck();
        }
    }

    @Subscribe public void onTeamLoaded(TeamResult result) {
        if (result.getKey().equals(teamKey)) {
            teamKey = null;
            team = result.getResponseValue();
            // A null team, which includes a failed request, ends loading through skip with no
            // instance, game or records.
            if (team == null) {
                skip();
            } else {
                teamLoaded = true;
                List<SubseasonTeamMapping> mappings = team.getSubseasonTeamInstanceMapping();
                if (mappings != null) {
                    boolean foundInstance = false;
                    for (SubseasonTeamMapping mapping : mappings) {
                        // The first mapping for this subseason wins. For example, with mappings
                        // (10, 101) and (11, 111) and subseasonId 11, instance 111 is loaded.
                        if (subseasonId.equals(mapping.getSubseasonId())) {
                            foundInstance = true;
                            loadTeamInstance(mapping.getTeamInstanceId());
                            readyCheck();
                            break;
                        }
                    }
                    // A team with no mapping for this subseason is skipped, so teamInstanceId
                    // stays null in the built TeamInfo.
                    if (!foundInstance) {
                        skip();
                    }
                } else {
                    skip();
                }
            }
        }
    }

    /**
     * Both standings loaders post the same event type, so one handler checks each loader. The
     * flags keep either loader from being handled twice.
     */
    @Subscribe public void onStandingsLoaded(TeamInstanceStandingsLoader.ReadyEvent event) {
        if (!standingsLoaded && standingsLoader != null && standingsLoader.isLoaded()) {
            this.standingsLoaded = true;
            this.recordDescription = standingsLoader.getRecordDescription();
            readyCheck();
        }
        if (!opponentStandingsLoaded && opponentStandingsLoader != null && opponentStandingsLoader.isLoaded()) {
            this.opponentStandingsLoaded = true;
            this.opponentRecordDescription = opponentStandingsLoader.getRecordDescription();
            readyCheck();
        }
    }

    @Subscribe public void onGameLoaded(GamesHashResult result) {
        if (result.getKey().equals(gameKey)) {
            gameKey = null;
            this.gameLoaded = true;

            GamesHash games = result.getResponseValue();
            if (games != null && games.getGames() != null && !games.getGames().isEmpty()) {
                // Only the first game in the response is used.
                this.game = games.getGames().get(0);
            }

            // With no game or no known instance there is no opponent to look up, so that step is
            // marked done at once.
            if (game == null || teamInstanceId == null) {
                opponentStandingsLoaded = true;
            } else {
                Long opponentTeamInstanceId;
                // The opponent is whichever side is not this instance. For example, with instance
                // 7 in a game where home is 7 and away is 9, the opponent is 9 and opponentHome is
                // false.
                if (teamInstanceId.equals(game.getHomeTeamId())) {
                    opponentTeamInstanceId = game.getAwayTeamId();
                    opponentHome = false;
                } else {
                    opponentTeamInstanceId = game.getHomeTeamId();
                    opponentHome = true;
                }
                opponentStandingsLoader = new TeamInstanceStandingsLoader(
                        api, subseasonId, opponentTeamInstanceId);
                opponentStandingsLoader.load();
            }

            readyCheck();
        }
    }

    private void readyCheck() {
        if (teamLoaded && gameLoaded && standingsLoaded && opponentStandingsLoaded) {
            finish();
        }
    }

    /**
     * Finishes at once without waiting for the outstanding flags. Any request still pending is
     * ignored, because finish unregisters.
     */
    public void skip() {
        this.skipped = true;
        finish();
    }

    public void finish() {
        loaded = true;
        // The records are placed by side. When opponentHome is true, the home slot gets the
        // opponent's record and the away slot gets this team's.
        if (game != null) {
            if (opponentHome) {
                game.setHomeTeamRecordString(opponentRecordDescription);
                game.setAwayTeamRecordString(recordDescription);
            } else {
                game.setAwayTeamRecordString(opponentRecordDescription);
                game.setHomeTeamRecordString(recordDescription);
            }
        }
        api.getBus().unregister(this);
        api.getBus().post(new ReadyEvent());
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public TeamInfo buildTeamInfo() {
        // After a skip, teamInstanceId, game and recordDescription may be null here.
        return new TeamInfo(team, game, teamInstanceId, subseasonId, recordDescription);
    }
}
