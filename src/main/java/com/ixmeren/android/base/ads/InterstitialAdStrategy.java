package com.ixmeren.android.base.ads;

import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;

/**
 * One link in a waterfall of interstitial ad strategies; an implementation that cannot
 * show an interstitial hands over to the next strategy.
 */
public interface InterstitialAdStrategy {
	/**
	 * Replaces the next link, dropping any chain after it.
	 */
	public void setNextAdStrategy(InterstitialAdStrategy nextAdStrategy);
	public void appendAdStrategy(InterstitialAdStrategy adStrategy);
	public InterstitialAdStrategy getNextAdStrategy();
	public boolean isReady();
	public void showInterstitial(NewsActivity activity, AdProperties properties, ViewGroup container);
}
