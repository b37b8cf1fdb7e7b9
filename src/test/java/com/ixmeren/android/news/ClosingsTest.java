/*
 * Tests the closings display (id 140) opened straight from the launcher: tab filtering, expanding
 * a row, a favorite kept across a new start, and a search with no match. Before every read, list()
 * measures and lays out the RecyclerView at a fixed 480x1600 so its children reflect the current
 * data. names and row then pick rows out by their name label. Each click is followed by a short
 * idle, because taps take effect only on the next frame.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmeren.android.base.app.DisplayActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * The sample manifest's "School Closings" (140): stubs/data/closings/riverton.json holds two closed and two open
 * institutions.
 */
@RunWith(RobolectricTestRunner.class)
public class ClosingsTest {
	private LocalServer server;

	@After
	public void stopServer() {
		// Lets the last tap's debounce end (it is shared by every view), then stops the server.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	private static Activity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.putExtra(DisplayActivity.EXTRA_DISPLAY_ID, 140);
		Activity screen = NewsStart.launch(intent, 30000);
		Screens.idle(500);
		return screen;
	}

	private static RecyclerView list(Activity screen) {
		RecyclerView recycler = screen.findViewById(R.id.recycler);
		// Measures with exact specs and then lays out at the same size, so the children present
		// match the adapter's current rows before they are read.
		recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 480, 1600);
		return recycler;
	}

	/** The institution names the list shows, in order. */
	private static List<String> names(Activity screen) {
		RecyclerView recycler = list(screen);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < recycler.getChildCount(); i++) {
			TextView name = recycler.getChildAt(i).findViewById(R.id.name);
			// Rows without a name label, such as the search row, are skipped.
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	private static View row(Activity screen, String name, int id) {
		RecyclerView recycler = list(screen);
		for (int i = 0; i < recycler.getChildCount(); i++) {
			TextView label = recycler.getChildAt(i).findViewById(R.id.name);
			if (label != null && label.getText().toString().equals(name)) {
				// Returns the view with the given id inside the matched row, not the row itself.
				return recycler.getChildAt(i).findViewById(id);
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void tabsSortInstitutionsAndAFavoriteIsKeptAcrossARestart() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity screen = launch();

		assertEquals("School Closings", ((TextView) screen.findViewById(R.id.label)).getText().toString());
		assertEquals(List.of("Lincoln High School", "Oak Park Academy", "Riverton Elementary", "Saint Mary School"),
				names(screen));
		row(screen, "Lincoln High School", R.id.name).performClick();
		// The row expands only after the debounced tap runs.
		Screens.idle(100); // taps are debounced until the next frame
		assertEquals(View.VISIBLE, row(screen, "Lincoln High School", R.id.details).getVisibility());
		assertEquals("Two hours late",
				((TextView) row(screen, "Lincoln High School", R.id.status)).getText().toString());

		screen.findViewById(R.id.closed).performClick();
		Screens.idle(100);
		// The closed tab keeps only the two closed institutions, in the same name order.
		assertEquals(List.of("Lincoln High School", "Riverton Elementary"), names(screen));

		// Switches back to all first, because Oak Park Academy is open and is not shown on the
		// closed tab.
		screen.findViewById(R.id.all).performClick();
		Screens.idle(100);
		row(screen, "Oak Park Academy", R.id.favorite_no).performClick();
		Screens.idle(100);
		// The filled-favorite view replaces the empty one in the same row.
		assertEquals(View.VISIBLE, row(screen, "Oak Park Academy", R.id.favorite_yes).getVisibility());

		// A new start of the app reads the favorite back from the local config.
		Activity again = launch();
		again.findViewById(R.id.favorites).performClick();
		Screens.idle(100);
		// The favorites tab shows exactly the one institution marked before the new start.
		assertEquals(List.of("Oak Park Academy"), names(again));
		assertEquals(View.GONE, again.findViewById(R.id.no_favorites).getVisibility());
	}

	@Test
	public void searchWithNoMatchLeavesOnlyTheSearchRow() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity screen = launch();
		RecyclerView recycler = list(screen);
		EditText field = recycler.findViewById(R.id.field);
		// The rows the adapter's notices add up to, which the list's layout goes by.
		final int[] notified = { recycler.getAdapter().getItemCount() };
		recycler.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int start, int count) {
				notified[0] += count;
			}

			@Override
			public void onItemRangeRemoved(int start, int count) {
				notified[0] -= count;
			}
		});

		field.setText("oak");
		// Removed rows animate out, so the test idles before reading names.
		Screens.idle(500); // removed rows animate out
		assertEquals(List.of("Oak Park Academy"), names(screen));
		field.setText("zzz");
		Screens.idle(500);
		assertEquals(List.of(), names(screen));
		// With no match only the search row remains: one item in the adapter, one by the notices,
		// and one laid-out child.
		assertEquals(1, recycler.getAdapter().getItemCount());
		assertEquals(1, notified[0]);
		assertEquals(1, recycler.getChildCount());
		// The no-closings notice stays hidden while a search filters everything out.
		assertEquals(View.GONE, screen.findViewById(R.id.no_closings).getVisibility());
	}
}
