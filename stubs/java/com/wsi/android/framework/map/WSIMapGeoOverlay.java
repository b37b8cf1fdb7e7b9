// Stand-in for the WSI map framework (com.wsi.android.framework): no map engine and no WSI data; renders nothing.
package com.wsi.android.framework.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A geo overlay offered by the map; either turned on as a whole, or shown for one of its
 * categories.
 */
public interface WSIMapGeoOverlay {

    String getName();

    boolean hasLocation();

    void setLocation(LatLng location, double radius);

    boolean isCategoryBased();

    void turnOnOverlay();

    void turnOffOverlay();

    boolean isTurnedOn();

    List<WSIMapGeoOverlayCategory> getCategories();

    WSIMapGeoOverlayCategory getActiveCategory();

    void setActiveCategory(WSIMapGeoOverlayCategory category);
}
