// Stand-in for the WSI map framework (com.wsi.android.framework): no map engine and no WSI data; renders nothing.
package com.wsi.android.framework.map;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wsi.android.framework.settings.MeasurementUnitsSystem;

import java.util.List;

/**
 * The map inside a WSIMapView: camera, markers, and the WSI layers and overlays.
 */
public interface WSIMap {

    UiSettings getUiSettings();

    void setOnMapClickListener(GoogleMap.OnMapClickListener listener);

    void setOnMapLongClickListener(GoogleMap.OnMapLongClickListener listener);

    void addMarker(MarkerOptions options);

    void moveCamera(CameraUpdate update);

    CameraPosition getCameraPosition();

    void clear();

    List<WSIMapGeoOverlay> getAvailableGeoOverlays();

    List<WSIMapRasterLayer> getAvailableRasterLayers();

    WSIMapRasterLayer getActiveRasterLayer();

    void setActiveRasterLayer(WSIMapRasterLayer layer);

    WSIMapRasterLayerDataDisplayMode getActiveRasterLayerDataDisplayMode();

    void setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode);

    WSIMapRasterLayerTimeDisplayMode getActiveRasterLayerTimeDisplayMode();

    void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode);

    /**
     * The transparency in percent, or -1 when the layer has none.
     */
    int getActiveRasterLayerTransparency();

    void setActiveRasterLayerTransparency(int transparency);

    void invalidateRasterLayer();

    void invalidateGeoOverlays();

    void setMeasurementUnitsSystem(MeasurementUnitsSystem system);

    void setMapType(WSIMapType type);
}
