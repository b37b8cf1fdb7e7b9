/*
 * Base link of a preroll chain. A subclass calls next when it cannot deliver, and the request
 * passes on with the same listener. validateAd checks that a loaded preroll has every URI it
 * needs.
 */
package com.ixmeren.android.base.ads;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

public abstract class BasePrerollAdStrategy extends BaseAdStrategy implements PrerollAdStrategy {
	/**
	 * Null when this strategy is the last link.
	 */
	private PrerollAdStrategy nextPrerollAdStrategy;

	protected BasePrerollAdStrategy(NewsApplication app) {
		super(app);
	}
	
	public void setNextAdStrategy(PrerollAdStrategy nextPrerollAdStrategy) {
		this.nextPrerollAdStrategy = nextPrerollAdStrategy;
	}
	
	public void appendAdStrategy(PrerollAdStrategy adStrategy) {
		if (nextPrerollAdStrategy != null) nextPrerollAdStrategy.appendAdStrategy(adStrategy);
		else setNextAdStrategy(adStrategy);
	}
	
	public PrerollAdStrategy getNextAdStrategy() {
		return nextPrerollAdStrategy;
	}
	
	protected void next(NewsActivity activity, AdProperties properties, PrerollAdListener listener) {
		LOG.v("Next called from " + this.getClass().getSimpleName());
		if (nextPrerollAdStrategy != null) {
			LOG.v("Moving on to " + nextPrerollAdStrategy.getClass().getSimpleName());
			nextPrerollAdStrategy.loadPrerollAd(activity, properties, listener);
		} else {
			LOG.v("No more ad strategies to try");
			// A null listener is tolerated here, so the end of the chain then reports nothing.
			if (listener != null) listener.onFailure("Ran out of ad strategies");
		}
	}
	
	/**
	 * Every check runs, so each missing URI is logged; an ad with only a media URI returns false
	 * after two log lines.
	 */
	public boolean validateAd(PrerollAd prerollAd) {
		boolean result = true;
		if (prerollAd.getAdUri() == null) { LOG.i("Could not get media from preroll"); result = false; }
		if (prerollAd.getClickUri() == null) { LOG.i("Could not get click from preroll"); result = false; }
		if (prerollAd.getImpressionUri() == null) { LOG.i("Could not get impression from preroll"); result = false; }
		return result;
	}
}
