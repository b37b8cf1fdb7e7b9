// Stand-in for the Google Maps v1 add-on (com.google.android.maps): no map engine or tiles; keeps the state it is given.
package com.google.android.maps;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
    }

    public int setZoom(int zoomLevel) {
        // Stores zoomLevel unclamped; Maps clamps it to 1–21.
        mapView.zoom = zoomLevel;
        return zoomLevel;
    }
}
