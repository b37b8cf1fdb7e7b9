/*
 * Runs the news app's story screens end to end under Robolectric against a local stub server,
 * which is restarted before each test on a fresh copy of the sample data. Each test builds a
 * launch intent whose extras share the EXTRA key prefix, starts it through NewsStart, and lets the
 * main looper run with the Screens helpers until content from the server has arrived. It then
 * reads the text the screens show and the intents they start. Robolectric records started
 * activities instead of opening them, so each next screen is started by hand from the recorded
 * intent. The page and body helpers find one StoryFragment of the pager by its "n of m" number and
 * read the HTML last loaded into its WebView. A test may edit the data files while the server is
 * running, so the app sees the change on its next fetch.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.app.SimpleHtmlActivity;
import com.ixmeren.android.news.content.AlertActivity;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.android.news.content.StoryFragment;
import com.ixmeren.android.news.display.LiveStreamActivity;
import com.ixmeren.android.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Story lists, the story pager, saves, launch handlers and deep links, web pages, the live stream and sharing. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
	/**
	 * Every extra the app reads is keyed by this prefix plus a suffix such as "DISPLAY_ID" or
	 * "STORY_IDS". A wrong prefix or suffix leaves the extra unset, and the app gets no error for
	 * it.
	 */
	private static final String EXTRA = "com.ixmeren.android.news.app.";

	/**
	 * A new folder for every test, deleted afterwards, so edits that one test makes to its data
	 * never reach another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;
	private File data;

	@Before
	public void startServer() throws Exception {
		// The data directory is kept in a field so that a test can change the files the server is
		// serving, as the refresh step below does with a channel file.
		data = Screens.sampleData(folder);
		// The server must be running before any launch, because the app loads its configuration
		// and content from it.
		server = LocalServer.start(data, LocalServer.PORT);
	}

	@After
	public void stopServer() {
		// Stopping the server lets the next test's start bind LocalServer.PORT again.
		server.stop();
	}

	private static Intent launcher() {
		// The same action and category the home screen sends. Tests add extras to this intent to
		// choose what the app opens first.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	private static Intent storyLaunch(String storyId, String feedConfig) {
		// With a story id and a feed config added, the app opens straight to the story screen; the
		// not-found test shows it is a StoryActivity.
		return launcher().putExtra(EXTRA + "SELECTED_STORY_ID", storyId).putExtra(EXTRA + "FEED_CONFIG", feedConfig);
	}

	/** The story page of the pager whose "n of m" position is n. */
	private static StoryFragment page(Activity activity, int n) {
		// Every fragment is scanned because the pager keeps its neighbouring pages alive as well.
		// A fragment whose view is not created is skipped. The match is on the 1-based position
		// shown as "n of m", not on the pager index, so page 2 is pager item 1.
		for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			if (fragment instanceof StoryFragment && fragment.getView() != null
					&& ((StoryFragment) fragment).getPositionInSequence() == n) {
				return (StoryFragment) fragment;
			}
		}
		// Failing here gives a clearer message than a null page would give in the assertions that
		// follow.
		throw new AssertionError("no story page " + n);
	}

	private static String body(StoryFragment page) {
		WebView web = page.getView().findViewById(R.id.text);
		// This is the data string of the last loadDataWithBaseURL call, so it shows the story HTML
		// after the template has been applied.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * A tall screen, so the list lays out more of its rows at once for describe to read.
	 */
	@Test
	@Config(qualifiers = "h1000dp")
	public void storyListShowsItsChannelRefreshesAndATapOpensThePagerAtThatStory() throws Exception {
		Activity list = NewsStart.launch(launcher().putExtra(EXTRA + "DISPLAY_ID", "10"), 30000);
		View interior = list.findViewById(R.id.interior);
		// The list fills in from the server asynchronously, so its rows are read only after some
		// text has appeared.
		Screens.waitForText(interior, 10000);
		List<String> rows = Screens.describe(interior);
		// The channel title comes first, ahead of the story rows and the date.
		assertEquals(rows.toString(), "Top Stories", rows.get(0));
		assertTrue(rows.toString(), rows.containsAll(List.of("City council approves new library",
				"Bridge repairs start Monday", "Farmers market returns for summer", "6/02/25")));

		// A story added on the server since the list loaded shows after a pull to refresh.
		AdsTest.edit(data, "content/channels/fs.100.json", channel -> channel.getAsJsonObject().getAsJsonArray("stories").add("local-1"));
		SwipeRefreshLayout refresh = list.findViewById(R.id.swipe_refresh_layout);
		// SwipeRefreshLayout gives no public way to fire its listener, so the private field is
		// read by reflection and the listener is called the way a pull would call it.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		// A real pull sets the spinner before calling the listener. The isRefreshing check below
		// then proves that the app's refresh handler turned the spinner off when it finished.
		refresh.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
		Screens.idle(1000);
		assertFalse(refresh.isRefreshing());
		assertTrue(Screens.describe(interior).toString(), Screens.describe(interior).contains("School board names new superintendent"));

		Screens.click(interior, "Bridge repairs start Monday");
		// The click only records the intent. It is checked here and then started by hand.
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("top-2", next.getStringExtra(EXTRA + "SELECTED_STORY_ID"));
		assertEquals("fs.100", next.getStringExtra(EXTRA + "FEED_CONFIG"));
		// The pager is given the whole refreshed channel in order, local-1 included, which is why
		// the story page reads "2 of 4".
		assertEquals(List.of("top-1", "top-2", "top-3", "local-1"), next.getStringArrayListExtra(EXTRA + "STORY_IDS"));

		Activity pager = NewsStart.start(next);
		Screens.idle(3000);
		// Pager items start at 0, so top-2, the second story, is item 1.
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		StoryFragment page = page(pager, 2);
		List<String> shown = Screens.describe(page.getView());
		assertTrue(shown.toString(), shown.containsAll(List.of("2 of 4", "Bridge repairs start Monday", "By Sam Ortiz")));
		RecyclerView items = page.getView().findViewById(R.id.content);
		// Scrolling to the last item makes the RecyclerView bind the section at the bottom of the
		// page. That section lists the stories after this one, so the first story is not in it.
		items.scrollToPosition(items.getAdapter().getItemCount() - 1);
		Screens.idle(500);
		shown = Screens.describe(items);
		assertTrue(shown.toString(), shown.containsAll(List.of("Up Next", "Farmers market returns for summer")));
		assertFalse(shown.toString(), shown.contains("City council approves new library"));
		// The body goes through assets/content.html.
		assertTrue(body(page), body(page).contains("<span class=\"dateline\">RIVERTON - </span><p>Expect lane closures"));

		// A link to content opens that story in the pager; any other link goes to the browser.
		WebView web = page.getView().findViewById(R.id.text);
		// The WebViewClient is called directly, as a tap on a link in the body would call it. A
		// content link names a story and a feed, and the pager moves to that story: top-3 is item
		// 2.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ixmeren-content?id=top-3&feedConfig=fs.100");
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		// A link to any other host is not loaded in the WebView. It is handed on as an ACTION_VIEW
		// intent that carries the same URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/site/elsewhere");
		Intent view = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:8765/site/elsewhere", view.getDataString());
	}

	@Test
	public void aStoryTheServerDoesNotHaveEndsInTheNotFoundDialog() throws Exception {
		// The id is absent from the served data, so the story lookup fails after the screen is
		// already up.
		Activity story = NewsStart.launch(storyLaunch("no-such-story", "fs.100"), 30000);
		assertTrue(story instanceof StoryActivity);
		Screens.idle(2000);

		// The latest AlertDialog is the one the failed lookup put up, so its message is compared
		// with the story_not_found string.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(story.getString(R.string.story_not_found), shadowOf(dialog).getMessage().toString());
		// The positive button leads away from the broken story to AlertActivity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(100);
		assertEquals(AlertActivity.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deepLinkOpensTheStoryOfItsPath() throws Exception {
		// Read the same way as the channel link below, path segments 0 and 3 give the feed config
		// fs.100, and the last segment names top-3. The "3 of 3" shown afterwards matches that
		// channel's three stories in their original order.
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("ixmerennews://story/fs/x/x/100/x/top-3")).addCategory(Intent.CATEGORY_BROWSABLE);
		// The target is resolved through the package manager, so the assertion checks the
		// manifest's routing of this scheme with BROWSABLE rather than a class set by hand.
		link.setComponent(link.resolveActivity(Robolectric.setupActivity(Activity.class).getPackageManager()));
		assertEquals(StoryActivity.class.getName(), link.getComponent().getClassName());

		// The deep link is started directly on StoryActivity, which must fetch the channel and the
		// story by itself.
		Activity story = NewsStart.start(link);
		Screens.idle(5000);
		List<String> shown = Screens.describe(page(story, 3).getView());
		assertTrue(shown.toString(), shown.containsAll(List.of("3 of 3", "Farmers market returns for summer")));
	}

	@Test
	public void channelLinkThatNoDisplayShowsLeavesTheDisplayScreenUp() throws Exception {
		// The channel link's feed config (path segments 0 and 3) is fs.999, which no display has.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixmerennews://channel/fs/x/x/999"))
				.setClass(Robolectric.setupActivity(Activity.class), DisplayActivity.class);
		Activity screen = NewsStart.start(link);
		// The screen is checked only after the application reports that it is ready, so that an
		// early state is not mistaken for the final one.
		AdsTest.until(() -> ((NewsApplication) screen.getApplication()).isReady(), 15000);
		Screens.idle(500);
		// Once the app is ready the screen stays up, with no display in it.
		assertFalse(screen.isFinishing());
		// An empty describe list means nothing was put into the interior.
		assertEquals(List.of(), Screens.describe(screen.findViewById(R.id.interior)));
	}

	@Test
	public void savingAStoryCountsItAndMySavesOpensTheSavedStories() throws Exception {
		// Opens the second story of the local news feed, shown as page 2.
		Activity story = NewsStart.launch(storyLaunch("local-2", "local.local-news"), 30000);
		Screens.idle(2000);
		TextView count = story.findViewById(R.id.save_count);
		// The save count stays hidden while nothing is saved.
		assertEquals(View.GONE, count.getVisibility());
		// This view covers the Save button once the story is saved.
		View saved = page(story, 2).getView().findViewById(R.id.bookmark_concealer);
		assertEquals(View.GONE, saved.getVisibility());

		// One tap saves the story, which sets the count to 1 and shows the cover.
		page(story, 2).getView().findViewById(R.id.bookmark).performClick();
		Screens.idle(200);
		assertEquals("1", count.getText().toString());
		// "Saved" now covers the Save button.
		assertEquals(View.VISIBLE, saved.getVisibility());

		// The saves button opens a pager over the saved ids only, here just local-2.
		story.findViewById(R.id.saves).performClick();
		Intent next = shadowOf(story).getNextStartedActivity();
		assertEquals(List.of("local-2"), next.getStringArrayListExtra(EXTRA + "STORY_IDS"));
		Activity saves = NewsStart.start(next);
		Screens.idle(3000);
		// No alert means the saved story was found; an unknown id would raise the not-found
		// dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		List<String> shown = Screens.describe(page(saves, 1).getView());
		assertTrue(shown.toString(), shown.containsAll(List.of("1 of 1", "Park cleanup draws hundreds")));

		// The saves screen shows the stored saved state from the start, without a tap.
		assertEquals(View.VISIBLE, page(saves, 1).getView().findViewById(R.id.bookmark_concealer).getVisibility());

		// Saving again removes it.
		page(saves, 1).getView().findViewById(R.id.bookmark).performClick();
		// A second tap removes the save again. The count goes back to zero and is hidden once
		// more.
		Screens.idle(200);
		assertEquals(View.GONE, ((TextView) saves.findViewById(R.id.save_count)).getVisibility());
		assertEquals(View.GONE, page(saves, 1).getView().findViewById(R.id.bookmark_concealer).getVisibility());
	}

	@Test
	public void webPageDisplaysShowTheirUrlOrOpenTheBrowser() throws Exception {
		// Display 201 is a web page display. It loads its URL in the app's WebView and keeps its
		// toolbar hidden.
		Activity screen = NewsStart.launch(launcher().putExtra(EXTRA + "DISPLAY_ID", "201"), 30000);
		assertTrue(screen instanceof DisplayActivity);
		View fragment = screen.findViewById(R.id.interior);
		assertEquals("http://127.0.0.1:8765/assets/1/city.html",
				shadowOf((WebView) fragment.findViewById(R.id.web)).getLastLoadedUrl());
		// AllowToolsBar is off.
		assertEquals(View.GONE, fragment.findViewById(R.id.toolbar).getVisibility());

		// EXTRA_EXTERNAL set to true makes SimpleHtmlActivity load EXTRA_RESOURCE as a URL, which
		// the last loaded URL check confirms.
		Intent html = new Intent(screen, SimpleHtmlActivity.class).putExtra(SimpleHtmlActivity.EXTRA_EXTERNAL, true)
				.putExtra(SimpleHtmlActivity.EXTRA_RESOURCE, "http://127.0.0.1:8765/assets/1/county.html");
		Activity page = NewsStart.start(html);
		Screens.idle(500);
		assertEquals("http://127.0.0.1:8765/assets/1/county.html",
				shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());

		// OpenInNativeBrowser hands the page to the browser.
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher().putExtra(EXTRA + "DISPLAY_ID", "202")).setup().get();
		Intent browser = null;
		// The test polls for up to 150 × 200 ms, 30 seconds, until the splash chain starts an
		// activity, and stops at the first one.
		for (int i = 0; i < 150 && browser == null; i++) {
			Screens.idle(200);
			browser = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:8765/assets/1/county.html", browser.getDataString());
	}

	@Test
	public void liveStreamDisplayShowsItsStreamAsAStory() throws Exception {
		// Display 200 opens LiveStreamActivity, which shows its stream on a single story page.
		Activity screen = NewsStart.launch(launcher().putExtra(EXTRA + "DISPLAY_ID", "200"), 30000);
		assertTrue(screen instanceof LiveStreamActivity);
		StoryFragment page = page(screen, 1);
		assertTrue(Screens.describe(page.getView()).contains("Riverton Live"));
		// The stream's URL and type come from the display's stream data. The video type is what
		// makes the play button show.
		assertEquals("http://127.0.0.1:8765/assets/1/live.mp4", page.getStream().getStreamUrl());
		assertEquals("video", page.getStream().getType());
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.play_button).getVisibility());
		assertTrue(body(page), body(page).contains("<p>The council meeting, live from City Hall.</p>"));
	}

	@Test
	public void sharingATeaserLoadsTheStoryAndSendsItToThePickedApp() throws Exception {
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
		Activity list = NewsStart.launch(launcher().putExtra(EXTRA + "DISPLAY_ID", "203"), 30000);
		// The component is registered along with an ACTION_SEND text/plain filter in the DEFAULT
		// category. The share picker then finds exactly this one target, hence the count of 1
		// below.
		shadowOf(list.getPackageManager()).addActivityIfNotPresent(mail);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("text/plain");
		shadowOf(list.getPackageManager()).addIntentFilterForActivity(mail, send);
		View interior = list.findViewById(R.id.interior);
		Screens.waitForText(interior, 10000);

		List<View> shares = new ArrayList<>();
		// findViewsWithText takes an ArrayList. The cast goes through List<?> and is sound because
		// shares is an ArrayList.
		interior.findViewsWithText((ArrayList<View>) (List<?>) shares, "Share", View.FIND_VIEWS_WITH_TEXT);
		shares.get(0).performClick();
		((FragmentActivity) list).getSupportFragmentManager().executePendingTransactions();
		assertNotNull(((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("loading_dialog"));
		// Once the story has loaded, the loading dialog gives way to the share picker titled
		// "Share".
		Screens.idle(2000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AlertDialog);
		assertEquals("Share", shadowOf((AlertDialog) dialog).getTitle().toString());
		assertEquals(1, ((AlertDialog) dialog).getListView().getAdapter().getCount());

		// Picking the only item sends ACTION_SEND to that component. The text is the story URL, a
		// blank line and the summary, and the subject is the headline.
		shadowOf((AlertDialog) dialog).clickOnItem(0);
		Intent sent = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(mail, sent.getComponent());
		assertEquals("http://127.0.0.1:8765/site/story/local-1\n\nShe takes over in August.", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("School board names new superintendent", sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
