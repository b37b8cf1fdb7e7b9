/*
 * Runs the weather screens against a LocalServer, on the sample data or on a copy whose manifest
 * lacks VelocityWeather (wsiData). Tests launch a display id through the launcher intent, call
 * placeDevice when a device location is wanted, and read screens as text lists from
 * Screens.describe. page lays out the pager's pages and finds one by its location name;
 * nestedListSizes and find walk the view tree, while rows and names read the locations list and
 * the stored locations. The Config qualifier gives a 400 by 2400 dp screen. The last test checks
 * WeatherLocation equality and hashing with no app at all.
 */
package com.ixmeren.android.news;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.weather.ui.SevereWeatherActivity;
import com.ixmeren.android.news.weather.ui.WeatherActivity;
import com.ixmeren.android.news.weather.ui.WeatherLocationActivity;
import com.ixmeren.android.news.weather.ui.WeatherModule;
import com.ixmeren.android.weather.WeatherLocation;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather menu, header widget, severe weather and locations screens, on Velocity and on WSI data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class WeatherTest {
	/**
	 * Holds the copied sample data that wsiData edits.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		// The HashMap test never starts a server, so server can be null here.
		if (server != null) server.stop();
	}

	/**
	 * DISPLAY_ID picks the display opened at launch: in these tests "1" gives the home screen with
	 * the weather header and "500" the weather menu.
	 */
	static Intent display(String id) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra("com.ixmeren.android.news.app.DISPLAY_ID", id);
	}

	/** The device stands in Rivervale (a stored city away from the station's Riverton). */
	static void placeDevice() {
		Application app = RuntimeEnvironment.getApplication();
		// Grants both location permissions so the app may read the last known GPS fix set below.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// The tests treat this point as Rivervale; the search test expects Rivervale, IN ranked
		// nearest to it.
		here.setLatitude(39.77);
		here.setLongitude(-86.16);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** The sample data with the manifest changed to WSI weather only. */
	static File wsiData(TemporaryFolder folder) throws Exception {
		Path data = Screens.sampleData(folder).toPath();
		Path manifest = data.resolve("apps/1/manifest.json");
		JsonObject json = new JsonParser().parse(Files.readString(manifest)).getAsJsonObject();
		// Only the VelocityWeather key is dropped; the rest of the manifest is written back
		// unchanged, in compact form.
		json.remove("VelocityWeather");
		Files.writeString(manifest, json.toString());
		return data.toFile();
	}

	/** Opens the weather menu's page for a location, lays the pages out (the pager lays out only the pages it shows)
	 * and lets the tiles that this binds load. */
	static View page(WeatherActivity menu, int index) throws InterruptedException {
		ViewPager pager = menu.findViewById(R.id.pager);
		pager.setCurrentItem(index);
		View root = menu.getWindow().getDecorView();
		// Runs idle then measure and layout twice, so content bound after the first layout is laid
		// out as well.
		for (int pass = 0; pass < 2; pass++) {
			Screens.idle(1500);
			for (int i = 0; i < pager.getChildCount(); i++) {
				// Each child is measured and laid out at exactly the decor view's size.
				pager.getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
				pager.getChildAt(i).layout(0, 0, root.getWidth(), root.getHeight());
			}
		}
		String name = menu.getWeatherLocationAt(index).getName();
		for (int i = 0; i < pager.getChildCount(); i++) {
			List<String> texts = Screens.describe(pager.getChildAt(i));
			// Pages are told apart by their fourth described text, the location name, e.g.
			// "Riverton" for index 1.
			if (texts.size() > 3 && texts.get(3).equals(name)) return pager.getChildAt(i);
		}
		// No child of the pager shows that name, which fails the calling test.
		throw new AssertionError("no page " + index);
	}

	/** The item counts of the lists nested in a view (the hourly strip, ...). */
	static List<Integer> nestedListSizes(View view, List<Integer> out) {
		// Counts RecyclerViews inside the tree but skips one whose parent is the ViewPager, so a
		// page itself is not counted as a nested list.
		if (view instanceof RecyclerView && view.getParent() instanceof ViewGroup && !(view.getParent() instanceof ViewPager)) {
			out.add(((RecyclerView) view).getAdapter().getItemCount());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) nestedListSizes(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}

	static List<String> weekDays() {
		List<String> days = new ArrayList<>();
		// Adds i days of 86400000 ms each to now, giving the seven three-letter US day names
		// starting today; the 7 day forecast must show each.
		for (int i = 0; i < 7; i++) days.add(new SimpleDateFormat("EEE", Locale.US).format(new Date(System.currentTimeMillis() + i * 86400000L)));
		return days;
	}

	@Test
	public void headerWidgetOpensTheVelocityWeatherMenuAndItsAlerts() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		placeDevice();
		Activity home = NewsStart.launch(display("1"), 60000);
		Screens.idle(1000);
		// The header shows the first location's (the device's, in Rivervale) temperature.
		assertTrue(Screens.describe(home.getWindow().getDecorView()).toString(), Screens.describe(home.getWindow().getDecorView()).contains("45°F"));
		Screens.click(home.getWindow().getDecorView(), "45°F");
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(WeatherActivity.class.getName(), next.getComponent().getClassName());

		WeatherActivity menu = (WeatherActivity) NewsStart.start(next);
		Screens.idle(3000);
		assertEquals(3, menu.getLocationCount()); // the device, the station's city, the optional city
		List<String> riverton = Screens.describe(page(menu, 1));
		assertEquals("Riverton", riverton.get(3));
		// Signed Velocity reports: conditions, precipitation from the first hour, 24 hours, 7 days.
		for (String text : new String[] { "38°F", "Feels Like 34°F", "Mostly Cloudy", "64%", "30.0 in", "S 8 mph", "SSW 10 mph", "7 Day Forecast" }) {
			assertTrue(text + " in " + riverton, riverton.contains(text));
		}
		assertTrue(riverton.containsAll(weekDays()));
		// 24 is the length of the hourly list among the page's nested lists.
		assertTrue(nestedListSizes(page(menu, 1), new ArrayList<>()).contains(24));
		assertFalse(riverton.contains("Historical Averages"));
		// Alerts from WSI: the ended one is left out.
		assertTrue(riverton.contains("1 Alert"));
		assertTrue(riverton.contains("Winter Storm Warning until Tuesday morning"));
		// Page 2 is the optional city, checked for its own conditions.
		assertEquals("Lakeside", Screens.describe(page(menu, 2)).get(3));
		assertTrue(Screens.describe(page(menu, 2)).contains("Light Snow"));

		// The alert count text opens the severe weather screen.
		Screens.click(page(menu, 1), "1 Alert");
		next = shadowOf(menu).getNextStartedActivity();
		assertEquals(SevereWeatherActivity.class.getName(), next.getComponent().getClassName());
		Activity severe = NewsStart.start(next);
		Screens.idle(2000);
		List<String> shown = Screens.describe(severe.findViewById(R.id.interior));
		assertTrue(shown.toString(), shown.contains("Winter Storm Warning until Tuesday morning"));
	}

	/**
	 * Depth-first search returning the first view of the given type, the starting view included,
	 * or null when there is none.
	 */
	static View find(View view, Class<?> type) {
		if (type.isInstance(view)) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void wsiWeatherMenuShowsReportsAndHistoricalAverages() throws Exception {
		server = LocalServer.start(wsiData(folder), LocalServer.PORT);
		placeDevice();
		// Display 500 opens WeatherActivity directly, so launch returns the menu.
		WeatherActivity menu = (WeatherActivity) NewsStart.launch(display("500"), 60000);
		Screens.idle(2000);
		List<String> riverton = Screens.describe(page(menu, 1));
		// Without VelocityWeather the page adds Historical Averages, which the Velocity test
		// asserts absent.
		for (String text : new String[] { "Riverton", "38°F", "Feels Like 34°F", "Mostly Cloudy", "1 Alert", "Historical Averages",
				"41°F", "26°F", "68°F", "-2°F" }) {
			assertTrue(text + " in " + riverton, riverton.contains(text));
		}
		assertTrue(riverton.containsAll(weekDays()));
		assertTrue(nestedListSizes(page(menu, 1), new ArrayList<>()).contains(24));
	}

	/** The row texts of the locations list, each row's texts joined. */
	static List<String> rows(Activity screen) {
		// Only children attached to the RecyclerView are read, so a row that is not laid out is
		// not counted.
		RecyclerView list = screen.findViewById(R.id.recycler);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = Screens.describe(list.getChildAt(i));
			// Removes the first "Delete" text of a row before joining, so a row reads like
			// "Lakeside ☐".
			texts.remove("Delete");
			rows.add(String.join(" ", texts));
		}
		return rows;
	}

	static List<String> names(WeatherModule module) {
		List<String> names = new ArrayList<>();
		// The stored locations in the provider's order, Current Location included.
		for (WeatherLocation location : module.getLocationProvider().getAll()) {
			names.add(location.getName());
		}
		return names;
	}

	@Test
	public void locationsScreenSetsTheAlertCitySearchesFromThreeCharactersAndEditsTheList() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		placeDevice();
		WeatherActivity menu = (WeatherActivity) NewsStart.launch(display("500"), 60000);
		Screens.click(menu.findViewById(R.id.toolbar), "Settings");
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(WeatherLocationActivity.class.getName(), next.getComponent().getClassName());
		Activity locations = NewsStart.start(next);
		Screens.idle(2000);
		// No alert city chosen yet: the station's city carries the alerts.
		assertEquals(List.of("Current Location", "Riverton Alerts ☐ ✓", "Lakeside ☐"), rows(locations));

		// Clicking a row makes that city the alert city; the marks move from Riverton to Lakeside.
		Screens.click(locations.findViewById(R.id.recycler), "Lakeside");
		Screens.idle(1500);
		assertEquals(List.of("Current Location", "Riverton ☐", "Lakeside Alerts ☐ ✓"), rows(locations));

		EditText search = locations.findViewById(R.id.search);
		View results = locations.findViewById(R.id.search_results_container);
		// Two characters start no search: the results stay hidden and empty.
		search.setText("Ri");
		Screens.idle(1500);
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(0, ((RecyclerView) locations.findViewById(R.id.search_results)).getAdapter().getItemCount());
		// Three characters start the search.
		search.setText("Riv");
		Screens.idle(1500);
		assertEquals(View.VISIBLE, results.getVisibility());
		// Nearest to the first location (the device, in Rivervale) first.
		assertEquals(List.of("Rivervale, IN", "Riverton, OH"), Screens.describe(locations.findViewById(R.id.search_results)));
		Screens.click(locations.findViewById(R.id.search_results), "Rivervale, IN");
		Screens.idle(500);
		assertEquals(View.GONE, results.getVisibility());

		WeatherModule module = ((NewsApplication) locations.getApplication()).getFeatureManager().getModule(WeatherModule.class);
		// The chosen result is appended after the three stored locations.
		assertEquals(List.of("Current Location", "Riverton", "Lakeside", "Rivervale, IN"), names(module));

		// Edit mode: a city is deleted (remove, then delete) and the list stored.
		Screens.click(locations.findViewById(R.id.toolbar), "Edit");
		Screens.idle(500);
		RecyclerView list = locations.findViewById(R.id.recycler);
		// The remove and then deleteButton clicks on row 3, Rivervale, IN, delete that city.
		list.getChildAt(3).findViewById(R.id.remove).performClick();
		list.getChildAt(3).findViewById(R.id.deleteButton).performClick();
		Screens.idle(1000);
		assertEquals(List.of("Current Location", "Riverton", "Lakeside"), names(module));

		// The server kept the alert city (SetAlertPreferences, condition = city id): a new screen reads it back.
		Activity again = NewsStart.start(next);
		Screens.idle(2000);
		assertEquals(List.of("Current Location", "Riverton ☐", "Lakeside Alerts ☐ ✓"), rows(again));
	}

	@Test
	public void withoutADeviceLocationAnAddedCityKeepsTheCurrentLocationStored() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		// No placeDevice here, so the app has no device location.
		WeatherActivity menu = (WeatherActivity) NewsStart.launch(display("500"), 60000);
		Screens.click(menu.findViewById(R.id.toolbar), "Settings");
		Activity locations = NewsStart.start(shadowOf(menu).getNextStartedActivity());
		Screens.idle(2000);
		// The screen leaves out the current location, which has no place yet.
		assertEquals(List.of("Riverton Alerts ☐ ✓", "Lakeside ☐"), rows(locations));

		((EditText) locations.findViewById(R.id.search)).setText("Riv");
		Screens.idle(1500);
		Screens.click(locations.findViewById(R.id.search_results), "Rivervale, IN");
		Screens.idle(500);
		WeatherModule module = ((NewsApplication) locations.getApplication()).getFeatureManager().getModule(WeatherModule.class);
		// Current Location is stored first although the screen left it out.
		assertEquals(List.of("Current Location", "Riverton", "Lakeside", "Rivervale, IN"), names(module));
	}

	@Test
	public void locationsAtTheSameCoordinatesFindEachOtherInAHashMap() {
		// city has a city id; place has none but the same type and coordinates.
		WeatherLocation city = new WeatherLocation();
		city.setType(WeatherLocation.Type.USER);
		city.setCityId("1005");
		city.setLat(39.8);
		city.setLon(-89.65);
		WeatherLocation place = new WeatherLocation();
		place.setType(WeatherLocation.Type.USER);
		place.setLat(39.8);
		place.setLon(-89.65);
		// The two must be equal and their hash codes must agree, or the lookup with place below
		// would miss city's value.
		assertEquals(city, place);
		Map<WeatherLocation, String> codes = new HashMap<>();
		codes.put(city, "USIL1005");
		assertEquals("USIL1005", codes.get(place));
	}
}
