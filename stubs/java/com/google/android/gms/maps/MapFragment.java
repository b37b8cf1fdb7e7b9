// Stand-in for Google Maps Android API v2 (Google Play services maps): no map engine; renders nothing.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment holding an empty view where the map would be drawn. Its map accepts every call and
 * draws nothing.
 */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The map that getMapAsync hands out, to read back what the code set on it. */
    public GoogleMap getMap() {
        // This is never null here, even before the view exists; the library's getMap returns null
        // until the map is ready.
        return map;
    }

    /**
     * Hands the map to the callback on the main thread, after the current work is done.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
