// Stand-in for the Google Maps v1 add-on (com.google.android.maps): no map engine or tiles; keeps the state it is given.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty frame in place of the map. Centre and zoom are kept so that the projection can turn
 * pixels into coordinates around the centre (degrees per pixel halve with each zoom level).
 */
public class MapView extends FrameLayout {

    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 1;
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private ZoomControls zoomControls;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignored, as are setStreetView and setBuiltInZoomControls; the real view switches tiles or
     * shows its zoom controls.
     */
    public void setSatellite(boolean on) {
    }

    public void setStreetView(boolean on) {
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public MapController getController() {
        return controller;
    }

    public View getZoomControls() {
        if (zoomControls == null) {
            zoomControls = new ZoomControls(getContext());
            zoomControls.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return zoomControls;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public Projection getProjection() {
        return new Projection() {
            @Override
            public GeoPoint fromPixels(int x, int y) {
                // Linear in latitude too, unlike the real Mercator projection; at zoom 1 one pixel
                // is 360/512, about 0.70 degrees.
                double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, zoom));
                double lon = center.getLongitudeE6() / 1e6 + (x - getWidth() / 2.0) * degreesPerPixel;
                double lat = center.getLatitudeE6() / 1e6 - (y - getHeight() / 2.0) * degreesPerPixel;
                return new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
            }
        };
    }
}
