/*
 * Reads and writes the radar settings through LocalConfig's typed get and put calls under one
 * store key. Each getter has a default: legend shown, hybrid off, transparency 50.
 */
package com.ixmeren.android.weather.ui.radar;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.squareup.otto.Bus;

/**
 * Radar preferences kept in the "com.ixmeren.weather" local store.
 */
public class RadarConfig extends LocalConfig {

    private static final Logger LOG = new Logger(RadarConfig.class);

    private static final String PREFS_KEY = "com.ixmeren.weather";
    private static final String SHOW_LEGEND = "radar_show_legend";
    private static final String SHOW_HYBRID = "radar_show_hybrid";
    private static final String TRANSPARENCY = "radar_transparency";
    private static final String ACTIVE_OVERLAY = "radar_active_overlay";

    private final NewsApplication app;

    /**
     * The store key is fixed, so every instance sees the same values; RadarActivity builds one in
     * onReady.
     */
    public RadarConfig(Context context, Bus bus, ObjectMapper mapper) {
        super(context, bus, mapper, PREFS_KEY);
        app = NewsApplication.from(context);
    }

    public boolean isLegendShown() {
        return getBoolean(SHOW_LEGEND, true);
    }

    public void setLegendShown(boolean show) {
        putBoolean(SHOW_LEGEND, show);
    }

    /**
     * Read by RadarActivity.updateHybrid to choose between the hybrid and normal map types.
     */
    public boolean isHybrid() {
        return getBoolean(SHOW_HYBRID, false);
    }

    public void setHybrid(boolean hybrid) {
        putBoolean(SHOW_HYBRID, hybrid);
    }

    public int getTransparency() {
        return getInt(TRANSPARENCY, 50);
    }

    public void setTransparency(int transparency) {
        putInt(TRANSPARENCY, transparency);
    }

    /**
     * RadarActivity writes the id of each selected sequence here and, on the next load, reselects
     * the sequence whose id matches.
     */
    public String getActiveOverlay() {
        return getString(ACTIVE_OVERLAY, "");
    }

    public void setActiveOverlay(String activeOverlay) {
        putString(ACTIVE_OVERLAY, activeOverlay);
    }
}
