/*
 * Runs a Vdopia in-app interstitial behind the AdView interface. The constructor posts work to the
 * UI thread that initializes VdopiaKernel and registers the shared adEventListener. loadContent
 * then requests an in-app ad object and asks it to load and display. The listener turns Vdopia
 * events for that object into MediationReporter calls and adViewCallback notifications. The
 * listener is unregistered on no-fill, on dismissal, or through dismiss(), and most other AdView
 * members are no-ops or return constants.
 */
package com.garvevo.mobilesdk.publisher.mediation.vdopia.internal;

import android.app.Activity;
import android.view.ViewGroup;

import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.monitors.NetworkMonitor;
import com.garvevo.mobilesdk.commons.threading.SafeRunnable;
import com.garvevo.mobilesdk.publisher.configuration.BaseAdConfiguration;
import com.garvevo.mobilesdk.publisher.mediation.MediationReporter;
import com.garvevo.mobilesdk.publisher.model.AdAnimation;
import com.garvevo.mobilesdk.publisher.model.internal.Ad;
import com.garvevo.mobilesdk.publisher.model.internal.AdStatus;
import com.garvevo.mobilesdk.publisher.model.internal.AdType;
import com.garvevo.mobilesdk.publisher.model.internal.MediationPartnerId;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;
import com.garvevo.mobilesdk.publisher.view.internal.AdViewCallback;
import com.vdopia.client.android.VDO;
import com.vdopia.client.android.VDOAdObject;
import com.vdopia.client.android.VDOBannerView;

public class VdopiaInterstitialAd implements AdView {

	private Ad mediationConfig;
	private Activity activity;
	private BaseAdConfiguration adConfiguration;
	private VDOAdObject interstitial;
	private AdViewCallback adViewCallback;
	private MediationReporter reporter;
	private static final SDKLogger LOGGER = SDKLogger.getInstance(VdopiaInterstitialAd.class);

	/**
	 * The kernel passes this listener events for any Vdopia ad object, so each handler compares
	 * the argument with interstitial and ignores the rest. Pre-app and banner callbacks are left
	 * empty because this class only requests in-app ads.
	 */
	private VDO.AdEventListener adEventListener = new VDO.AdEventListener() {

		@Override
		public void playedPreApp(VDOAdObject arg0) {
		}

		@Override
		public void playedInApp(VDOAdObject arg0) {
		}

		@Override
		public void noPreApp(VDOAdObject arg0) {
		}

		@Override
		public void noInApp(VDOAdObject arg0) {
			// Until loadContent has assigned interstitial it is null, so any event carrying a
			// non-null object is ignored here.
			if (arg0 != interstitial) {
				return;
			}
			LOGGER.d("noInApp");
			interstitial.closeCurrentAd();
			// A missing in-app ad is reported as an error, and adViewCallback is told of the
			// failure.
			reporter.reportError(activity, adConfiguration, mediationConfig.getDeliveryID());
			adViewCallback.adViewDidFailLoading(null, new Exception());
			// Removal is guarded because the kernel is initialized on the UI thread, possibly
			// later than this object was built; once removed, no later events reach this instance.
			if(VdopiaKernel.isInitialized()) {
				VdopiaKernel.getInstance().removeAdEventListener(adEventListener);
			}
		}

		@Override
		public void noBanner(VDOBannerView arg0) {
		}

		@Override
		public void interstitialWillShow(VDOAdObject arg0) {
			if (arg0 != interstitial) {
				return;
			}
			LOGGER.d("interstitialWillShow");
			// Impression and view are reported once, when the ad is about to show.
			reporter.reportImpression(activity, adConfiguration, mediationConfig.getDeliveryID());
			reporter.reportView(activity, adConfiguration, mediationConfig.getDeliveryID());
			// loadAndDisplayAd loads and shows in one step, so the point of showing is also the
			// first point where the load can be reported as successful.
			adViewCallback.adViewDidLoad(VdopiaInterstitialAd.this);
		}

		@Override
		public void interstitialDidDismiss(VDOAdObject arg0) {
			if (arg0 != interstitial) {
				return;
			}
			LOGGER.d("interstitialDidDismiss");
			// The listener is detached before the callback runs, so events raised during the
			// callback no longer reach this instance.
			if(VdopiaKernel.isInitialized()) {
				VdopiaKernel.getInstance().removeAdEventListener(adEventListener);
			}
			adViewCallback.onInterstitialDismiss(null);
		}

		@Override
		public void displayedBanner(VDOBannerView arg0) {
		}

		@Override
		public void bannerTapStarted(VDOBannerView banner) {
		}

		@Override
		public void bannerTapEnded(VDOBannerView banner) {
		}
	};

	/**
	 * runOnUiThread runs the kernel setup at once when called on the UI thread and otherwise
	 * queues it. The fields below are assigned on the calling thread either way.
	 */
	public VdopiaInterstitialAd(final Activity activity,
			final BaseAdConfiguration adConfiguration,
			final Ad mediationConfig,
			NetworkMonitor networkMonitor) {
		activity.runOnUiThread(new SafeRunnable() {
			@Override
			public void safeRun() {
				VdopiaKernel.init(activity, adConfiguration.getVdopiaConfiguration());
				VdopiaKernel.getInstance().registerAdEventListener(adEventListener);
			}
		});
		reporter = new MediationReporter(networkMonitor, MediationPartnerId.VDOPIA.getPartnerName());
		this.activity = activity;
		this.adConfiguration = adConfiguration;
		this.mediationConfig = mediationConfig;
	}

	@Override
	public void setAdViewCallback(AdViewCallback callback) {
		this.adViewCallback = callback;
	}

	@Override
	public void loadContent(int containerHashcode) {
		// containerHashcode is not used. The request runs on the UI thread, where interstitial is
		// assigned before Vdopia can deliver events for it.
		activity.runOnUiThread(new SafeRunnable() {
			@Override
			public void safeRun() {
				// When the Vdopia configuration sets isFailLoad, the callback gets a failure and
				// Vdopia is never contacted.
				if (adConfiguration.getVdopiaConfiguration().isFailLoad()) {
					adViewCallback.adViewDidFailLoading(null, new Exception());
					return;
				}
				interstitial = VDO.requestInApp(activity);
				interstitial.loadAndDisplayAd(null, 3.0);
			}
		});
	}

	/**
	 * These view hooks do nothing: the ad is shown by loadAndDisplayAd rather than being attached
	 * to parentContainer.
	 */
	@Override
	public void onAddedToParent(ViewGroup parentContainer) {
		return;
	}

	@Override
	public void refresh(Ad newMediationConfig) {
		return;
	}

	@Override
	public void onRemovedFromAdContainer() {
		return;
	}

	@Override
	public void setViewable(boolean viewable) {
		return;
	}

	@Override
	public void setClickingEnabled(boolean enabled) {
		return;
	}

	@Override
	public AdAnimation getAdAnimation() {
		return mediationConfig.getAnimation();
	}

	@Override
	public Integer getRefreshInterval() {
		return mediationConfig.getRefreshInterval();
	}

	@Override
	public Ad getAd() {
		return mediationConfig;
	}

	@Override
	public void setExpandingEnabled(boolean isExpandingEnabled) {
		return;
	}

	@Override
	public AdStatus getAdStatus() {
		// SUCCESS is returned whatever the load outcome was; isViewable and canStop likewise
		// return fixed values.
		return AdStatus.SUCCESS;
	}

	@Override
	public boolean isViewable() {
		return true;
	}

	@Override
	public AdViewCallback getAdViewCallback() {
		return adViewCallback;
	}

	@Override
	public boolean canStop() {
		return true;
	}

	@Override
	public void onContainerPositionChanged(int left, int top, int width, int height) {
	}

	@Override
	public AdType getAdType() {
		return AdType.MEDIATION;
	}

	/**
	 * The ad is closed and the listener removed only while an ad is playing, but
	 * onInterstitialDismiss is called in every case, even if nothing was ever loaded.
	 */
	@Override
	public void dismiss() {
		if(interstitial != null && interstitial.isAdPlaying()) {
			interstitial.closeCurrentAd();
			if(VdopiaKernel.isInitialized()) {
				VdopiaKernel.getInstance().removeAdEventListener(adEventListener);
			}
		}
		adViewCallback.onInterstitialDismiss(null);
	}
}
