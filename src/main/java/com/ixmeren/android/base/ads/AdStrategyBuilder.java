package com.ixmeren.android.base.ads;

import com.ixmeren.norlezo.model.AdNetwork;

import java.util.Map;

/**
 * Builds concrete {@link BannerAdStrategy}, {@link InterstitialAdStrategy} and
 * {@link PrerollAdStrategy} objects for the ad networks and providers it supports.
 * Builders are picked up as feature extras; a builder returns null for anything it
 * does not handle.
 */
public interface AdStrategyBuilder {
	/**
	 * Return null for unsupported networks so later builders can try.
	 */
	public BannerAdStrategy buildBannerAdStrategy(AdNetwork network, boolean forInStream);
	public InterstitialAdStrategy buildInterstitialAdStrategy(AdNetwork network);
	public PrerollAdStrategy buildPrerollAdStrategy(String providerName, Map<String, String> config);
}
