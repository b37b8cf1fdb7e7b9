/*
 * Base link of an interstitial waterfall, holding the next strategy. When a subclass calls next,
 * the request passes on, and when the last link is reached, failure is reported. The listener
 * called is the one on the properties, which AdController wraps to clear its pending flag.
 */
package com.ixmeren.android.base.ads;

import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

public abstract class BaseInterstitialAdStrategy extends BaseAdStrategy implements InterstitialAdStrategy {
	/**
	 * Null when this strategy is the last link.
	 */
	private InterstitialAdStrategy nextInterstitialAdStrategy;

	protected BaseInterstitialAdStrategy(NewsApplication app) {
		super(app);
	}
	
	public void setNextAdStrategy(InterstitialAdStrategy nextInterstitialAdStrategy) {
		this.nextInterstitialAdStrategy = nextInterstitialAdStrategy;
	}
	
	/**
	 * Recurses to the current last link before attaching.
	 */
	public void appendAdStrategy(InterstitialAdStrategy adStrategy) {
		if (nextInterstitialAdStrategy != null) nextInterstitialAdStrategy.appendAdStrategy(adStrategy);
		else setNextAdStrategy(adStrategy);
	}
	
	public InterstitialAdStrategy getNextAdStrategy() {
		return nextInterstitialAdStrategy;
	}
	
	protected void next(NewsActivity activity, AdProperties properties, ViewGroup container) {
		LOG.d("Next called from " + this.getClass().getSimpleName());
		if (nextInterstitialAdStrategy != null) {
			LOG.d("Moving on to " + nextInterstitialAdStrategy.getClass().getSimpleName());
			nextInterstitialAdStrategy.showInterstitial(activity, properties, container);
		} else {
			LOG.d("No more ad strategies to try");
			processFailure(activity, properties);
		}
	}
	
	public void processSuccess(NewsActivity activity, AdProperties properties) {
		LOG.v("Recording interstitial success");
		// Marks the local config before notifying; AdController reads the last-interstitial time
		// from that config for its gap check.
		getApp().getLocalConfig().markInterstitial();
		if (properties.getListener() != null) properties.getListener().onSuccess();
	}

	/**
	 * Nothing is recorded on failure, so a failed attempt does not restart the gap.
	 */
	public void processFailure(NewsActivity activity, AdProperties properties) {
		if (properties.getListener() != null) properties.getListener().onFailure();
	}
}
