/*
 * Shows a splash layout and waits for two events, a configured delay elapsing and the base
 * activity's onReady callback, before it routes onward and finishes. Each event sets its own flag
 * and then calls launchIfReady, so whichever event arrives second performs the launch. onReady
 * also walks the manifest's first display tree and requests a channel load for each feed config.
 * When the resume flag extra is true, the activity finishes without starting anything.
 */
package com.ixmeren.android.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.ns.manifest.V2Display;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends NewsActivity {
	public static String RESUME_FLAG_EXTRA = "resume_flag";

	boolean delayFinished;
	boolean resumeFlag;
	boolean readyCalled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());

		setContentView(R.layout.splash_activity);

		resumeFlag = getIntent().getBooleanExtra(RESUME_FLAG_EXTRA, false);

		Runnable launcher = new Runnable() {
			@Override
			public void run() {
				delayFinished = true;
				launchIfReady();
			}
		};

		int delay = getResources().getInteger(R.integer.splash_delay_ms);
		// The Handler is bound to the looper of the thread running onCreate, so the launcher runs
		// there once splash_delay_ms has elapsed.
		new Handler().postDelayed(launcher, delay);
	}

	@Override
	protected void showSplash() {
		// Do nothing, we're the splash screen activity :)
	}

	@Override
	public void onReady() {

		super.onReady();

		readyCalled = true;

		warmCache();

		launchIfReady();
	}

	protected void warmCache() {
		// Only the first manifest display and its descendants are warmed, and an empty Displays
		// list makes get(0) throw.
		warmDisplay(getApp().getManifest().Displays.get(0));
	}

	/**
	 * Depth-first walk: null displays are skipped, and a blank FeedConfig skips only that node's
	 * load, not its children.
	 */
	protected void warmDisplay(V2Display display) {
		if (display != null) {
			if (!StringUtil.isBlank(display.FeedConfig)) {
				getApi().loadChannel(display.FeedConfig);
			}

			if (display.ChildDisplays != null) {
				for (V2Display child : display.ChildDisplays) {
					warmDisplay(child);
				}
			}
		}
	}

	protected void launchIfReady() {

		// Both flags are needed so that the later of the two events triggers the launch, and
		// isRunning() must also hold at that moment.
		if (readyCalled && delayFinished && isRunning()) {

			if (!resumeFlag) {

				Intent intent = getApp().getLaunchIntent(this, getIntent());

				if (intent != null) {

					startActivity(intent);

				} else {

					// Falls back to the root screen of the first display when the app supplies no
					// launch intent for the incoming one.
					V2Display firstDisplay = getApp().getManifest().Displays.get(0);
					getIntentFactory().startRoot(firstDisplay);
				}
			}

			// Runs in every branch, including the resume case, so the splash screen always closes
			// once both conditions are met.
			finish();
		}
	}
}
