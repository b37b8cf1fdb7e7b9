/*
 * Removes an ad view from whatever ViewGroup holds it and then drops the reference, so a second
 * run does nothing.
 */
package com.ixmeren.android.base.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runnable that AdController runs on cleanup: detaches the ad view from its parent. Subclasses
 * release SDK state in cleanup() before calling super.
 */
public class BaseAdCleanupTask<V extends View> implements Runnable {
	protected V adView;

	public BaseAdCleanupTask(V adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		cleanup();
	}

	public void cleanup() {
		// Only a ViewGroup parent can remove a child; a view with no parent is left as it is.
		if (adView != null && adView.getParent() instanceof ViewGroup) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		// Cleared so the task no longer holds the view, which also turns a repeat run into a
		// no-op.
		adView = null;
	}
}
