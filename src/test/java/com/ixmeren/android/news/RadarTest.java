/*
 * Checks the map screens: the velocity radar on a GoogleMap, the traffic map and the WSI radar,
 * all under a tall w400dp-h2400dp configuration. Each test starts the server and then runs
 * installPlayServices. That makes the package manager report Play services and the Play Store,
 * then resets the application so it builds its modules again with them present. openRadar reaches
 * the radar from the weather menu, and status requests a tile URL to confirm that the server has
 * it. The data set decides the screen: stubs/data gives RadarActivity and WeatherTest.wsiData
 * gives WsiRadarActivity.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.TileOverlay;
import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.radar.TrafficActivity;
import com.ixmeren.android.news.radar.WsiRadarActivity;
import com.ixmeren.android.news.weather.ui.WeatherActivity;
import com.ixmeren.android.weather.ui.radar.RadarActivity;
import com.wsi.android.framework.map.LocalWSIMap;
import com.wsi.android.framework.map.WSIMapRasterLayerDataDisplayMode;
import com.wsi.android.framework.map.WSIMapRasterLayerTimeDisplayMode;
import com.wsi.android.framework.map.WSIMapType;
import com.wsi.android.framework.map.WSIMapView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RadarTest {
	/**
	 * Used only by the WSI test, which builds its data set in this folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/** The device has Google Play services (signed with the certificate that play-services-basement knows); the
	 * application, created before, rebuilds its modules through its own reset. */
	static void installPlayServices() throws Exception {
		// Neither member is public, so reflection reads the first element of the library's static
		// array and the bytes it holds; those bytes become the installed packages' signature.
		Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
		known.setAccessible(true);
		Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
		bytes.setAccessible(true);
		Signature signature = new Signature((byte[]) bytes.invoke(((Object[]) known.get(null))[0]));
		// Both packages get the same signature and an enabled ApplicationInfo, since availability
		// checks look at the package as well as its application.
		for (String name : new String[] { "com.google.android.gms", "com.android.vending" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.versionName = "24.0.0";
			info.setLongVersionCode(240000000L);
			info.signatures = new Signature[] { signature };
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			info.applicationInfo.enabled = true;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		((NewsApplication) RuntimeEnvironment.getApplication()).reset();
		// Drops the activity intent the reset left on the application's queue, so a later
		// NewsStart.launch or start does not pick it up.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// IntentFactory keeps the first application's intent builders for the process (the test JVM runs several).
		Field builders = IntentFactory.class.getDeclaredField("builders");
		builders.setAccessible(true);
		((List<?>) builders.get(null)).clear();
		// With buildersReady false and the list empty, IntentFactory builds its intent builders
		// again from the reset application.
		Field ready = IntentFactory.class.getDeclaredField("buildersReady");
		ready.setAccessible(true);
		ready.set(null, false);
	}

	/** Opens the Interactive Radar tile of the weather menu's station page. */
	static Activity openRadar() throws Exception {
		// Display "500" opens a WeatherActivity; its page 1 holds the "Interactive Radar" tile,
		// and the radar intent is read from the menu's own queue.
		WeatherTest.placeDevice();
		WeatherActivity menu = (WeatherActivity) NewsStart.launch(WeatherTest.display("500"), 60000);
		Screens.click(WeatherTest.page(menu, 1), "Interactive Radar");
		Activity radar = NewsStart.start(shadowOf(menu).getNextStartedActivity());
		Screens.idle(2000);
		return radar;
	}

	/**
	 * Makes a real HTTP request and returns only the status code; the finally block disconnects
	 * even when getResponseCode throws.
	 */
	static int status(URL url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	@Test
	public void velocityRadarLoopsTheServedFramesAndTakesTheSettings() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		installPlayServices();
		Activity radar = openRadar();
		assertEquals(RadarActivity.class, radar.getClass());
		GoogleMap map = ((MapFragment) radar.getFragmentManager().findFragmentById(com.ixmeren.android.weather.ui.R.id.map)).getMap();
		// The camera must sit within 0.001 degrees of the page's location.
		assertEquals(39.96, map.getCameraPosition().target.latitude, 0.001); // the page's location, Riverton
		// The past frames the server lists for the precipitation product, oldest first; the newest is shown.
		List<TileOverlay> frames = map.getTileOverlays();
		// Four past frames, oldest first, so index 3 is the newest and the only visible one; the
		// assertion message carries the screen's overlay time text.
		assertEquals(4, frames.size());
		assertTrue(frames.get(3).isVisible());
		assertTrue(Screens.describe(radar.findViewById(com.ixmeren.android.weather.ui.R.id.overlay_time)).toString(), frames.get(3).getTileUrl().toString().contains("2026-12-14T07%3A30%3A00Z"));

		// Play: every 800 ms the next frame shows and its tile is asked for; the server has each one.
		radar.findViewById(com.ixmeren.android.weather.ui.R.id.overlay_control).performClick();
		// 3300 ms covers four steps of 800 ms, 3200 ms, plus slack, so every frame has been shown
		// and requested once.
		Screens.idle(3300);
		List<String> times = new ArrayList<>();
		for (TileOverlay frame : frames) {
			// The greedy first pattern removes everything up to the last encoded plus sign and the
			// second drops the rest of the path, so a path ending "%2B" + time + "/z/x/y" yields
			// just the time.
			times.add(frame.getTileUrl().getPath().replaceAll(".*%2B", "").replaceAll("/.*", ""));
			assertEquals(200, status(frame.getTileUrl()));
		}
		assertEquals(List.of("2026-12-14T07%3A00%3A00Z", "2026-12-14T07%3A10%3A00Z", "2026-12-14T07%3A20%3A00Z", "2026-12-14T07%3A30%3A00Z"), times);

		// Future: the future product's frames.
		radar.findViewById(com.ixmeren.android.weather.ui.R.id.future).performClick();
		Screens.idle(2000);
		frames = map.getTileOverlays();
		assertEquals(2, frames.size());
		for (TileOverlay frame : frames) {
			assertTrue(frame.getTileUrl().toString(), frame.getTileUrl().toString().contains("C39-0x0309-0"));
			assertEquals(200, status(frame.getTileUrl()));
		}

		// The settings drawer: Hybrid reaches the map.
		ExpandableListView settings = radar.findViewById(com.ixmeren.android.weather.ui.R.id.settings_container);
		// Group 1 holds the map types; it must be expanded before the "Hybrid Map" row exists to
		// be clicked.
		settings.expandGroup(1);
		Screens.idle(500);
		Screens.click(settings, "Hybrid Map");
		Screens.idle(500);
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
	}

	@Test
	public void radarAsTheFirstScreenTakesTheKeptMapTypeOnceTheAppIsReady() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		installPlayServices();
		// Hybrid was chosen on an earlier run; the radar is the first screen, its map ready before the app.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.ixmeren.weather", Context.MODE_PRIVATE).edit()
				.putBoolean("radar_show_hybrid", true).commit();
		// Built directly, not through the splash, so the map comes up before NewsApplication is
		// ready; AdsTest.until polls isReady for at most 15000 ms.
		Activity radar = NewsStart.start(new Intent(RuntimeEnvironment.getApplication(), RadarActivity.class));
		AdsTest.until(() -> ((NewsApplication) radar.getApplication()).isReady(), 15000);
		Screens.idle(500);
		GoogleMap map = ((MapFragment) radar.getFragmentManager().findFragmentById(com.ixmeren.android.weather.ui.R.id.map)).getMap();
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
	}

	@Test
	public void trafficMapTakesItsLayerPinsAndSettings() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		installPlayServices();
		WeatherTest.placeDevice();
		Activity traffic = NewsStart.launch(WeatherTest.display("510"), 60000);
		Screens.idle(1000);
		assertEquals(TrafficActivity.class, traffic.getClass());
		// WeatherTest.find searches the decor view for the WSIMapView, whose map is cast to
		// LocalWSIMap to read its layer, markers and camera.
		LocalWSIMap map = (LocalWSIMap) ((WSIMapView) WeatherTest.find(traffic.getWindow().getDecorView(), WSIMapView.class)).getWSIMap();
		assertEquals("Traffic", map.getActiveRasterLayer().getName());
		assertEquals(3, map.getMarkers().size()); // a pin per location
		assertEquals(39.77, map.getCameraPosition().target.latitude, 0.001); // the device's location
		// The settings panel over the map: Hybrid reaches the map and is kept in the traffic prefs.
		Screens.click(traffic.findViewById(R.id.toolbar), "Settings");
		Screens.idle(1000);
		ExpandableListView settings = traffic.findViewById(R.id.settingsList);
		assertTrue(Screens.describe(settings).containsAll(List.of("Layers", "Traffic", "Hybrid Map", "Transparency")));
		Screens.click(settings, "Hybrid Map");
		Screens.idle(500);
		assertEquals(WSIMapType.HYBRID, map.getMapType());
		// The hybrid choice is kept in the "com.ixmeren.traffic" preferences under showHybrid.
		assertTrue(traffic.getSharedPreferences("com.ixmeren.traffic", Context.MODE_PRIVATE).getBoolean("showHybrid", false));
	}

	@Test
	public void wsiRadarTakesLayerLoopAndSettingsAndKeepsThem() throws Exception {
		// This data set makes openRadar end on WsiRadarActivity instead of RadarActivity.
		server = LocalServer.start(WeatherTest.wsiData(folder), LocalServer.PORT);
		installPlayServices();
		Activity radar = openRadar();
		assertEquals(WsiRadarActivity.class, radar.getClass());
		LocalWSIMap map = (LocalWSIMap) ((WSIMapView) WeatherTest.find(radar.getWindow().getDecorView(), WSIMapView.class)).getWSIMap();
		// First load: the manifest's DefaultRadarOverlay (Radar), still, past, at the page's location.
		assertEquals("Radar (Precipitation)", map.getActiveRasterLayer().getName());
		assertEquals(WSIMapRasterLayerDataDisplayMode.STATIC, map.getActiveRasterLayerDataDisplayMode());
		assertEquals(WSIMapRasterLayerTimeDisplayMode.PAST, map.getActiveRasterLayerTimeDisplayMode());
		assertEquals(39.96, map.getCameraPosition().target.latitude, 0.001);

		// Loop: the map steps through its frames and the screen shows each frame's time.
		TextView time = radar.findViewById(R.id.overlayTimestampText);
		radar.findViewById(R.id.overlayPlayButton).performClick();
		// Two 600 ms idles: after the first the map must be looping, and after the second the time
		// text must have changed and still contain ":".
		Screens.idle(600);
		assertEquals(WSIMapRasterLayerDataDisplayMode.LOOPING, map.getActiveRasterLayerDataDisplayMode());
		String first = time.getText().toString();
		Screens.idle(600);
		assertTrue(first + " then " + time.getText(), !first.equals(time.getText().toString()) && time.getText().toString().contains(":"));

		// Settings: another layer reaches the map and is kept for the next visit.
		Screens.click(radar.findViewById(R.id.toolbar), "Settings");
		Screens.idle(1000);
		ExpandableListView settings = radar.findViewById(R.id.settingsList);
		assertTrue(Screens.describe(settings).containsAll(List.of("Radar (Precipitation)", "Satellite (Clouds)", "Temperature")));
		assertTrue(!Screens.describe(settings).contains("Traffic"));
		Screens.click(settings, "Satellite (Clouds)");
		Screens.idle(500);
		assertEquals("Satellite (Clouds)", map.getActiveRasterLayer().getName());
		// The chosen layer is kept in the "com.ixmeren.weather" preferences under activeLayer, for
		// the next visit to restore it.
		assertEquals("Satellite (Clouds)", radar.getSharedPreferences("com.ixmeren.weather", Context.MODE_PRIVATE).getString("activeLayer", ""));
	}
}
