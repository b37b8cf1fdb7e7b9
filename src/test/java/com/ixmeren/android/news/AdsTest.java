/*
 * Runs the app against a LocalServer serving an edited copy of the sample data, then checks what
 * the ad code shows or fetches. Each test builds its data first (dataWith copies the samples and
 * edit rewrites one JSON file through a Gson tree), starts the server on LocalServer.PORT,
 * launches the launcher intent through NewsStart and polls with until while background requests
 * finish. The interstitial test follows one ad through its view ping, click and close. The banner
 * test checks the hidden container, and the preroll test checks which URI reaches the player's
 * VideoView.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.news.widget.VideoPlayer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad waterfalls from the app's start: the local server's ad strategy, Pelrinor ads and DFP VAST prerolls. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * A fresh directory per test holds the copied sample data, so the edits made through dataWith
	 * land in that copy rather than in stubs/data.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		// A test that throws before LocalServer.start leaves server null, and the check keeps
		// teardown from hiding that first failure.
		if (server != null) server.stop();
	}

	/** Idles until the condition holds (background requests have finished), or the time is up. */
	static void until(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		// Checks the condition before each 100 ms idle and counts only idle time, so a 15000 ms
		// timeout allows at most 150 idles; on timeout it returns quietly and leaves the failure
		// to the caller's assertion.
		for (long waited = 0; waited < timeoutMs && !condition.getAsBoolean(); waited += 100) {
			Screens.idle(100);
		}
	}

	/**
	 * The same intent the home screen sends, so NewsStart.launch starts the activity declared for
	 * the launcher.
	 */
	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** A copy of stubs/data with one JSON file of it changed. */
	static File dataWith(TemporaryFolder folder, String file, Consumer<JsonElement> change) throws Exception {
		File data = Screens.sampleData(folder);
		edit(data, file, change);
		return data;
	}

	static void edit(File data, String file, Consumer<JsonElement> change) throws Exception {
		File json = new File(data, file);
		// Reads the whole file as UTF-8 into a mutable Gson tree; change edits that tree in place,
		// and the result is written back in compact form over the same file.
		JsonElement element = new JsonParser().parse(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
		change.accept(element);
		Files.write(json.toPath(), element.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds one ad strategy entry: network("Pelrinor", "BaseURL", url) gives
	 * {"ID":"Pelrinor","CodeName":"Pelrinor","Replaces":"","Keys":{"BaseURL":url}}.
	 */
	private static JsonObject network(String codeName, String key, String value) {
		JsonObject network = new JsonObject();
		network.addProperty("ID", codeName);
		network.addProperty("CodeName", codeName);
		network.addProperty("Replaces", "");
		JsonObject keys = new JsonObject();
		keys.addProperty(key, value);
		network.add("Keys", keys);
		return network;
	}

	@Test
	public void interstitialFallsThroughToThePelrinorAdOfTheLocalServer() throws Exception {
		// Appends the Pelrinor network after the sample strategy's own entries, so it comes last
		// in the waterfall.
		File data = dataWith(folder, "apps/1/adstrategy.json", strategy -> strategy.getAsJsonArray()
				.add(network("Pelrinor", "BaseURL", "http://127.0.0.1:8765/ads/pelrinor")));
		// A one-second delay, which the 1200 ms idle below passes before the next display opens.
		edit(data, "apps/1/manifest.json", manifest -> manifest.getAsJsonObject().getAsJsonObject("Settings")
				.getAsJsonObject("Ads").addProperty("InterstitialDelayInSeconds", 1));
		// The app's icon is its large image too: both loads of the one picture arrive.
		edit(data, "ads/pelrinor/campaigns.json", campaigns -> campaigns.getAsJsonArray().get(0).getAsJsonObject()
				.getAsJsonArray("apps").get(0).getAsJsonObject().addProperty("image_large", "trailmap-icon.png"));
		server = LocalServer.start(data, LocalServer.PORT);
		Activity screen = NewsStart.launch(launcher(), 60000);
		Screens.idle(1200);
		// The next display's onReady asks for an interstitial once the delay since entry is past.
		NewsStart.start(new Intent(screen, DisplayActivity.class).putExtra(DisplayActivity.EXTRA_DISPLAY_ID, 10));
		// The view ping shows the ad was displayed; the extra 500 ms idle lets pending main-looper
		// work run before the popup is inspected.
		until(() -> server.ads().hits("/ads/pelrinor/view") > 0, 15000);
		Screens.idle(500);

		// Robolectric records the newest PopupWindow shown in the application, and the
		// interstitial is drawn in one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no interstitial shown", popup);
		View ad = popup.getContentView();
		List<String> texts = Screens.describe(ad);
		assertTrue(texts.toString(), texts.containsAll(List.of("TrailMap Outdoors", "Travel", "Get the app")));
		// Rating 3.5: three full stars, a half and an empty one.
		assertEquals(com.pelrinor.android.R.drawable.pelrinor_int__half_star,
				shadowOf(((ImageView) ad.findViewById(com.pelrinor.android.R.id.pelrinor_int__star_4)).getDrawable()).getCreatedFromResId());
		// Both image views are checked because the campaign edit makes them load the same file.
		assertNotNull(((ImageView) ad.findViewById(com.pelrinor.android.R.id.pelrinor_int__app_icon)).getDrawable());
		assertNotNull(((ImageView) ad.findViewById(com.pelrinor.android.R.id.pelrinor_int__image_large)).getDrawable());
		// The view callback is pinged one second after the ad shows.
		assertEquals(1, server.ads().hits("/ads/pelrinor/view"));

		Screens.click(ad, "Get the app");
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// getNextStartedActivity returns the intent the click started; its data is the link taken
		// from the served campaign.
		assertEquals("http://127.0.0.1:8765/ads/pelrinor/images/trailmap-large.png", store.getDataString());
		Screens.click(ad, "Close");
		// isShowing false confirms the Close button dismissed the popup window.
		assertFalse(popup.isShowing());

		// Within the ten minutes after an interstitial no other one is asked for.
		NewsStart.start(new Intent(screen, DisplayActivity.class).putExtra(DisplayActivity.EXTRA_DISPLAY_ID, 11));
		Screens.idle(1500);
		// The same popup object means no new PopupWindow was shown for display 11 within 1500 ms.
		assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void bannerChainWithNoFillHidesTheBanner() throws Exception {
		// Uses the unedited sample data in place, since this test changes nothing.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity screen = NewsStart.launch(launcher(), 60000);
		// The sample strategy has one network (DFP), whose stand-in answers no fill.
		assertEquals(View.GONE, screen.findViewById(R.id.banner_container).getVisibility());
	}

	@Test
	public void dfpPrerollHandsTheServedMediaToThePlayer() throws Exception {
		// Adds PreRollSettings with the DFP provider and its NetworkID and TopLevel values to the
		// copied manifest.
		File data = dataWith(folder, "apps/1/manifest.json", manifest -> manifest.getAsJsonObject().getAsJsonObject("Settings")
				.add("PreRollSettings", new JsonParser().parse("{\"ProviderName\": \"DFP\", \"PreRollVideoConfiguration\": ["
						+ "{\"Name\": \"NetworkID\", \"Value\": \"1234\"}, {\"Name\": \"TopLevel\", \"Value\": \"/news\"}]}")));
		server = LocalServer.start(data, LocalServer.PORT);
		Activity screen = NewsStart.launch(launcher(), 60000);
		VideoPlayer player = new VideoPlayer(screen);
		player.play("http://127.0.0.1:8765/media/story.mp4", null);
		// The VideoView gets a URI only after the preroll answer arrives, so the test polls; the
		// preroll media, not story.mp4, must be set first.
		until(() -> shadowOf(player.getVideoView()).getVideoURIString() != null, 15000);
		assertEquals("http://127.0.0.1:8765/media/preroll.mp4", shadowOf(player.getVideoView()).getVideoURIString());
	}
}
