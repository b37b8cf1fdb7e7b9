/*
 * Builds ad strategy chains and sends every ad request to the head of the matching chain. init
 * asks the API for the ad strategy and keeps the request key, and onAdStrategyLoaded turns the
 * matching result's network list into banner, in-stream and interstitial chains. The preroll chain
 * is built once from the manifest's preroll settings, either in init when the app is already ready
 * or on AppReadyEvent. Interstitials are limited by a delay since app entry, a gap since the last
 * interstitial, and a pending flag that a wrapping listener clears.
 */
package com.ixmeren.android.base.ads;

import android.view.ViewGroup;

import com.ixmeren.android.base.app.AppReadyEvent;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.norlezo.api.AdStrategyResult;
import com.ixmeren.norlezo.model.AdNetwork;
import com.ixmeren.ns.manifest.AdsV2;
import com.ixmeren.ns.manifest.PreRollVideoConfigurationItemV2;
import com.ixmeren.ns.manifest.PreRollVideoSettingsV2;
import com.squareup.otto.Subscribe;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdController {
	private static final Logger LOG = new Logger(AdController.class);
	/**
	 * Minimum gap between interstitials in milliseconds, 600,000.
	 */
	private static final long INTERSTITIAL_MINIMUM_GAP = 10 * 60 * 1000;		// 10 minutes
	/**
	 * Replaces both the launch delay and the gap when aggressiveInterstitials is on.
	 */
	private static final long INTERSTITIAL_AGGRESSIVE_GAP = 5 * 1000;			// 5 seconds
	
	private final NewsApplication app;
	private final List<Runnable> cleanupTasks = new ArrayList<Runnable>();
	/**
	 * Builder order sets priority: for banners and interstitials the first builder that returns a
	 * strategy wins, while for preroll every builder's strategy is chained.
	 */
	private List<AdStrategyBuilder> builders = new ArrayList<AdStrategyBuilder>();
	private BannerAdStrategy bannerWaterfallHead;
	private BannerAdStrategy inStreamWaterfallHead;
	private InterstitialAdStrategy interstitialWaterfallHead;
	private PrerollAdStrategy prerollAdStrategyHead;
	/**
	 * Key of the outstanding ad strategy request, cleared once its result has been handled.
	 */
	private ApiRequestKey key;
	private boolean interstitialPending;
	/**
	 * Guards the preroll chain so it is built only once, since both init and onAppReady call
	 * loadPrerollAdStrategy.
	 */
	private boolean prerollLoaded;
	private boolean aggressiveInterstitials;
	
	public AdController(NewsApplication app) {
		this.app = app;
		this.builders.addAll(app.getFeatureManager().getExtrasOfType(AdStrategyBuilder.class));
	}
	
	public void init() {
		key = app.getApi().loadAdStrategy();
		// If the app is not ready yet, onAppReady builds the preroll chain later.
		if (app.isReady()) loadPrerollAdStrategy();
		// Read once here, so a later change to the property is not seen.
		aggressiveInterstitials = Boolean.valueOf(app.getConfigProperty("aggressiveInterstitials"));
	}
	
	@Subscribe public void onAppReady(AppReadyEvent event) {
		loadPrerollAdStrategy();
	}
	
	private void loadPrerollAdStrategy() {
		// Set before building, so a missing settings block also counts as loaded and is never
		// retried.
		if (prerollLoaded) return;
		prerollLoaded = true;
		PreRollVideoSettingsV2 settings = app.getManifest().Settings.PreRollSettings;
		if (settings != null) {
			String name = settings.ProviderName;
			Map<String, String> params = new HashMap<String, String>();
			if (settings.PreRollVideoConfiguration != null) {
				// A duplicate configuration name keeps the last value.
				for (PreRollVideoConfigurationItemV2 param : settings.PreRollVideoConfiguration) params.put(param.Name, param.Value);
			}
			// Each non-null strategy goes at the end of the chain, e.g. builders A and B both
			// answering give A then B.
			for (AdStrategyBuilder builder : builders) {
				PrerollAdStrategy strategy = builder.buildPrerollAdStrategy(name, params);
				if (strategy != null) {
					LOG.i("Added preroll strategy: " + strategy.getClass().getSimpleName());
					if (prerollAdStrategyHead == null) {
						prerollAdStrategyHead = strategy;
					} else {
						prerollAdStrategyHead.appendAdStrategy(strategy);
					}
				}
			}
		}
	}
	
	@Subscribe
	public void onAdStrategyLoaded(AdStrategyResult result) {
		// Results of other API requests reach this subscriber too and are ignored.
		if (result.getKey().equals(key)) {
			key = null;
			if (result.isSuccessful()) {
				LOG.i("Loaded ad strategy");
				// The same list is walked twice, so one network can give separate strategies for
				// the banner and in-stream chains.
				bannerWaterfallHead = bannersFromArray(result.getResponseValue().getNetworks(), false);
				inStreamWaterfallHead = bannersFromArray(result.getResponseValue().getNetworks(), true);
				interstitialWaterfallHead = interstitialsFromArray(result.getResponseValue().getNetworks());
			} else {
				// The chains keep their earlier values, null if never loaded, and the show methods
				// then do nothing.
				LOG.e("Could not load ad strategy", result.getLocalError());
			}
		}
	}
	
	/**
	 * Links strategies in network order, keeping the tail so each append is direct; unsupported
	 * networks are skipped, so [X, Y, Z] with Y unknown gives X then Z, and null is returned when
	 * none match.
	 */
	private BannerAdStrategy bannersFromArray(List<AdNetwork> networks, boolean forInStream) {
		BannerAdStrategy result = null;
		BannerAdStrategy tail = null;
		if (networks != null) {
			for (AdNetwork network : networks) {
				BannerAdStrategy strategy = buildBannerAdStrategy(network, forInStream);
				if (strategy != null) {
					if (tail != null) tail.setNextAdStrategy(strategy);
					else result = strategy;
					tail = strategy;
				}
			}
		}
		return result;
	}

	private InterstitialAdStrategy interstitialsFromArray(List<AdNetwork> networks) {
		InterstitialAdStrategy result = null;
		InterstitialAdStrategy tail = null;
		if (networks != null) {
			for (AdNetwork network : networks) {
				InterstitialAdStrategy strategy = buildInterstitialAdStrategy(network);
				if (strategy != null) {
					if (tail != null) tail.setNextAdStrategy(strategy);
					else result = strategy;
					tail = strategy;
				}
			}
		}
		return result;
	}

	/**
	 * The first builder returning a strategy wins, and the rest are not asked.
	 */
	private BannerAdStrategy buildBannerAdStrategy(AdNetwork network, boolean forInStream) {
		for (AdStrategyBuilder builder : builders) {
			BannerAdStrategy result = builder.buildBannerAdStrategy(network, forInStream);
			if (result != null) {
				LOG.i("Loaded banner strategy: " + network.getCodeName());
				return result;
			}
		}
		LOG.w("Unknown banner strategy: " + network.getCodeName());
		return null;
	}

	private InterstitialAdStrategy buildInterstitialAdStrategy(AdNetwork network) {
		for (AdStrategyBuilder builder : builders) {
			InterstitialAdStrategy result = builder.buildInterstitialAdStrategy(network);
			if (result != null) {
				LOG.i("Loaded interstitial strategy: " + network.getCodeName());
				return result;
			}
		}
		LOG.w("Unknown interstitial strategy: " + network.getCodeName());
		return null;
	}
	
	/**
	 * With no chain loaded the container is left untouched and no listener is called.
	 */
	public void showBannerAd(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
		if (bannerWaterfallHead != null) {
			bannerWaterfallHead.populateAdContainer(activity, properties, position, container);
		}
	}

	public void showInStreamAd(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
		if (inStreamWaterfallHead != null) {
			inStreamWaterfallHead.populateAdContainer(activity, properties, position, container);
		}
	}
	
	/**
	 * Runs tasks in the order added, then clears them, so each registered task runs once.
	 */
	public void cleanup() {
		for (Runnable cleanupTask : cleanupTasks) cleanupTask.run();
		cleanupTasks.clear();
	}
	
	public void addCleanupTask(Runnable task) {
		cleanupTasks.add(task);
	}

	public void loadPrerollAd(NewsActivity activity, AdProperties properties, PrerollAdListener listener) {
		if (prerollAdStrategyHead != null) {
			prerollAdStrategyHead.loadPrerollAd(activity, properties, listener);
		} else {
			// The listener must be non-null here, as it is called directly.
			listener.onFailure("No preroll strategy loaded");
		}
	}

	public void maybeShowInterstitial(NewsActivity activity, AdProperties properties, ViewGroup container) {
		// The manifest gives the delay in seconds, with the generated default when unset; for
		// example 30 becomes 30,000 ms.
		long minimumDelay = Wire.get(app.getManifest().Settings.Ads.InterstitialDelayInSeconds, AdsV2.DEFAULT_INTERSTITIALDELAYINSECONDS).intValue() * 1000L;
		long minimumGap = INTERSTITIAL_MINIMUM_GAP;
		// Aggressive mode sets a 5 second delay and gap, which also means the zero-delay check
		// below never turns interstitials off.
		if (aggressiveInterstitials) {
			minimumDelay = INTERSTITIAL_AGGRESSIVE_GAP;
			minimumGap = INTERSTITIAL_AGGRESSIVE_GAP;
		}
		if (properties == null) {
			LOG.i("Interstitial called with no ad properties");
		} else {
			LOG.v("Ad Properties: " + properties.toString());
			if (minimumDelay == 0) {
				LOG.i("Interstitial delay is 0, so they are disabled");
			} else if (interstitialWaterfallHead == null) {
				LOG.i("No interstitial ad strategies loaded");
			} else if (interstitialPending) {
				LOG.i("An interstitial ad is already pending");
			} else {
				// Neither date is null-checked, so both configs must return a date.
				Date lastEntry = app.getBaseConfig().getLastEntry();
				Date lastInterstitial = app.getLocalConfig().getLastInterstitial();
				long now = new Date().getTime();
				long timeFromAppEntry = now - lastEntry.getTime();
				long timeFromLastInterstitial = now - lastInterstitial.getTime();
				LOG.i(String.format("Minimum time between interstitials is %.1fs", (float)minimumGap / 1000f));
				LOG.i(String.format("Minimum interstitial delay from launch is %.1fs", (float)minimumDelay / 1000f));
				LOG.i(String.format("Time since last app entry is %.1fs", (float)timeFromAppEntry / 1000f));
				LOG.i(String.format("Time since last interstitial is %.1fs", (float)timeFromLastInterstitial / 1000f));
				// Example with a 30 s delay: an entry 20 s ago skips; an entry 40 s ago with the
				// last interstitial 12 minutes ago passes both checks.
				if (timeFromAppEntry < minimumDelay) {
					LOG.i("Last app entry was too recent");
				} else if (timeFromLastInterstitial < minimumGap) {
					LOG.v("Last interstitial was too recent");
				} else {
					LOG.i("Attempting to show interstitial ad");
					// Pending until the waterfall reports success or failure through the properties' listener.
					interstitialPending = true;
					// The caller's listener is kept and called after the flag clears, and the
					// properties object now carries the wrapper instead.
					final AdProperties.Listener listener = properties.getListener();
					properties.setListener(new AdProperties.Listener() {
						public void onSuccess() {
							interstitialPending = false;
							if (listener != null) listener.onSuccess();
						}
						public void onFailure() {
							interstitialPending = false;
							if (listener != null) listener.onFailure();
						}
					});
					// On success the base interstitial strategy marks the local config, the same
					// config this method reads the last-interstitial time from.
					interstitialWaterfallHead.showInterstitial(activity, properties, container);
				}
			}
		}
	}
}
