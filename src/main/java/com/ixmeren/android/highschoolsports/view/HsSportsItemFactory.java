/*
 * Builds the typed rows the sports list shows: each call returns a new HsSportsItem subclass with
 * its Type set, its data attached and, for rows that react to taps, a Runnable action. The actions
 * are private inner Runnables that capture ids when the row is built and, when run, call the
 * matching show method on the activity given to the constructor, reached through getActivity().
 * Several builders start from another builder (newSection, newFavorite, newTeamTeaser) and then
 * add or replace the action, so the last setAction call decides what a tap does. Rows built
 * without an action, such as newGameDetail or newStanding, get none here.
 */
package com.ixmeren.android.highschoolsports.view;

import com.ixmeren.android.highschoolsports.SportNginActivity;
import com.ixmeren.android.highschoolsports.response.DivisionInstance;
import com.ixmeren.android.highschoolsports.response.Game;
import com.ixmeren.android.highschoolsports.response.Player;
import com.ixmeren.android.highschoolsports.response.PlayerInfo;
import com.ixmeren.android.highschoolsports.response.PlayerStat;
import com.ixmeren.android.highschoolsports.response.PlayerStatInfo;
import com.ixmeren.android.highschoolsports.response.Standing;
import com.ixmeren.android.highschoolsports.response.StatModule;
import com.ixmeren.android.highschoolsports.response.StatType;
import com.ixmeren.android.highschoolsports.response.Team;
import com.ixmeren.android.highschoolsports.response.TeamInfo;
import com.ixmeren.android.highschoolsports.response.TeamInstance;

import java.util.Date;
import java.util.List;

public class HsSportsItemFactory {

	/**
	 * The activity that every action navigates through; newTeamLeadersTease also reads the sport
	 * id from it while building the row.
	 */
	private final SportNginActivity activity;

	public HsSportsItemFactory(SportNginActivity activity) {
		this.activity = activity;
	}

	public HsSportsTitleItem newHead(String text) {
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.HEAD);
		item.setTitle(text);
		return item;
	}

	public HsSportsTitleItem newGenericInfo(String title) {
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.GENERIC_INFO);
		item.setTitle(title);
		return item;
	}

	public HsSportsTitleItem newSection(String title) {
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.SECTION);
		item.setTitle(title);
		return item;
	}

	/**
	 * A plain section heading from newSection that also opens the schedule of the given team
	 * instance in the subseason when tapped.
	 */
	public HsSportsTitleItem newTeamScheduleSection(String title, Long subseasonId, Long teamInstanceId) {
		HsSportsTitleItem item = newSection(title);

		item.setAction(new TeamScheduleRunnable(subseasonId, teamInstanceId));
		return item;
	}


	public HsSportsMessageItem newMessage(String message) {
		HsSportsMessageItem item = new HsSportsMessageItem();
		item.setType(HsSportsItem.Type.MESSAGE);
		item.setMessage(message);
		return item;
	}

	public HsSportsItem newSpace() {
		HsSportsItem item = new HsSportsItem();
		item.setType(HsSportsItem.Type.SPACE);
		return item;
	}

	/**
	 * The four navigation dates are stored exactly as passed; the item and its holder decide how
	 * to treat each of them.
	 */
	public HsSportsDateFilterItem newDateFilter(Date firstDate, Date previousDate, Date nextDate, Date lastDate) {
		HsSportsDateFilterItem item = new HsSportsDateFilterItem();
		item.setType(HsSportsItem.Type.DATE_FILTER);
		item.setFirstDate(firstDate);
		item.setPreviousDate(previousDate);
		item.setNextDate(nextDate);
		item.setLastDate(lastDate);
		return item;
	}

	/**
	 * dateShown is only stored here, for the holder to read when it draws the teaser.
	 */
	public HsSportsGameItem newGameTeaser(Game game, boolean dateShown) {
		HsSportsGameItem item = new HsSportsGameItem();
		item.setType(HsSportsItem.Type.GAME_TEASER);
		item.setGame(game);
		item.setDateShown(dateShown);
		// Only the teaser gets an action; the detail and score rows built below carry the same
		// game with no action.
		item.setAction(new GameDetailRunnable(game));
		return item;
	}

	public HsSportsGameItem newGameDetail(Game game) {
		HsSportsGameItem item = new HsSportsGameItem();
		item.setType(HsSportsItem.Type.GAME_DETAIL);
		item.setGame(game);
		return item;
	}

	public HsSportsGameItem newGameScore(Game game) {
		HsSportsGameItem item = new HsSportsGameItem();
		item.setType(HsSportsItem.Type.GAME_SCORE);
		item.setGame(game);
		return item;
	}

	/**
	 * The title is the nested division's name, and the same name goes to the standings screen so
	 * its heading matches the menu entry that opened it.
	 */
	public HsSportsTitleItem newDivision(Long subseasonId, DivisionInstance division) {
		String divisionName = division.getDivision().getName();
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.MENU_ENTRY);
		item.setTitle(divisionName);
		// The standings action uses the division's own id, not the DivisionInstance, so the
		// wrapper object is only used to reach its division.
		item.setAction(new DivisionStandingsRunnable(subseasonId, division.getDivision().getId(), divisionName));
		return item;
	}

	/**
	 * Tapping opens the player's detail, scoped to the team instance passed in.
	 */
	public HsSportsPlayerItem newPlayerEntry(Long subseasonId, Long teamInstanceId, Player player) {
		HsSportsPlayerItem item = new HsSportsPlayerItem();
		item.setType(HsSportsItem.Type.PLAYER_ENTRY);
		item.setPlayer(player);
		item.setAction(new PlayerDetailRunnable(subseasonId, player.getId(), teamInstanceId));
		return item;
	}

	public HsSportsStandingItem newStanding(Standing standing) {
		HsSportsStandingItem item = new HsSportsStandingItem();
		item.setType(HsSportsItem.Type.STANDING_ENTRY);
		item.setStanding(standing);
		return item;
	}

	/**
	 * Favorite row with the team, a relevant game and the record text; only when a team instance
	 * id is known does the row get that id and an action that opens the instance detail, otherwise
	 * tapping it does nothing.
	 */
	public HsSportsTeamItem newFavorite(Long subseasonId, Team team, Game game, Long teamInstanceId, String recordDescription) {
		HsSportsTeamItem item = new HsSportsTeamItem();
		item.setType(HsSportsItem.Type.TEAM_FAVORITE);
		item.setTeam(team);
		item.setRelevantGame(game);
		item.setRecordDescription(recordDescription);
		if (teamInstanceId != null) {
			item.setTeamInstanceId(teamInstanceId);
			item.setAction(new TeamInstanceDetailRunnable(subseasonId, teamInstanceId));
		}
		return item;
	}

	/**
	 * Starts from newFavorite and, when the instance id is known, adds separate roster and
	 * schedule actions for the row's buttons.
	 */
	public HsSportsTeamItem newButtonFavorite(Long subseasonId, Team team, Game game, Long teamInstanceId, String recordDescription) {
		HsSportsTeamItem item = newFavorite(subseasonId, team, game, teamInstanceId, recordDescription);
		if (teamInstanceId != null) {
			item.setRosterAction(new TeamRosterRunnable(subseasonId, teamInstanceId));
			item.setScheduleAction(new TeamScheduleRunnable(subseasonId, teamInstanceId));
		}
		// Always replaces the instance-detail action set by newFavorite, so the main tap opens the
		// team detail; for example with teamInstanceId null the row has no roster or schedule
		// action but still opens the team. team must be non-null here because its id is read.
		item.setAction(new TeamDetailRunnable(subseasonId, team.getId()));
		return item;
	}

	/**
	 * A bare marker row with no title or action; the holder for NO_FAVORITES draws its content.
	 */
	public HsSportsTitleItem newNoFavorites() {
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.NO_FAVORITES);
		return item;
	}

	/**
	 * Subseason-wide stat module entry, titled with the module's short name and keyed by the
	 * module key.
	 */
	public HsSportsTitleItem newStatModule(Long sportId, Long subseasonId, StatModule module) {
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.MENU_ENTRY);
		item.setTitle(module.getShortName());
		item.setAction(new StatModuleRunnable(sportId, subseasonId, module.getKey()));
		return item;
	}

	/**
	 * Same as newStatModule but scoped to one team instance instead of a subseason.
	 */
	public HsSportsTitleItem newTeamStatModule(Long sportId, Long teamInstanceId, StatModule module) {
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.MENU_ENTRY);
		item.setTitle(module.getShortName());
		item.setAction(new TeamStatModuleRunnable(sportId, teamInstanceId, module.getKey()));
		return item;
	}

	public HsSportsTitleItem newStatType(Long subseasonId, String statModuleKey, String statModuleName, StatType stat) {
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.MENU_ENTRY);
		// The title joins module name and stat name with one space, e.g. "Batting" and "AVG" give
		// "Batting AVG"; the same text is passed to the leaders screen as its title.
		item.setTitle(statModuleName + " " + stat.getName());
		item.setAction(new StatLeadersRunnable(subseasonId, statModuleKey, statModuleName + " " + stat.getName(), stat));
		return item;
	}

	public HsSportsTitleItem newTeamStatType(Long subseasonId, Long teamInstanceId, String statModuleKey, String statModuleName, StatType stat) {
		HsSportsTitleItem item = new HsSportsTitleItem();
		item.setType(HsSportsItem.Type.MENU_ENTRY);
		// Team-scoped twin of newStatType, building the same joined title and handing it to the
		// team leaders screen.
		item.setTitle(statModuleName + " " + stat.getName());
		item.setAction(new TeamStatLeadersRunnable(subseasonId, teamInstanceId, statModuleKey, statModuleName + " " + stat.getName(), stat));
		return item;
	}

	/**
	 * No action is set, so this teaser does not respond to taps through the holder.
	 */
	public HsSportsTeamItem newTeamScheduleTease(TeamInfo teamInfo) {
		HsSportsTeamItem item = new HsSportsTeamItem();
		item.setType(HsSportsItem.Type.TEAM_SCHEDULE_TEASE);
		item.setTeamInfo(teamInfo);
		return item;
	}

	public HsSportsTeamLeadersItem newTeamLeadersTease(TeamInfo teamInfo) {
		HsSportsTeamLeadersItem item = new HsSportsTeamLeadersItem();
		item.setType(HsSportsItem.Type.TEAM_LEADERS_TEASE);
		item.setTeamInfo(teamInfo);
		// The sport id comes from the activity when the row is built, while the team instance id
		// comes from teamInfo.
		item.setAction(new TeamLeadersRunnable(activity.getSportId(), teamInfo.getTeamInstanceId()));
		return item;
	}

	public HsSportsRosterItem newTeamRosterTease(TeamInfo teamInfo) {
		HsSportsRosterItem item = new HsSportsRosterItem();
		item.setType(HsSportsItem.Type.TEAM_ROSTER_TEASE);
		item.setTeamInfo(teamInfo);
		// Both ids for the roster screen come from teamInfo itself, not from the caller.
		item.setAction(new TeamRosterRunnable(teamInfo.getSubseasonId(), teamInfo.getTeamInstanceId()));
		return item;
	}

	public HsSportsPlayerStatItem newHPlayer(long subseasonId, Long teamInstanceId, Player player) {
		HsSportsPlayerStatItem item = new HsSportsPlayerStatItem();
		item.setType(HsSportsItem.Type.H_PLAYER);
		item.setPlayer(player);
		// Opens the same player detail as newPlayerEntry, but the row is an H_PLAYER type carrying
		// the player for its own layout.
		item.setAction(new PlayerDetailRunnable(subseasonId, player.getId(),teamInstanceId));
		return item;
	}

	/**
	 * Team leader row that keeps the subseason, instance, module, stat type and ranking list for
	 * drawing, and opens the full team leaders list for that stat on tap.
	 */
	public HsSportsStatTypeItem newHTeamLeader(Long subseasonId, Long teamInstanceId, StatModule statModule, StatType statType, List<PlayerStatInfo> rankings) {
		HsSportsStatTypeItem item = new HsSportsStatTypeItem();
		item.setType(HsSportsItem.Type.H_TEAM_LEADER);
		item.setSubseasonId(subseasonId);
		item.setTeamInstanceId(teamInstanceId);
		item.setStatModule(statModule);
		item.setStatType(statType);
		item.setRankings(rankings);
		// The title is built from the module's short name plus the stat name, matching the text
		// newTeamStatType would give for the same module and stat.
		item.setAction(new TeamStatLeadersRunnable(subseasonId, teamInstanceId, statModule.getKey(), statModule.getShortName() + " " + statType.getName(), statType));
		return item;
	}

	/**
	 * The row stores only ids, not the PlayerStat object, so the holder must resolve player and
	 * team from playerId and teamId.
	 */
	public HsSportsPlayerStatItem newPlayerStat(Long subseasonId, PlayerStat stat, Double value, String formatter, boolean hideTeamName) {
		HsSportsPlayerStatItem item = new HsSportsPlayerStatItem();
		item.setType(HsSportsItem.Type.PLAYER_STAT);
		item.setPlayerId(stat.getPlayerId());
		item.setTeamId(stat.getTeamId());
		// The value is kept as text; a Double of 12.5 becomes "12.5", and the separate formatter
		// string is stored beside it for the holder to apply.
		item.setValue(String.valueOf(value));
		item.setFormatter(formatter);
		item.setHideTeamName(hideTeamName);
		item.setAction(new PlayerDetailRunnable(subseasonId, stat.getPlayerId(), stat.getTeamId()));
		return item;
	}

	public HsSportsPlayerInfoItem newPlayerInfo(PlayerInfo info) {
		HsSportsPlayerInfoItem item = new HsSportsPlayerInfoItem();
		item.setType(HsSportsItem.Type.PLAYER_INFO);
		item.setInfo(info);
		return item;
	}

	/**
	 * team may be null; then the row keeps its flags but has no action.
	 */
	public HsSportsTeamItem newTeamTeaser(Long subseasonId, Team team, boolean favorite, boolean favoritable) {
		HsSportsTeamItem item = new HsSportsTeamItem();
		item.setType(HsSportsItem.Type.TEAM_TEASER);
		item.setTeam(team);
		item.setFavorite(favorite);
		item.setFavoritable(favoritable);

		// Tapping a non-null team opens its team detail in the given subseason.
		if (team != null) {
			item.setAction(new TeamDetailRunnable(subseasonId, team.getId()));
		}
		return item;
	}

	/**
	 * subseasonId is accepted but not stored or used; the row carries only teamInfo and has no
	 * action.
	 */
	public HsSportsTeamItem newTeamHead(Long subseasonId, TeamInfo teamInfo) {
		HsSportsTeamItem item = new HsSportsTeamItem();
		item.setType(HsSportsItem.Type.TEAM_HEAD);
		item.setTeamInfo(teamInfo);
		return item;
	}

	/**
	 * Delegates to the Team overload, then replaces its team-detail action with an instance-detail
	 * action when the instance is present; with a null instance the team, action and instance all
	 * stay null.
	 */
	public HsSportsTeamItem newTeamTeaser(Long subseasonId, TeamInstance teamInstance, boolean favorite, boolean favoritable) {
		HsSportsTeamItem item = newTeamTeaser(subseasonId, teamInstance != null ? teamInstance.getTeam() : null, favorite, favoritable);
		if (teamInstance != null) {
			item.setAction(new TeamInstanceDetailRunnable(subseasonId, teamInstance.getId()));
		}
		item.setTeamInstance(teamInstance);
		return item;
	}

	/**
	 * Builds by hand the same TEAM_TEASER row as the TeamInstance teaser overload: instance, its
	 * team, an instance-detail action when non-null, and both flags.
	 */
	public HsSportsTeamItem newTeamFavorite(Long subseasonId, TeamInstance teamInstance, boolean favorite, boolean favoritable) {
		HsSportsTeamItem item = new HsSportsTeamItem();

		item.setType(HsSportsItem.Type.TEAM_TEASER);
		item.setTeamInstance(teamInstance);
		item.setTeam(teamInstance != null ? teamInstance.getTeam() : null);

		if (teamInstance != null) {
			item.setAction(new TeamInstanceDetailRunnable(subseasonId, teamInstance.getId()));
		}
		item.setFavorite(favorite);
		item.setFavoritable(favoritable);
		return item;
	}

	/**
	 * Opens the standings of one division within a subseason, passing the display name along with
	 * the ids.
	 */
	private class DivisionStandingsRunnable implements Runnable {

		private final Long subseasonId;
		private final Long divisionId;
		private final String divisionName;

		DivisionStandingsRunnable(Long subseasonId, Long divisionId, String divisionName) {
			this.subseasonId = subseasonId;
			this.divisionId = divisionId;
			this.divisionName = divisionName;
		}

		@Override
		public void run() {
			getActivity().showDivisionStandings(subseasonId, divisionId, divisionName);
		}

	}

	/**
	 * Holds the Game object itself and hands it to the game detail screen when run.
	 */
	private class GameDetailRunnable implements Runnable {

		private final Game game;

		public GameDetailRunnable(Game game) {
			this.game = game;
		}

		@Override
		public void run() {
			getActivity().showGameDetail(this.game);
		}

	}

	/**
	 * Fields are primitive long, so every Long passed to the constructor is unboxed at
	 * construction and must be non-null.
	 */
	private class PlayerDetailRunnable implements Runnable {

		private long subseasonId;

		private long playerId;
		private long teamInstanceId;

		public PlayerDetailRunnable(long subseasonId, long playerId, long teamInstanceId) {
			 this.subseasonId = subseasonId;
			 this.playerId = playerId;
			 this.teamInstanceId = teamInstanceId;
		}

		@Override
		public void run() {
			 // Only the player id and team instance id reach the activity; subseasonId is stored
			 // but not passed on.
			 getActivity().showPlayerDetail(this.playerId, teamInstanceId);
		}
	}

	/**
	 * Opens the detail of one team instance in a subseason.
	 */
	private class TeamInstanceDetailRunnable implements Runnable {

		private final Long subseasonId;

		private final Long teamInstanceId;

		public TeamInstanceDetailRunnable(Long subseasonId, Long teamInstanceId) {
			this.subseasonId = subseasonId;
			this.teamInstanceId = teamInstanceId;
		}

		@Override
		public void run() {
			getActivity().showTeamInstanceDetail(this.subseasonId, this.teamInstanceId);
		}
	}

	/**
	 * Opens a team by its team id rather than by a team instance id.
	 */
	private class TeamDetailRunnable implements Runnable {

		private final Long subseasonId;

		private final Long teamId;

		public TeamDetailRunnable(Long subseasonId, Long teamId) {
			this.subseasonId = subseasonId;
			this.teamId = teamId;
		}

		@Override
		public void run() {
			getActivity().showTeamDetail(this.subseasonId, this.teamId);
		}
	}

	/**
	 * Keeps only the key and formatter copied out of the StatType, plus the caller's display
	 * title, so the StatType object is not retained.
	 */
	private class TeamStatLeadersRunnable implements Runnable {

		private final Long subseasonId;
		private final Long teamInstanceId;
		private final String statModuleKey;
		private final String statTypeKey;
		private final String statName;
		private final String statTypeFormatter;

		/**
		 * statFullName is the display title built by the caller, for example the module name and
		 * stat name joined by a space.
		 */
		TeamStatLeadersRunnable(Long subseasonId, Long teamInstanceId, String statModuleKey, String statFullName, StatType stat) {
			this.subseasonId = subseasonId;
			this.teamInstanceId = teamInstanceId;
			this.statModuleKey = statModuleKey;
			this.statTypeKey = stat.getKey();
			this.statName = statFullName;
			this.statTypeFormatter = stat.getFormatter();
		}

		@Override
		public void run() {
			getActivity().showTeamStatLeaders(subseasonId, teamInstanceId, statModuleKey, statTypeKey, statTypeFormatter, statName);
		}

	}

	/**
	 * Subseason-wide counterpart of TeamStatLeadersRunnable, copying the same values from the
	 * StatType but with no team instance.
	 */
	private class StatLeadersRunnable implements Runnable {

		private final Long subseasonId;
		private final String statModuleKey;
		private final String statTypeKey;
		private final String statName;
		private final String statTypeFormatter;

		StatLeadersRunnable(Long subseasonId, String statModuleKey, String statFullName, StatType stat) {
			this.subseasonId = subseasonId;
			this.statModuleKey = statModuleKey;
			this.statTypeKey = stat.getKey();
			this.statName = statFullName;
			this.statTypeFormatter = stat.getFormatter();
		}

		@Override
		public void run() {
			getActivity().showSubseasonStatLeaders(subseasonId, statModuleKey, statTypeKey, statTypeFormatter, statName);
		}

	}

	/**
	 * Opens a stat module's menu for one team instance; the sport id is passed along with the
	 * module key.
	 */
	private class TeamStatModuleRunnable implements Runnable {

		private final Long sportId;
		private final Long teamInstanceId;
		private final String statModuleKey;

		TeamStatModuleRunnable(Long sportId, Long teamInstanceId, String statModuleKey) {
			this.sportId = sportId;
			this.teamInstanceId = teamInstanceId;
			this.statModuleKey = statModuleKey;
		}

		@Override
		public void run() {
			getActivity().showTeamStatModule(sportId, teamInstanceId, statModuleKey);
		}

	}

	/**
	 * Opens a stat module's menu for a whole subseason.
	 */
	private class StatModuleRunnable implements Runnable {

		private final Long sportId;
		private final Long subseasonId;
		private final String statModuleKey;

		StatModuleRunnable(Long sportId, Long subseasonId, String statModuleKey) {
			this.sportId = sportId;
			this.subseasonId = subseasonId;
			this.statModuleKey = statModuleKey;
		}

		@Override
		public void run() {
			getActivity().showStatModule(sportId, subseasonId, statModuleKey);
		}
	}

	/**
	 * Opens the team leaders screen; both ids are primitive long, so the constructor arguments
	 * must be non-null.
	 */
	private class TeamLeadersRunnable implements Runnable {

		private long sportId, teamInstanceId;

		public TeamLeadersRunnable(long sportId, long teamInstanceId) {
			this.sportId = sportId;
			this.teamInstanceId = teamInstanceId;
		}

		@Override
		public void run() {
			getActivity().showTeamLeaders(this.sportId, this.teamInstanceId);
		}
	}

	/**
	 * Used both as a roster tease action and as a favorite row's roster button action.
	 */
	private class TeamRosterRunnable implements Runnable {

		private long subseasonId, teamInstanceId;

		public TeamRosterRunnable(long subseasonId, long teamInstanceId) {
			this.subseasonId = subseasonId;
			this.teamInstanceId = teamInstanceId;
		}

		@Override
		public void run() {
			getActivity().showTeamRoster(this.subseasonId, this.teamInstanceId);
		}

	}

	/**
	 * Used both by the team schedule section and by a favorite row's schedule button.
	 */
	private class TeamScheduleRunnable implements Runnable {

		private long subseasonId, teamInstanceId;

		public TeamScheduleRunnable(long subseasonId, long teamInstanceId) {
			this.subseasonId = subseasonId;
			this.teamInstanceId = teamInstanceId;
		}

		@Override
		public void run() {
			getActivity().showTeamSchedule(this.subseasonId, this.teamInstanceId);
		}
	}

	/**
	 * Inner runnables call this at run time, so a tap always goes through the activity given to
	 * the constructor.
	 */
	public SportNginActivity getActivity() {
		return activity;
	}

}
