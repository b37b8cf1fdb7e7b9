/*
 * Walks the legacy app's content displays from launch: the menu and its header buttons, MultiCat
 * lists and their sort screen, stories with links, sharing and video, image flippers, live media
 * and web pages. One stub server serves the whole class; it is started once before all tests and
 * stopped after them. The helpers take the view of the top fragment in the display container, then
 * find its first ListView by depth-first search. To tap a row they build each adapter view until
 * one shows the text. Navigation steps idle for fixed times, so fragment changes and loads settle
 * before the next lookup.
 */
package com.norlezo.wtva;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.norlezo.common.display.StandaloneWebActivity;

import java.io.File;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy app's content displays: Menu, MultiCat, StoryList, Story, Sort, share, media, images, web pages. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyContentTest {
	/**
	 * Used both as a link in a story and as the page the stand-alone web screen must load.
	 */
	static final String PHOTO = "http://127.0.0.1:8765/portal/images/photo-1.png";
	/**
	 * Static and shared by every test in the class, so all their requests go to the same running
	 * server.
	 */
	static LocalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void menuOpensMultiCatWhoseRowOpensTheStoryToShare() throws Exception {
		FragmentActivity main = (FragmentActivity) openFromMore("Sections");
		// The device is on Wi-Fi, so stories pick their VideoHigh renditions.
		ConnectivityManager cm = (ConnectivityManager) main.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network becomes the active one. Its type name is set by reflection, so
		// getTypeName reports WIFI.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		List<String> menu = Screens.describe(top(main));
		assertTrue(menu.toString(), menu.containsAll(List.of("Send Us Your News", "Current Weather", "Edit",
				"Springfield, IL", "More Weather", "Headlines", "Photos")));

		// The headers' buttons, the weather child being listed before the UGC one: Edit manages the locations, the
		// tease opens the UGC form.
		Screens.click(top(main), "Edit");
		// Each header button is followed by an 1100 ms idle and a check of the nav title, then
		// Back returns to the menu.
		Screens.idle(1100);
		assertEquals("Edit Locations", text(main.getWindow().getDecorView(), R.id.nav_title));
		main.findViewById(R.id.nav_back_btn).performClick();
		Screens.idle(1100);
		Screens.click(top(main), "Send Us Your News");
		Screens.idle(1100);
		assertEquals("Send Us Your News", text(main.getWindow().getDecorView(), R.id.nav_title));
		main.findViewById(R.id.nav_back_btn).performClick();
		Screens.idle(1100);

		tapRow(main, "Headlines");
		Screens.idle(3000);
		// Opening Headlines from the menu stores 110 under Sticky.100.
		assertEquals("110", main.getSharedPreferences("NorleZoPrefs", Context.MODE_PRIVATE).getString("Sticky.100", null));
		List<String> multiCat = Screens.describe(top(main));
		// Two rows of Top Stories (its LoadCount) with More, then Community: the channel without a CDN format.
		assertEquals(List.of("Top Stories", "More", "City council approves new riverfront park"), multiCat.subList(0, 3));
		assertTrue(multiCat.toString(), multiCat.contains("Storms expected across the region tonight"));
		assertTrue(multiCat.toString(), !multiCat.contains("High school robotics team heads to state finals"));
		assertTrue(multiCat.toString(), multiCat.contains("Community"));

		tapRow(main, "Parade highlights on video");
		Screens.idle(3000);
		View story = top(main);
		assertEquals("Parade highlights on video", text(story, R.id.story_title));
		assertTrue(text(story, R.id.story_datetime).contains("2025"));
		assertNotNull(((ImageView) story.findViewById(R.id.story_image)).getDrawable());
		// A story with video shows its first play button, and the branding bar shows the share
		// button.
		assertEquals(View.VISIBLE, story.findViewById(R.id.story_play_video1).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.branding_share_btn).getVisibility());

		// A link in the story opens the stand-alone web screen on that page.
		WebView storyText = (WebView) story.findViewById(R.id.story_text);
		// The WebView client is called directly, as a tapped link would call it. It must start an
		// activity instead of loading the page in place.
		shadowOf(storyText).getWebViewClient().shouldOverrideUrlLoading(storyText, PHOTO);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(StandaloneWebActivity.class.getName(), web.getComponent().getClassName());
		// Robolectric only records started activities, so the test builds this one from its
		// intent.
		Activity standalone = Robolectric.buildActivity(StandaloneWebActivity.class, web).setup().get();
		Screens.idle(200);
		WebView page = (WebView) ((ViewGroup) standalone.findViewById(R.id.webview)).getChildAt(0);
		assertEquals(PHOTO, shadowOf(page).getLastLoadedUrl());
		// A mailto: link on that page opens the mail composer for its address.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:news@localstation.example");
		Intent mail = shadowOf(standalone).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"news@localstation.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// Share: email hands the story's link to a chooser; Twitter, with no service to reach, fails into a toast.
		main.findViewById(R.id.branding_share_btn).performClick();
		AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The share list has Email at item 0. Items 2 and 1 are used below for the other services.
		assertEquals("Email", share.getListView().getAdapter().getItem(0).toString());
		shadowOf(share).clickOnItem(0);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The email intent travels inside the chooser as its EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://127.0.0.1:8765/portal/feeds/rss.ashx?ChannelID=103&item=103-1",
				email.getStringExtra(Intent.EXTRA_TEXT));
		main.findViewById(R.id.branding_share_btn).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		// Only the presence of a toast is checked, not its text.
		assertNotNull(ShadowToast.getLatestToast());
		// Facebook's login, with no app of its own here, fails into the code's message.
		main.findViewById(R.id.branding_share_btn).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		// Idles 2000 ms so the login failure can surface as the titled dialog.
		Screens.idle(2000);
		assertEquals("Post to Facebook", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// The video plays in the MediaPlayer display.
		Screens.idle(1100);
		// Uses the story view captured earlier; the story is still shown after the share dialogs.
		story.findViewById(R.id.story_play_video1).performClick();
		Screens.idle(1000);
		VideoView video = (VideoView) top(main).findViewById(R.id.media_player_video);
		// The high rendition URL follows from the Wi-Fi network set at the start of the test.
		assertEquals("http://127.0.0.1:8765/portal/media/parade-high.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void storyListOpensTheStoryAndSortReordersTheMultiCat() throws Exception {
		// Launch lands on the first tab, whose list holds the story tapped next.
		Activity main = LegacyStart.launch(30000);
		tapRow(main, "City council approves new riverfront park");
		Screens.idle(2000);
		View story = top(main);
		assertEquals("City council approves new riverfront park", text(story, R.id.story_title));
		assertEquals("By Dana Reyes", text(story, R.id.story_by));
		main.findViewById(R.id.branding_done_btn).performClick();
		Screens.idle(1100);
		assertTrue(Screens.describe(top(main)).contains("Storms expected across the region tonight"));
		// After Done returns to the list, the done button is hidden again.
		assertEquals(View.GONE, main.findViewById(R.id.branding_done_btn).getVisibility());

		Screens.click(main.findViewById(R.id.main_tabbar), "More");
		Screens.idle(1100);
		Screens.click(main.findViewById(R.id.displayViewContainer), "Sections");
		Screens.idle(1100);
		tapRow(main, "Headlines");
		Screens.idle(1500);
		main.findViewById(R.id.nav_sort_btn).performClick();
		Screens.idle(1100);
		ListView sort = list(top(main));
		assertEquals(List.of("Top Stories", "Community"), Screens.describe(sort));
		// Builds row 0's view fresh from the adapter and clicks its down button, moving Top
		// Stories below Community before Save.
		sort.getAdapter().getView(0, null, sort).findViewById(R.id.sort_down_btn).performClick();
		main.findViewById(R.id.nav_save_btn).performClick();
		Screens.idle(2000);
		// The saved order is kept under DisplayOrder.110 as IDs joined by "|".
		assertEquals("112|111", main.getSharedPreferences("NorleZoPrefs", Context.MODE_PRIVATE).getString("DisplayOrder.110", null));
		List<String> multiCat = Screens.describe(top(main));
		assertEquals("Community", multiCat.get(0));
		// Top Stories now comes after one of Community's stories, so the whole channel moved.
		assertTrue(multiCat.toString(), multiCat.indexOf("Top Stories") > multiCat.indexOf("Parade highlights on video"));
	}

	@Test
	public void imageDisplaysFlipThroughFixedAndChannelImagesAndWebPageShowsItsUrl() throws Exception {
		Activity main = openFromMore("Sections");
		tapRow(main, "Photos");
		Screens.idle(1500);
		View photos = top(main);
		ViewFlipper flipper = (ViewFlipper) photos.findViewById(R.id.image_display_flipper);
		// The flipper holds the display's two fixed images, and the label follows the shown child.
		assertEquals(2, flipper.getChildCount());
		assertEquals("Riverfront at dawn", text(photos, R.id.image_label_txt));
		assertNotNull(((ImageView) flipper.getChildAt(0)).getDrawable());
		photos.findViewById(R.id.image_display_forward).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("Main Street lights", text(photos, R.id.image_label_txt));
		// Forward moves from child 0 to child 1, the last of two, so the forward button is then
		// hidden.
		assertEquals(View.GONE, photos.findViewById(R.id.image_display_forward).getVisibility());

		main.findViewById(R.id.nav_back_btn).performClick();
		Screens.idle(1100);
		tapRow(main, "Story Photos");
		Screens.idle(1500);
		// The channel's story images (the items that have one), without an AnimationSpeed setting.
		assertEquals(2, ((ViewFlipper) top(main).findViewById(R.id.image_display_flipper)).getChildCount());

		main.findViewById(R.id.nav_back_btn).performClick();
		Screens.idle(1100);
		// A channel without images: the display says so and goes back to the menu.
		tapRow(main, "Photo Archive");
		Screens.idle(1500);
		assertEquals("Image Retrieval Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Sections", text(main.getWindow().getDecorView(), R.id.nav_title));
		// Live Stream is tapped from the menu right after the error, with no Back press.
		tapRow(main, "Live Stream");
		Screens.idle(1100);
		assertEquals("http://127.0.0.1:8765/portal/media/live.mp4",
				shadowOf((VideoView) top(main).findViewById(R.id.media_player_video)).getVideoURIString());

		main.findViewById(R.id.nav_back_btn).performClick();
		Screens.idle(1100);
		tapRow(main, "Station Website");
		Screens.idle(500);
		assertEquals("Station Website", text(main.getWindow().getDecorView(), R.id.nav_title));
		WebView page = (WebView) ((ViewGroup) top(main).findViewById(R.id.webview)).getChildAt(0);
		// The web page display loads the asset's URL itself rather than HTML data.
		assertEquals("http://127.0.0.1:8765/portal/assets/4/about.html", shadowOf(page).getLastLoadedUrl());
	}

	/**
	 * Launches the app, opens the More tab and taps the named grid item. It idles 1100 ms and then
	 * 1500 ms so each screen is in place, and the caller starts on that display.
	 */
	static Activity openFromMore(String name) throws Exception {
		Activity main = LegacyStart.launch(30000);
		Screens.click(main.findViewById(R.id.main_tabbar), "More");
		Screens.idle(1100);
		Screens.click(main.findViewById(R.id.displayViewContainer), name);
		Screens.idle(1500);
		return main;
	}

	/** The view of the top display (the last fragment put in the container). */
	static View top(Activity main) {
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.displayViewContainer).getView();
	}

	/**
	 * Throws ClassCastException when the view is not a TextView.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the row of the top display's list that shows the text, as a tap on it would. */
	static void tapRow(Activity main, String text) {
		ListView list = list(top(main));
		Adapter adapter = list.getAdapter();
		for (int pos = 0; pos < adapter.getCount(); pos++) {
			View row = adapter.getView(pos, null, list);
			if (Screens.describe(row).contains(text)) {
				list.performItemClick(row, pos, adapter.getItemId(pos));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Searches depth-first, children in order, and returns the first ListView it meets. It returns
	 * null when there is none, and callers such as tapRow then fail on the null.
	 */
	static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView l = list(((ViewGroup) view).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}
}
