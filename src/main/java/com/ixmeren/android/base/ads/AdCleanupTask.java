/*
 * Specializes BaseAdCleanupTask for ad views held as plain Android Views.
 */
package com.ixmeren.android.base.ads;

import android.view.View;

public class AdCleanupTask extends BaseAdCleanupTask<View> {
	public AdCleanupTask(View adView) {
		super(adView);
	}
}
