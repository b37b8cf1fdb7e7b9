/*
 * Builds a VAST request URL from the video configuration, device information, the location monitor
 * and an option bitmask, then fetches the VastResponse on a new thread. A linear ad type, if any
 * flag gives one, takes precedence over the overlay flag. DeviceMonitors are created for each call
 * and destroyed in the finally block once the URL is built and the fetch thread started. Failures
 * while building the URL reach callback.onError on the caller's thread, and fetch results or
 * VastRequestException reach the callback on the fetch thread.
 */
package com.garvevo.mobilesdk.publisher.vast;

import android.content.Context;

import com.garvevo.mobilesdk.commons.deviceinfo.DeviceInformationProvider;
import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.monitors.DeviceMonitors;
import com.garvevo.mobilesdk.commons.threading.SafeRunnable;
import com.garvevo.mobilesdk.publisher.adprovider.net.AdRequestURLFactory;
import com.garvevo.mobilesdk.publisher.compatibility.DeviceCompatibilities;
import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;
import com.garvevo.mobilesdk.publisher.vast.request.VastRequestException;
import com.garvevo.mobilesdk.publisher.vast.request.VastRequester;

public class GarvevoVastModelProvider {

	private Context context;
	private static final SDKLogger LOGGER = SDKLogger.getInstance(GarvevoVastModelProvider.class);

	public GarvevoVastModelProvider(Context context) {
		this.context = context;
	}

	/**
	 * For example, option 9 (flags 1 and 8) yields PRE_ROLL and the overlay flag is ignored,
	 * option 8 yields a non-linear URL, and option 0 throws IllegalArgumentException, which the
	 * catch below turns into onError.
	 */
	public void fetchVastModel(BaseVideoConfiguration videoConfiguration, int option, GarvevoVastModelProviderCallback callback) {
		DeviceMonitors deviceMonitors = new DeviceMonitors(context);
		try {
			// The monitors are reloaded before their network and location monitors are handed to
			// the URL builders.
			deviceMonitors.reload(context);
			AdRequestURLFactory factory = new AdRequestURLFactory();
			DeviceInformationProvider deviceInformationProvider = new DeviceInformationProvider(context, deviceMonitors.getNetworkMonitor());
			String flashVersion = DeviceCompatibilities.getFlashPlayerVersion(context);
			String url = null;
			VastModelBitMaskFlags optionInstance = new VastModelBitMaskFlags(option);
			AdType vastLinearAdType = getFirstLinearAdTypeFromConfiguration(optionInstance);
			if (vastLinearAdType != null) {
				url = factory.createLinearVideoAdURL(videoConfiguration, deviceInformationProvider, vastLinearAdType, flashVersion, option, deviceMonitors.getLocationMonitor());
			} else if (optionInstance.hasFlag(8)) {
				// overlay (non-linear) ad flag
				url = factory.createNonLinearVideoAdURL(videoConfiguration, deviceInformationProvider, flashVersion, deviceMonitors.getLocationMonitor());
			} else {
				throw new IllegalArgumentException("No linear or overlay ad found in provided option. Please check the method or SDK documentation.");
			}
			LOGGER.d("Will fetch VAST Model from URL: " + url);
			fetchModel(videoConfiguration, callback, url);
		} catch (Exception ex) {
			LOGGER.e(ex.getMessage());
			callback.onError();
		} finally {
			// Destroying the monitors here does not affect the fetch thread, which only receives
			// the finished url string.
			deviceMonitors.destroy();
		}
	}

	/**
	 * Each call starts its own thread, so the callback runs off the caller's thread. Only
	 * VastRequestException is mapped to onError here; anything else is left to SafeRunnable.
	 */
	private void fetchModel(final BaseVideoConfiguration videoConfiguration, final GarvevoVastModelProviderCallback callback, final String url) {
		(new Thread(new SafeRunnable() {
			@Override
			public void safeRun() {
				VastRequester vr;
				try {
					vr = new VastRequester();
					VastResponse model = vr.getVastResponse(url);
					callback.onVastModelProvided(model);
				} catch (VastRequestException ex) {
					callback.onError();
				}
			}
		})).start();
	}

	// flags: 1 = pre-roll, 2 = mid-roll, 4 = post-roll
	private AdType getFirstLinearAdTypeFromConfiguration(VastModelBitMaskFlags vastModelBitMaskFlags) {
		// The checks run in pre, mid, post order, so option 6 (flags 2 and 4) yields MID_ROLL.
		return vastModelBitMaskFlags.hasFlag(1)? AdType.PRE_ROLL :
				vastModelBitMaskFlags.hasFlag(2)? AdType.MID_ROLL :
						vastModelBitMaskFlags.hasFlag(4)? AdType.POST_ROLL : null;
	}
}
