/*
 * Builds typed requests to the sports data service and sends them, and manages a league's favorite
 * teams off the main thread. Each load method follows the same steps: it makes a request key
 * holding the query parameters, a result object tied to that key, and a JSON stream handler that
 * decodes the response body into one model class. It then passes the request through
 * performNginRequest, which attaches the cached auth, and returns the same key the result holds.
 * Favorite-team calls run Runnables on api's executor; they change the local store, re-read the
 * league's list, and post a FavoriteTeamsEvent to the bus through a main-looper Handler.
 */
package com.ixmeren.android.highschoolsports;

import android.content.Context;
import android.os.Handler;

import com.ixmeren.android.api.JsonStreamHandler;
import com.ixmeren.android.highschoolsports.db.FavoriteTeam;
import com.ixmeren.android.highschoolsports.db.FavoriteTeamsController;
import com.ixmeren.android.highschoolsports.db.FavoriteTeamsEvent;
import com.ixmeren.android.highschoolsports.handler.StatModuleJsonStreamHandler;
import com.ixmeren.android.highschoolsports.request.DivisionStandingsRequestKey;
import com.ixmeren.android.highschoolsports.request.DivisionsRequestKey;
import com.ixmeren.android.highschoolsports.request.GameRequestKey;
import com.ixmeren.android.highschoolsports.request.GamesBySubseasonRequestKey;
import com.ixmeren.android.highschoolsports.request.GamesByTeamRequestKey;
import com.ixmeren.android.highschoolsports.request.LeagueInstancesRequestKey;
import com.ixmeren.android.highschoolsports.request.LeagueRequestKey;
import com.ixmeren.android.highschoolsports.request.PlayerRequestKey;
import com.ixmeren.android.highschoolsports.request.SeasonRequestKey;
import com.ixmeren.android.highschoolsports.request.SportNginRequestKey;
import com.ixmeren.android.highschoolsports.request.StatModulesRequestKey;
import com.ixmeren.android.highschoolsports.request.SubseasonRequestKey;
import com.ixmeren.android.highschoolsports.request.SubseasonStatLeadersRequestKey;
import com.ixmeren.android.highschoolsports.request.TeamInstanceRequestKey;
import com.ixmeren.android.highschoolsports.request.TeamInstancesRequestKey;
import com.ixmeren.android.highschoolsports.request.TeamRequestKey;
import com.ixmeren.android.highschoolsports.request.TeamRosterRequestKey;
import com.ixmeren.android.highschoolsports.request.TeamSearchResultsRequestKey;
import com.ixmeren.android.highschoolsports.request.TeamStandingsRequestKey;
import com.ixmeren.android.highschoolsports.request.TeamStatLeadersRequestKey;
import com.ixmeren.android.highschoolsports.response.DivisionInstance;
import com.ixmeren.android.highschoolsports.response.DivisionInstanceListResult;
import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.GameResult;
import com.ixmeren.android.highschoolsports.response.GamesHash;
import com.ixmeren.android.highschoolsports.response.GamesHashResult;
import com.ixmeren.android.highschoolsports.response.League;
import com.ixmeren.android.highschoolsports.response.LeagueInstance;
import com.ixmeren.android.highschoolsports.response.LeagueInstanceListResult;
import com.ixmeren.android.highschoolsports.response.LeagueResult;
import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.PlayerResult;
import com.ixmeren.android.highschoolsports.response.PlayerStat;
import com.ixmeren.android.highschoolsports.response.PlayerStatListResult;
import com.ixmeren.android.highschoolsports.response.Roster;
import com.ixmeren.android.highschoolsports.response.RosterResult;
import com.ixmeren.android.highschoolsports.response.Season;
import com.ixmeren.android.highschoolsports.response.SeasonResult;
import com.ixmeren.android.highschoolsports.response.Standing;
import com.ixmeren.android.highschoolsports.response.StandingListResult;
import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatModuleListResult;
import com.ixmeren.android.highschoolsports.response.Subseason;
import com.ixmeren.android.highschoolsports.response.SubseasonResult;
import com.ixmeren.android.highschoolsports.response.Team;
import com.ixmeren.android.highschoolsports.response.TeamInstance;
import com.ixmeren.android.highschoolsports.response.TeamInstanceListResult;
import com.ixmeren.android.highschoolsports.response.TeamInstanceResult;
import com.ixmeren.android.highschoolsports.response.TeamListResult;
import com.ixmeren.android.highschoolsports.response.TeamResult;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.norlezo.api.NsApi;
import com.ixmeren.norlezo.api.SportNginAuth;
import com.squareup.otto.Bus;

import java.util.Date;
import java.util.List;

public class SportNginApi {

	/** one day in milliseconds */
	private static final long DAY = 86400000L;

	@SuppressWarnings("unused")
	private static final Logger LOG = new Logger(SportNginApi.class);

	/**
	 * Date(0) is 1970-01-01T00:00Z; loadGamesByTeam passes it as the date bound where
	 * loadRelevantGame passes yesterday().
	 */
	private static final Date EPOCH_BEGIN = new Date(0);

	/**
	 * Needed by every request key constructor and by the favorites controller.
	 */
	private final Context context;
	/**
	 * Supplies the ObjectMapper for decoding, the executor, the bus and performRequest.
	 */
	private final NsApi api;
	/**
	 * Read once in the constructor, so every request carries this same auth object even if api
	 * later returns a different one.
	 */
	private final SportNginAuth auth;
	private final FavoriteTeamsController favoriteTeamsController;

	/**
	 * Bound to the main looper so favorite-team events are posted to the bus from the main thread,
	 * whatever thread loaded them.
	 */
	private final Handler handler;

	/**
	 * Each instance makes its own FavoriteTeamsController, and all favorite-team Runnables of this
	 * instance share it.
	 */
	public SportNginApi(Context context, NsApi api) {
		this.context = context;
		this.api = api;
		auth = api.getSportNginAuth();
		favoriteTeamsController = new FavoriteTeamsController(context);
		handler = new Handler(context.getMainLooper());
	}

	public ApiRequestKey loadLeague(String leagueId) {
		// The key is both handed to the result and returned, which lets a caller match an incoming
		// result to this call.
		ApiRequestKey key = new LeagueRequestKey(context, leagueId);
		LeagueResult result = new LeagueResult(key);
		SportNginRequest<League> request = new SportNginRequest<League>(key, result);
		// The decoding class must match the result's type parameter; a League body decoded as
		// another class would not fit LeagueResult.
		request.setValueHandler(new JsonStreamHandler<League>(api.getObjectMapper(), League.class));
		// Going through performNginRequest rather than api.performRequest is what adds the auth
		// headers, since the request only sends them when auth is set.
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadSeason(Long seasonId) {
		ApiRequestKey key = new SeasonRequestKey(context, seasonId);
		SeasonResult result = new SeasonResult(key);
		SportNginRequest<Season> request = new SportNginRequest<Season>(key, result);
		request.setValueHandler(new JsonStreamHandler<Season>(api.getObjectMapper(), Season.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadSubseason(Long subseasonId) {
		ApiRequestKey key = new SubseasonRequestKey(context, subseasonId);
		SubseasonResult result = new SubseasonResult(key);
		SportNginRequest<Subseason> request = new SportNginRequest<Subseason>(key, result);
		request.setValueHandler(new JsonStreamHandler<Subseason>(api.getObjectMapper(), Subseason.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadDivisions(Long subseasonId) {
		ApiRequestKey key = new DivisionsRequestKey(context, subseasonId);
		DivisionInstanceListResult result = new DivisionInstanceListResult(key);
		SportNginRequest<DivisionInstance.ListOf> request = new SportNginRequest<DivisionInstance.ListOf>(key, result);
		request.setValueHandler(new JsonStreamHandler<DivisionInstance.ListOf>(api.getObjectMapper(), DivisionInstance.ListOf.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadLeagueInstances(String leagueId) {
		ApiRequestKey key = new LeagueInstancesRequestKey(context, leagueId);
		LeagueInstanceListResult result = new LeagueInstanceListResult(key);
		SportNginRequest<LeagueInstance.ListOf> request = new SportNginRequest<LeagueInstance.ListOf>(key, result);
		request.setValueHandler(new JsonStreamHandler<LeagueInstance.ListOf>(api.getObjectMapper(), LeagueInstance.ListOf.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadStatModules(Long sportId) {
		ApiRequestKey key = new StatModulesRequestKey(context, sportId);
		StatModuleListResult result = new StatModuleListResult(key);
		SportNginRequest<StatModule.ListOf> request = new SportNginRequest<StatModule.ListOf>(key, result);
		// Unlike the other loads, decoding uses StatModuleJsonStreamHandler, which is given the
		// sportId as well as the mapper.
		request.setValueHandler(new StatModuleJsonStreamHandler(api.getObjectMapper(), sportId));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadTeamSearchResults(String query, String leagueId) {
		ApiRequestKey key = new TeamSearchResultsRequestKey(context, query, leagueId);
		TeamListResult result = new TeamListResult(key);
		SportNginRequest<Team.ListOf> request = new SportNginRequest<Team.ListOf>(key, result);
		request.setValueHandler(new JsonStreamHandler<Team.ListOf>(api.getObjectMapper(), Team.ListOf.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadTeamStandings(Long subseasonId, Long teamInstanceId, Long position) {
		// Team and division standings share StandingListResult and the same decoding; only the key
		// and its parameters differ.
		ApiRequestKey key = new TeamStandingsRequestKey(context, subseasonId, teamInstanceId, position);
		StandingListResult result = new StandingListResult(key);
		SportNginRequest<Standing.ListOf> request = new SportNginRequest<Standing.ListOf>(key, result);
		request.setValueHandler(new JsonStreamHandler<Standing.ListOf>(api.getObjectMapper(), Standing.ListOf.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadDivisionStandings(Long subseasonId, Long divisionInstanceId) {
		ApiRequestKey key = new DivisionStandingsRequestKey(context, subseasonId, divisionInstanceId);
		StandingListResult result = new StandingListResult(key);
		SportNginRequest<Standing.ListOf> request = new SportNginRequest<Standing.ListOf>(key, result);
		request.setValueHandler(new JsonStreamHandler<Standing.ListOf>(api.getObjectMapper(), Standing.ListOf.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadTeam(Long teamId) {
		ApiRequestKey key = new TeamRequestKey(context, teamId);
		TeamResult result = new TeamResult(key);
		SportNginRequest<Team> request = new SportNginRequest<Team>(key, result);
		request.setValueHandler(new JsonStreamHandler<Team>(api.getObjectMapper(), Team.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadTeamInstance(Long teamInstanceId) {
		ApiRequestKey key = new TeamInstanceRequestKey(context, teamInstanceId);
		TeamInstanceResult result = new TeamInstanceResult(key);
		SportNginRequest<TeamInstance> request = new SportNginRequest<TeamInstance>(key, result);
		request.setValueHandler(new JsonStreamHandler<TeamInstance>(api.getObjectMapper(), TeamInstance.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadTeamInstances(Long subseasonId) {
		ApiRequestKey key = new TeamInstancesRequestKey(context, subseasonId);
		TeamInstanceListResult result = new TeamInstanceListResult(key);
		SportNginRequest<TeamInstance.ListOf> request = new SportNginRequest<TeamInstance.ListOf>(key, result);
		request.setValueHandler(new JsonStreamHandler<TeamInstance.ListOf>(api.getObjectMapper(), TeamInstance.ListOf.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadTeamRoster(Long teamInstanceId) {
		ApiRequestKey key = new TeamRosterRequestKey(context, teamInstanceId);
		RosterResult result = new RosterResult(key);
		SportNginRequest<Roster> request = new SportNginRequest<Roster>(key, result);
		request.setValueHandler(new JsonStreamHandler<Roster>(api.getObjectMapper(), Roster.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadTeamStatLeaders(Long subseasonId, Long teamInstanceId, String statModuleKey, String statTypeKey) {
		// Team and subseason stat leaders decode the same PlayerStat list; the team variant adds
		// teamInstanceId to the key.
		ApiRequestKey key = new TeamStatLeadersRequestKey(context, subseasonId, teamInstanceId, statModuleKey, statTypeKey);
		PlayerStatListResult result = new PlayerStatListResult(key);
		SportNginRequest<PlayerStat.ListOf> request = new SportNginRequest<PlayerStat.ListOf>(key, result);
		request.setValueHandler(new JsonStreamHandler<PlayerStat.ListOf>(api.getObjectMapper(), PlayerStat.ListOf.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadSubseasonStatLeaders(Long subseasonId, String statModuleKey, String statTypeKey) {
		ApiRequestKey key = new SubseasonStatLeadersRequestKey(context, subseasonId, statModuleKey, statTypeKey);
		PlayerStatListResult result = new PlayerStatListResult(key);
		SportNginRequest<PlayerStat.ListOf> request = new SportNginRequest<PlayerStat.ListOf>(key, result);
		request.setValueHandler(new JsonStreamHandler<PlayerStat.ListOf>(api.getObjectMapper(), PlayerStat.ListOf.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadPlayer(Long playerId) {
		ApiRequestKey key = new PlayerRequestKey(context, playerId);
		PlayerResult result = new PlayerResult(key);
		SportNginRequest<Player> request = new SportNginRequest<Player>(key, result);
		request.setValueHandler(new JsonStreamHandler<Player>(api.getObjectMapper(), Player.class));
		performNginRequest(request);
		return key;
	}

	/**
	 * lookup a page of games of a subseason between the given before and after dates.
	 */
	public ApiRequestKey loadGamesBySubseason(Long subseasonId, Long page, Date before, Date after, Long perPage) {
		// page and perPage go straight into the key, with no defaults or range checks here.
		ApiRequestKey key = new GamesBySubseasonRequestKey(context, subseasonId, page, before, after, perPage);
		GamesHashResult result = new GamesHashResult(key);
		SportNginRequest<GamesHash> request = new SportNginRequest<GamesHash>(key, result);
		request.setValueHandler(new JsonStreamHandler<GamesHash>(api.getObjectMapper(), GamesHash.class));
		performNginRequest(request);
		return key;
	}

	/**
	 * lookup the games of a subseason on a specific day, from the given day up to one day later.
	 * 
	 * @param subseasonId
	 * @param filter - this is a date in server form; if it can't be parsed, today is used
	 * @return
	 */
	public ApiRequestKey loadGamesOnDay(Long subseasonId, String filter) {
		Date after;
		// Any exception from parse falls back to the current time, so a malformed filter still
		// gives a query rather than an error.
		try {
			after = SportNginRequestKey.QUERY_DATE_FORMAT.parse(filter);
		} catch (Exception ex) {
			// The fallback keeps the time of day, so at 15:00 the window runs from 15:00 today to
			// 15:00 tomorrow, not midnight to midnight.
			after = new Date();
		}
		// before is exactly one DAY after after; a filter parsed to midnight of a day gives a
		// window ending at midnight of the next day.
		Date before = new Date(after.getTime() + DAY);
		// Page 1 with 100 per page, so at most the first 100 games of that window are requested.
		ApiRequestKey key = new GamesBySubseasonRequestKey(context, subseasonId, 1L, before, after, 100L);
		GamesHashResult result = new GamesHashResult(key);
		SportNginRequest<GamesHash> request = new SportNginRequest<GamesHash>(key, result);
		request.setValueHandler(new JsonStreamHandler<GamesHash>(api.getObjectMapper(), GamesHash.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadGamesByTeam(Long teamInstanceId, Long page, Long perPage) {
		// Always passes EPOCH_BEGIN as the date, so the key gets the earliest possible bound
		// instead of a recent one.
		ApiRequestKey key = new GamesByTeamRequestKey(context, teamInstanceId, page, perPage, EPOCH_BEGIN);
		GamesHashResult result = new GamesHashResult(key);
		SportNginRequest<GamesHash> request = new SportNginRequest<GamesHash>(key, result);
		request.setValueHandler(new JsonStreamHandler<GamesHash>(api.getObjectMapper(), GamesHash.class));
		performNginRequest(request);
		return key;
	}

	/**
	 * Loads the most relevant game to see, a single game of the team relative to yesterday
	 * 
	 * @param teamInstanceId
	 * @return
	 */
	public ApiRequestKey loadRelevantGame(Long teamInstanceId) {
		// Page 1 with one game per page, bounded by yesterday(), which is now minus 24 hours
		// rather than the start of yesterday.
		ApiRequestKey key = new GamesByTeamRequestKey(context, teamInstanceId, 1l, 1l, yesterday());
		GamesHashResult result = new GamesHashResult(key);
		SportNginRequest<GamesHash> request = new SportNginRequest<GamesHash>(key, result);
		request.setValueHandler(new JsonStreamHandler<GamesHash>(api.getObjectMapper(), GamesHash.class));
		performNginRequest(request);
		return key;
	}

	public ApiRequestKey loadGame(Long gameId) {
		ApiRequestKey key = new GameRequestKey(context, gameId);
		GameResult result = new GameResult(key);
		SportNginRequest<Game> request = new SportNginRequest<Game>(key, result);
		request.setValueHandler(new JsonStreamHandler<Game>(api.getObjectMapper(), Game.class));
		performNginRequest(request);
		return key;
	}

	/** protocol : a FavoriteTeamsEvent is posted to the bus after the request is finished */
	public void loadFavoriteTeams(Long leagueId) {
		// The FavoriteTeamsEvent from this call carries changed set to false, because only the add
		// and remove Runnables set it.
		api.execute(new LoadFavoriteTeamsRunnable(leagueId));
	}

	public void addFavoriteTeam(Long leagueId, Team team) {
		// The store change and the reload run in one Runnable, so the posted list already includes
		// the added team.
		api.execute(new AddFavoriteTeamRunnable(leagueId, team));
	}

	public void removeFavoriteTeam(Long leagueId, Long teamId) {
		api.execute(new RemoveFavoriteTeamRunnable(leagueId, teamId));
	}

	/**
	 * setAuth changes the request itself before it is sent, so the headers are added when the
	 * connection is set up.
	 */
	private void performNginRequest(SportNginRequest request) {
		request.setAuth(auth);
		api.performRequest(request);
	}

	public Bus getBus() {
		return api.getBus();
	}

	/** delete a value and then reload the favorite teams from the controller */
	private class RemoveFavoriteTeamRunnable extends LoadFavoriteTeamsRunnable {

		private final Long teamId;

		public RemoveFavoriteTeamRunnable(Long leagueId, Long teamId) {
			super(leagueId);
			// Set after super(leagueId) has run, so the event posted after the reload reports
			// changed as true.
			changed = true;
			this.teamId = teamId;
		}

		/** remove the team first */
		@Override
		public void run() {
			// Deleting before super.run means the list that is re-read and posted no longer holds
			// the team.
			favoriteTeamsController.delete(teamId);
			super.run();
		}
	}

	/** add a value and then reload the favorite teams from the controller */
	private class AddFavoriteTeamRunnable extends LoadFavoriteTeamsRunnable {

		private final Team team;

		public AddFavoriteTeamRunnable(Long leagueId, Team team) {
			super(leagueId);
			changed = true;
			this.team = team;
		}

		/** add the team first */
		@Override
		public void run() {
			// team, its thumbnails and the medium square value are read here; a null team or
			// thumbnails object throws before the reload, and then no event is posted.
			favoriteTeamsController.addNew(leagueId, team.getId(), team.getName(), team.getThumbnails().getMediumSquare());
			super.run();
		}
	}

	/**
	 * loads the favorite teams of a league from the controller and posts them to the main thread
	 */
	private class LoadFavoriteTeamsRunnable implements Runnable {

		/**
		 * Left non-final so the add and remove subclasses can set it in their constructors; plain
		 * loads keep false.
		 */
		protected boolean changed = false;
		protected final Long leagueId;

		public LoadFavoriteTeamsRunnable(Long leagueId) {
			this.leagueId = leagueId;
		}

		/** load the teams from the controller and post the results back to the ui thread */
		@Override
		public void run() {
			// Runs on whatever thread api.execute uses, so the store read stays off the caller's
			// thread.
			List<FavoriteTeam> favoriteTeams = favoriteTeamsController.getByLeague(leagueId);
			// The list and flag are wrapped in a Runnable and posted to the main-looper Handler,
			// so bus subscribers receive the event on the main thread.
			handler.post(new FavoriteTeamsEventPoster(leagueId, favoriteTeams, changed));
		}
	}

	/** post some value to the main thread */
	private class FavoriteTeamsEventPoster implements Runnable {

		/**
		 * Holds what the background Runnable produced until the main thread runs this poster.
		 */
		private final Long leagueId;
		private final List<FavoriteTeam> favoriteTeams;
		private final boolean changed;

		public FavoriteTeamsEventPoster(Long leagueId, List<FavoriteTeam> favoriteTeams, boolean changed) {
			this.leagueId = leagueId;
			this.favoriteTeams = favoriteTeams;
			this.changed = changed;
		}

		@Override
		public void run() {
			// The bus is fetched from api each time the event is posted, not stored in this
			// poster.
			api.getBus().post(new FavoriteTeamsEvent(leagueId, favoriteTeams, changed));
		}
	}

	/**
	 * Subtracts one DAY from the current time, so at 10:30 it returns 10:30 of the previous day,
	 * outside a daylight-saving change.
	 */
	public Date yesterday() {
		return new Date(new Date().getTime() - DAY);
	}

	/**
	 * The current moment, time of day included.
	 */
	public Date today() {
		return new Date();
	}

	/**
	 * Adds one DAY to the current time, mirroring yesterday().
	 */
	public Date tomorrow() {
		return new Date(new Date().getTime() + DAY);
	}
}
