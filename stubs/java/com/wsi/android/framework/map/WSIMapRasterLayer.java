// Stand-in for the WSI map framework (com.wsi.android.framework): no map engine and no WSI data; renders nothing.
package com.wsi.android.framework.map;

/**
 * A raster layer offered by the map.
 */
public interface WSIMapRasterLayer {

    String getName();

    boolean supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode);

    boolean supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode);

    boolean hasLegend();

    /**
     * The legend image, or -1 when there is none.
     */
    int getLegendResId();
}
