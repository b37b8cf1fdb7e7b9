package com.pelrinor.android;

import android.content.Context;

/** An interface for requesting Pelrinor Native ads. */
public class PelrinorNativeAd extends PelrinorAdBase {
	
	/** Records an ad impression for the current ad. Currently has no effect. */
	public void recordImpression() {
		
	}
	
	/**
	 * Records an impression for a single product. Currently has no effect.
	 * 
	 * @param product	The product to record an impression for.
	 */
	public void recordImpression(PelrinorApp product) {
		
	}
	
	/** Returns the ad represented by this response, if there is one. */
	@Override
	public PelrinorAdContent getAd() {
		// Overridden to make the protected base method public for native layouts.
		return super.getAd();
	}

	/**
	 * Creates a new interface controller.
	 *
	 * @param context The current context.
	 */
	public PelrinorNativeAd(Context context) {
		// The context is also used to build the main-looper handler and the shared API.
		super(context);
	}
}
