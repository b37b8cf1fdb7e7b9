/*
 * Drives the gallery screens end to end under Robolectric against a LocalServer serving
 * stubs/data. Each test launches through NewsStart, which follows the splash's chain of activities
 * to a display. It then lays out recycler and pager views by hand at 480 by 800 so that their
 * children exist, taps them, and reads the started intents with opened. The helpers text and
 * sharedUrl read the slide view's labels and the share dialog's arguments. stopServer stops the
 * server without a check, so every test assigns server before anything else.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.news.content.GalleryActivity;
import com.ixmeren.android.news.content.ImageDisplayHolder;
import com.ixmeren.android.news.content.ImageViewerActivity;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.android.news.share.ShareContent;
import com.ixmeren.android.news.share.ShareDialogFragment;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sample manifest's galleries: "Photos" (126, in the "Highlights" teaser menu; channel local.photos, one story
 * with three gallery slides, auto-slide every 3 s), "Photos of the Week" (102, three fixed images) and
 * "Photo Archive" (103, an empty channel).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * Assigned at the start of every test, by launch or directly in the story test, and stopped by
	 * stopServer after each one.
	 */
	private LocalServer server;

	@After
	public void stopServer() {
		// Lets the last tap's debounce end (it is shared by every view), then stops the server.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	/**
	 * Binds the fixed LocalServer.PORT, so only one server can run at a time; stopServer frees the
	 * port after each test. The launcher intent carries DisplayActivity.EXTRA_DISPLAY_ID, and
	 * NewsStart.launch follows the splash to that display, waiting at most 30000 ms for a screen
	 * to stay up.
	 */
	private Activity launch(int displayId) throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra(DisplayActivity.EXTRA_DISPLAY_ID, displayId);
		return NewsStart.launch(intent, 30000);
	}

	/**
	 * Gives the view an exact 480 by 800 measure and layout pass, so that a RecyclerView or
	 * ViewPager creates and places its children before the tests look up holders, pages or strip
	 * items.
	 */
	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** A text of the gallery's slide view, else of its header (the grid and the breaking news bar have titles too). */
	private static String text(Activity screen, int id) {
		// Looks inside R.id.underview first, so a title with the same id in the grid or the
		// breaking news bar is never picked; only when the slide view lacks the id does the search
		// move to its parent, where the header sits.
		View slides = screen.findViewById(R.id.underview);
		TextView view = slides.findViewById(id);
		if (view == null) {
			view = ((View) slides.getParent()).findViewById(id);
		}
		return view.getText().toString();
	}

	/**
	 * The app may start the next activity from the activity or from the application, and each
	 * shadow keeps its own queue, so both are read, activity first; reading an intent takes it off
	 * that queue.
	 */
	private static Intent opened(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next != null ? next : shadowOf(screen.getApplication()).getNextStartedActivity();
	}

	/** Taps share on the current slide and gives the address that the share dialog offers. */
	private static String sharedUrl(Activity gallery) throws InterruptedException {
		// The dialog fragment is committed after the click, so the 200 ms idle lets the fragment
		// manager find it under the tag "share_dialog".
		gallery.findViewById(R.id.share).performClick();
		Screens.idle(200);
		Fragment share = ((FragmentActivity) gallery).getSupportFragmentManager().findFragmentByTag("share_dialog");
		// The offered address is read from the fragment's arguments under
		// ShareDialogFragment.CONTENT rather than from its views.
		ShareContent content = share.getArguments().getParcelable(ShareDialogFragment.CONTENT);
		((DialogFragment) share).dismiss();
		// Dismissing and idling before returning leaves no dialog over the gallery for the test's
		// next tap.
		Screens.idle(200);
		return content.url;
	}

	@Test
	public void imageDisplayStripOpensTheChannelsGalleryOfThreeImages() throws Exception {
		// Display 120 is the "Highlights" teaser menu; the image strip is its last tile, so the
		// list is scrolled to the end and laid out before the holder at position 4 is read.
		Activity menu = launch(120);
		Screens.waitForText(menu.findViewById(R.id.interior), 10000);
		RecyclerView tiles = menu.findViewById(R.id.recycler);
		tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
		layout(tiles);
		Screens.idle(1000);
		// Position 4 is the fifth and last tile; MenusTest's teaser test checks the same order,
		// and the cast fails if that order changes.
		ImageDisplayHolder photos = (ImageDisplayHolder) tiles.findViewHolderForAdapterPosition(4);
		RecyclerView strip = photos.itemView.findViewById(R.id.recycler);
		layout(strip);
		assertEquals(View.VISIBLE, photos.itemView.findViewById(R.id.multiple).getVisibility());
		assertEquals(List.of("City hall", "New superintendent", "Regional final"), Screens.describe(strip));

		// Child 1 is the second image, "New superintendent", so the gallery must get
		// EXTRA_INITIAL_POSITION 1 and show "2 of 3", the position plus one out of three.
		strip.getChildAt(1).performClick();
		Intent next = opened(menu);
		assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra(GalleryActivity.EXTRA_INITIAL_POSITION, -1));
		Activity gallery = NewsStart.start(next);
		Screens.idle(1500);

		// Opened at the tapped slide, in the single-image view.
		ViewPager pager = gallery.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.underview).getVisibility());
		assertEquals("3 Photos", text(gallery, R.id.slide_count));
		assertEquals("2 of 3", text(gallery, R.id.count));
		assertEquals("New superintendent", text(gallery, R.id.title));

		// A tap on the slide opens the image viewer on that image.
		layout(pager);
		Screens.idle(200);
		// ViewPager keeps neighbouring pages as children too; the current page is the one whose
		// left edge equals the pager's scroll offset, so only that page's image is clicked.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).findViewById(R.id.image).performClick();
			}
		}
		Intent viewer = opened(gallery);
		assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
		String url = viewer.getStringExtra(ImageViewerActivity.EXTRA_IMAGE_URL);
		assertTrue(url, url.startsWith("http://127.0.0.1:8765/content/local/image/img-local-1?key=local-key"));
		Activity image = NewsStart.start(viewer);
		Screens.idle(1000);
		assertNotNull(((ImageView) image.findViewById(R.id.image)).getDrawable());

		// IsAnimation with AnimationSpeed 3000: the slides move on by themselves, wrapping after the last. (Background
		// threads that call SystemClock.sleep move the host's clock too, so the pages are followed, not timed.)
		List<Integer> pages = new ArrayList<Integer>();
		// The listener is added while the pager still shows page 1, so with three slides the
		// auto-slide selects 2 and then wraps to 0.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pages.add(position);
			}
		});
		// Idles in 100 ms steps for at most 15000 ms and stops once two page changes are seen; at
		// 3000 ms per slide that takes about 6000 ms. Only the first two are compared because
		// another change can land in the last step.
		for (int waited = 0; waited < 15000 && pages.size() < 2; waited += 100) {
			Screens.idle(100);
		}
		assertEquals(List.of(2, 0), pages.subList(0, 2));
	}

	@Test
	public void fixedImagesOpenInTheGridAndATileShowsItsSlide() throws Exception {
		// Display 102 opens straight into GalleryActivity, in the grid overview that lists the
		// header title, the count and the three image titles.
		Activity gallery = launch(102);
		Screens.idle(1000);

		assertTrue(gallery instanceof GalleryActivity);
		View overview = gallery.findViewById(R.id.overview);
		assertEquals(View.VISIBLE, overview.getVisibility());
		RecyclerView grid = overview.findViewById(R.id.recycler);
		layout(grid);
		assertEquals(List.of("Photos of the Week", "3 Photos", "City hall", "Park cleanup", "Season opener"),
				Screens.describe(grid));

		// Choosing a tile hides the overview and moves the pager to that slide; "Park cleanup" is
		// second of three, hence "2 of 3".
		Screens.click(grid, "Park cleanup");
		Screens.idle(500);
		assertEquals(View.GONE, overview.getVisibility());
		assertEquals("2 of 3", text(gallery, R.id.count));
		assertEquals("Park cleanup", text(gallery, R.id.title));

		// Share offers the slide's image.
		assertEquals("http://127.0.0.1:8765/content/local/image/img-local-2?key=local-key", sharedUrl(gallery));

		// The toggle goes back to the grid.
		gallery.findViewById(R.id.grid_toggle).performClick();
		// No idle is needed here: the toggle changes the overview's visibility during the click
		// itself.
		assertEquals(View.VISIBLE, overview.getVisibility());
	}

	@Test
	public void emptyChannelGalleryShowsOnlyItsHeaderAndFooter() throws Exception {
		// Display 103's channel has no stories: the pager has zero pages, the count reads "0
		// Photos", and the grid adapter holds just its header and footer, two items.
		Activity gallery = launch(103);
		Screens.idle(1000);

		assertTrue(gallery instanceof GalleryActivity);
		assertEquals("0 Photos", text(gallery, R.id.slide_count));
		assertEquals(0, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
		RecyclerView grid = gallery.findViewById(R.id.overview).findViewById(R.id.recycler);
		assertEquals(2, grid.getAdapter().getItemCount());
	}

	@Test
	public void storyGalleryTeaseOpensTheStorysSlides() throws Exception {
		// Starts its own server because it launches with a feed and a story extra instead of a
		// display id: channel local.photos and story gallery-1, so the chain ends on
		// StoryActivity.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity story = NewsStart.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", "local.photos")
				.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", "gallery-1"), 30000);
		Screens.idle(1000);

		assertTrue(story instanceof StoryActivity);
		View tease = story.findViewById(R.id.gallery_tease);
		assertEquals(View.VISIBLE, tease.getVisibility());
		assertEquals("3 Photos", ((TextView) story.findViewById(R.id.gallery_slide_count)).getText().toString());
		// The tease hands the story id to GalleryActivity, and the gallery builds its three pages
		// from that story's slides.
		tease.performClick();
		Intent next = opened(story);
		assertEquals("gallery-1", next.getStringExtra(GalleryActivity.EXTRA_STORY_ID));
		Activity gallery = NewsStart.start(next);
		Screens.idle(1500);
		assertEquals(3, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("3 Photos", text(gallery, R.id.slide_count));

		// The story's slides carry only an image id: share offers the address the slide shows.
		String url = sharedUrl(gallery);
		assertTrue(url, url.startsWith("http://127.0.0.1:8765/content/local/image/img-top-1?key=local-key"));
	}
}
