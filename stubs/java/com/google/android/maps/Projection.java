// Stand-in for the Google Maps v1 add-on (com.google.android.maps): no map engine or tiles; keeps the state it is given.
package com.google.android.maps;

public interface Projection {

    GeoPoint fromPixels(int x, int y);
}
