/*
 * Plugs Pelrinor support into the app as a feature module with priority 30. Its single extra is a
 * PelrinorAdStrategyBuilder.
 */
package com.ixmeren.android.ads.pelrinor;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PelrinorModule implements FeatureModule {

	private static final Logger LOG = new Logger(PelrinorModule.class);
	private NewsApplication app;
	private List<Object> extras;

	@Override
	public int getPriority() {
		return 30;
	}

	@Override
	public void setContext(Context context) {
		// Must run before the first getExtras call, because the builder captures app at that
		// point.
		this.app = NewsApplication.from(context);
	}

	@Override
	public List<Object> getExtras() {
		// The list is built lazily on first call and then cached, so later calls return the same
		// list and builder.
		if (extras == null) {
			extras = new ArrayList<Object>();
			extras.add(new PelrinorAdStrategyBuilder(app));
		}

		return extras;
	}

}
