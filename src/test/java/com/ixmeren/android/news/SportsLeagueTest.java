/*
 * Robolectric tests for the High School Sports league screens, and the home of the static helpers
 * that SportsGamesTest also uses. Every test copies the sample data into a temporary folder and
 * serves that copy, so a test can edit a JSON file before launching the app. launchSports opens
 * the app on display "600"; settle waits until the texts under R.id.interior have changed and then
 * stayed the same for a second; open taps a row's text and then settles. The tests cover the
 * season picker on the league home, the Teams search and its favorite star, and favorites being
 * kept across a restart of the activity.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.ixmeren.android.highschoolsports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** High School Sports, league part: the display's host and season picker, league home, teams and favorites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SportsLeagueTest {
	/**
	 * The exact empty-favorites text: the league home must show it while no team is starred and
	 * must drop it once one is.
	 */
	private static final String NO_FAVORITES = "No favorite teams yet. Tap Favorites to pick teams to follow.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;
	/**
	 * The copied data the server serves; teamsSearches edits it through AdsTest.edit before the
	 * app is launched.
	 */
	private File data;

	@Before
	public void startServer() throws Exception {
		data = Screens.sampleData(folder);
		server = LocalServer.start(data, LocalServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Launches the app on the sample manifest's High School Sports display and waits for its league home. */
	static Activity launchSports() throws Exception {
		// The DISPLAY_ID extra picks display "600", the High School Sports display of the sample
		// manifest.
		Activity screen = NewsStart.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra("com.ixmeren.android.news.app.DISPLAY_ID", "600"), 30000);
		// An empty before-list makes settle wait only until some text is shown and has stayed the
		// same.
		settle(screen, List.of());
		return screen;
	}

	/** Idles until the screen shows something other than before and has stayed the same for a second. */
	static void settle(Activity screen, List<String> before) throws InterruptedException {
		List<String> last = shown(screen);
		// stable counts milliseconds without a change, and it starts at 0, so at least ten 100 ms
		// idles always run.
		long stable = 0;
		// The loop goes on while the screen is empty, still equals before, or has been stable for
		// less than 1000 ms, up to a limit of 15,000 ms (150 idles). For example, if the texts
		// change at 300 ms, the loop ends after ten more unchanged readings, at about 1300 ms. At
		// the limit it returns quietly, and the caller's assertions report the failure.
		for (long waited = 0; waited < 15000 && (stable < 1000 || last.isEmpty() || last.equals(before)); waited += 100) {
			Screens.idle(100);
			List<String> now = shown(screen);
			// Any change resets the count, so the second of stability is measured from the last
			// change.
			stable = now.equals(last) ? stable + 100 : 0;
			last = now;
		}
	}

	static List<String> shown(Activity screen) {
		// Flattens the visible texts under R.id.interior into one list in screen order; every
		// assertion that compares texts goes through this.
		return Screens.describe(screen.findViewById(R.id.interior));
	}

	/** Taps a row's text, then idles while the next screen loads. */
	static void open(Activity screen, String text) throws Exception {
		List<String> before = shown(screen);
		Screens.click(screen.findViewById(R.id.interior), text);
		settle(screen, before);
	}

	@Test
	public void leagueHomeShowsTheCurrentSubseasonAndThePickerSwitchesIt() throws Exception {
		Activity screen = launchSports();

		assertEquals("2026-27 Boys Varsity", ((TextView) screen.findViewById(R.id.subseason_name)).getText().toString());
		List<String> home = shown(screen);
		assertEquals(home.toString(), List.of("Riverton Valley Conference", "Favorites", ">", NO_FAVORITES,
				"2026-27 Boys Varsity"), home.subList(0, 5));
		assertTrue(home.toString(), home.containsAll(List.of("Teams", "Scores & Schedules", "League Leaders", "Standings")));

		screen.findViewById(R.id.subseason_name).performClick();
		Screens.idle(200);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(picker);
		// Item 1 of the picker's list is the previous subseason, so picking it must change the
		// shown name.
		assertEquals("2025-26 Boys Varsity", picker.getListView().getAdapter().getItem(1));
		shadowOf(picker).clickOnItem(1);
		// The fixed 2500 ms idle gives the other subseason time to load before the name is
		// checked.
		Screens.idle(2500);

		assertEquals("2025-26 Boys Varsity", ((TextView) screen.findViewById(R.id.subseason_name)).getText().toString());
		assertTrue(shown(screen).toString(), shown(screen).contains("2025-26 Boys Varsity"));
	}

	@Test
	public void teamsSearchesFromThreeCharactersAndTheStarTogglesAFavorite() throws Exception {
		// Riverton's game at Oak Ridge ends in a tie.
		AdsTest.edit(data, "sports/games.json", games -> {
			for (JsonElement game : games.getAsJsonArray()) {
				// Game 3004 originally ended 55–50 for the visitor; setting the home score to 55
				// makes it a tie, so the record becomes (1-0-1) instead of (2-0-0).
				if (game.getAsJsonObject().get("id").getAsInt() == 3004) game.getAsJsonObject().addProperty("home_team_score", 55);
			}
		});
		Activity screen = launchSports();
		open(screen, "Teams");
		screen.findViewById(R.id.all_tab).performClick();
		EditText search = screen.findViewById(R.id.search_input);
		// Two characters must give no results at all; the search only starts from three
		// characters.
		search.setText("ri");
		Screens.idle(1000);
		RecyclerView results = screen.findViewById(R.id.search_recycler);
		assertEquals(0, results.getAdapter().getItemCount());

		search.setText("riv");
		Screens.idle(1000);
		assertEquals(1, results.getAdapter().getItemCount());
		assertTrue(Screens.describe(results).contains("Riverton Tigers"));
		View row = results.getChildAt(0);
		// A row shows one of two stars: favorite_no while the team is not a favorite, and
		// favorite_yes once it is.
		assertEquals(View.GONE, row.findViewById(R.id.favorite_yes).getVisibility());
		row.findViewById(R.id.favorite_no).performClick();
		Screens.idle(1000);
		assertEquals(View.VISIBLE, row.findViewById(R.id.favorite_yes).getVisibility());

		// The favorites tab lists the team with its record (wins, losses, ties) and its next game's opponent.
		screen.findViewById(R.id.favorites_tab).performClick();
		Screens.idle(500);
		List<String> favorites = Screens.describe(screen.findViewById(R.id.recycler));
		assertTrue(favorites.toString(), favorites.containsAll(List.of("Riverton Tigers", "(1-0-1)", "Mill Creek Bears", "(0-2-0)")));

		// A new search shows the stored favorite starred.
		screen.findViewById(R.id.all_tab).performClick();
		// A different query forces a fresh search, so the star shown comes from the stored
		// favorite and not from the row that was clicked.
		search.setText("rive");
		Screens.idle(1000);
		row = results.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.favorite_yes).getVisibility());
		row.findViewById(R.id.favorite_yes).performClick();
		Screens.idle(1000);
		// Clicking the filled star turns the favorite off again, and the empty star comes back.
		assertEquals(View.VISIBLE, row.findViewById(R.id.favorite_no).getVisibility());
		screen.findViewById(R.id.favorites_tab).performClick();
		Screens.idle(500);
		assertFalse(Screens.describe(screen.findViewById(R.id.recycler)).contains("Riverton Tigers"));
	}

	@Test
	public void favoritesSurviveARestartOfTheActivity() throws Exception {
		Activity screen = launchSports();
		open(screen, "Teams");
		screen.findViewById(R.id.all_tab).performClick();
		((EditText) screen.findViewById(R.id.search_input)).setText("hawks");
		Screens.idle(1000);
		((RecyclerView) screen.findViewById(R.id.search_recycler)).getChildAt(0).findViewById(R.id.favorite_no).performClick();
		Screens.idle(1000);
		// Finishing the first activity and starting a new one from the same intent shows that the
		// favorite was stored, not just kept in the finished screen.
		screen.finish();

		Activity again = NewsStart.start(screen.getIntent());
		settle(again, List.of());
		List<String> home = shown(again);
		// The league home now shows the starred team's card, with its (1-1-0) record, its next
		// opponent and its Roster and Scores links, in place of the empty notice.
		assertTrue(home.toString(), home.containsAll(List.of("Lakeside Hawks", "(1-1-0)", "Oak Ridge Eagles", "Roster", "Scores")));
		assertFalse(home.contains(NO_FAVORITES));

		// Searching again in the new activity shows the stored favorite starred.
		open(again, "Teams");
		again.findViewById(R.id.all_tab).performClick();
		((EditText) again.findViewById(R.id.search_input)).setText("hawks");
		Screens.idle(1000);
		View row = ((RecyclerView) again.findViewById(R.id.search_recycler)).getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.favorite_yes).getVisibility());
	}
}
