/*
 * Checks the legacy app's startup against the local stub server in three cases: the tab bar and
 * first screen after a normal launch, a launch left and resumed while the splash loads, and a
 * version status that blocks the app. Each test starts its own server, in one case over an edited
 * copy of the sample data in a temporary folder. The @After method stops that server.
 */
package com.norlezo.wtva;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.norlezo.common.app.NorleZoApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import host.Screens;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyAppTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private LocalServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherShowsThePortalsTabsAndFirstScreen() throws Exception {
		// Each test starts the server itself, so this one uses the unedited sample data.
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		Activity main = LegacyStart.launch(30000);

		// The first four supported displays make the tab bar; the other two go to the More grid.
		assertEquals(List.of("News", "Local", "Alerts", "Locations", "More"),
				Screens.describe(main.findViewById(R.id.main_tabbar)));
		List<String> screen = Screens.describe(main.findViewById(R.id.displayViewContainer));
		assertTrue(screen.toString(), screen.contains("City council approves new riverfront park"));

		Screens.click(main.findViewById(R.id.main_tabbar), "More");
		// Idles 500 ms so the More grid replaces the first screen.
		Screens.idle(500);
		assertEquals(List.of("Info", "Feedback", "Sections", "Weather"), Screens.describe(main.findViewById(R.id.displayViewContainer)));
	}

	@Test
	public void leavingDuringTheSplashAndComingBackStillLoadsTheApp() throws Exception {
		server = LocalServer.start(new File("stubs/data"), LocalServer.PORT);
		// Built directly, not through LegacyStart, so the test can drive the activity's lifecycle
		// itself.
		ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		Activity main = launch.get();
		// Left while the splash loads the portal (its data source made, no display shown yet), then back.
		NorleZoApp app = (NorleZoApp) main.getApplication();
		// Polls every 20 ms, for up to 20 s, until the app has made its data source. The short
		// step catches the moment before any display is shown.
		for (int waited = 0; waited < 20000 && app.getDataSource() == null; waited += 20) {
			Screens.idle(20);
		}
		assertTrue(Screens.describe(main.findViewById(R.id.displayViewContainer)).isEmpty());
		// Runs pause, stop, restart and resume in the order that leaving and returning would.
		launch.pause().stop().restart().resume();

		// Waits up to 30 s for the display container to show text after the return.
		Screens.waitForText(main.findViewById(R.id.displayViewContainer), 30000);
		assertEquals(List.of("News", "Local", "Alerts", "Locations", "More"),
				Screens.describe(main.findViewById(R.id.main_tabbar)));
		List<String> screen = Screens.describe(main.findViewById(R.id.displayViewContainer));
		assertTrue(screen.toString(), screen.contains("City council approves new riverfront park"));
	}

	@Test
	public void hardFailVersionStatusShowsTheBlockingDialog() throws Exception {
		File data = Screens.sampleData(folder);
		// Overwrites app 4's app.json, so the version rule under "*" marks every version HardFail.
		Files.writeString(new File(data, "legacy/apps/4/app.json").toPath(),
				"{\"VersionManagement\": {\"*\": \"HardFail\"}}");
		server = LocalServer.start(data, LocalServer.PORT);
		Robolectric.buildActivity(LaunchActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();

		AlertDialog dialog = null;
		// Each round idles 100 ms, then scans all shown dialogs for the one with the expected
		// title, for up to 20 s. A dialog that never appears leaves dialog null and fails the
		// check below.
		for (int waited = 0; waited < 20000 && dialog == null; waited += 100) {
			Screens.idle(100);
			for (Dialog shown : ShadowDialog.getShownDialogs()) {
				if (shown instanceof AlertDialog && "Unsupported version detected".equals(shadowOf(shown).getTitle())) {
					dialog = (AlertDialog) shown;
				}
			}
		}
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		// The blocking dialog offers Close as its positive button.
		assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
