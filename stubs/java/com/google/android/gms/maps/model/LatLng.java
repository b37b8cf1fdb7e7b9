// Stand-in for Google Maps Android API v2 (Google Play services maps): no map engine; renders nothing.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Unlike the library, latitude isn't clamped and longitude isn't wrapped.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
