// Stand-in for the WSI map framework (com.wsi.android.framework): no map engine and no WSI data; renders nothing.
package com.wsi.android.framework.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * An empty view where the WSI map would be drawn. There is no map engine behind it, so onCreate
 * reports what a device without Google Play services reports, and no map is ever created.
 */
public class WSIMapView extends FrameLayout {

    private String memberId;
    private String mapId;
    private WSIMapViewDelegate delegate;

    public WSIMapView(Context context) {
        super(context);
    }

    public WSIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMemberIdAndMapId(String memberId, String mapId) {
        this.memberId = memberId;
        this.mapId = mapId;
    }

    public void setDelegate(WSIMapViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The map, or null when none was created.
     */
    public WSIMap getWSIMap() {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) throws GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
