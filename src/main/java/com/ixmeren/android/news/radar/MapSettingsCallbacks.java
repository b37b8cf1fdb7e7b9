/*
 * Receives user changes from SettingsFragment: layer, overlay, overlay category, transparency,
 * hybrid mode, and the metric and legend flags together.
 */
package com.ixmeren.android.news.radar;

public interface MapSettingsCallbacks {
	public void changeLayer(String layer);
	public void changeOverlayCategory(String category);
	public void changeOverlay(String overlay,boolean show);
	public void changeTransparencyLevel(int level);
	public void changeMapMode(boolean isHybrid);
	public void changeSetting(boolean isMetric,boolean showLegend);
}
