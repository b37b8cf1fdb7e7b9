/*
 * Exercises the alert features against the local server: the alerts list and what each kind of
 * alert opens, the breaking bar on the main screen, the per-device alert preferences screen, and a
 * read mark sent after the session has ended. Tests start the server from stubs/data or from an
 * edited copy made with AdsTest.dataWith. They launch with launch() and navigate with openAlerts
 * and tap, which hand back the Intent a screen started so the test can check it or start it
 * itself. State kept on the server, such as read marks and preferences, is checked by starting a
 * fresh activity and reading its rows back.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.config.ManageAlertsActivity;
import com.ixmeren.android.news.content.AlertActivity;
import com.ixmeren.android.news.content.BasicAlertActivity;
import com.ixmeren.android.news.content.StoryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every alert row
public class AlertsTest {
	/**
	 * Prefix of the app's intent extra keys. Tests append names such as FEED_CONFIG,
	 * SELECTED_STORY_ID or DISPLAY_ID.
	 */
	private static final String APP = "com.ixmeren.android.news.app.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		// Frees LocalServer.PORT so the next test can bind it again.
		server.stop();
	}

	private static Activity launch() throws InterruptedException {
		// A cold start through the launcher intent, allowing up to 30 s for start-up to finish.
		return NewsStart.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 30000);
	}

	/** Taps the drawer footer's "Alerts" and brings up the alerts list it starts. */
	private static Activity openAlerts(Activity screen) throws InterruptedException {
		Screens.click(screen.findViewById(R.id.drawer_nav), "Alerts");
		// Robolectric only records the started Intent and does not run it. getNextStartedActivity
		// also removes it from the queue, so the test starts the activity itself through
		// NewsStart.start.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), next.getComponent().getClassName());
		Activity alerts = NewsStart.start(next);
		// 1.5 s lets the list's server request complete and the rows bind before callers describe
		// them.
		Screens.idle(1500);
		return alerts;
	}

	/**
	 * Clicks the row with the given text inside the interior view. It returns the Intent that the
	 * tap started, or whatever is next in the queue, which can be null when the tap only shows a
	 * dialog.
	 */
	private static Intent tap(Activity alerts, String text) throws InterruptedException {
		Screens.click(alerts.findViewById(R.id.interior), text);
		Screens.idle(500);
		return shadowOf(alerts).getNextStartedActivity();
	}

	@Test
	public void alertsListOpensEachAlertAndMarksItRead() throws Exception {
		// Alert 503 has no expiry: it is kept, as are the alerts after it.
		server = LocalServer.start(AdsTest.dataWith(folder, "apps/1/alerts.json",
				alerts -> alerts.getAsJsonArray().get(2).getAsJsonObject().remove("ExpiresUtc")), LocalServer.PORT);
		Activity alerts = openAlerts(launch());
		// subList(0, 7) covers only the header, the New section label and its first two alerts, so
		// rows further down can change without affecting this check.
		assertEquals(List.of("Alerts", "New", "Severe Weather", "Severe thunderstorm watch until 9 PM", "6/02/25",
				"Breaking News", "Bridge repairs start Monday"), Screens.describe(alerts.findViewById(R.id.interior)).subList(0, 7));

		Intent story = tap(alerts, "Bridge repairs start Monday");
		assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
		// A story alert carries its feed config and story id as extras under the APP prefix.
		assertEquals("fs.100", story.getStringExtra(APP + "FEED_CONFIG"));
		assertEquals("top-2", story.getStringExtra(APP + "SELECTED_STORY_ID"));

		Intent full = tap(alerts, "Road closures for Saturday's parade");
		assertEquals(BasicAlertActivity.class.getName(), full.getComponent().getClassName());
		Activity basic = NewsStart.start(full);
		// Waits for text because the basic alert screen fills its view only after starting.
		Screens.waitForText(basic.findViewById(R.id.interior), 5000);
		List<String> shown = Screens.describe(basic.findViewById(R.id.interior));
		assertTrue(shown.toString(), shown.contains("Road closures for Saturday's parade"));

		Intent display = tap(alerts, "Tigers play for the state title tonight");
		assertEquals(12, display.getIntExtra(APP + "DISPLAY_ID", -1));

		// This alert shows an AlertDialog instead of starting a screen, so the returned Intent is
		// ignored and the latest dialog is read.
		tap(alerts, "Polls are open until 8 PM");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Polls are open until 8 PM", shadowOf(dialog).getMessage().toString());
		// Dismissed before the next tap so the dialog does not stay over the list.
		dialog.dismiss();

		Intent weather = tap(alerts, "Severe thunderstorm watch until 9 PM");
		NewsActivity news = (NewsActivity) alerts;
		// The weather alert must open the same component the display manager gives for the weather
		// menu display. Only components are compared, not extras.
		Intent expected = news.getIntentFactory().getDisplayIntent(news.getDisplayManager().getWeatherMenuDisplay());
		assertEquals(expected.getComponent(), weather.getComponent());

		// Every tap marked its alert read on the server: a new list has them all under "Earlier".
		Activity again = NewsStart.start(new Intent(alerts, AlertActivity.class));
		Screens.idle(1500);
		List<String> rows = Screens.describe(again.findViewById(R.id.interior));
		// Row 0 is the header, so "Earlier" at index 1 means no unread section comes before it.
		assertEquals(rows.toString(), "Earlier", rows.get(1));
		assertTrue(rows.toString(), !rows.contains("New"));
	}

	@Test
	public void breakingBarFlipsThroughUnreadAlertsAndClosesThem() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity screen = launch();
		List<String> drawer = Screens.describe(screen.findViewById(R.id.drawer_nav));
		// In describe order the unread count is the text right after the footer's "Alerts" label.
		assertEquals("5", drawer.get(drawer.indexOf("Alerts") + 1)); // the footer's unread count
		ViewPager flipper = screen.findViewById(com.ixmeren.android.news.R.id.flipper);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.breaking).getVisibility());
		assertEquals(5, flipper.getAdapter().getCount());
		// A page change restarts the 5 s timer; then it flips on its own, not before 5 s.
		int start = (flipper.getCurrentItem() + 1) % 5;
		long set = System.currentTimeMillis();
		flipper.setCurrentItem(start, false);
		// Idles in 100 ms steps until the pager leaves start. The 20000 ms cap means a timer that
		// never fires ends in the assertion below instead of looping forever.
		while (flipper.getCurrentItem() == start && System.currentTimeMillis() - set < 20000) {
			Screens.idle(100);
		}
		assertEquals((start + 1) % 5, flipper.getCurrentItem());
		// Together with the previous check, this shows the flip happened on its own, only after
		// the 5 s timer that the page change restarted.
		assertTrue(System.currentTimeMillis() - set >= 5000);

		// Tapping an alert opens it, its close button drops it from the bar.
		flipper.setCurrentItem(1, false);
		// Page 1 is set without animation and given 100 ms to settle before its text is clicked.
		Screens.idle(100);
		Screens.click(flipper, "Bridge repairs start Monday");
		assertEquals(StoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Pager children are not guaranteed to be in page order, so the page that holds the story
		// text is searched for. Child 0 is only the starting value.
		View page = flipper.getChildAt(0);
		for (int i = 0; i < flipper.getChildCount(); i++) {
			if (Screens.describe(flipper.getChildAt(i)).contains("Bridge repairs start Monday")) page = flipper.getChildAt(i);
		}
		page.findViewById(com.ixmeren.android.news.R.id.close).performClick();
		Screens.idle(1000);
		// Closing drops the alert from the bar's adapter, from five pages to four.
		assertEquals(4, flipper.getAdapter().getCount());

		// The server now counts it read: a new alerts list shows one alert under "Earlier".
		List<String> rows = Screens.describe(openAlerts(screen).findViewById(R.id.interior));
		// After the "Earlier" label, each alert's category comes first and its title second, as
		// the list order checked in the first test shows. So +2 is the first earlier alert's
		// title.
		assertEquals("Bridge repairs start Monday", rows.get(rows.indexOf("Earlier") + 2));
	}

	@Test
	public void manageAlertsSendsATappedPreferenceAndShowsTheSpinnerUntilTheAnswer() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity alerts = openAlerts(launch());
		((android.view.ViewGroup) alerts.findViewById(R.id.header_widget_right)).getChildAt(0).performClick();
		Intent next = shadowOf(alerts).getNextStartedActivity();
		assertEquals(ManageAlertsActivity.class.getName(), next.getComponent().getClassName());
		Activity manage = NewsStart.start(next);
		Screens.idle(1500);
		View list = manage.findViewById(R.id.interior);
		// The check mark follows "Breaking News", the only preference that is on at the start.
		assertEquals(List.of("Manage Alerts", "Allow Push Notifications", "Breaking News", "\u2713", "School Closings", "Severe Weather"),
				Screens.describe(list));

		Screens.click(list, "School Closings");
		// The row is looked up after the click. While the server request is pending, the row shows
		// progress in place of the check.
		View row = rowOf(list, "School Closings");
		assertEquals(View.VISIBLE, row.findViewById(com.ixmeren.android.news.R.id.progress).getVisibility());
		assertEquals(View.GONE, row.findViewById(com.ixmeren.android.news.R.id.check).getVisibility());
		// After 1 s the server has answered, so progress is hidden and the check shows.
		Screens.idle(1000);
		assertEquals(View.GONE, row.findViewById(com.ixmeren.android.news.R.id.progress).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(com.ixmeren.android.news.R.id.check).getVisibility());

		// Kept on the server for this device: a new screen reads it back.
		Activity again = NewsStart.start(new Intent(manage, ManageAlertsActivity.class));
		Screens.idle(1500);
		// After the change the check sits at index 5, right after "School Closings" at index 4,
		// which shows the server kept the preference for this device.
		assertEquals("\u2713", Screens.describe(again.findViewById(R.id.interior)).get(5));
	}

	@Test
	public void aSessionCallAfterTheSessionEndsWaitsForANewManifest() throws Exception {
		File data = Screens.sampleData(folder);
		// Replaces app.json completely with a 4-second session, so the 4.5 s idle after opening
		// the list takes the test past the session's end.
		Files.writeString(new File(data, "apps/1/app.json").toPath(), "{\"SessionSeconds\": 4}");
		server = LocalServer.start(data, LocalServer.PORT);
		Activity alerts = openAlerts(launch());
		Screens.idle(4500);

		// The session has ended (here and on the server): the read mark waits for a new manifest, then goes out.
		tap(alerts, "Bridge repairs start Monday");
		// Gives the new manifest request and the delayed read mark time to complete before the
		// list is reloaded.
		Screens.idle(2000);
		Activity again = NewsStart.start(new Intent(alerts, AlertActivity.class));
		Screens.idle(1500);
		List<String> rows = Screens.describe(again.findViewById(R.id.interior));
		// Index indexOf("Earlier") + 2 is the first earlier alert's title, so the delayed read
		// mark did reach the server.
		assertEquals(rows.toString(), "Bridge repairs start Monday", rows.get(rows.indexOf("Earlier") + 2));
	}

	/** The list row (child of the list) that shows the text. */
	static View rowOf(View list, String text) {
		// Takes the list view's first child as the RecyclerView that holds the rows. Only rows
		// currently laid out are searched, and a missing text fails the test with the text named.
		android.view.ViewGroup recycler = (android.view.ViewGroup) ((android.view.ViewGroup) list).getChildAt(0);
		for (int i = 0; i < recycler.getChildCount(); i++) {
			if (Screens.describe(recycler.getChildAt(i)).contains(text)) return recycler.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}
}
