// Stand-in for the WSI map framework (com.wsi.android.framework): no map engine and no WSI data; renders nothing.
package com.wsi.android.framework.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * An empty view where the WSI map would be drawn. onCreate makes its map (a LocalWSIMap, which keeps what the code
 * sets and reports frames and overlay updates to the delegate); nothing is drawn.
 */
public class WSIMapView extends FrameLayout {

    private String memberId;
    private String mapId;
    private WSIMapViewDelegate delegate;
    private LocalWSIMap map;

    public WSIMapView(Context context) {
        super(context);
    }

    public WSIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMemberIdAndMapId(String memberId, String mapId) {
        this.memberId = memberId;
        this.mapId = mapId;
    }

    public void setDelegate(WSIMapViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The map, or null when none was created.
     */
    public WSIMap getWSIMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) throws GooglePlayServicesNotAvailableException {
        map = new LocalWSIMap(new WSIMapViewDelegate() {
            // Hands each report to the delegate set at the time, as long as there is one.
            @Override
            public void onActiveRasterLayerTilesFrameChanged(int index, int totalFrames, long frameDateMillis) {
                if (delegate != null) delegate.onActiveRasterLayerTilesFrameChanged(index, totalFrames, frameDateMillis);
            }

            @Override
            public void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode dataDisplayMode) {
                if (delegate != null) delegate.onActiveRasterLayerDataDisplayModeChanged(dataDisplayMode);
            }

            @Override
            public void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode timeDisplayMode) {
                if (delegate != null) delegate.onActiveRasterLayerTimeDisplayModeChanged(timeDisplayMode);
            }

            @Override
            public void onActiveRasterLayerTilesUpdateFailed() {
                if (delegate != null) delegate.onActiveRasterLayerTilesUpdateFailed();
            }

            @Override
            public void onGeoOverlayUpdated(WSIMapGeoOverlay geoOverlay) {
                if (delegate != null) delegate.onGeoOverlayUpdated(geoOverlay);
            }

            @Override
            public void onGeoOverlayUpdateFailed(WSIMapGeoOverlay geoOverlay) {
                if (delegate != null) delegate.onGeoOverlayUpdateFailed(geoOverlay);
            }

            @Override
            public boolean onShowGeoCalloutView(View calloutView) {
                return delegate != null && delegate.onShowGeoCalloutView(calloutView);
            }

            @Override
            public void onDismissGeoCalloutView() {
                if (delegate != null) delegate.onDismissGeoCalloutView();
            }
        });
    }

    public void onResume() {
        if (map != null) map.setPaused(false);
    }

    public void onPause() {
        if (map != null) map.setPaused(true);
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (map != null) map.setPaused(true);
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
