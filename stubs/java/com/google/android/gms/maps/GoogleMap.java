// Stand-in for Google Maps Android API v2 (Google Play services maps): no map engine; renders nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps what it is given (type, camera, tile overlays) so that a run can read it back, and draws
 * nothing. Each visible overlay asks its tile provider for the tile under the camera, as the renderer would.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private final List<TileOverlay> overlays = new ArrayList<TileOverlay>();
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        overlays.add(overlay);
        return overlay;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom);
        for (TileOverlay overlay : overlays) {
            overlay.setVisible(overlay.isVisible());
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * This returns nothing, while the library's addMarker returns a Marker; the options object
     * itself is stored, so later changes to it show in getMarkers.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /** Removes the markers and overlays. */
    public void clear() {
        markers.clear();
        for (TileOverlay overlay : overlays) {
            overlay.remove();
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    /** The overlays added and not removed, in the order added. */
    public List<TileOverlay> getTileOverlays() {
        List<TileOverlay> live = new ArrayList<TileOverlay>();
        for (TileOverlay overlay : overlays) {
            if (!overlay.isRemoved()) live.add(overlay);
        }
        return live;
    }
}
