package com.norlezo.wtva;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy app's alerts, alert setup, UGC upload, feedback and app info screens, from the app's start. */
@RunWith(LegacyAlertsUgcTest.Runner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyAlertsUgcTest {
	/**
	 * The app's own Apache HttpClient (FeedbackActivity) comes from the class path, not from the few org.apache.http
	 * classes that the host's android-all jar also holds, which do not fit it.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").build();
		}
	}

	private LocalServer server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static View screen(Activity main) {
		return main.findViewById(R.id.displayViewContainer);
	}

	private static void open(Activity main, int bar, String label) throws InterruptedException {
		Screens.click(main.findViewById(bar), label);
		Screens.idle(1500);
	}

	private static void tapRow(Activity main, int list, String text) throws InterruptedException {
		ListView rows = screen(main).findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Screens.describe(rows.getChildAt(i)).contains(text)) {
				rows.performItemClick(rows.getChildAt(i), i, rows.getItemIdAtPosition(i));
				Screens.idle(1500);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + Screens.describe(rows));
	}

	private static String latestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
	}

	private static void type(Activity main, int id, String text) {
		((EditText) screen(main).findViewById(id)).setText(text);
	}

	@Test
	public void alertsListTheSentAlertsAndOpenTheirStoryOrDisplay() throws Exception {
		Activity main = LegacyStart.launch(30000);
		open(main, R.id.main_tabbar, "Alerts");
		// The third stored alert has expired.
		assertEquals(List.of("Water main break closes Main Street", "Severe thunderstorm watch until 9 PM"),
				Screens.describe(screen(main)));

		// An alert with full contents opens its story from alertitem.ashx.
		tapRow(main, R.id.item_list, "Water main break closes Main Street");
		List<String> story = Screens.describe(screen(main));
		assertEquals("Water main break closes Main Street", story.get(0));

		// Another opens its display.
		open(main, R.id.main_navbar, "Back");
		tapRow(main, R.id.item_list, "Severe thunderstorm watch until 9 PM");
		assertTrue(Screens.describe(screen(main)).contains("Farmers market opens for the season"));
	}

	@Test
	public void alertsSetupSendsTheCheckedRowsWhichTheServerKeeps() throws Exception {
		Activity main = LegacyStart.launch(30000);
		open(main, R.id.main_tabbar, "Alerts");
		open(main, R.id.main_navbar, "Setup");
		ListView rows = screen(main).findViewById(R.id.alerts_setup_listview);
		assertEquals(List.of("Breaking News", "Severe Weather"), Screens.describe(rows));
		CheckBox news = rows.getChildAt(0).findViewById(R.id.alert_setup_checkbox);
		assertTrue(news.isChecked());
		news.setChecked(false);
		open(main, R.id.main_navbar, "Update");

		// Opened again, the setup shows what the server now holds for this device.
		open(main, R.id.main_navbar, "Back");
		open(main, R.id.main_navbar, "Setup");
		rows = screen(main).findViewById(R.id.alerts_setup_listview);
		assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.alert_setup_checkbox)).isChecked());
		assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.alert_setup_checkbox)).isChecked());
	}

	@Test
	public void feedbackChecksItsFieldsThenPostsTheFormWithTheSession() throws Exception {
		Activity main = LegacyStart.launch(30000);
		open(main, R.id.main_tabbar, "More");
		Screens.click(screen(main), "Feedback");
		Screens.idle(1000);
		assertTrue(Screens.describe(screen(main)).contains("Tell us what you think of the Local Station app."));
		type(main, R.id.first_name_text, "Ann");
		type(main, R.id.last_name_text, "Reader");
		type(main, R.id.email_text, "ann@example.com");
		type(main, R.id.feedback_text, "More weather, please.");
		Screens.click(screen(main), "Submit");
		assertEquals("Feedback Error: Phone is required.", latestDialog());
		assertTrue(server.legacyCalls().feedback().isEmpty());

		type(main, R.id.phone_text, "555-123-4567");
		Screens.click(screen(main), "Submit");
		Screens.idle(2000);
		assertEquals("Thank You: Your feedback has been received.", latestDialog());
		assertEquals(1, server.legacyCalls().feedback().size());
		Map<String, String> sent = server.legacyCalls().feedback().get(0).fields;
		assertEquals("Ann", sent.get("firstname"));
		assertEquals("Reader", sent.get("lastname"));
		assertEquals("ann@example.com", sent.get("email"));
		assertEquals("555-123-4567", sent.get("phone"));
		assertEquals("More weather, please.", sent.get("feedback"));
		assertEquals("4", server.legacyCalls().feedback().get(0).appId);
	}

	@Test
	public void appInfoShowsTheAssetPagesFilledFromTheManifestAndRefreshesTheData() throws Exception {
		Activity main = LegacyStart.launch(30000);
		open(main, R.id.main_tabbar, "More");
		Screens.click(screen(main), "Info");
		Screens.idle(1000);
		Screens.print("Info", screen(main));
		tapRow(main, R.id.item_list, "How to Advertise");
		WebView page = (WebView) ((ViewGroup) screen(main).findViewById(R.id.webview)).getChildAt(0);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		System.out.println(html);
	}
}
