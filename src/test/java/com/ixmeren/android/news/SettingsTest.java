/*
 * Robolectric tests that drive the news app's Settings screen against a LocalServer started on
 * LocalServer.PORT, one per test and stopped after it. The helpers launch the app the way the home
 * screen does, open Settings from the navigation drawer, and tap rows, reading back the intent
 * Robolectric recorded. The tests check that each row reaches its activity or HTML page and that
 * Refresh App rebuilds the application and relaunches it. They also check that feedback is refused
 * without an email and then stored by the server as typed, and how RateRunHandler and RateConfig
 * schedule, put off and disable the rate prompt.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.AppRunHandler;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.app.FeedbackActivity;
import com.ixmeren.android.news.app.SimpleHtmlActivity;
import com.ixmeren.android.news.config.ManageAlertsActivity;
import com.ixmeren.android.news.navigation.SettingsActivity;
import com.ixmeren.android.news.rate.RateConfig;
import com.ixmeren.android.news.rate.RateRunHandler;
import com.ixmeren.android.splash.SplashActivity;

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
import java.util.Date;
import java.util.List;
import java.util.Map;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every settings row
public class SettingsTest {
	/**
	 * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to build the expected prompt
	 * dates as now plus a whole number of days.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * A fresh folder for each test; the rate test copies the sample data into it so that its
	 * manifest edit never touches stubs/data.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each test assigns this before launching, because the server's data folder differs between
	 * tests.
	 */
	private LocalServer server;

	@After
	public void stopServer() {
		// Stopping after every test releases LocalServer.PORT, so the next test's
		// LocalServer.start can bind the same fixed port.
		server.stop();
	}

	private static Activity launch() throws InterruptedException {
		return NewsStart.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 30000);
	}

	/** Taps a row of the screen and returns the activity it starts. */
	private static Intent tap(Activity screen, String text) {
		// Clicks the view under R.id.interior that holds the text; the click must start an
		// activity, or the caller's getComponent() fails on a null intent.
		Screens.click(screen.findViewById(R.id.interior), text);
		// getNextStartedActivity removes the intent it returns, so each tap's intent can be read
		// only once and is not seen by a later tap.
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * Every settings test starts from a freshly launched app, then reaches Settings through the
	 * drawer's "Settings" row.
	 */
	private static Activity openSettings() throws InterruptedException {
		Activity screen = launch();
		Screens.click(screen.findViewById(R.id.drawer_nav), "Settings");
		// The drawer click only records an intent; NewsStart.start is what actually creates the
		// SettingsActivity from it.
		Activity settings = NewsStart.start(shadowOf(screen).getNextStartedActivity());
		// The 500 ms idle lets the settings rows fill in before a test looks for them by text.
		Screens.idle(500);
		return settings;
	}

	@Test
	public void settingsOpensManageAlertsTheAssetPagesHowToAdvertiseAndRefreshes() throws Exception {
		// The unedited stub data is served directly, because this test changes nothing on disk.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity settings = openSettings();
		assertTrue(settings instanceof SettingsActivity);
		// Manage Alerts and Feedback are checked only by the class their intent names; neither
		// activity is started here.
		assertEquals(ManageAlertsActivity.class.getName(), tap(settings, "Manage Alerts").getComponent().getClassName());
		assertEquals(FeedbackActivity.class.getName(), tap(settings, "Feedback").getComponent().getClassName());

		// Each pair holds the row to tap and a text its page must contain; "version 3.6.0" matches
		// the AppVersion that the feedback test expects the server to store.
		String[][] pages = {{"Terms & Conditions", "Terms of Use"}, {"Privacy Policy", "Privacy Policy"},
				{"App Version", "version 3.6.0"}, {"About our Apps", "About our Apps"}};
		for (String[] page : pages) {
			Activity html = NewsStart.start(tap(settings, page[0]));
			Screens.idle(300);
			// These pages are handed to the WebView as data through loadDataWithBaseURL, so the
			// check reads the last HTML string given to it rather than a URL.
			String shown = shadowOf((WebView) html.findViewById(com.ixmeren.android.news.R.id.web)).getLastLoadDataWithBaseURL().data;
			assertTrue(shown, shown.contains(page[1]));
			// Any "{{" left in the HTML would mean a template placeholder was not filled in.
			assertFalse(shown, shown.contains("{{"));
		}

		Activity advertise = NewsStart.start(tap(settings, "How to Advertise"));
		Screens.idle(300);
		assertTrue(advertise instanceof SimpleHtmlActivity);
		// How to Advertise loads a URL instead, so its last loaded URL is compared exactly,
		// including the AppId=1 query.
		String url = shadowOf((WebView) advertise.findViewById(com.ixmeren.android.news.R.id.web)).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:8765/services/how-to-advertise.aspx?AppId=1", url);
		// The URL is then really fetched, and the 200 response shows that the running stub server
		// serves that address.
		java.net.HttpURLConnection cx = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(200, cx.getResponseCode());

		// Refresh App rebuilds the application's parts and starts the launcher again.
		NewsApplication app = (NewsApplication) settings.getApplication();
		// The old bus is kept so that, after the refresh, a reference comparison can prove the
		// application built a new one.
		Object bus = app.getBus();
		Screens.click(settings.findViewById(R.id.interior), "Refresh App");
		assertTrue(bus != app.getBus());
		// The relaunch intent is read from the application's shadow, because that is where Refresh
		// App's start is recorded, not on the settings activity.
		Intent relaunch = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
		// The relaunch names SplashActivity, but launching it must end on a DisplayActivity, the
		// same as a normal cold start.
		assertTrue(launchFrom(relaunch) instanceof com.ixmeren.android.base.app.DisplayActivity);
	}

	/**
	 * Same as launch, but it starts from the given intent instead of a fresh launcher intent.
	 */
	private static Activity launchFrom(Intent intent) throws InterruptedException {
		return NewsStart.launch(intent, 30000);
	}

	@Test
	public void feedbackRefusesAnEmptyEmailThenPostsTheFormAsTyped() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity settings = openSettings();
		Activity feedback = NewsStart.start(tap(settings, "Feedback"));
		Screens.idle(500);
		type(feedback, com.ixmeren.android.news.R.id.first_name, "Ann");
		type(feedback, com.ixmeren.android.news.R.id.last_name, "Lee");
		type(feedback, com.ixmeren.android.news.R.id.feedback, "More weather, please & thanks");
		// The email field is still empty at this click, so the form must stop at the email prompt.
		feedback.findViewById(com.ixmeren.android.news.R.id.submit).performClick();
		Screens.idle(1000);
		assertEquals(feedback.getString(com.ixmeren.android.news.R.string.feedback_prompt_email),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Feedback for app "1" stays empty, so a refused form never reaches the server.
		assertTrue(server.admin.feedback.of("1").isEmpty());

		// Only the missing email is added; the other fields keep what was typed before the first
		// submit.
		type(feedback, com.ixmeren.android.news.R.id.email, "ann@example.com");
		feedback.findViewById(com.ixmeren.android.news.R.id.submit).performClick();
		Screens.idle(1500);
		assertEquals(feedback.getString(com.ixmeren.android.news.R.string.feedback_prompt_success),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Exactly one record proves that the refused attempt was not queued and sent later; the
		// "&" in the feedback text must arrive unchanged in the stored field.
		List<Map<String, String>> stored = server.admin.feedback.of("1");
		assertEquals(1, stored.size());
		assertEquals("Ann", stored.get(0).get("firstname"));
		assertEquals("Lee", stored.get(0).get("lastname"));
		assertEquals("ann@example.com", stored.get(0).get("email"));
		assertEquals("More weather, please & thanks", stored.get(0).get("feedback"));
		// AppVersion is never typed; it is expected to be added to the form with the same 3.6.0
		// that the App Version page shows.
		assertEquals("3.6.0", stored.get(0).get("AppVersion"));
	}

	/**
	 * Sets the text directly, with no key events, which is enough for code that reads the field on
	 * submit.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void rateDialogIsDueAfterTheInitialDelayAndLaterPutsItOff() throws Exception {
		// The sample data is copied into the temporary folder so that the manifest can be
		// rewritten for this test only.
		File data = Screens.sampleData(folder);
		File manifest = new File(data, "apps/1/manifest.json");
		// The replace is literal, so it takes effect only if the manifest spells the key, the
		// colon and the space exactly this way.
		Files.writeString(manifest.toPath(), Files.readString(manifest.toPath()).replace("\"ReviewAppPopup\": false", "\"ReviewAppPopup\": true"));
		// The server starts after the edit, so the app's first manifest load already has
		// ReviewAppPopup set to true.
		server = LocalServer.start(data, LocalServer.PORT);
		NewsActivity screen = (NewsActivity) launch();
		// The rate handler is found among the feature manager's AppRunHandler extras; if none
		// matches, handler stays null and the first onAppRun call fails.
		RateRunHandler handler = null;
		for (AppRunHandler h : screen.getApp().getFeatureManager().getExtrasOfType(AppRunHandler.class)) {
			if (h instanceof RateRunHandler) handler = (RateRunHandler) h;
		}
		// A second RateConfig over the same app; the test relies on it reading and writing the
		// same stored dates that the handler uses.
		RateConfig config = new RateConfig(screen.getApp());

		// The first run only sets the day of the first prompt: rate_initial_delay (3) days on.
		long now = System.currentTimeMillis();
		assertFalse(handler.onAppRun(screen, false));
		assertEquals(now + 3 * DAY, config.getNextPrompt().getTime(), 60000);

		// Once that day has come the dialog shows; "Later" puts it off rate_later_delay (7) days.
		config.putDate(RateConfig.NEXT_PROMPT, new Date(now - 1000));
		assertTrue(handler.onAppRun(screen, false));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button is "Later"; clicking it should store now + 7 × 86,400,000 = now +
		// 604,800,000 ms.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Screens.idle(100);
		assertEquals(now + 7 * DAY, config.getNextPrompt().getTime(), 60000);
		// Straight after "Later" the stored date is days away, so no dialog shows.
		assertFalse(handler.onAppRun(screen, false));

		// "Rate Now" opens the store page and the prompt never comes again.
		config.putDate(RateConfig.NEXT_PROMPT, new Date(now - 1000));
		// The store page is addressed by a market URI built from the app's package name.
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixmeren.android.news"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new android.content.pm.ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		// Registering a resolver lets the market intent resolve to an activity in Robolectric's
		// package manager, so "Rate Now" has somewhere to go.
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(market, store);
		assertTrue(handler.onAppRun(screen, false));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(100);
		// The started intent is compared by its data URI only, because it is the store page
		// address that matters.
		assertEquals(market.getData(), shadowOf(screen).getNextStartedActivity().getData());
		assertTrue(config.getDisablePrompt());
		// Once getDisablePrompt is true, a run with the date still in the past still shows no
		// dialog.
		assertFalse(handler.onAppRun(screen, false));
	}
}
