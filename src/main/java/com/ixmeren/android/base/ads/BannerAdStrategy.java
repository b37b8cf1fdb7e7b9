package com.ixmeren.android.base.ads;

import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;

/**
 * One link in a waterfall of banner ad strategies; an implementation that cannot fill
 * the container hands over to the next strategy.
 */
public interface BannerAdStrategy {
	/**
	 * Replaces the next link, dropping any chain after it.
	 */
	public void setNextAdStrategy(BannerAdStrategy nextAdStrategy);
	public void appendAdStrategy(BannerAdStrategy adStrategy);
	public BannerAdStrategy getNextAdStrategy();
	public boolean isReady();
	public void populateAdContainer(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container);
}
