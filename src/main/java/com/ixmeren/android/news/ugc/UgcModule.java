/*
 * Provides the UGC feature's config lazily. setContext must supply the application first, and
 * getConfig creates the UgcConfig once the application reports ready, returning null until then.
 * The extras list starts empty on first request.
 */
package com.ixmeren.android.news.ugc;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UgcModule implements FeatureModule {
	private static final Logger LOG = new Logger(UgcModule.class);
	
	private List<Object> extras;
	
	private NewsApplication app;
	private UgcConfig config;

	@Override
	public void setContext(Context context) {
		this.app = NewsApplication.from(context);
	}
	
	
	@Override
	public List<Object> getExtras() {
		if (extras == null) {
			extras = new ArrayList<Object>();
		}
		return extras;
	}
	
	
	@Override
	public int getPriority() {
		return 20;
	}
	
	
	public UgcConfig getConfig() {
		if (config == null && app.isReady()) {
			config = new UgcConfig(app, app.getBus(), app.getApi().getObjectMapper());
		}
		return config;
	}
	
}
