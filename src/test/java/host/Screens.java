/*
 * Helpers that let Robolectric tests drive an app's screens without a device. Tests copy the
 * fixture data into a temporary folder, then alternate real sleeps with looper idling so
 * background work and main-thread callbacks both advance. They read a screen as its visible texts,
 * tap by exact label, and draw the window to a PNG. The methods share no state. waitForText only
 * works because describe stays empty until some text has been set.
 */
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.rules.TemporaryFolder;

import static org.robolectric.Shadows.shadowOf;

/** What the starts and tests do with the screens of an app under Robolectric: wait, read, tap, photograph. */
public final class Screens {

	private Screens() {
	}

	/** A copy of the sample data folder (stubs/data) in a new folder, for a test that changes the copy. */
	public static File sampleData(TemporaryFolder folder) throws IOException {
		// newFolder throws if the temporary folder already has a "data" entry, so call this once
		// per folder.
		File data = folder.newFolder("data");
		// The path is relative to the test run's working directory, so the run must start at the
		// project root.
		Path from = new File("stubs/data").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk yields each directory before its contents, so createDirectories always
			// runs before copies into it. The root itself relativizes to an empty path and
			// resolves to data, which already exists and is accepted.
			for (Path file : (Iterable<Path>) files::iterator) {
				Path to = data.toPath().resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) Files.createDirectories(to); else Files.copy(file, to);
			}
		}
		return data;
	}

	/** Runs the main looper, its clock keeping pace with real time, while background requests finish. */
	public static void idle(long ms) throws InterruptedException {
		// Waits in 20 ms steps, rounding up: ms = 50 gives 3 steps (60 ms), and ms <= 0 returns at
		// once.
		for (long waited = 0; waited < ms; waited += 20) {
			// The real sleep lets other threads progress; idleFor then moves the looper clock by
			// the same amount and runs the main-thread tasks that are due.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Idles until the view shows some text (its content has loaded), or the time is up. */
	public static void waitForText(View view, long timeoutMs) throws InterruptedException {
		// A timeout is not an error: the method just returns, so callers must check describe
		// themselves. For example, timeoutMs = 250 checks before each of at most 3 idles of 100
		// ms.
		for (long waited = 0; waited < timeoutMs && describe(view).isEmpty(); waited += 100) {
			idle(100);
		}
	}

	/** The visible texts of a view tree, one per line, in layout order (the root is read even when hidden). */
	public static List<String> describe(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out, true);
		return out;
	}

	private static void collect(View view, List<String> out, boolean root) {
		// A hidden child (INVISIBLE or GONE) is skipped together with its whole subtree.
		if (view == null || (view.getVisibility() != View.VISIBLE && !root)) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Whitespace-only texts are dropped and the rest are trimmed, so "  Hi " reads as
			// "Hi".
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

	/**
	 * Writes the title, then each line of describe indented by two spaces, to standard output for
	 * the test log.
	 */
	public static void print(String title, View view) {
		System.out.println(title + ":");
		for (String line : describe(view)) {
			System.out.println("  " + line);
		}
	}

	/** Clicks the clickable view around the text, as a tap on it would. */
	public static void click(View root, String text) {
		View view = find(root, text);
		// Climbs to the nearest clickable ancestor, so a label inside a clickable row clicks the
		// row.
		while (view != null && !view.isClickable()) {
			view = (View) view.getParent();
		}
		// This is reached when no TextView matches or nothing above the match is clickable.
		if (view == null) {
			throw new AssertionError("nothing to click for " + text);
		}
		// performClick calls the click listener synchronously; work it posts still needs idle to
		// run.
		view.performClick();
	}

	/**
	 * Searches depth-first, and the first match in layout order wins. Unlike describe, it also
	 * searches hidden views and compares the untrimmed text exactly.
	 */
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

	/** Draws the activity's window into a PNG (real pixels under Robolectric's native graphics mode). */
	public static void screenshot(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Bitmap.createBitmap rejects a zero size, so a window that has not been laid out gives a
		// 1x1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
