/*
 * Drawer row for showing or hiding the radar legend. Clicking flips the stored value, which
 * updates the legend's visibility, and redraws the mark.
 */
package com.ixmeren.android.weather.ui.radar;

import android.view.View;

public class RadarSettingsLegendHolder extends RadarSettingsCheckHolder {

	public RadarSettingsLegendHolder(RadarActivity activity, View itemView) {
		super(activity, itemView);
	}

	@Override
	protected void click() {
		boolean checked = !activity.isLegendShown();
		activity.setLegendShown(checked);
		setChecked(checked);
	}

	@Override
	protected boolean isInitiallyChecked() {
		return activity.isLegendShown();
	}

}
