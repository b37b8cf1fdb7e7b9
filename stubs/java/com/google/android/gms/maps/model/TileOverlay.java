// Stand-in for Google Maps Android API v2 (Google Play services maps): no map engine; renders nothing.
package com.google.android.gms.maps.model;

/**
 * An overlay that keeps its visibility and whether it was removed; it draws no tiles.
 */
public final class TileOverlay {

    private boolean visible;
    private boolean removed;

    public TileOverlay(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        removed = true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
