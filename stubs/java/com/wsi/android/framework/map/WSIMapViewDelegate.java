// Stand-in for the WSI map framework (com.wsi.android.framework): no map engine and no WSI data; renders nothing.
package com.wsi.android.framework.map;

import android.view.View;

/**
 * Told by a WSIMapView about frames, modes, overlay updates and callouts.
 */
public interface WSIMapViewDelegate {

    void onActiveRasterLayerTilesFrameChanged(int index, int totalFrames, long frameDateMillis);

    void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode dataDisplayMode);

    void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode timeDisplayMode);

    void onActiveRasterLayerTilesUpdateFailed();

    void onGeoOverlayUpdated(WSIMapGeoOverlay geoOverlay);

    void onGeoOverlayUpdateFailed(WSIMapGeoOverlay geoOverlay);

    boolean onShowGeoCalloutView(View calloutView);

    void onDismissGeoCalloutView();
}
