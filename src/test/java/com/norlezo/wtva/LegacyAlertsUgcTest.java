/*
 * Exercises the legacy app's alerts list, alert setup, UGC photo upload, feedback form and info
 * screen end to end. Each test launches the app against a fresh local stub server, moves through
 * tab and nav bar buttons by their labels, and asserts on the screen text, the dialogs and what
 * the server recorded. The helpers act and then idle the main looper, so the app's network and UI
 * work settles before the next lookup. The UGC test swaps in an edited copy of the sample data and
 * a content provider that serves one photo file. The custom runner keeps the app's HttpClient
 * loading from the class path.
 */
package com.norlezo.wtva;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import host.Screens;
import stubs.server.LocalServer;
import stubs.server.Uploads;

import static org.junit.Assert.assertArrayEquals;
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

		/**
		 * Starts from the default configuration and only excludes org.apache.http from
		 * instrumentation, so those classes load from the test class path unchanged.
		 */
		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").build();
		}
	}

	/**
	 * A fresh folder per test. The UGC test writes its edited sample data and its photo here.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Static because Robolectric, not the test, creates Photos. Every provider query answers with
	 * this file's path, so it must be set before the app queries the provider.
	 */
	private static File picked;
	/**
	 * Started before and stopped after every test. The UGC test replaces it with a server over
	 * edited data.
	 */
	private LocalServer server;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The container of the current display. All lookups go through it, so they only see the screen
	 * being shown.
	 */
	private static View screen(Activity main) {
		return main.findViewById(R.id.displayViewContainer);
	}

	/**
	 * Clicks the bar item with that label, then idles 1500 ms so the new screen can load.
	 */
	private static void open(Activity main, int bar, String label) throws InterruptedException {
		Screens.click(main.findViewById(bar), label);
		Screens.idle(1500);
	}

	/**
	 * Searches only the rows currently laid out. If the text is not visible, it scrolls once to
	 * the last row, so a row that is in neither the first nor the last screenful is not found.
	 */
	private static void tapRow(Activity main, int list, String text) throws InterruptedException {
		ListView rows = screen(main).findViewById(list);
		if (!Screens.describe(rows).contains(text)) {
			rows.setSelection(rows.getCount() - 1);
			Screens.idle(100);
		}
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Screens.describe(rows.getChildAt(i)).contains(text)) {
				// The adapter position is the first visible position plus the child index: child 2
				// with first visible position 5 is clicked as position 7.
				int position = rows.getFirstVisiblePosition() + i;
				rows.performItemClick(rows.getChildAt(i), position, rows.getItemIdAtPosition(position));
				Screens.idle(1500);
				return;
			}
		}
		// The described list goes into the message, so a failure shows what was on screen.
		throw new AssertionError("no row " + text + " in " + Screens.describe(rows));
	}

	/**
	 * Joins the latest dialog's title and message with ": ", the form used by the asserted
	 * strings.
	 */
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
		// Only the first described line is checked, as the story's headline.
		List<String> story = Screens.describe(screen(main));
		assertEquals("Water main break closes Main Street", story.get(0));

		// Another opens its display.
		open(main, R.id.main_navbar, "Back");
		// Back has returned to the alert list, so the second alert is tapped from there.
		tapRow(main, R.id.item_list, "Severe thunderstorm watch until 9 PM");
		assertTrue(Screens.describe(screen(main)).contains("Farmers market opens for the season"));
	}

	@Test
	public void alertsSetupSendsTheCheckedRowsWhichTheServerKeeps() throws Exception {
		Activity main = LegacyStart.launch(30000);
		open(main, R.id.main_tabbar, "Alerts");
		open(main, R.id.main_navbar, "Setup");
		// The setup rows come from the server. The first row's box starts checked, and it is
		// cleared before Update sends the rows.
		ListView rows = screen(main).findViewById(R.id.alerts_setup_listview);
		assertEquals(List.of("Breaking News", "Severe Weather"), Screens.describe(rows));
		CheckBox news = rows.getChildAt(0).findViewById(R.id.alert_setup_checkbox);
		assertTrue(news.isChecked());
		news.setChecked(false);
		open(main, R.id.main_navbar, "Update");

		// Opened again, the setup shows what the server now holds for this device.
		open(main, R.id.main_navbar, "Back");
		open(main, R.id.main_navbar, "Setup");
		// Looked up again because the setup screen was opened anew.
		rows = screen(main).findViewById(R.id.alerts_setup_listview);
		assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.alert_setup_checkbox)).isChecked());
		assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.alert_setup_checkbox)).isChecked());
	}

	/** The photo library and the media store: an item's file path, as the media store gives it; a new entry is item 1. */
	public static class Photos extends ContentProvider {
		/**
		 * Ignores the Uri and the selection: every query returns one row whose only value is
		 * picked's path, so a projection with other than one column makes addRow throw.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] {picked.getAbsolutePath()});
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void ugcChecksTheTermsThenUploadsThePickedPhotoWithTheFormAndPosition() throws Exception {
		// The sample portal with a UGC display added to its manifest.
		server.stop();
		// The default server is stopped first because the new one takes the same port.
		File data = Screens.sampleData(folder);
		Path manifest = data.toPath().resolve("legacy/apps/4/manifest.xml");
		// Inserts a UGC display with ID 410 just before the closing Displays tag of app 4's
		// manifest. The upload later reports this ID.
		Files.writeString(manifest, Files.readString(manifest).replace("</Displays>",
				"<ManifestDisplay DisplayID=\"410\" DisplayType=\"UGC\"><Name>Send Us Your Story</Name>"
				+ "<IconAssetID>icon-news</IconAssetID><Settings><TeaseText>Share your photos with us</TeaseText>"
				+ "</Settings></ManifestDisplay></Displays>"));
		// Started on the same port, so the app reads the edited manifest.
		server = LocalServer.start(data, LocalServer.PORT);
		// A photo of noise: it does not compress, so it takes several chunks.
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		// The fixed seed makes the pixels, and so the PNG bytes, the same on every run.
		Random random = new Random(7);
		for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, random.nextInt());
		picked = folder.newFile("picked.png");
		ImageIO.write(image, "png", picked);
		// Read back so that both uploads can be compared with it byte for byte.
		byte[] photo = Files.readAllBytes(picked.toPath());

		Activity main = LegacyStart.launch(30000);
		open(main, R.id.main_tabbar, "More");
		Screens.click(screen(main), "Send Us Your Story");
		Screens.idle(1000);
		assertTrue(Screens.describe(screen(main)).contains("Share your photos with us"));

		// Registered under the authority of the Uri returned as the pick result below.
		Robolectric.setupContentProvider(Photos.class, "com.example.photos");
		screen(main).findViewById(R.id.add_image_frame).performClick();
		// Item 0 of the add-image dialog starts an activity for result. It is answered with a
		// content Uri that Photos serves.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.example.photos/images/1")));
		Location position = new Location(LocationManager.GPS_PROVIDER);
		position.setLatitude(39.78);
		position.setLongitude(-89.65);
		position.setTime(System.currentTimeMillis());
		// Simulated after the pick and before Submit, so the upload can carry this position.
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
		type(main, R.id.name_text, "Ann Reader");
		type(main, R.id.email_text, "ann@example.com");
		type(main, R.id.phone_text, "555-123-4567");
		type(main, R.id.title_text, "Flooded underpass");
		type(main, R.id.description_text, "Main St at 5 pm");
		Screens.click(screen(main), "Submit");
		// With the terms box unchecked, Submit shows the validation dialog.
		assertEquals("Validation Error: Please accept the terms of use.", latestDialog());

		((CheckBox) screen(main).findViewById(R.id.tou_checkbox)).setChecked(true);
		Screens.click(screen(main), "Submit");
		assertEquals("Thank You: Your information is being uploaded.", latestDialog());
		// Polls up to 100 times at 100 ms for the first finished upload.
		for (int i = 0; i < 100 && server.uploads().finished().isEmpty(); i++) Screens.idle(100);
		assertEquals(1, server.uploads().finished().size());
		Uploads.Upload upload = server.uploads().finished().get(0);
		// Byte equality with the file shows the photo is sent as read, not re-encoded, even though
		// its reported type is image/jpeg.
		assertArrayEquals(photo, upload.file());
		assertEquals("410", upload.displayId);
		assertEquals("image/jpeg", upload.mimeType);
		assertEquals("Ann Reader", upload.form.get("Name"));
		assertEquals("ann@example.com", upload.form.get("Email"));
		assertEquals("555-123-4567", upload.form.get("Phone"));
		assertEquals("Flooded underpass", upload.form.get("Title"));
		assertEquals("Main St at 5 pm", upload.form.get("Description"));
		// The coordinates arrive as form text and must lie within 1e-5 of the simulated position.
		assertEquals(39.78, Double.parseDouble(upload.form.get("GeoLat")), 1e-5);
		assertEquals(-89.65, Double.parseDouble(upload.form.get("GeoLon")), 1e-5);

		// Camera: the capture is given a media store entry to write to and returns no intent, as cameras do; the
		// form uploads the photo of that entry.
		Robolectric.setupContentProvider(Photos.class, "media");
		// The display is opened again from the screen to start a second form.
		Screens.click(screen(main), "Send Us Your Story");
		Screens.idle(1000);
		screen(main).findViewById(R.id.add_image_frame).performClick();
		// Item 2 of the same dialog starts the capture. The output Uri comes from Photos' insert,
		// now that Photos is registered under "media".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals("content://media/external/images/media/1",
				String.valueOf(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		// The result has no intent, so the form must use the output Uri it passed in. Photos'
		// query returns picked for that Uri, which is why the same bytes are expected.
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
		type(main, R.id.name_text, "Ann Reader");
		type(main, R.id.email_text, "ann@example.com");
		type(main, R.id.phone_text, "555-123-4567");
		type(main, R.id.title_text, "Hail on Main St");
		type(main, R.id.description_text, "Just now");
		((CheckBox) screen(main).findViewById(R.id.tou_checkbox)).setChecked(true);
		Screens.click(screen(main), "Submit");
		assertEquals("Thank You: Your information is being uploaded.", latestDialog());
		// Waits until the finished count reaches two; the second upload is this capture.
		for (int i = 0; i < 100 && server.uploads().finished().size() < 2; i++) Screens.idle(100);
		assertEquals(2, server.uploads().finished().size());
		assertArrayEquals(photo, server.uploads().finished().get(1).file());
		assertEquals("Hail on Main St", server.uploads().finished().get(1).form.get("Title"));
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
		// Phone is left empty, so the form stops with the error dialog and the server records no
		// feedback call.
		assertEquals("Feedback Error: Phone is required.", latestDialog());
		assertTrue(server.legacyCalls().feedback().isEmpty());

		type(main, R.id.phone_text, "555-123-4567");
		Screens.click(screen(main), "Submit");
		// Polls for up to 15 s while the sending dialog is still the latest one. The result dialog
		// is then expected to have replaced it.
		for (int waited = 0; waited < 15000 && latestDialog().startsWith("Sending Feedback"); waited += 100) {
			Screens.idle(100);
		}
		assertEquals("Thank You: Your feedback has been received.", latestDialog());
		assertEquals(1, server.legacyCalls().feedback().size());
		Map<String, String> sent = server.legacyCalls().feedback().get(0).fields;
		assertEquals("Ann", sent.get("firstname"));
		assertEquals("Reader", sent.get("lastname"));
		assertEquals("ann@example.com", sent.get("email"));
		assertEquals("555-123-4567", sent.get("phone"));
		assertEquals("More weather, please.", sent.get("feedback"));
		// The app ID 4 matches the legacy/apps/4 directory of the sample data.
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
		// The failure messages carry the whole HTML.
		assertTrue(html, html.contains("<p>Reach your neighbours: advertise with Local Station.</p>"));
		assertTrue(html, html.contains("mailto:ads@localstation.example"));
		// No "<?=" left means every placeholder in the asset page was filled.
		assertFalse(html, html.contains("<?="));

		// Refresh Data clears the cached responses and loads the app again, back on its first tab.
		open(main, R.id.main_navbar, "Back");
		// A file with the NS+ prefix is created in the cache directory, so the refresh has
		// something to delete.
		File cached = new File(main.getCacheDir(), "NS+cached-before-refresh");
		assertTrue(cached.createNewFile());
		tapRow(main, R.id.item_list, "Refresh Data");
		// Confirms the refresh with the dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Polls up to 100 times at 100 ms until the first tab's story appears, which means the app
		// has loaded again.
		for (int i = 0; i < 100 && !Screens.describe(screen(main)).contains("City council approves new riverfront park"); i++) {
			Screens.idle(100);
		}
		assertFalse(cached.exists());
		assertEquals(List.of("News", "Local", "Alerts", "Locations", "More"), Screens.describe(main.findViewById(R.id.main_tabbar)));
		assertTrue(Screens.describe(screen(main)).contains("City council approves new riverfront park"));
	}
}
