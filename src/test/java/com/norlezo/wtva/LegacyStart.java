/*
 * Starts the legacy app on a local stub server and prints its first screens and a screenshot for a
 * person to inspect. The run has no assertions. The legacy.data system property can point the
 * server at another data directory. The static launch method is shared with other test classes,
 * which use it to open the app the same way.
 */
package com.norlezo.wtva;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import host.Screens;
import stubs.server.LocalServer;

/**
 * The legacy app's start: runs the local server on stubs/data (or -Dlegacy.data=DIR), launches LaunchActivity with
 * the manifest's Application (NorleZoApp), idles until the first tab is up, prints the tab bar and the first screen,
 * saves a screenshot (target/legacy-start.png), then taps "More" and prints its grid. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The portal's https calls go to the local server in this JVM, whose JDK TLS breaks with Conscrypt installed first.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyStart {
	static LocalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The data directory comes from the legacy.data property, and falls back to stubs/data
		// when it is not set.
		server = LocalServer.start(new File(System.getProperty("legacy.data", "stubs/data")), LocalServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		Activity main = launch(30000);
		Screens.print("Branding", main.findViewById(R.id.branding_tease_txt));
		Screens.print("Tabs", main.findViewById(R.id.main_tabbar));
		Screens.print("First tab", main.findViewById(R.id.displayViewContainer));
		Screens.screenshot(main, new File("target/legacy-start.png"));
		Screens.click(main.findViewById(R.id.main_tabbar), "More");
		Screens.idle(1000);
		Screens.print("More", main.findViewById(R.id.displayViewContainer));
	}

	/** Launches LaunchActivity and idles until its first tab shows content. */
	static Activity launch(long timeoutMs) throws InterruptedException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs the activity through create, start and resume, with the manifest's launcher
		// intent.
		Activity main = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
		// Polls until the tab container shows text; the extra idle then lets the first tab finish
		// drawing.
		Screens.waitForText(main.findViewById(R.id.displayViewContainer), timeoutMs);
		Screens.idle(1000);
		return main;
	}
}
