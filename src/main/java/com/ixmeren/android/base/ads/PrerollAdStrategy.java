package com.ixmeren.android.base.ads;

import com.ixmeren.android.base.app.NewsActivity;

/**
 * One link in a chain of preroll ad strategies; the result is reported through the
 * {@link PrerollAdListener} provided.
 */
public interface PrerollAdStrategy {
	/**
	 * Replaces the next link, dropping any chain after it.
	 */
	public void setNextAdStrategy(PrerollAdStrategy nextAdStrategy);
	public void appendAdStrategy(PrerollAdStrategy adStrategy);
	public PrerollAdStrategy getNextAdStrategy();
	public void loadPrerollAd(NewsActivity activity, AdProperties properties, PrerollAdListener listener);
}
