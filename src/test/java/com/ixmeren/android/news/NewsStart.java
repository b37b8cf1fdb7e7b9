/*
 * Serves both as a runnable start check and as the shared launcher for the other test classes.
 * launch builds SplashActivity and follows each started activity, from the activity's or the
 * application's queue. It stops at an unfinished activity that is not the splash and starts
 * nothing more during a further 1.5 s. start builds and sets up whatever activity an intent names.
 * The class-wide server serves only this class's own test; other classes start their own on the
 * same port.
 */
package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixmeren.android.base.R;
import com.ixmeren.android.splash.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import host.Screens;
import stubs.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The news app's start: runs the local server on stubs/data (or -Dnews.data=DIR), launches SplashActivity with the
 * manifest's Application, follows the activities it starts until the first display is up, prints what that screen
 * shows and saves a screenshot (target/news-start.png). Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsStart {
	static LocalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The news.data system property picks another data directory; without it stubs/data is
		// served.
		server = LocalServer.start(new File(System.getProperty("news.data", "stubs/data")), LocalServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 30000);
		Screens.waitForText(screen.findViewById(R.id.interior), 10000);
		System.out.println("Screen: " + screen.getClass().getName());
		Screens.print("Toolbar", screen.findViewById(R.id.toolbar));
		// The drawer is closed (invisible) until the menu button opens it; the fixed navigation shows on wide screens.
		Screens.print("Navigation", screen.findViewById(R.id.drawer_nav).getVisibility() != View.GONE
				? screen.findViewById(R.id.drawer_nav) : screen.findViewById(R.id.fixed_nav));
		Screens.print("Display", screen.findViewById(R.id.interior));
		// The screenshot relies on the class's NATIVE graphics mode to render real pixels.
		Screens.screenshot(screen, new File("target/news-start.png"));
	}

	/** Launches the launcher activity and follows each activity it starts until one stays up; returns that one. */
	static Activity launch(Intent intent, long timeoutMs) throws InterruptedException {
		// setup takes the splash through create, start and resume before the loop reads what it
		// starts.
		Activity current = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		// The deadline is wall-clock time, while each Screens.idle advances the app's main looper.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			Screens.idle(200);
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(current.getApplication()).getNextStartedActivity();
			}
			if (next != null) {
				// The newly built activity becomes current, so the next pass reads the intents
				// that it starts.
				current = start(next);
			} else if (!current.isFinishing() && !(current instanceof SplashActivity)) {
				Screens.idle(1500);
				// current is returned only if it started nothing from its own context during the
				// extra 1500 ms.
				if (shadowOf(current).getNextStartedActivity() == null) {
					return current;
				}
			}
		}
		// Reached only when the deadline passes with no screen staying up; the message names the
		// last activity built.
		throw new AssertionError("no screen came up; last: " + current);
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			// Loads the activity class named by the intent's component, so the intent must name an
			// explicit component.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into a failure, so callers need no throws clause for it.
			throw new AssertionError(e);
		}
	}
}
