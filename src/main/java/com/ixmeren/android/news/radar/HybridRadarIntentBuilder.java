package com.ixmeren.android.news.radar;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.news.weather.ui.WeatherModule;
import com.ixmeren.ns.manifest.V2Display;

public class HybridRadarIntentBuilder extends DisplayIntentBuilder {
	
	private final WeatherModule module;

	public HybridRadarIntentBuilder(WeatherModule module) {
		this.module = module;
	}
	
	@Override
	public boolean canBuild(V2Display display) {
		boolean result = false;
		// Any exception while reading the display, such as a null Settings or BelviLia,
		// counts as "cannot build" rather than escaping.
		try {
			result = module.isRadarAvailable()
					&& "BelviLia".equals(display.DisplayType)
					&& "InteractiveRadar".equals(display.Settings.BelviLia.DataDisplay);
		} catch(Exception e) {}
		return result;
	}
	
	@Override
	protected Intent getBaseIntent(Context context, V2Display display) {
		// The display itself is ignored; the module alone decides which radar screen opens.
		return module.getRadarIntent(context);
	}

}
