/*
 * Builds ad strategies for the Pelrinor network, but only for interstitials; banner and preroll
 * requests return null. An interstitial strategy is made only when the AdNetwork's code name is
 * Pelrinor and its keys hold a BaseURL. That URL is handed, with the shared application, to
 * PelrinorInterstitialAdStrategy.
 */
package com.ixmeren.android.ads.pelrinor;

import com.ixmeren.android.base.ads.AdStrategyBuilder;
import com.ixmeren.android.base.ads.BannerAdStrategy;
import com.ixmeren.android.base.ads.InterstitialAdStrategy;
import com.ixmeren.android.base.ads.PrerollAdStrategy;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.norlezo.model.AdNetwork;

import java.util.Map;

public class PelrinorAdStrategyBuilder implements AdStrategyBuilder {

	private static final Logger LOG = new Logger(PelrinorAdStrategyBuilder.class);
	private static final String CODE_NAME = "Pelrinor";

	private final NewsApplication app;

	public PelrinorAdStrategyBuilder(NewsApplication app) {
		this.app = app;
	}

	@Override
	public BannerAdStrategy buildBannerAdStrategy(AdNetwork adnetwork, boolean inStream) {
		// Banners are not supported
		return null;
	}

	@Override
	public InterstitialAdStrategy buildInterstitialAdStrategy(AdNetwork adnetwork) {

		PelrinorInterstitialAdStrategy strategy = null;
		// The constant comes first, so a null code name yields false instead of throwing.
		if (CODE_NAME.equals(adnetwork.getCodeName())) {

			String baseUrl = adnetwork.getKeys().get("BaseURL");
			// Without a BaseURL key the result stays null, just as for a network with another code
			// name.
			if (baseUrl != null) {
				strategy = new PelrinorInterstitialAdStrategy(app, baseUrl);
			}
		}

		return strategy;
	}

	@Override
	public PrerollAdStrategy buildPrerollAdStrategy(String codeName, Map<String, String> params) {
		// Prerolls are not supported
		return null;
	}
}
