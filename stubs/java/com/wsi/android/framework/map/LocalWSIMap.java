// Stand-in for the WSI map framework (com.wsi.android.framework): no map engine and no WSI data; renders nothing.
package com.wsi.android.framework.map;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wsi.android.framework.settings.MeasurementUnitsSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The map a WSIMapView makes: a Google map (the maps stand-in) for camera, markers and map type, and the
 * framework's catalogue of raster layers and geo overlays. It keeps every setting the code makes so that a run can
 * read it back, and tells the view's delegate about frames (stepping through them every FRAME_MILLIS while
 * looping), mode changes and overlay updates, as the framework does. It draws nothing.
 */
public class LocalWSIMap implements WSIMap {

    static final long FRAME_MILLIS = 500;
    private static final int FRAMES = 6;

    private final GoogleMap map = new GoogleMap();
    private final UiSettings uiSettings = new UiSettings();
    private final WSIMapViewDelegate delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WSIMapRasterLayer> layers = new ArrayList<WSIMapRasterLayer>();
    private final List<WSIMapGeoOverlay> overlays = new ArrayList<WSIMapGeoOverlay>();
    private GoogleMap.OnMapClickListener clickListener;
    private GoogleMap.OnMapLongClickListener longClickListener;
    private Layer active;
    private WSIMapRasterLayerDataDisplayMode dataMode = WSIMapRasterLayerDataDisplayMode.STATIC;
    private WSIMapRasterLayerTimeDisplayMode timeMode = WSIMapRasterLayerTimeDisplayMode.PAST;
    private MeasurementUnitsSystem units = MeasurementUnitsSystem.ENGLISH;
    private WSIMapType mapType = WSIMapType.NORMAL;
    private int frame;
    private boolean paused;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            frame = (frame + 1) % FRAMES;
            reportFrame();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    LocalWSIMap(WSIMapViewDelegate delegate) {
        this.delegate = delegate;
        layers.add(new Layer("Radar (Precipitation)", true, true, android.R.drawable.progress_horizontal, 30));
        layers.add(new Layer("Satellite (Clouds)", true, false, -1, 30));
        layers.add(new Layer("Temperature", false, false, android.R.drawable.progress_horizontal, 30));
        layers.add(new Layer("Traffic", false, false, -1, -1));
        overlays.add(new Overlay("Storm Tracks", true));
        overlays.add(new Overlay("Watches and Warnings", false));
        overlays.add(new Overlay("Traffic Incidents", false, "All Incidents", "Accidents", "Construction"));
        active = (Layer) layers.get(0);
    }

    // ---- camera, markers, listeners: the Google map underneath ----

    @Override
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    @Override
    public void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(GoogleMap.OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    /** A tap (or long press) on the map at a point, as the user would make it. */
    public void tap(LatLng point, boolean longPress) {
        if (longPress && longClickListener != null) longClickListener.onMapLongClick(point);
        if (!longPress && clickListener != null) clickListener.onMapClick(point);
    }

    @Override
    public void addMarker(MarkerOptions options) {
        map.addMarker(options);
    }

    public List<MarkerOptions> getMarkers() {
        return map.getMarkers();
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public void setMapType(WSIMapType type) {
        mapType = type;
        map.setMapType(type == WSIMapType.HYBRID ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
    }

    public WSIMapType getMapType() {
        return mapType;
    }

    @Override
    public void setMeasurementUnitsSystem(MeasurementUnitsSystem system) {
        units = system;
    }

    public MeasurementUnitsSystem getMeasurementUnitsSystem() {
        return units;
    }

    // ---- raster layers ----

    @Override
    public List<WSIMapRasterLayer> getAvailableRasterLayers() {
        return layers;
    }

    @Override
    public List<WSIMapGeoOverlay> getAvailableGeoOverlays() {
        return overlays;
    }

    @Override
    public WSIMapRasterLayer getActiveRasterLayer() {
        return active;
    }

    @Override
    public void setActiveRasterLayer(WSIMapRasterLayer layer) {
        active = (Layer) layer;
        if (!active.supportsTimeDisplayMode(timeMode)) timeMode = WSIMapRasterLayerTimeDisplayMode.PAST;
        if (!active.supportsDataDisplayMode(dataMode)) setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
        invalidateRasterLayer();
    }

    @Override
    public WSIMapRasterLayerDataDisplayMode getActiveRasterLayerDataDisplayMode() {
        return dataMode;
    }

    @Override
    public void setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
        dataMode = mode;
        handler.removeCallbacks(step);
        if (mode == WSIMapRasterLayerDataDisplayMode.LOOPING && !paused) handler.postDelayed(step, FRAME_MILLIS);
        delegate.onActiveRasterLayerDataDisplayModeChanged(mode);
    }

    @Override
    public WSIMapRasterLayerTimeDisplayMode getActiveRasterLayerTimeDisplayMode() {
        return timeMode;
    }

    @Override
    public void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        timeMode = mode;
        delegate.onActiveRasterLayerTimeDisplayModeChanged(mode);
        invalidateRasterLayer();
    }

    @Override
    public int getActiveRasterLayerTransparency() {
        return active.transparency;
    }

    @Override
    public void setActiveRasterLayerTransparency(int transparency) {
        if (active.transparency != -1) active.transparency = transparency;
    }

    /** Reloads the active layer's frames: once "loaded" (after the current work), shows the newest past (or the
     * first future) frame. */
    @Override
    public void invalidateRasterLayer() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                frame = timeMode == WSIMapRasterLayerTimeDisplayMode.FUTURE ? 0 : FRAMES - 1;
                reportFrame();
            }
        });
    }

    @Override
    public void invalidateGeoOverlays() {
        for (WSIMapGeoOverlay overlay : overlays) {
            if (overlay.isTurnedOn()) delegate.onGeoOverlayUpdated(overlay);
        }
    }

    /** The frame shown now, and the time of each frame: past frames 10 minutes apart up to now, future ones hourly. */
    public int getFrame() {
        return frame;
    }

    private void reportFrame() {
        long now = System.currentTimeMillis() / 600000L * 600000L;
        long time = timeMode == WSIMapRasterLayerTimeDisplayMode.FUTURE ? now + (frame + 1) * 3600000L
                : now - (FRAMES - 1 - frame) * 600000L;
        delegate.onActiveRasterLayerTilesFrameChanged(frame, FRAMES, time);
    }

    void setPaused(boolean paused) {
        this.paused = paused;
        handler.removeCallbacks(step);
        if (!paused && dataMode == WSIMapRasterLayerDataDisplayMode.LOOPING) handler.postDelayed(step, FRAME_MILLIS);
    }

    private static final class Layer implements WSIMapRasterLayer {
        private final String name;
        private final boolean looping;
        private final boolean future;
        private final int legendResId;
        int transparency;

        Layer(String name, boolean looping, boolean future, int legendResId, int transparency) {
            this.name = name;
            this.looping = looping;
            this.future = future;
            this.legendResId = legendResId;
            this.transparency = transparency;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
            return mode == WSIMapRasterLayerDataDisplayMode.STATIC || looping;
        }

        @Override
        public boolean supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
            return mode == WSIMapRasterLayerTimeDisplayMode.PAST || future;
        }

        @Override
        public boolean hasLegend() {
            return legendResId != -1;
        }

        @Override
        public int getLegendResId() {
            return legendResId;
        }
    }

    private final class Overlay implements WSIMapGeoOverlay {
        private final String name;
        private final boolean located;
        private final List<WSIMapGeoOverlayCategory> categories = new ArrayList<WSIMapGeoOverlayCategory>();
        private LatLng location;
        private boolean on;
        private WSIMapGeoOverlayCategory activeCategory;

        Overlay(String name, boolean located, String... categoryNames) {
            this.name = name;
            this.located = located;
            for (final String category : Arrays.asList(categoryNames)) {
                categories.add(new WSIMapGeoOverlayCategory() {
                    @Override
                    public String getName() {
                        return category;
                    }
                });
            }
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasLocation() {
            return located;
        }

        @Override
        public void setLocation(LatLng location, double radius) {
            this.location = location;
        }

        @Override
        public boolean isCategoryBased() {
            return !categories.isEmpty();
        }

        @Override
        public void turnOnOverlay() {
            on = true;
            delegate.onGeoOverlayUpdated(this);
        }

        @Override
        public void turnOffOverlay() {
            on = false;
        }

        @Override
        public boolean isTurnedOn() {
            return on;
        }

        @Override
        public List<WSIMapGeoOverlayCategory> getCategories() {
            return categories;
        }

        @Override
        public WSIMapGeoOverlayCategory getActiveCategory() {
            return activeCategory;
        }

        @Override
        public void setActiveCategory(WSIMapGeoOverlayCategory category) {
            activeCategory = category;
            on = category != null;
            delegate.onGeoOverlayUpdated(this);
        }
    }
}
