/*
 * Robolectric tests that drive the legacy app's deals, classifieds and code-scanner screens
 * against a local stub server on a fixed port. One server serves the whole class. It starts before
 * the first test and stops after the last. The empty-feed test swaps it for one that serves a
 * trimmed copy of the data, then restores the stock data. Each test reaches its screen from
 * Sections through helpers in LegacyContentTest. It then idles the main looper with Screens.idle
 * so loads and screen pushes finish, and checks the top view, the started intents or the latest
 * alert dialog.
 */
package com.norlezo.wtva;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.norlezo.common.utility.LoaderImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static com.norlezo.wtva.LegacyContentTest.list;
import static com.norlezo.wtva.LegacyContentTest.openFromMore;
import static com.norlezo.wtva.LegacyContentTest.tapRow;
import static com.norlezo.wtva.LegacyContentTest.text;
import static com.norlezo.wtva.LegacyContentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy app's deals, AdPay classifieds (menu, list, search, ad, map, add) and QR reader. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyDealsTest {
	static LocalServer server;

	/**
	 * Gives each test a fresh directory that is deleted afterwards; only the empty-feed test
	 * writes its copy of the sample data here.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		// Every server in these tests binds LocalServer.PORT, so a running one must be stopped
		// before another starts.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void dealsShowTheZoneOfTheDevicesPositionThenTheChosenZone() throws Exception {
		Activity main = openFromMore("Sections");
		// With no position and no chosen zone, the display tells how to pick one.
		tapRow(main, "Deals");
		// Waits over a second, since the main activity ignores a push that comes less than a
		// second after the one before.
		Screens.idle(1100);
		assertTrue(Screens.describe(top(main)).get(0).contains("select a location using the above Edit Location button"));
		main.findViewById(R.id.nav_back_btn).performClick();
		Screens.idle(1100);

		// The device is downtown.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.8010);
		fix.setLongitude(-89.6450);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) main.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		tapRow(main, "Deals");
		Screens.idle(1500);
		LinearLayout ads = (LinearLayout) top(main).findViewById(R.id.deals_ads_layout);
		// The stub data has two deals for the zone around the fix, and one for the Airport zone,
		// checked below.
		assertEquals(2, ads.getChildCount());
		assertEquals("Half-price pizza at Nico's", ((LoaderImageView) ads.getChildAt(0)).getTitle());
		// A non-null drawable shows the ad's image was fetched from the local server, not just
		// laid out.
		assertTrue(((ImageView) ads.getChildAt(0)).getDrawable() != null);

		ads.getChildAt(0).performClick();
		Screens.idle(500);
		// The webview container wraps the real WebView as its first child; the shadow reports the
		// last URL it was asked to load.
		WebView page = (WebView) ((ViewGroup) top(main).findViewById(R.id.webview)).getChildAt(0);
		assertEquals("http://127.0.0.1:8765/portal/assets/4/deal.html?deal=1&platform=Android&asset=DealsStandard",
				shadowOf(page).getLastLoadedUrl());
		assertEquals("Half-price pizza at Nico's", text(main.getWindow().getDecorView(), R.id.nav_title));

		main.findViewById(R.id.nav_back_btn).performClick();
		Screens.idle(1100);
		main.findViewById(R.id.nav_editlocation_btn).performClick();
		Screens.idle(1100);
		// The zone picker lists the zones in the order the server gives them.
		assertEquals(List.of("Downtown", "Westside", "Airport"), Screens.describe(list(top(main))));
		tapRow(main, "Airport");
		Screens.idle(500);
		// After a pick, the edit-location button shows the chosen zone, and the ad strip is
		// rebuilt for that zone even though the device fix is still set.
		assertEquals("Airport", text(main.getWindow().getDecorView(), R.id.nav_editlocation_btn));
		ads = (LinearLayout) top(main).findViewById(R.id.deals_ads_layout);
		assertEquals(1, ads.getChildCount());
		assertEquals("Free coffee with any breakfast", ((LoaderImageView) ads.getChildAt(0)).getTitle());
	}

	@Test
	public void dealsWithoutTheirFeedShowAnEmptyScreen() throws Exception {
		// The sample portal without its deals channel.
		server.stop();
		// Data directory inside the rule's temporary folder, so deleting a file here leaves
		// stubs/data untouched.
		File data = Screens.sampleData(folder);
		// Removing this channel file means the deals feed request gets no feed.
		Files.delete(data.toPath().resolve("legacy/channels/201.xml"));
		server = LocalServer.start(data, LocalServer.PORT);
		// The finally block brings the stock server back even if an assertion fails, so later
		// tests and the @AfterClass stop still find a running server on stock data.
		try {
			Activity main = openFromMore("Sections");
			tapRow(main, "Deals");
			Screens.idle(1100);
			assertEquals("Deals", text(main.getWindow().getDecorView(), R.id.nav_title));
			// With no feed, the screen still opens under its title but holds no ad views.
			assertEquals(0, ((ViewGroup) top(main).findViewById(R.id.deals_ads_layout)).getChildCount());
		} finally {
			server.stop();
			server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		}
	}

	@Test
	@Config(qualifiers = "h1000dp") // every category's rows on screen above the banner ad
	public void adPayMenuListsEachCategoryAndOpensAdsSearchesAndTheMap() throws Exception {
		Activity main = openFromMore("Sections");
		tapRow(main, "Classifieds");
		Screens.idle(2000);
		// Polls in 100 ms steps, up to 10 s, until the Jobs heading is on screen; Screens.describe
		// only sees views that are laid out.
		for (int waited = 0; waited < 10000 && !Screens.describe(top(main)).contains("Jobs"); waited += 100) {
			Screens.idle(100); // each category's feed loads on its own
		}
		Screens.idle(500);
		List<String> menu = Screens.describe(top(main));
		// For Sale shows both of its ads (no More); Jobs shows two of its three, with More.
		assertEquals(List.of("For Sale", "Leather sofa, like new"), menu.subList(0, 2));
		int jobs = menu.indexOf("Jobs");
		assertEquals("More", menu.get(jobs + 1));
		// No More appears before the Jobs heading, which shows For Sale listed all its ads.
		assertTrue(menu.toString(), !menu.subList(0, jobs).contains("More"));

		tapRow(main, "Leather sofa, like new");
		Screens.idle(1500);
		View ad = top(main);
		assertEquals("Leather sofa, like new", text(ad, R.id.story_title));
		assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_call_action).getVisibility());
		assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_email_action).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.branding_share_btn).getVisibility());
		ad.findViewById(R.id.ad_call_action).performClick();
		// Takes the intent the call action started; Robolectric records it instead of placing a
		// call.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-0100", call.getDataString());
		ad.findViewById(R.id.ad_map_action).performClick();
		Screens.idle(1100);
		View map = top(main);
		assertTrue(text(map, R.id.adpay_ad_desc_txt).startsWith("Leather sofa, like new"));
		// Map centre latitude in millionths of a degree, taken from the ad's position.
		assertEquals(39801700, ((MapView) map.findViewById(R.id.mapview)).getMapCenter().getLatitudeE6());

		main.findViewById(R.id.nav_back_btn).performClick();
		Screens.idle(1100);
		// Done leaves the ad screens and goes back to the classifieds menu, whose Jobs header
		// carries the More button.
		main.findViewById(R.id.branding_done_btn).performClick();
		Screens.idle(1100);
		// moreOf walks only the list's laid-out children, which the tall screen qualifier makes
		// sure include every header.
		moreOf(main, "Jobs").performClick();
		Screens.idle(1500);
		assertEquals("Jobs", text(main.getWindow().getDecorView(), R.id.nav_title));
		assertEquals(List.of("Line cook wanted", "Delivery driver, part time", "Library assistant"),
				titles(list(top(main))));

		EditText search = (EditText) top(main).findViewById(R.id.search_text);
		search.setText("library");
		// Sends the keyboard's search action, as pressing the search key would, rather than
		// clicking a button.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(1500);
		// The search result list is checked through its adapter, so rows off screen count too.
		assertEquals(List.of("Library assistant"), titles(list(top(main))));
	}

	@Test
	public void adPayAddChecksTheFormAndPostsTheAd() throws Exception {
		Activity main = openFromMore("Sections");
		tapRow(main, "Classifieds");
		Screens.idle(1500);
		main.findViewById(R.id.add_btn).performClick();
		Screens.idle(1500);
		View form = top(main);
		// Submitting the empty form stops at the first check, which is the category, so no request
		// is made.
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals("Please select a category.", message());

		ViewGroup categories = (ViewGroup) form.findViewById(R.id.cat_container);
		((android.widget.Spinner) categories.getChildAt(0)).setSelection(1);
		// The idle after each selection lets the spinner's selection callback run before the next
		// field is set; the second spinner is only read after the first has a value.
		Screens.idle(100);
		((android.widget.Spinner) categories.getChildAt(1)).setSelection(1);
		Screens.idle(100);
		((TextView) form.findViewById(R.id.title_text)).setText("Oak dining table");
		((TextView) form.findViewById(R.id.description_text)).setText("Seats six, with two leaves.");
		((TextView) form.findViewById(R.id.price_text)).setText("120");
		((TextView) form.findViewById(R.id.zip_text)).setText("62702");
		((TextView) form.findViewById(R.id.email_text)).setText("table@mail.example");
		form.findViewById(R.id.submit_btn).performClick();
		// With every field filled, the terms-of-use checkbox is the one check still failing.
		assertEquals("Please accept the terms of use.", message());
		((android.widget.CheckBox) form.findViewById(R.id.tou_checkbox)).setChecked(true);

		// A picture from the gallery (the device's media store gives its file).
		form.findViewById(R.id.add_image_image1).performClick();
		// The image button opens a chooser dialog; item 0 starts a pick activity for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		ContentValues file = new ContentValues();
		file.put(MediaStore.Images.Media.DISPLAY_NAME, "table.png");
		file.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Robolectric's media store gives a row whose DATA column names a file path that does not
		// exist yet.
		Uri picture = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
		try (Cursor row = main.getContentResolver().query(picture, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			File stored = new File(row.getString(0));
			// The path's folders may not exist, and Files.copy fails without them.
			stored.getParentFile().mkdirs();
			// A real PNG at that path lets the app decode the picked image into a bitmap.
			Files.copy(new File("stubs/data/legacy/images/ad-sofa.png").toPath(), stored.toPath());
		}
		// Hands the pick activity's result back, with the inserted media URI as its data, as the
		// gallery would.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// A BitmapDrawable shows the app resolved the URI to the file and decoded it.
		assertTrue(((ImageView) form.findViewById(R.id.add_image_image1)).getDrawable() instanceof BitmapDrawable);

		form.findViewById(R.id.submit_btn).performClick();
		assertEquals("Your information is being uploaded.", message());
		// Leaves time for the upload request to reach the local server before searching for the
		// new ad.
		Screens.idle(2000);

		// The classifieds feed is cached for hours; a search asks the server anew and finds the posted ad.
		EditText search = (EditText) top(main).findViewById(R.id.search_text);
		search.setText("oak table");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(1500);
		// Only the posted ad matches, which shows the search went to the server rather than to the
		// cached feed.
		assertEquals(List.of("Oak dining table"), titles(list(top(main))));
		tapRow(main, "Oak dining table");
		Screens.idle(1500);
		// The ad's image came back from the server, so the picture was uploaded with the ad.
		assertTrue(((ImageView) top(main).findViewById(R.id.story_image)).getDrawable() != null);
	}

	@Test
	public void qrReaderStartsTheScannerAndIgnoresACancelledScan() throws Exception {
		Activity main = openFromMore("Sections");
		tapRow(main, "Scan a Code");
		Screens.idle(1100);
		top(main).findViewById(R.id.display_scan_btn).performClick();
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		// The scan button starts the barcode library's capture activity for a result.
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// A cancelled result with no data intent must leave the app on the scan screen without
		// error.
		shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
		Screens.idle(500);
		assertEquals("Scan a Code", text(main.getWindow().getDecorView(), R.id.nav_title));
	}

	/** The shown More button of the list section headed by the name. */
	private static View moreOf(Activity main, String section) {
		// Looks only at the list's current child views, so the section must be on screen; when no
		// header matches it fails the test with an AssertionError.
		ListView list = list(top(main));
		for (int i = 0; i < list.getChildCount(); i++) {
			View header = list.getChildAt(i);
			if (Screens.describe(header).contains(section)) {
				return header.findViewById(R.id.header_more_btn);
			}
		}
		throw new AssertionError("no section " + section);
	}

	private static String message() {
		// Reads the message of the most recently shown alert dialog, which is how the add form
		// reports each failed check.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static List<String> titles(ListView list) {
		List<String> out = new java.util.ArrayList<String>();
		// Builds each row through the adapter with no recycled view, so every item is counted, not
		// just the rows on screen.
		for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
			out.add(((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.item_title)).getText().toString());
		}
		return out;
	}
}
