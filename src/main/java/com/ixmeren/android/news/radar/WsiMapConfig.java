/*
 * Reads and writes map settings (legend, hybrid mode, transparency, active layer, overlays,
 * overlay category, and data and time display modes) through LocalConfig's typed getters and
 * putters, each under a fixed key. Subclasses pass the key that keeps one map's settings apart
 * from another's, as RadarConfig and TrafficConfig do. Each getter returns a default when nothing
 * is stored.
 */
package com.ixmeren.android.news.radar;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.squareup.otto.Bus;

public abstract class WsiMapConfig extends LocalConfig {
	
	private static final Logger LOG = new Logger(WsiMapConfig.class);
	
	private static final String RADAR_SHOW_LEGEND = "radar_show_legend";
	
	private static final String RADAR_SHOW_HYBRID = "radar_show_hybrid";
	
	private static final String RADAR_TRANSPARENCY = "radar_transparency";
	
	private static final String RADAR_ACTIVE_LAYER = "radar_active_layer";
	
	private static final String RADAR_ACTIVE_OVERLAYS = "radar_active_overlays";
	
	private static final String RADAR_ACTIVE_OVERLAY_CATEGORY = "radar_active_overlay_category";
	
	private static final String RADAR_DATA_DISPLAY_MODE = "radar_data_display_mode";
	
	private static final String RADAR_TIME_DISPLAY_MODE = "radar_time_display_mode";
	
    private final NewsApplication app;
	
    public WsiMapConfig(Context context, Bus bus, ObjectMapper objectMapper, String prefsKey) {
        super(context, bus, objectMapper, prefsKey);
        app = NewsApplication.from(context);
    }
    
    /**
     * Defaults to shown, while hybrid mode defaults to off.
     */
    public boolean isRadarLegendShown() {
    	return getBoolean(RADAR_SHOW_LEGEND, true);
    }
    
    public void setRadarLegendShown(boolean legend) {
    	putBoolean(RADAR_SHOW_LEGEND, legend);
    }
    
    public boolean isRadarHybrid() {
    	return getBoolean(RADAR_SHOW_HYBRID, false);
    }
    
    public void setRadarHybrid(boolean hybrid) {
    	putBoolean(RADAR_SHOW_HYBRID, hybrid);
    }
    
    /**
     * Returns 50 until a value is stored; no range check is applied on either read or write.
     */
    public int getRadarTransparency() {
    	return getInt(RADAR_TRANSPARENCY, 50);
    }
    
    public void setRadarTransparency(int transparency) {
    	putInt(RADAR_TRANSPARENCY, transparency);
    }
    
    /**
     * An empty string means no layer has been stored.
     */
    public String getRadarActiveLayer() {
    	return getString(RADAR_ACTIVE_LAYER, "");
    }
    
    public void setRadarActiveLayer(String activeLayer) {
    	putString(RADAR_ACTIVE_LAYER, activeLayer);
    }
    
    /**
     * Held as one string; SettingsFragment.setSelectedOverlays reads such a value as a
     * comma-separated list.
     */
    public String getRadarActiveOverlays() {
    	return getString(RADAR_ACTIVE_OVERLAYS, "");
    }
    
    public void setRadarActiveOverlays(String activeOverlays) {
    	putString(RADAR_ACTIVE_OVERLAYS, activeOverlays);
    }
    
    /**
     * The category and the data and time display mode getters likewise default to an empty string.
     */
    public String getRadarActiveOverlayCategory() {
    	return getString(RADAR_ACTIVE_OVERLAY_CATEGORY, "");
    }
    
    public void setRadarActiveOverlayCategory(String activeOverlayCategory) {
    	putString(RADAR_ACTIVE_OVERLAY_CATEGORY, activeOverlayCategory);
    }
    
    public String getRadarDataDisplayMode() {
    	return getString(RADAR_DATA_DISPLAY_MODE, "");
    }
    
    public void setRadarDataDisplayMode(String dataDisplayMode) {
    	putString(RADAR_DATA_DISPLAY_MODE, dataDisplayMode);
    }
    
    public String getRadarTimeDisplayMode() {
    	return getString(RADAR_TIME_DISPLAY_MODE, "");
    }
    
    public void setRadarTimeDisplayMode(String timeDisplayMode) {
    	putString(RADAR_TIME_DISPLAY_MODE, timeDisplayMode);
    }

}
