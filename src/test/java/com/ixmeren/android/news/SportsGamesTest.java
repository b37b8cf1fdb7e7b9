/*
 * Robolectric tests for the High School Sports game screens, run on a tall w400dp-h1600dp screen
 * so every row is laid out. They reuse SportsLeagueTest's launchSports, open, settle and shown
 * helpers. Each test runs with the default time zone set to UTC and a fresh LocalServer on
 * stubs/data; teardown stops the server and puts the zone back. The local tap finds a visible text
 * by exact match, climbs to a clickable ancestor, clicks it and then waits for the screen to
 * change and settle. Most assertions compare the whole flattened list of texts under R.id.interior
 * against an expected sequence, so order and count both matter.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmeren.android.highschoolsports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import host.Screens;
import stubs.server.LocalServer;

import static com.ixmeren.android.news.SportsLeagueTest.launchSports;
import static com.ixmeren.android.news.SportsLeagueTest.open;
import static com.ixmeren.android.news.SportsLeagueTest.settle;
import static com.ixmeren.android.news.SportsLeagueTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** High School Sports, games part: scores and schedules, game day, leaders, standings, team pages, roster, player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SportsGamesTest {
	/**
	 * A new server for every test, started in startServer and stopped in stopServer.
	 */
	private LocalServer server;
	private final TimeZone zone = TimeZone.getDefault();

	/** Game times and days are shown in the device's zone: the expected texts are those of UTC. */
	@Before
	public void startServer() throws Exception {
		// UTC is set before the server and the app start, so every formatted game day and time
		// matches the expected texts.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
		// Restoring the zone keeps later test classes in the same JVM from running under UTC.
		TimeZone.setDefault(zone);
	}

	/** Taps the shown row holding the text (hidden buttons of the same text aside), then idles while it loads. */
	private static void tap(Activity screen, String text) throws Exception {
		View view = visible(screen.findViewById(R.id.interior), text);
		// The matching text view may not be clickable itself, so the click goes to its nearest
		// clickable ancestor.
		while (view != null && !view.isClickable()) {
			view = (View) view.getParent();
		}
		// view is null here only when no visible text matched.
		if (view == null) {
			throw new AssertionError("nothing to tap for " + text);
		}
		// The texts from before the click let settle wait until the next screen has actually
		// replaced this one.
		List<String> before = shown(screen);
		view.performClick();
		settle(screen, before);
	}

	private static View visible(View view, String text) {
		// Any view that is not VISIBLE, whether INVISIBLE or GONE, is pruned together with its
		// whole subtree, so a hidden button with the same text is never matched.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is on the whole text, not a substring, so "12/4" never matches "12/04".
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Children are searched depth first in child order, and the first match wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = visible(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens a team's page from a search of the Teams screen. */
	private static Activity teamPage(String query, String team) throws Exception {
		// A team page is reached through the Teams screen's all tab, where typing a query runs a
		// search.
		Activity screen = launchSports();
		open(screen, "Teams");
		screen.findViewById(R.id.all_tab).performClick();
		((EditText) screen.findViewById(R.id.search_input)).setText(query);
		// The fixed 1000 ms idle gives the search results time to appear before a team row is
		// clicked.
		Screens.idle(1000);
		List<String> before = shown(screen);
		// Clicking the result is followed by settle, which waits until the team page has replaced
		// the search list.
		Screens.click(screen.findViewById(R.id.search_recycler), team);
		settle(screen, before);
		return screen;
	}

	/**
	 * Resolves a color resource to its int value so it can be compared with a TextView's current
	 * text color.
	 */
	private static int color(Activity screen, int id) {
		return screen.getResources().getColor(id);
	}

	@Test
	public void scoresAndSchedulesListsTheGamesOfTheChosenDay() throws Exception {
		Activity screen = launchSports();
		open(screen, "Scores & Schedules");
		// The tabs are the last game day before today and the first one after it.
		assertEquals(List.of("Scores & Schedules", "12/4", "Today", "1/9", "Calendar"), shown(screen));

		// subList(5) skips the five texts checked above: the title, the three day tabs and
		// "Calendar".
		tap(screen, "12/4");
		List<String> day = shown(screen);
		assertEquals(day.toString(), List.of("12/04", "FINAL", "Mill Creek Bears", "62", "Lakeside Hawks", "66",
				"12/04", "FINAL", "Riverton Tigers", "55", "Oak Ridge Eagles", "50"), day.subList(5, day.size()));
		// findViewById returns the first away name, which belongs to the first game, where 62 lost
		// to 66.
		TextView loser = (TextView) screen.findViewById(R.id.away_name);
		assertEquals("Mill Creek Bears", loser.getText().toString());
		// The losing side's name takes the timestamp color, and the winning home side keeps the
		// normal text color.
		assertEquals(color(screen, R.color.timestamp), loser.getCurrentTextColor());
		assertEquals(color(screen, R.color.text), ((TextView) screen.findViewById(R.id.home_name)).getCurrentTextColor());

		// The calendar is bounded by the subseason's first and last games; a picked day lists its games.
		tap(screen, "Calendar");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The format uses the default zone, UTC here, so the picker's millisecond bounds print as
		// the expected days.
		SimpleDateFormat day0 = new SimpleDateFormat("MM-dd-yyyy");
		assertEquals("11-20-2026", day0.format(picker.getDatePicker().getMinDate()));
		assertEquals("01-09-2036", day0.format(picker.getDatePicker().getMaxDate()));
		// DatePicker months start at zero, so month 10 is November and the picked day is
		// 11-20-2026, the lower bound checked above.
		picker.updateDate(2026, 10, 20);
		List<String> before = shown(screen);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// settle waits for the list to change away from the previously shown 12/4 games.
		settle(screen, before);
		day = shown(screen);
		assertEquals(day.toString(), List.of("11/20", "FINAL", "Lakeside Hawks", "51", "Riverton Tigers", "58",
				"11/20", "FINAL", "Oak Ridge Eagles", "47", "Mill Creek Bears", "44"), day.subList(5, day.size()));
	}

	@Test
	public void gameDayShowsTheScoreByIntervalWithOvertime() throws Exception {
		Activity screen = launchSports();
		open(screen, "Scores & Schedules");
		tap(screen, "12/4");
		tap(screen, "Lakeside Hawks");

		// Each row's interval cells add up to its final score: 12+18+13+13+6 = 62 for the away
		// side and 15+13+14+14+10 = 66 for the home side. The tip-off shows as 10:00 PM because
		// the zone is UTC.
		assertEquals(List.of("Game Day", "Friday Dec 4", "10:00 PM", "FINAL", "Mill Creek Bears", "at", "Lakeside Hawks",
				"Score", "1", "2", "3", "4", "OT", "F", "12", "18", "13", "13", "6", "62", "15", "13", "14", "14", "10", "66"),
				shown(screen));
	}

	@Test
	public void leagueLeadersRankThePlayersOfAStatType() throws Exception {
		Activity screen = launchSports();
		open(screen, "League Leaders");
		// Only the scoring module passes the basketball filter, so its stat types show at once.
		assertEquals(List.of("Scoring", "Scoring Points", ">", "Scoring Points Per Game", ">",
				"Scoring Field Goal Percentage", ">"), shown(screen));

		tap(screen, "Scoring Field Goal Percentage");
		// Each leader row is name, team and value, and the values are expected in descending
		// order, from 51.0% down to 38.9%.
		assertEquals(List.of("League Leaders", "Scoring Field Goal Percentage", "Sam Ortiz", "Riverton Tigers", "51.0%",
				"Jordan Miller", "Riverton Tigers", "48.2%", "Alex Brown", "Lakeside Hawks", "45.7%", "Kim Park",
				"Mill Creek Bears", "43.1%", "Chris Lee", "Riverton Tigers", "40.5%", "Lee Grant", "Oak Ridge Eagles", "38.9%"),
				shown(screen));
	}

	@Test
	public void standingsListTheDivisionsAndTheirRecords() throws Exception {
		Activity screen = launchSports();
		open(screen, "Standings");
		// Each division row is followed by a ">" marker text, and both appear in the flattened
		// list.
		assertEquals(List.of("Standings", "Divisions", "North Division", ">", "South Division", ">"), shown(screen));

		tap(screen, "South Division");
		// Records read wins-losses-ties; the 1-1-0 team is listed above the 0-2-0 one.
		assertEquals(List.of("Standings", "South Division", "Oak Ridge Eagles", "1-1-0", "Mill Creek Bears", "0-2-0"),
				shown(screen));
	}

	@Test
	public void teamPageShowsRecordNextGameLeadersAndRoster() throws Exception {
		Activity screen = teamPage("riv", "Riverton Tigers");
		List<String> page = shown(screen);
		// Only the first 14 texts are compared: header, Scores & Schedules link, next game with
		// both records, and the top scorer.
		assertEquals(page.toString(), List.of("Riverton Tigers", "(2-0-0)", "Scores & Schedules", ">", "Riverton Tigers",
				"(2-0-0)", "1/9", "10:00 PM", "Mill Creek Bears", "(0-2-0)", "Leaders", "Scoring Points", "J. Miller", "41"),
				page.subList(0, 14));
		// The roster section's position is found by its heading; if "Roster" is missing, indexOf
		// gives -1 and subList throws.
		int roster = page.indexOf("Roster");
		assertEquals(page.toString(), List.of("Roster", "5", "C. Lee", "Center"), page.subList(roster, roster + 4));

		// A team without an instance in the subseason gets the notice instead.
		screen = teamPage("wolves", "Pine Valley Wolves");
		assertTrue(shown(screen).toString(),
				shown(screen).contains("The team you've selected did not participate in the current subseason"));
	}

	@Test
	public void teamScheduleListsAllTheTeamsGames() throws Exception {
		Activity screen = teamPage("riv", "Riverton Tigers");
		tap(screen, "Scores & Schedules");
		// Played games show FINAL with both scores, and the 1/09 game shows a time with no scores;
		// the two wins, 58–51 and 55–50, give the (2-0-0) record.
		assertEquals(List.of("Riverton Tigers", "(2-0-0)", "Scores & Schedules", "11/20", "FINAL", "Lakeside Hawks", "51",
				"Riverton Tigers", "58", "12/04", "FINAL", "Riverton Tigers", "55", "Oak Ridge Eagles", "50", "1/09",
				"10:00 PM", "Mill Creek Bears", "Riverton Tigers"), shown(screen));
	}

	@Test
	public void rosterListsThePlayersByJerseyNumber() throws Exception {
		Activity screen = teamPage("riv", "Riverton Tigers");
		tap(screen, "Roster");
		// Jersey numbers are expected in ascending order: 5, 12, 23.
		assertEquals(List.of("Riverton Tigers", "(2-0-0)", "Roster", "5", "Chris Lee", "12", "Jordan Miller", "23", "Sam Ortiz"),
				shown(screen));
	}

	@Test
	public void playerPageShowsNumberNameAndInfo() throws Exception {
		Activity screen = teamPage("riv", "Riverton Tigers");
		tap(screen, "Roster");
		// The roster lists full names, so the player is tapped by full name, unlike the
		// abbreviated names on the team page.
		tap(screen, "Jordan Miller");
		assertEquals(List.of("Riverton Tigers", "(2-0-0)", "12 Jordan Miller", "Class", "Senior", "Height", "6-1"),
				shown(screen));
	}

	@Test
	public void teamLeadersRankTheTeamsPlayers() throws Exception {
		Activity screen = teamPage("riv", "Riverton Tigers");
		// Tapping the team's Leaders row shows the same three scoring stat types as the league
		// leaders list.
		tap(screen, "Leaders");
		assertEquals(List.of("Scoring", "Scoring Points", ">", "Scoring Points Per Game", ">",
				"Scoring Field Goal Percentage", ">"), shown(screen));

		tap(screen, "Scoring Points");
		// The team's points leaders are ranked 41, 30, 18; 41 is the same total shown for the team
		// page's top scorer.
		assertEquals(List.of("Riverton Tigers", "(2-0-0)", "Scoring Points", "Jordan Miller", "41", "Sam Ortiz", "30",
				"Chris Lee", "18"), shown(screen));
	}
}
