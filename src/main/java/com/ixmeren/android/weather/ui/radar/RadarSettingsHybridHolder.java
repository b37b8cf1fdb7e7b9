/*
 * Drawer row for the hybrid map setting.
 */
package com.ixmeren.android.weather.ui.radar;

import android.view.View;

public class RadarSettingsHybridHolder extends RadarSettingsCheckHolder {

    public RadarSettingsHybridHolder(RadarActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    protected void click() {
        // Flips the stored value read from the activity, which also switches the map type, then
        // redraws the mark.
        boolean checked = !activity.isHybrid();
        activity.setHybrid(checked);
        setChecked(checked);
    }

    @Override
    protected boolean isInitiallyChecked() {
        return activity.isHybrid();
    }

}
