/*
 * Robolectric tests that drive the legacy app's weather, radar and location screens against a
 * LocalServer serving the stubs/data folder. Before each test the server is started and the main
 * activity launched through LegacyStart, and after it the server is stopped. The tests reach views
 * by their trimmed text, tap list rows through performItemClick, and idle the looper through
 * Screens, either in fixed steps or until a text appears. Results are checked on the screen and in
 * the app's NorleZoApp state: its saved preferences, each location's data and the alerts the
 * server holds.
 */
package com.norlezo.wtva;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvilia.myweather.MapMarkers;
import com.belvilia.myweather.WeatherOverlay;
import com.google.android.maps.MapView;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.display.BelviLiaActivity;
import com.norlezo.common.display.WxCRadarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With Conscrypt off, the platform's TLS comes from the JVM's own security providers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyWeatherTest {
	private LocalServer server;
	private Activity main;

	@Before
	public void launch() throws Exception {
		// Paths resolve against the working directory; start throws unless stubs/data has an apps
		// folder, and it listens on PORT and, over TLS, on the port after it.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		main = LegacyStart.launch(30000);
	}

	@After
	public void stopServer() {
		// Stopping frees both ports, so the next test's launch can bind them again.
		server.stop();
	}

	/** Taps the row of the list around the text, as a tap on that row would. */
	static void tapRow(View root, String text) throws InterruptedException {
		View row = find(root, text);
		assertNotNull("no row " + text + " in " + Screens.describe(root), row);
		// Climbs until the parent is the AdapterView, so row ends up as the list's direct child;
		// the text must therefore sit inside an AdapterView.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// The list maps its child view to the adapter position, whatever the scroll offset.
		int position = list.getPositionForView(row);
		// MainActivity ignores a push less than a second after the one before.
		Screens.idle(1000);
		// The item click reaches the list's OnItemClickListener with the row's position and
		// adapter id, just as a real tap would.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		Screens.idle(500);
	}

	/**
	 * Depth-first search in child order that returns the first view whose trimmed text equals the
	 * given text exactly, or null when none does.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Polls in 100 ms idles until the text shows up, so a timeout of 10000 allows at most 100
	 * rounds; it then fails with a description of the screen.
	 */
	static void waitFor(View root, String text, long timeoutMs) throws InterruptedException {
		for (long waited = 0; waited < timeoutMs && find(root, text) == null; waited += 100) {
			Screens.idle(100);
		}
		assertNotNull(text + " not in " + Screens.describe(root), find(root, text));
	}

	/**
	 * Looked up anew on each call, because the contents of the container change from screen to
	 * screen.
	 */
	private View container() {
		return main.findViewById(R.id.displayViewContainer);
	}

	/**
	 * Opens the Weather item under the More tab and waits for the saved location's row to appear.
	 */
	private void openWeatherMenu() throws InterruptedException {
		Screens.click(main.findViewById(R.id.main_tabbar), "More");
		Screens.idle(500);
		Screens.idle(1000);
		Screens.click(container(), "Weather");
		waitFor(container(), "Springfield, IL", 10000);
	}

	@Test
	public void locationRowShowsItsWeatherAndTheRadarLoopsTheServedFrames() throws Exception {
		openWeatherMenu();
		tapRow(container(), "Springfield, IL");
		waitFor(container(), "Partly Cloudy", 10000);
		// describe returns the screen's texts one entry each, so contains matches only a whole
		// entry.
		List<String> weather = Screens.describe(container());
		assertTrue(weather.toString(), weather.contains("Winter Weather Advisory"));
		assertTrue(weather.toString(), weather.contains("41\u02da"));
		assertTrue(weather.toString(), weather.contains("0.25 in."));

		ListView list = container().findViewById(R.id.item_list);
		// A null view is passed, so the list's listener gets only the radar position and id 0.
		list.performItemClick(null, BelviLiaActivity.ActivityAdapter.LIST_RADAR, 0);
		// Robolectric records a started activity instead of running it, so the test builds the
		// radar activity itself from the intent.
		Intent radarIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(WxCRadarActivity.class.getName(), radarIntent.getComponent().getClassName());

		// setup carries the activity through create, start and resume, so its views and overlays
		// exist.
		Activity radar = Robolectric.buildActivity(WxCRadarActivity.class, radarIntent).setup().get();
		Screens.idle(2000);
		MapView map = radar.findViewById(R.id.mapview);
		// The order is checked as well: the weather overlay must come first and the markers
		// second.
		assertTrue(map.getOverlays().toString(), map.getOverlays().get(0) instanceof WeatherOverlay);
		assertTrue(map.getOverlays().get(1) instanceof MapMarkers);
		// The still overlay is the index's first (newest) frame; the label is its time in local time.
		TextView timestamp = radar.findViewById(R.id.timestamp);
		assertEquals(frameTime("2026.12.14.1300"), timestamp.getText().toString());

		// Every label the loop shows is kept (the loop runs fast here: SystemClock.sleep does not wait).
		java.util.Set<String> shown = new java.util.HashSet<String>();
		// The HashSet keeps each distinct label once, however many times the loop shows it.
		timestamp.addTextChangedListener(new android.text.TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add(s.toString());
			}

			public void afterTextChanged(android.text.Editable s) {
			}
		});
		radar.findViewById(R.id.loop).performClick();
		try {
			// Idles until four distinct labels have been seen (the loading text plus three
			// frames), or until 10 s have passed.
			for (int waited = 0; waited < 10000 && shown.size() < 4; waited += 50) {
				Screens.idle(50);
			}
		} finally {
			radar.findViewById(R.id.loop).performClick(); // stops the loop, whose task would hold up the next ones
		}
		// Only frame labels remain after this, and the set must hold exactly the three frame
		// times.
		shown.remove("Loading Radar Animation...");
		assertEquals(java.util.Set.of(frameTime("2026.12.14.1230"), frameTime("2026.12.14.1245"), frameTime("2026.12.14.1300")), shown);
	}

	@Test
	@Config(qualifiers = "de-rDE") // the default locale, as the app is launched, has German names and decimal commas
	public void storyDateAndLocationRowWeatherShowUnderAGermanLocale() throws Exception {
		LegacyContentTest.tapRow(main, "City council approves new riverfront park");
		Screens.idle(2000);
		assertTrue(LegacyContentTest.text(LegacyContentTest.top(main), R.id.story_datetime).contains("2025"));
		// Closes the story; the idle of over a second keeps clear of the push gap that tapRow
		// notes.
		main.findViewById(R.id.branding_done_btn).performClick();
		Screens.idle(1100);

		// Under the German locale, the weather path only has to reach the conditions text.
		openWeatherMenu();
		tapRow(container(), "Springfield, IL");
		waitFor(container(), "Partly Cloudy", 10000);
	}

	/**
	 * Types into the search field of the current screen and presses its search button; results
	 * appear in a dialog or in the list.
	 */
	private void search(String text) throws InterruptedException {
		android.widget.EditText field = container().findViewById(R.id.loc_search_text);
		field.setText(text);
		container().findViewById(R.id.search_btn).performClick();
		Screens.idle(500);
	}

	private static android.app.Dialog shownDialog() {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog();
	}

	/** The row view the list's adapter gives for the position, with its buttons' listeners. */
	private View row(int position) {
		android.widget.ListView list = container().findViewById(R.id.item_list);
		// With a null convertView the adapter builds a fresh row, so its buttons act for that
		// position even though the row is not attached to the list.
		return list.getAdapter().getView(position, null, list);
	}

	private List<String> locationRows() {
		android.widget.ListView list = container().findViewById(R.id.item_list);
		List<String> rows = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item must be a Location, or the cast fails.
			rows.add(((com.norlezo.common.model.Location) list.getAdapter().getItem(i)).getFormattedName());
		}
		return rows;
	}

	@Test
	public void manageLocationsAddsReordersDeletesAndSavesTheAlertCity() throws Exception {
		Screens.click(main.findViewById(R.id.main_tabbar), "Locations");
		waitFor(container(), "Springfield, IL", 10000);

		// Under three characters the code asks for more and searches nothing.
		search("Pe");
		assertEquals("Minimum Character Entry", shadowOf(shownDialog()).getTitle());
		shownDialog().dismiss();

		// A city from the location database is added and gets its weather from the server.
		search("Peo");
		tapRow(shownDialog().findViewById(R.id.search_item_list), "Peoria, IL");
		NorleZoApp app = (NorleZoApp) main.getApplication();
		// Waits for the current-conditions task that the added city started, so the check below
		// sees its weather.
		weatherLoaded(app);
		assertTrue(hasWeather(app, "1003"));
		search("Chic");
		tapRow(shownDialog().findViewById(R.id.search_item_list), "Chicago, IL");
		// Each added city is appended at the end of the list.
		assertEquals(List.of("Springfield, IL", "Peoria, IL", "Chicago, IL"), locationRows());
		weatherLoaded(app);

		// Moving Chicago up swaps it with Peoria; the saved order follows.
		row(2).findViewById(R.id.sort_up_btn).performClick();
		Screens.idle(200);
		assertEquals(List.of("Springfield, IL", "Chicago, IL", "Peoria, IL"), locationRows());
		// The preference joins the IDs with '|' and leaves out the first row: Chicago 1006 and
		// then Peoria 1003 give "1006|1003".
		assertEquals("1006|1003", savedLocations(app));

		// Deleting Peoria asks first.
		row(2).findViewById(R.id.item_accessory).performClick();
		android.app.AlertDialog confirm = (android.app.AlertDialog) shownDialog();
		assertEquals("Delete Location?", shadowOf(confirm).getTitle());
		confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle(200);
		assertEquals(List.of("Springfield, IL", "Chicago, IL"), locationRows());
		assertEquals("1006", savedLocations(app));

		// The alert city: pick Chicago, save.
		container().findViewById(R.id.notificationCityBtn).performClick();
		Screens.idle(200);
		tapRow(container(), "Chicago, IL");
		main.findViewById(R.id.nav_save_btn).performClick();
		Screens.idle(1000);
		assertEquals("1006", app.getWeatherAlertCity());
		// The server now holds Chicago as the weather alert's condition for this device.
		String condition = null;
		// The last detail of type BelviLia wins; if there is none, condition stays null and the
		// assertion fails.
		for (com.norlezo.common.model.AlertSetupDetail detail : app.retrieveServerAlerts()) {
			if ("BelviLia".equals(detail.getType())) {
				condition = detail.getCondition();
			}
		}
		assertEquals("1006", condition);
	}

	@Test
	public void findACityAddsTheTappedCity() throws Exception {
		openWeatherMenu();
		tapRow(container(), "Find a City");
		// Five characters, above the three-character minimum that the other test checks.
		search("Decat");
		tapRow(container(), "Decatur, IL");
		// The screen pops back to the weather menu, which lists the new city.
		waitFor(container(), "Decatur, IL", 10000);
		// As in the other test, the first location is not in this preference, so only the new
		// city's ID is saved.
		assertEquals("1005", savedLocations((NorleZoApp) main.getApplication()));
	}

	/** Idles until the weather task that the added city started is done (the list can change again). */
	private static void weatherLoaded(NorleZoApp app) throws InterruptedException {
		// After 10 s it returns without failing, even if the task has not finished.
		for (int waited = 0; waited < 10000
				&& app.getWeatherProvider().getCurrentConditionsTaskStatus() != android.os.AsyncTask.Status.FINISHED; waited += 100) {
			Screens.idle(100);
		}
	}

	private static boolean hasWeather(NorleZoApp app, String locationID) {
		java.util.Map<String, Object> data = app.findLocationByID(locationID).getLocationData();
		// The read runs while holding the map's own monitor, so it cannot overlap code that writes
		// under the same lock.
		synchronized (data) {
			return data.containsKey("WxCurrentConditions");
		}
	}

	private static String savedLocations(NorleZoApp app) {
		// Mode 0 is MODE_PRIVATE; the result is null if no list has been saved yet.
		return app.getSharedPreferences("NorleZoPrefs", 0).getString("Locations", null);
	}

	/**
	 * Frame names are GMT times in yyyy.MM.dd.HHmm form; the result is the same instant in the
	 * default zone and locale. For example, a 1300 frame seen from a zone six hours behind GMT
	 * reads as the weekday followed by "07:00 PM" minus twelve hours, that is "07:00 AM".
	 */
	private static String frameTime(String frame) throws Exception {
		SimpleDateFormat utc = new SimpleDateFormat("yyyy.MM.dd.HHmm");
		utc.setTimeZone(TimeZone.getTimeZone("GMT"));
		return new SimpleDateFormat("EEE hh:mm a").format(utc.parse(frame));
	}
}
