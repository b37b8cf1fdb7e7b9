/*
 * Launches the app against a LocalServer and checks three paths out of it: a story view recorded
 * by the Flurry, Google Analytics and logging providers, a watch request answered with data items,
 * and the login dialog shown when the manifest forces post-register authentication. storyLaunch
 * builds the launcher intent whose extras open one story directly. Provider output is read back
 * from what FlurryAgent, Tracker and Wearable record and from ShadowLog. Each test must assign
 * server, because stopServer calls stop on it unconditionally.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmeren.android.news.analytics.LogAnalyticsProvider;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.android.news.service.WatchListenerService;
import com.ixmeren.android.util.Logger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analytics providers, the watch's requests, and the post-register login gate. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsWearLoginTest {
	/**
	 * Gives the gate test its own copy of the sample data to edit.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens a story straight from the launcher: SELECTED_STORY_ID names the story and FEED_CONFIG
	 * the feed configuration to use with it, e.g. top-1 with fs.100.
	 */
	private static Intent storyLaunch(String storyId, String feedConfig) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", storyId)
				.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", feedConfig);
	}

	@Test
	public void storyViewReachesEveryAnalyticsProviderWithItsPageInfo() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		// Raises LogAnalyticsProvider to DEBUG so its debug lines are logged for the ShadowLog
		// search at the end.
		Logger.setClassLevel(LogAnalyticsProvider.class, Logger.DEBUG);
		// Clears records from earlier tests so index 0 below is this launch's session start.
		FlurryAgent.clearRecorded();
		Activity story = NewsStart.launch(storyLaunch("top-1", "fs.100"), 30000);
		Screens.idle(3000);
		// The gate is off in the sample manifest: no login dialog, the story shows.
		assertTrue(story instanceof StoryActivity);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		String title = "City council approves new library";
		List<FlurryAgent.Record> flurry = FlurryAgent.getRecorded();
		// The first Flurry record must be the session start with the configured key and no
		// parameters.
		assertEquals("startSession local-flurry-key {}", flurry.get(0).toString());
		Map<String, String> params = new HashMap<>();
		// Keeps the params of the last event named after the story title; if none matches, the
		// empty map fails the assertion below.
		for (FlurryAgent.Record record : flurry) {
			if (title.equals(record.name)) params = record.params;
		}
		assertEquals(Map.of("title", title, "guid", "top-1", "link", "http://127.0.0.1:8765/site/story/top-1"), params);

		Map<String, Tracker> trackers = new HashMap<>();
		for (Tracker tracker : GoogleAnalytics.getInstance(story).getTrackers()) {
			trackers.put(tracker.getTrackingId(), tracker); // the last one made for each id
		}
		// Both configured tracking ids must carry the same custom dimensions on the story's screen
		// view; an id with no tracker makes trackers.get return null and the loop throw.
		for (String id : List.of("UA-00000000-1", "UA-00000000-2")) {
			Map<String, String> hit = null;
			// The last hit whose screenName is the title wins; with no match hit stays null and
			// the first get throws.
			for (Map<String, String> h : trackers.get(id).getHits()) {
				if (title.equals(h.get("screenName"))) hit = h;
			}
			assertEquals("Riverton News", hit.get("cd1"));
			assertEquals(title, hit.get("cd3"));
			assertEquals("article", hit.get("cd4"));
			assertEquals("Dana Reyes", hit.get("cd5"));
			assertEquals("top-1", hit.get("cd6"));
			assertEquals("(c) Example News", hit.get("cd7"));
		}

		JsonObject logged = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Takes the last debug line that is a JSON object mentioning top-1 as the log
			// provider's story event.
			if (item.type == Log.DEBUG && item.msg.startsWith("{") && item.msg.contains("\"top-1\"")) {
				logged = new JsonParser().parse(item.msg).getAsJsonObject();
			}
		}
		assertEquals(title, logged.get("name").getAsString());
		assertEquals("http://127.0.0.1:8765/site/story/top-1", logged.get("url").getAsString());
	}

	@Test
	public void watchAskingForADisplaysStoriesGetsTheChannelsStories() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		NewsStart.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 30000);
		// Counts the items already put during launch so that only this request's items are
		// examined.
		int before = Wearable.getPutItems().size();
		WatchListenerService service = Robolectric.buildService(WatchListenerService.class).create().get();
		DataMap request = new DataMap();
		request.putInt("displayId", 11);
		// join blocks until the send call completes; the reply items arrive later, which is why
		// the loop below polls.
		Wearable.sendToPhone(service, "/lakanamobile/phonemessage/stories", request).join();

		List<DataItem> stories = new ArrayList<>();
		// Polls every 200 ms for up to 10 s until two new items exist; subList is taken again each
		// pass because the put list grows.
		for (int waited = 0; waited < 10000 && stories.size() < 2; waited += 200) {
			Screens.idle(200);
			stories = Wearable.getPutItems().subList(before, Wearable.getPutItems().size());
		}
		// Exactly two items for display 11, local-1 then local-2.
		assertEquals(2, stories.size());
		DataItem first = stories.get(0);
		assertEquals("/lakanamobile/wearmessage/story", first.getUri().getPath());
		assertEquals(11, first.getDataMap().getInt("displayId"));
		assertEquals("local-1", first.getDataMap().get("storyId"));
		assertEquals("School board names new superintendent", first.getDataMap().get("storyTitle"));
		assertTrue(String.valueOf(first.getDataMap().get("storyContent")).startsWith("She takes over in August."));
		assertEquals("local-2", stories.get(1).getDataMap().get("storyId"));
	}

	@Test
	public void storyBehindTheGateAsksForALoginAndShowsTheRefusal() throws Exception {
		File data = Screens.sampleData(folder);
		File manifest = new File(data, "apps/1/manifest.json");
		JsonObject json = new JsonParser().parse(Files.readString(manifest.toPath())).getAsJsonObject();
		// Turns the gate on in the copied manifest before the server starts serving it.
		json.getAsJsonObject("Settings").addProperty("ForcePostRegisterUserAuthentication", true);
		Files.writeString(manifest.toPath(), json.toString(), StandardCharsets.UTF_8);
		server = LocalServer.start(data, LocalServer.PORT);

		Activity story = NewsStart.launch(storyLaunch("top-1", "fs.100"), 30000);
		// With the gate on, launch leaves a login dialog open rather than showing the story.
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) login.findViewById(R.id.username)).setText("reader");
		((TextView) login.findViewById(R.id.password)).setText("secret");
		// The server refuses these credentials, and a new dialog carrying the error replaces this
		// one.
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog again = login;
		// Polls in 200 ms steps for up to 10 s until getLatestAlertDialog returns a dialog other
		// than login.
		for (int waited = 0; waited < 10000 && again == login; waited += 200) {
			Screens.idle(200);
			again = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertEquals("Sign-in is not available here; the login was refused.",
				((TextView) again.findViewById(R.id.errorMessage)).getText().toString());
		// The user name is kept for the next dialog; the password is not stored.
		assertEquals("reader", ((TextView) again.findViewById(R.id.username)).getText().toString());
		assertFalse(story.getSharedPreferences("postRegister", 0).contains("password"));
		// The pager shows no text while the login stands refused.
		assertTrue(Screens.describe(story.findViewById(R.id.pager)).isEmpty());

		// Cancelling the second dialog finishes the story activity after one short idle.
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle(100);
		assertTrue(story.isFinishing());
	}
}
