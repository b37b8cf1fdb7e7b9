/*
 * Stores user weather and radar preferences in a local config store, with each setting read and
 * written by key and given a default. Unit choice, legend visibility, hybrid map mode, overlay
 * transparency, the active layer, overlays and category, and data and time display modes are kept.
 * The traffic flag picks one of two separate stores, so weather and traffic screens keep their
 * settings apart under the same keys.
 */
package com.ixmeren.android.weather.ui;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.squareup.otto.Bus;

public class WeatherConfig extends LocalConfig {

    private static final Logger LOG = new Logger(WeatherConfig.class);
    /**
     * Store names passed to LocalConfig. The constructor picks one of them, and that choice never
     * changes for the instance.
     */
    private static final String PREFS_KEY = "com.ixmeren.weather";
    private static final String PREFS_KEY_TRAFFIC = "com.ixmeren.traffic";

    /**
     * Keys within the chosen store. Renaming one makes the matching saved value unreachable, and
     * its getter then returns the default again.
     */
    private final static String SHOW_METRIC = "show_metric";

    private final static String RADAR_SHOW_LEGEND = "radar_show_legend";
    private final static String RADAR_SHOW_HYBRID = "radar_show_hybrid";
    private final static String RADAR_TRANSPARENCY = "radar_transparency";
    private final static String RADAR_ACTIVE_LAYER = "radar_active_layer";
    private final static String RADAR_ACTIVE_OVERLAYS = "radar_active_overlays";
    private final static String RADAR_ACTIVE_OVERLAY_CATEGORY = "radar_active_overlay_category";
    private final static String RADAR_DATA_DISPLAY_MODE = "radar_data_display_mode";
    private final static String RADAR_TIME_DISPLAY_MODE = "radar_time_display_mode";

    private final NewsApplication app;

    /**
     * Defaults to the weather store rather than the traffic one.
     */
    public WeatherConfig(Context context, Bus bus, ObjectMapper objectMapper) {
        this(context, bus, objectMapper, false);
    }

    public WeatherConfig(Context context, Bus bus, ObjectMapper objectMapper, boolean traffic) {
        super(context, bus, objectMapper, traffic ? PREFS_KEY_TRAFFIC : PREFS_KEY);
        this.app = NewsApplication.from(context);
    }

    public boolean isSi() {
        return getBoolean(SHOW_METRIC, false);
    }

    public void setSi(boolean isSi) {
        putBoolean(SHOW_METRIC, isSi);
    }

    public boolean isRadarLegendShown() {
        // Defaults to true, so the legend shows until the user turns it off.
        return getBoolean(RADAR_SHOW_LEGEND, true);
    }

    public void setRadarLegendShown(boolean show) {
        putBoolean(RADAR_SHOW_LEGEND, show);
    }

    public boolean isRadarHybrid() {
        return getBoolean(RADAR_SHOW_HYBRID, false);
    }

    public void setRadarHybrid(boolean hybrid) {
        putBoolean(RADAR_SHOW_HYBRID, hybrid);
    }

    public int getRadarTransparency() {
        // Defaults to 50 when nothing has been saved. The setter stores any int without checking
        // its range.
        return getInt(RADAR_TRANSPARENCY, 50);
    }

    public void setRadarTransparency(int transparency) {
        putInt(RADAR_TRANSPARENCY, transparency);
    }

    public String getRadarActiveLayer() {
        // The string settings default to the empty string, which callers see when nothing has been
        // chosen yet.
        return getString(RADAR_ACTIVE_LAYER, "");
    }

    public void setRadarActiveLayer(String activeLayer) {
        putString(RADAR_ACTIVE_LAYER, activeLayer);
    }

    public String getRadarActiveOverlays() {
        return getString(RADAR_ACTIVE_OVERLAYS, "");
    }

    public void setRadarActiveOverlays(String activeOverlays) {
        putString(RADAR_ACTIVE_OVERLAYS, activeOverlays);
    }

    public String getRadarActiveOverlayCategory() {
        return getString(RADAR_ACTIVE_OVERLAY_CATEGORY, "");
    }

    public void setRadarActiveOverlayCategory(String activeOverlayCategory) {
        putString(RADAR_ACTIVE_OVERLAY_CATEGORY, activeOverlayCategory);
    }

    public String getRadarDataDisplayMode() {
        return getString(RADAR_DATA_DISPLAY_MODE, "");
    }

    public void setRadarDataDisplayMode(String mode) {
        putString(RADAR_DATA_DISPLAY_MODE, mode);
    }

    public String getRadarTimeDisplayMode() {
        return getString(RADAR_TIME_DISPLAY_MODE, "");
    }

    public void setRadarTimeDisplayMode(String mode) {
        putString(RADAR_TIME_DISPLAY_MODE, mode);
    }

}
