// Stand-in for the Google Maps v1 add-on (com.google.android.maps): no map engine or tiles; keeps the state it is given.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
