/*
 * Runs the AdPay classifieds flow end to end under Robolectric, against a local HTTP server that
 * serves a copy of the stub data. Each test builds that data in a temporary folder with an AdPay
 * menu added to the manifest, starts the server, opens a display by id, and reads the visible text
 * of the interior view. The first test walks from the menu card to the list, the search and one
 * ad. The second opens the list directly. The third breaks the feed and checks that the menu still
 * shows. Each test sets the server field, and stopServer stops it afterwards.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.news.adpay.AdPayAdActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AdPay classifieds from the app's start: an AdPay menu with a classifieds card, its list with search, an ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a phone tall enough for the whole list
public class AdPayTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/** stubs/data with an AdPay menu (710) holding the cars classifieds (711) at the end of the displays. */
	private File adPayMenuData() throws Exception {
		// Appends display 710 to the manifest's Displays array; its child 711 reads its feed from
		// the loopback address, so the ads come from the local server that the test starts.
		return AdsTest.dataWith(folder, "apps/1/manifest.json", manifest -> manifest.getAsJsonObject().getAsJsonArray("Displays")
				.add(new JsonParser().parse("{\"DisplayID\": 710, \"Name\": \"Marketplace\", \"DisplayType\": \"AdPayMenu\","
						+ " \"ChildDisplays\": [{\"DisplayID\": 711, \"Name\": \"Cars\", \"DisplayType\": \"AdPayClassifieds\","
						+ " \"Settings\": {\"AdPayClassifieds\": {\"AdPayUrl\": \"http://127.0.0.1:8765/adpay/feed?category=AUTO\"}}}]}")));
	}

	private static Activity open(int displayId) throws Exception {
		// Launches the app straight at the display, waits up to a minute for start-up and then up
		// to ten seconds for any text in the interior view, then idles for a second.
		Activity screen = NewsStart.launch(AdsTest.launcher().putExtra(DisplayActivity.EXTRA_DISPLAY_ID, String.valueOf(displayId)), 60000);
		Screens.waitForText(screen.findViewById(R.id.interior), 10000);
		Screens.idle(1000);
		return screen;
	}

	@Test
	public void classifiedsCardListSearchAndAd() throws Exception {
		server = LocalServer.start(adPayMenuData(), LocalServer.PORT);
		Activity menu = open(710);
		// Waits for an ad title rather than a fixed time, since the card fills only after the feed
		// arrives.
		AdsTest.until(() -> Screens.describe(menu.findViewById(R.id.interior)).contains("Ford F-150 work truck"), 15000);
		// The card shows the first two running ads of the category; the third and the expired one stay out.
		List<String> card = Screens.describe(menu.findViewById(R.id.interior));
		assertTrue(card.toString(), card.containsAll(List.of("Cars", "2012 Honda Civic, one owner", "Ford F-150 work truck")));
		assertFalse(card.toString(), card.contains("Subaru Outback wagon"));

		Screens.click(menu.findViewById(R.id.interior), "Cars");
		// Under Robolectric the click only records the started intent, so the test starts the list
		// itself.
		Intent listIntent = shadowOf(menu).getNextStartedActivity();
		Activity list = NewsStart.start(listIntent);
		Screens.idle(1000);
		List<String> rows = Screens.describe(list.findViewById(R.id.interior));
		assertTrue(rows.toString(), rows.containsAll(List.of("2012 Honda Civic, one owner", "Ford F-150 work truck", "Subaru Outback wagon")));
		assertFalse(rows.toString(), rows.contains("Snow tires (expired)"));

		EditText search = list.findViewById(R.id.interior).findViewById(com.ixmeren.android.news.R.id.search);
		// The query is in upper case, yet the Subaru row matches while the Ford row is filtered
		// out, so the search ignores case.
		search.setText("SUBARU");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(500);
		rows = Screens.describe(list.findViewById(R.id.interior));
		assertTrue(rows.toString(), rows.contains("Subaru Outback wagon"));
		assertFalse(rows.toString(), rows.contains("Ford F-150 work truck"));

		Screens.click(list.findViewById(R.id.interior), "Subaru Outback wagon");
		Intent adIntent = shadowOf(list).getNextStartedActivity();
		// The tap must open the ad screen, not another list.
		assertEquals(AdPayAdActivity.class.getName(), adIntent.getComponent().getClassName());
		Activity ad = NewsStart.start(adIntent);
		Screens.idle(1500);
		List<String> page = Screens.describe(ad.getWindow().getDecorView());
		assertTrue(page.toString(), page.contains("Subaru Outback wagon"));
		// The pager's neighbouring page: an ad that starts in the afternoon.
		assertTrue(page.toString(), page.containsAll(List.of("Ford F-150 work truck", "PUBLISHED: 5/2/2025 1:30 PM")));
	}

	@Test
	public void classifiedsOpenedDirectlyShowTheSearchRowAndSearch() throws Exception {
		server = LocalServer.start(adPayMenuData(), LocalServer.PORT);
		// Opened by its display id rather than from the card, the list has no ads; a search keeps the screen up.
		Activity list = open(711);
		EditText search = list.findViewById(R.id.interior).findViewById(com.ixmeren.android.news.R.id.search);
		search.setText("SUBARU");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.idle(500);
		List<String> rows = Screens.describe(list.findViewById(R.id.interior));
		// With no ads, the described rows still hold the typed query, which comes from the search
		// field itself.
		assertTrue(rows.toString(), rows.contains("SUBARU"));
		assertFalse(list.isFinishing());
	}

	@Test
	public void feedTheParserRefusesLeavesTheCardEmpty() throws Exception {
		File data = adPayMenuData();
		// An ad without its required adpayUrl fails the whole (strict) feed.
		AdsTest.edit(data, "adpay/ads.json", ads -> {
			// Strips the field from every ad in the served feed, not from only one.
			for (JsonElement ad : ads.getAsJsonArray()) ((JsonObject) ad).remove("adpayUrl");
		});
		server = LocalServer.start(data, LocalServer.PORT);
		Activity menu = open(710);
		Screens.idle(2000);
		// Only the menu title, the card title and its chevron remain, with no ad rows.
		assertEquals(List.of("Marketplace", "Cars", "›"), Screens.describe(menu.findViewById(R.id.interior)));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.interior).getVisibility());
	}
}
