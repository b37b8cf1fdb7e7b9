/*
 * Covers the app's start and navigation against the stub server. The tests check the manifest's
 * first display, a display named by a launch extra, and the "More" overflow. They also check the
 * network error dialog when no manifest is served, and the saved-stories count in the navigation
 * footer. Each test starts its own LocalServer, and stopServer stops it afterwards. R here is
 * com.ixmeren.android.base.R, so ids from the news module are written with their full name.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.news.navigation.TopNavigationActivity;
import com.ixmeren.android.splash.SplashActivity;
import com.ixmeren.malcolm.StoryTeaser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsAppTest {
	/**
	 * Supplies the error test with an empty data directory that JUnit deletes after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	@Test
	public void launcherOpensTheServedManifestsFirstDisplay() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity screen = NewsStart.launch(launcher(), 30000);

		assertTrue(screen instanceof DisplayActivity);
		assertEquals(Integer.valueOf(1), ((DisplayActivity) screen).getV2Display().DisplayID);
		// The toolbar background must be a plain ColorDrawable; the expected value is an opaque
		// ARGB colour.
		assertEquals(0xFF1565C0, ((ColorDrawable) screen.findViewById(R.id.toolbar).getBackground()).getColor());
		// MaxNavigationItems is 3: the fourth top-level display moves under "More".
		List<String> navigation = Screens.describe(screen.findViewById(R.id.drawer_nav));
		// describe includes "+" row markers; remove(Object) drops only the first one, after which
		// the first four entries are display titles.
		navigation.remove("+");
		assertEquals(List.of("Home", "Top Stories", "Local News", "More"), navigation.subList(0, 4));
		assertFalse(navigation.contains("Sports"));
		Screens.waitForText(screen.findViewById(R.id.interior), 10000);
		List<String> display = Screens.describe(screen.findViewById(R.id.interior));
		assertTrue(display.toString(), display.contains("Top Stories"));
		assertTrue(display.toString(), display.contains("City council approves new library"));
	}

	@Test
	public void displayIdOfTheLaunchIntentOpensThatDisplay() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		// Push notifications and the audio notification pass the id as a String.
		Activity screen = NewsStart.launch(launcher().putExtra("com.ixmeren.android.news.app.DISPLAY_ID", "12"), 30000);

		assertEquals(Integer.valueOf(12), ((DisplayActivity) screen).getV2Display().DisplayID);
		Screens.waitForText(screen.findViewById(R.id.interior), 10000);
		assertTrue(Screens.describe(screen.findViewById(R.id.interior)).contains("Tigers win regional final"));
	}

	@Test
	public void moreOpensTheTopNavigationWithTheDisplaysPastTheLimit() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity screen = NewsStart.launch(launcher(), 30000);
		ExpandableListView list = (ExpandableListView) ((ViewGroup) screen.findViewById(R.id.drawer_nav)).getChildAt(0);
		// One extra text, the "+" marker, comes before "More", so its text index is one past its
		// row position: with Home, Top Stories and Local News above it, "More" is text 4 and row
		// 3.
		int more = Screens.describe(list).indexOf("More") - 1; // "Home" carries its "+" row marker
		// getChildAt takes a child index, which equals the list position only while the list is
		// scrolled to its top.
		list.performItemClick(list.getChildAt(more), more, list.getItemIdAtPosition(more));

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TopNavigationActivity.class.getName(), next.getComponent().getClassName());
		Activity top = NewsStart.start(next);
		Screens.idle(1000);
		assertEquals(List.of("More", "Sports", "High School Sports"), Screens.describe(top.findViewById(R.id.interior)));
	}

	@Test
	public void manifestTheServerRefusesEndsInTheNetworkErrorDialog() throws Exception {
		// The data folder holds only an empty "apps" directory, so no manifest is served.
		// SplashActivity is built directly because no display ever comes up, and NewsStart.launch
		// would throw after its timeout.
		File data = folder.newFolder("data");
		new File(data, "apps").mkdir();
		server = LocalServer.start(data, LocalServer.PORT);
		Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
		Screens.idle(3000);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(dialog.getContext().getString(R.string.network_error_title), shadowOf(dialog).getTitle());
	}

	@Test
	public void savingAStoryRefreshesTheNavigationFootersCount() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity screen = NewsStart.launch(launcher(), 30000);
		// save_count belongs to the news module's R, hence the full name; before anything is saved
		// it is GONE.
		TextView saves = screen.findViewById(com.ixmeren.android.news.R.id.save_count);
		assertEquals(View.GONE, saves.getVisibility());

		// A teaser with only an id, saved under feed "fs.100", is enough. After a 200 ms idle the
		// footer shows "1" without the screen being reopened.
		StoryTeaser teaser = new StoryTeaser();
		teaser.setId("s1");
		((NewsApplication) screen.getApplication()).getLocalConfig().addFavorite("fs.100", teaser);
		Screens.idle(200);

		assertEquals(View.VISIBLE, saves.getVisibility());
		assertEquals("1", saves.getText().toString());
	}
}
