/*
 * Checks how each kind of menu display lays out its shown children and where a tap on one leads,
 * under Robolectric against the stub server. launch starts the server and the launch chain for a
 * display id. holders scrolls a RecyclerView through every adapter position and lays it out each
 * time, so each position's ViewHolder exists when it is read, then returns to the top. opened
 * reads the next started activity from the activity, else from the application.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.news.content.ImageDisplayHolder;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.android.news.display.BasicHolder;
import com.ixmeren.android.news.display.FeaturedStoryHolder;
import com.ixmeren.android.news.display.GridItemHolder;
import com.ixmeren.android.news.display.MediumRectangleHolder;
import com.ixmeren.android.news.display.MenuListActivity;
import com.ixmeren.android.news.display.StoryListHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sample manifest's menus (children of Home): "Browse" (100, list), "Sections" (110, icon grid) and
 * "Highlights" (120, teasers). Each holds a Traffic display (hidden: no Play services here) and a MultiCat one
 * (a type outside the default suppressor's list); "Sections" also an InteractiveRadar display (Play services too).
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/**
	 * Set by launch, which every test calls first; stopServer stops it after each test.
	 */
	private LocalServer server;

	@After
	public void stopServer() {
		// Lets the last tap's debounce end (it is shared by every view), then stops the server.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	private Activity launch(int displayId) throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra(DisplayActivity.EXTRA_DISPLAY_ID, displayId);
		return NewsStart.launch(intent, 30000);
	}

	private static RecyclerView recycler(Activity screen) {
		return screen.findViewById(R.id.recycler);
	}

	/**
	 * Off-screen positions have no holder, so each position is scrolled into view and laid out
	 * before findViewHolderForAdapterPosition, which returns null where none is attached. The list
	 * keeps adapter order, and scrolling back to 0 leaves the first rows on screen for later
	 * describe and click calls.
	 */
	private static List<Object> holders(RecyclerView recycler) {
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
			scrollTo(recycler, i);
			out.add(recycler.findViewHolderForAdapterPosition(i));
		}
		scrollTo(recycler, 0);
		return out;
	}

	/**
	 * scrollToPosition only records the target; the measure and layout pass that follows at 480 by
	 * 800 moves the list there and binds the rows.
	 */
	private static void scrollTo(RecyclerView recycler, int position) {
		recycler.scrollToPosition(position);
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 800);
	}

	private static Intent opened(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next != null ? next : shadowOf(screen.getApplication()).getNextStartedActivity();
	}

	@Test
	public void listMenuShowsARowPerShownChildAndATapOpensIt() throws Exception {
		// Display 100 is a MenuListActivity with one row per shown child; tapping the "Sections"
		// row must start DisplayActivity for 110.
		Activity screen = launch(100);

		assertTrue(screen instanceof MenuListActivity);
		Screens.waitForText(screen.findViewById(R.id.interior), 5000);
		assertEquals(List.of("Browse", "Sections", "Highlights", "Photos of the Week", "Photo Archive",
				"School Closings"),
				Screens.describe(screen.findViewById(R.id.interior)));
		Screens.click(screen.findViewById(R.id.interior), "Sections");
		Intent next = opened(screen);
		assertEquals(DisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(110, next.getIntExtra(DisplayActivity.EXTRA_DISPLAY_ID, -1));
	}

	@Test
	public void gridMenuShowsATilePerShownChildAndATapOpensIt() throws Exception {
		Activity screen = launch(110);
		Screens.waitForText(screen.findViewById(R.id.interior), 10000);

		RecyclerView recycler = recycler(screen);
		// Display 110 lays its tiles out in two columns.
		assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		List<Object> tiles = holders(recycler);
		// Traffic, MultiCat and the InteractiveRadar display get no tile; the grid takes no ad.
		assertEquals(2, tiles.size());
		assertTrue(tiles.get(0) instanceof GridItemHolder && tiles.get(1) instanceof GridItemHolder);
		// Each tile describes as its title followed by a ">" marker, hence two texts per tile.
		assertEquals(List.of("Top Stories", ">", "Community Calendar", ">"), Screens.describe(recycler));
		View image = ((GridItemHolder) tiles.get(0)).itemView.findViewById(R.id.image_container);
		assertEquals(View.VISIBLE, image.getVisibility());

		// "Community Calendar" is child display 112, opened through the plain DisplayActivity.
		Screens.click(recycler, "Community Calendar");
		Intent next = opened(screen);
		assertEquals(DisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(112, next.getIntExtra(DisplayActivity.EXTRA_DISPLAY_ID, -1));
	}

	@Test
	public void teaserMenuPicksATileKindPerChildAndPlacesTheAdAfterTheThird() throws Exception {
		// Display 120's five tiles each take a kind from their child. The ad, a
		// MediumRectangleHolder, sits at index 3, right after the third content tile, and the
		// image strip follows it.
		Activity screen = launch(120);
		Screens.waitForText(screen.findViewById(R.id.interior), 10000);
		Screens.idle(500);

		List<Object> tiles = holders(recycler(screen));
		assertEquals(5, tiles.size());
		// TeaseItemCount 1 features its story; TeaseItemCount 2 lists two; the web page gets the basic tile.
		assertTrue(tiles.get(0) instanceof FeaturedStoryHolder);
		assertTrue(tiles.get(1) instanceof StoryListHolder);
		assertTrue(tiles.get(2) instanceof BasicHolder);
		assertTrue(tiles.get(3) instanceof MediumRectangleHolder);
		assertTrue(tiles.get(4) instanceof ImageDisplayHolder);
		List<String> sports = Screens.describe(((StoryListHolder) tiles.get(1)).itemView);
		assertTrue(sports.toString(), sports.contains("Tigers win regional final"));
		// The list tile's content container holds exactly two story rows, one per teased item.
		assertEquals(2, ((android.view.ViewGroup) ((StoryListHolder) tiles.get(1)).itemView.findViewById(R.id.content)).getChildCount());
		List<String> web = Screens.describe(((BasicHolder) tiles.get(2)).itemView);
		assertEquals(List.of("Community Calendar", ">", "What is on this week"), web);
		// Neither the Traffic display nor "Categories" appears anywhere in the interior, so both
		// are dropped rather than shown empty.
		List<String> all = Screens.describe(screen.findViewById(R.id.interior));
		assertFalse(all.contains("Traffic"));
		assertFalse(all.contains("Categories"));

		// A story headline opens StoryActivity and carries the menu's child display id 121.
		Screens.click(recycler(screen), "City council approves new library");
		Intent next = opened(screen);
		assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(121, next.getIntExtra(DisplayActivity.EXTRA_DISPLAY_ID, -1));
	}
}
