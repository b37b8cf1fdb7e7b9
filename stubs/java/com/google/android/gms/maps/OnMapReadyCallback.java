// Stand-in for Google Maps Android API v2 (Google Play services maps): no map engine; renders nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
