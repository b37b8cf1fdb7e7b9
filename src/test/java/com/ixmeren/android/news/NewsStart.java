package com.ixmeren.android.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixmeren.android.base.R;
import com.ixmeren.android.splash.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
		server = LocalServer.start(new File(System.getProperty("news.data", "stubs/data")), 8765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 30000);
		waitForText(screen.findViewById(R.id.interior), 10000);
		System.out.println("Screen: " + screen.getClass().getName());
		print("Toolbar", screen.findViewById(R.id.toolbar));
		// The drawer is closed (invisible) until the menu button opens it; the fixed navigation shows on wide screens.
		print("Navigation", screen.findViewById(R.id.drawer_nav).getVisibility() != View.GONE
				? screen.findViewById(R.id.drawer_nav) : screen.findViewById(R.id.fixed_nav));
		print("Display", screen.findViewById(R.id.interior));
		File png = new File("target/news-start.png");
		screenshot(screen, png);
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/** Launches the launcher activity and follows each activity it starts until one stays up; returns that one. */
	static Activity launch(Intent intent, long timeoutMs) throws InterruptedException {
		Activity current = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle(200);
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(current.getApplication()).getNextStartedActivity();
			}
			if (next != null) {
				current = start(next);
			} else if (!current.isFinishing() && !(current instanceof SplashActivity)) {
				idle(1500);
				if (shadowOf(current).getNextStartedActivity() == null) {
					return current;
				}
			}
		}
		throw new AssertionError("no screen came up; last: " + current);
	}

	/** Idles until the view shows some text (its content has loaded), or the time is up. */
	static void waitForText(View view, long timeoutMs) throws InterruptedException {
		for (long waited = 0; waited < timeoutMs && describe(view).isEmpty(); waited += 100) {
			idle(100);
		}
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper, its clock keeping pace with real time, while background requests finish. */
	static void idle(long ms) throws InterruptedException {
		for (long waited = 0; waited < ms; waited += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private static void print(String title, View view) {
		System.out.println(title + ":");
		for (String line : describe(view)) {
			System.out.println("  " + line);
		}
	}

	/** The visible texts of a view tree, one per line, in layout order. */
	static List<String> describe(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out, true);
		return out;
	}

	private static void collect(View view, List<String> out, boolean root) {
		if (view.getVisibility() != View.VISIBLE && !root) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out, false);
			}
		}
	}

	static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
