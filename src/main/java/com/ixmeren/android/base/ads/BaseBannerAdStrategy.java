/*
 * Base link of a banner waterfall, holding the next strategy. A subclass that cannot fill the
 * container calls next, which hands the same request on. At the end of the chain the container is
 * hidden and the properties' listener gets onFailure, while processSuccess shows the container and
 * calls onSuccess.
 */
package com.ixmeren.android.base.ads;

import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;

public abstract class BaseBannerAdStrategy extends BaseAdStrategy implements BannerAdStrategy {
	/**
	 * Null when this strategy is the last link.
	 */
	private BannerAdStrategy nextBannerAdStrategy;

	protected BaseBannerAdStrategy(NewsApplication app) {
		super(app);
	}
	
	public void setNextAdStrategy(BannerAdStrategy nextBannerAdStrategy) {
		this.nextBannerAdStrategy = nextBannerAdStrategy;
	}
	
	/**
	 * Recurses to the current last link, so appending walks the whole chain.
	 */
	public void appendAdStrategy(BannerAdStrategy adStrategy) {
		if (nextBannerAdStrategy != null) nextBannerAdStrategy.appendAdStrategy(adStrategy);
		else setNextAdStrategy(adStrategy);
	}
	
	public BannerAdStrategy getNextAdStrategy() {
		return nextBannerAdStrategy;
	}
	
	protected void next(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
		LOG.d("Next called from " + this.getClass().getSimpleName());
		if (nextBannerAdStrategy != null) {
			LOG.d("Moving on to " + nextBannerAdStrategy.getClass().getSimpleName());
			nextBannerAdStrategy.populateAdContainer(activity, properties, position, container);
		} else {
			LOG.d("No more ad strategies to try");
			// Only the last link reports failure, so the listener hears once per request.
			processFailure(activity, properties, position, container);
		}
	}
	
	/**
	 * Any exception is swallowed, including the one a view without a parent would cause.
	 */
	protected void removeView(View view) {
		try {
			((ViewGroup)view.getParent()).removeView(view);
		} catch (Exception e) {
			// ignore any exception
		}
	}
	
	/**
	 * The name comes from the position alone, e.g. BOT_BANNER gives bot_banner.
	 */
	public static String getPositionName(AdProperties properties, AdPosition position) {
		return position.toString();
	}
	
	public void processSuccess(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
		container.setVisibility(View.VISIBLE);
		if (properties.getListener() != null) properties.getListener().onSuccess();
	}

	public void processFailure(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
		container.setVisibility(View.GONE);
		if (properties.getListener() != null) properties.getListener().onFailure();
	}
}
