package com.norlezo.wtva;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy app's start: runs the local server on stubs/data (or -Dlegacy.data=DIR), launches LaunchActivity with
 * the manifest's Application (NorleZoApp), idles until the first tab is up, prints the tab bar, the More grid and
 * the first screen, and saves a screenshot (target/legacy-start.png). Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The portal's https calls go to the local server in this JVM, whose JDK TLS breaks with Conscrypt installed first.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegacyStart {
	static LocalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = LocalServer.start(new File(System.getProperty("legacy.data", "stubs/data")), LocalServer.PORT);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void start() throws Exception {
		Activity main = launch(30000);
		print("Branding", main.findViewById(R.id.branding_tease_txt));
		print("Tabs", main.findViewById(R.id.main_tabbar));
		print("First tab", main.findViewById(R.id.displayViewContainer));
		File png = new File("target/legacy-start.png");
		screenshot(main, png);
		System.out.println("Screenshot: " + png.getAbsolutePath());
		click(main.findViewById(R.id.main_tabbar), "More");
		idle(1000);
		print("More", main.findViewById(R.id.displayViewContainer));
	}

	/** Launches LaunchActivity and idles until its first tab shows content. */
	static Activity launch(long timeoutMs) throws InterruptedException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity main = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
		for (long waited = 0; waited < timeoutMs; waited += 100) {
			idle(100);
			View screen = main.findViewById(R.id.displayViewContainer);
			if (!describe(screen).isEmpty()) {
				idle(1000);
				return main;
			}
		}
		return main;
	}

	/** Runs the main looper, its clock keeping pace with real time, while background tasks finish. */
	static void idle(long ms) throws InterruptedException {
		for (long waited = 0; waited < ms; waited += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Clicks the clickable view around the text, as a tap on it would. */
	static void click(View root, String text) {
		View view = find(root, text);
		while (view != null && !view.isClickable()) {
			view = (View) view.getParent();
		}
		if (view == null) {
			throw new AssertionError("nothing to click for " + text);
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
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
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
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
				collect(group.getChildAt(i), out);
			}
		}
	}

	static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
