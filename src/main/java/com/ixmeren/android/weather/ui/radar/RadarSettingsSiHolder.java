/*
 * Lets a settings row toggle the activity's SI flag, storing the flipped value and showing it as
 * the check state.
 */
package com.ixmeren.android.weather.ui.radar;

import android.view.View;

public class RadarSettingsSiHolder extends RadarSettingsCheckHolder {
    public RadarSettingsSiHolder(final RadarActivity activity, final View
    itemView) {
        super(activity, itemView);
    }

    protected void click() {
        boolean si = !activity.isSi();
        activity.setSi(si);
        setChecked(si);
    }

    protected boolean isInitiallyChecked() {
        return activity.isSi();
    }
}
