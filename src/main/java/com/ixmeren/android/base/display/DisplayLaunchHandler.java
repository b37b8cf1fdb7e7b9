/*
 * Resolves a display id carried on an incoming Intent into the Intent that opens that display, and
 * returns null whenever no id can be read or any step fails. The id is tried first as an int extra
 * and then as a numeric string. Weather ids are sent to the weather menu display before the
 * IntentFactory builds the result.
 */
package com.ixmeren.android.base.display;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.base.app.DisplayManager;
import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.LaunchHandler;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.ns.manifest.V2Display;

/**
 * A LaunchHandler that reads the "com.ixmeren.android.news.app.DISPLAY_ID" extra,
 * as either an int or a string, to build a launch Intent for that display.
 *
 */
public class DisplayLaunchHandler implements LaunchHandler {
	
	private static final Logger LOG = new Logger(DisplayLaunchHandler.class);
	
	@Override
	public Intent buildLaunchIntent(Context context, Intent parameterBag) {
		Intent launchIntent = null;
		try {
			// Check for the id as an int extra first.
			int displayId = parameterBag.getIntExtra("com.ixmeren.android.news.app.DISPLAY_ID", -1);
			// -1 is the default for a missing int, so an id sent as the int -1 is also retried as
			// a string.
			if (displayId == -1) {
				// Not found as an int, so check for it passed as a string
				String strDisplayId = parameterBag.getStringExtra("com.ixmeren.android.news.app.DISPLAY_ID");
				try {
					// A missing extra gives null and non-numeric text fails to parse; both throw
					// and end here with a null result.
					displayId = Integer.valueOf(strDisplayId);
				} catch (Exception e) {
					// No dice. 
					LOG.i("Launch intent did not contain a display id");
					return launchIntent;
				}
			} 
			LOG.i("Will try to create a launch intent for displayId " + displayId);
			final NewsApplication app = NewsApplication.from(context);
			final IntentFactory intentFactory = new IntentFactory(app);
			final DisplayManager dm = new DisplayManager(app);
			V2Display display;
			// Weather ids skip the by-id lookup and always open the weather menu display.
			if (dm.isWeatherDisplay(displayId)) {
				display = dm.getWeatherMenuDisplay();
			} else {
				display = dm.getDisplayById(displayId);
			}
			launchIntent = intentFactory.getDisplayIntent(display);
			
		} catch (Exception e) {
			LOG.e("Could not process launch intent", e);
		}
		return launchIntent;
	}
}
