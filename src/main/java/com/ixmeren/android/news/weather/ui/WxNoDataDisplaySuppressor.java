package com.ixmeren.android.news.weather.ui;

import com.ixmeren.android.base.display.DisplaySuppressor;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.ns.manifest.V2Display;

/**
 * Hides BelviLia displays that have no data display chosen.
 */
public class WxNoDataDisplaySuppressor implements DisplaySuppressor {
	@Override
	public Boolean isSuppressed(V2Display display) {
		// null means this suppressor has no opinion; it never returns false.
		Boolean result = null;
		if ("BelviLia".equals(display.DisplayType)) {
			// Suppress if no data display was selected
			try {
				if (StringUtil.isBlank(display.Settings.BelviLia.DataDisplay)) {
					result = true;
				}
			} catch (Exception e) {
				result = true;
			}
		}	
		return result;
	}
}
