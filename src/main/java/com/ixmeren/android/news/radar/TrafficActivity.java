/*
 * Hosts the traffic map by giving WsiMapActivity a WsiTrafficFragment; the nested builder makes
 * launch intents for displays whose type is "Traffic".
 */
package com.ixmeren.android.news.radar;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.ns.manifest.V2Display;

public class TrafficActivity extends WsiMapActivity {

	@Override
	protected WsiMapFragment buildMapFragment() {
		return new WsiTrafficFragment();
	}
	
	public static class IntentBuilder extends DisplayIntentBuilder {
		
		@Override
	    public boolean canBuild(V2Display display) {
	    	boolean result = false;
	    	// A null display or any other exception while reading it gives false instead of
	    	// propagating.
	    	try {
	    		result = "Traffic".equals(display.DisplayType);
	    	} catch(Exception e) {}
	    	return result;
	    }

	    @Override
	    protected Intent getBaseIntent(Context context, V2Display display) {
	        return new Intent(context, TrafficActivity.class);
	    }
		
	}

}
