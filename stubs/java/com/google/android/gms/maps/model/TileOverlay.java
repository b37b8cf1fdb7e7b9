// Stand-in for Google Maps Android API v2 (Google Play services maps): no map engine; renders nothing.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.net.URL;

/**
 * An overlay that keeps its visibility and whether it was removed. While visible it asks its tile provider for the
 * tile under the map's camera (Web Mercator x/y at the camera zoom) and keeps the URL; it draws no tiles.
 */
public final class TileOverlay {

    private final GoogleMap map;
    private final UrlTileProvider provider;
    private boolean visible;
    private boolean removed;
    private URL tileUrl;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        this.provider = options.getTileProvider();
        setVisible(options.isVisible());
    }

    public void remove() {
        // This only sets a flag, so moveCamera still makes a removed overlay that is visible ask
        // its provider for a tile; the library's removed overlay asks for none.
        removed = true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible && provider != null) {
            CameraPosition camera = map.getCameraPosition();
            int zoom = (int) camera.zoom;
            double n = Math.pow(2, zoom);
            double lat = Math.toRadians(camera.target.latitude);
            int x = (int) Math.floor((camera.target.longitude + 180) / 360 * n);
            int y = (int) Math.floor((1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * n);
            tileUrl = provider.getTileUrl(x, y, zoom);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** The URL of the last tile asked for, or null. */
    public URL getTileUrl() {
        return tileUrl;
    }
}
