/*
 * Hosts a WSI weather or traffic map on top of Google Maps, with an animation play button, a
 * past/future time switch, a layer legend and a settings panel that starts hidden. onCreateView
 * inflates the layout and restores saved fields. onReady then loads the enabled locations, builds
 * the map in initMap from shared preferences or manifest defaults, configures the active layer
 * and, once the map view has a size, moves the camera and adds pins. Settings changes come back
 * through the MapSettingsCallbacks methods; each updates the map and calls saveDefaults, whose
 * preference keys initMap reads on the next load. Subclasses pick weather or traffic through
 * getMapType and supply the preferences through buildWsiMapConfig.
 */
package com.ixmeren.android.news.radar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.widget.NewsSymbolTextView;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.weather.ui.WeatherLocationActivity;
import com.ixmeren.android.news.weather.ui.WeatherModule;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.wsi.WsiCityLookupResult;
import com.ixmeren.ns.manifest.BelviLiaV2;
import com.squareup.otto.Subscribe;
import com.wsi.android.framework.map.WSIMap;
import com.wsi.android.framework.map.WSIMapGeoOverlay;
import com.wsi.android.framework.map.WSIMapGeoOverlayCategory;
import com.wsi.android.framework.map.WSIMapRasterLayer;
import com.wsi.android.framework.map.WSIMapRasterLayerDataDisplayMode;
import com.wsi.android.framework.map.WSIMapRasterLayerTimeDisplayMode;
import com.wsi.android.framework.map.WSIMapType;
import com.wsi.android.framework.map.WSIMapView;
import com.wsi.android.framework.map.WSIMapViewDelegate;
import com.wsi.android.framework.settings.MeasurementUnitsSystem;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Abstract base for the map screens; it is also the map delegate, the settings callback target and
 * the long-press listener, so the WSI SDK, the settings panel and Google Maps all call back into
 * this one instance.
 */
public abstract class WsiMapFragment extends DisplayFragment<DisplayActivity> implements WSIMapViewDelegate, MapSettingsCallbacks, GoogleMap.OnMapLongClickListener {

    private static final String TAG = "WSI DEBUGGING";
    private static final String TRANSPARENCY_DIALOG_FRAGMENT_TAG = "transparency_dialog_fragment_tag";
    private static final String TILES_UPDATE_FAILED_DIALOG_FRAGMENT_TAG = "tiles_update_failed_dialog_fragment_tag";
    private static final String GEO_DATA_UPDATE_FAILED_DIALOG_FRAGMENT_TAG = "geo_data_update_failed_dialog_fragment_tag";
    public static final String INITIAL_LOCATION_INDEX = "location_index";
    /**
     * Formats frame times for the timestamp label, e.g. a frame at 15:05 local time shows as "3:05
     * PM".
     */
    private static final SimpleDateFormat LAYER_TIME_FORMAT = new SimpleDateFormat("h:mm a");
    /**
     * Passed to every location-aware geo overlay in initMap together with the start location's
     * coordinates.
     */
    private static final double RADIUS = 80.56;

    private static final int DEFAULT_ZOOM_LEVEL_CAMERA_BOUNDS_PADDING = 200;

    /**
     * Assigned only in initMap, which runs from onReady; it is set back to null when Play Services
     * are missing and in onDestroyView, so several methods check it first.
     */
    private WSIMapView map;
    private NewsSymbolTextView overlayPlayButton;
    private TextView overlayTimeText;
    private SegmentedGroup timeTenseSwitch;
    private TextView trafficLocation;
    private RelativeLayout trafficLocationContainer;

    private WeatherModule module;

    /**
     * Read by mOnGlobalLayoutListener, which reconfigures the map only when this flag is true
     * while the fragment reports itself not hidden, and then clears it.
     */
    private boolean isHidden;
    /**
     * Set by setLocation once the camera has been moved; while it is false,
     * setDefaultZoomLevelIfNecessary registers a layout listener to do the first move.
     */
    private boolean isDefaultVisisbleAreaSet;

    /**
     * Tracks whether the active raster layer is looping; it drives the play/pause symbol and is
     * written to the saved state under "isPlaying".
     */
    private boolean isPlayingOverlay = false;

    private WeatherLocation startLocation;
    private double currentlat;
    private double currentlon;
    /**
     * -1 means no zoom was restored; onReady then uses 10 for traffic maps or 8 for weather maps
     * before the camera is first moved.
     */
    private float zoom = -1;
    /**
     * Index into the enabled-locations list; it starts from the INITIAL_LOCATION_INDEX argument
     * and is passed to the location picker so it can mark the current choice.
     */
    public int currentLocationIndex;
    private List<WeatherLocation> locations;

    private ImageView currentLayerLegend = null;

    private View view;

    private boolean showLegend = true;
    private boolean showMetric = false;
    private boolean showHybrid = false;

    /**
     * Stored as the user's level from 0 to 100; the map gets 100 minus this value, so the default
     * 50 maps to 50 and a level of 30 maps to 70.
     */
    private int transparencyLevel = 50;

    /**
     * The settings fragment
     */
    private SettingsFragment settingsFragment;

    /**
     * Kept from onCreateView so that initMap, which runs later from onReady, can pass the saved
     * state to the map view's onCreate.
     */
    private Bundle lastInstanceState;
    private View fragmentView;

    /**
     * Retry action for the tiles-failure dialog: it asks the map to reload the raster layer and
     * resets the failure counter, so the next failures again get silent retries before the dialog
     * returns.
     */
    private DialogInterface.OnClickListener mTileUpdateFailedDialogOnPositiveBtnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            map.getWSIMap().invalidateRasterLayer();
            tilesUpdatedFailedCount = 0;
        }
    };
    /**
     * Retry action for the geo-data failure dialog; it asks the map to reload all geo overlays.
     */
    private DialogInterface.OnClickListener mGeoDataUpdateFailedDialogOnPositiveBtnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            map.getWSIMap().invalidateGeoOverlays();
        }
    };

    /**
     * Any checked id other than the future button counts as past. The chosen mode is saved right
     * away so that initMap can restore it on the next load.
     */
    private RadioGroup.OnCheckedChangeListener mTimeTenseSwitchChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.future) {
                setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE);
            } else {
                setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
            }
            saveDefaults();
        }

    };

    /**
     * Subclasses supply the config whose preferences hold the saved layer, overlays and display
     * settings.
     */
    protected abstract WsiMapConfig buildWsiMapConfig();
    /**
     * Subclasses choose weather or traffic; this decides which layers and overlays are listed and
     * which defaults apply.
     */
    protected abstract MapType getMapType();
    private WsiMapConfig wsiMapConfig;
    /**
     * Builds the config lazily on first use and returns the same instance on every later call.
     */
    private WsiMapConfig getWsiMapConfig() {
        if(wsiMapConfig == null) {
            wsiMapConfig = buildWsiMapConfig();
        }
        return wsiMapConfig;
    }

    /**
     * Adds one marker for each enabled location that has coordinates; locations without
     * coordinates are skipped. Nothing is added while the map view has no underlying map.
     */
    public void displayPins() {
        if (map.getWSIMap() != null) {
            for (WeatherLocation loc : locations) {
                Pair<Double, Double> coords = module.getLocationProvider().getCoordinates(loc);
                if (coords != null) {
                    map.getWSIMap().addMarker(new MarkerOptions()
                            .position(new LatLng(coords.first, coords.second)));
                }
            }
        }
    }

    /**
     * Restores the fields saved by onSaveInstanceState, wires the widgets, hides the settings
     * panel, and registers the layout listener. The map itself is built later, in onReady.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The weather module supplies the location provider and the metric setting used throughout
        // this class.
        module = getNewsActivity().getApp().getFeatureManager().getModule(WeatherModule.class);

        view = inflater.inflate(R.layout.radar_fragment, container, false);
        // Detaches the new view from any parent so it can be returned to the fragment manager.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Reads the same keys that onSaveInstanceState writes. Because "zoom" is written on both
        // save paths, a restored zoom replaces the -1 default, and onReady then keeps it.
        if(savedInstanceState != null) {
            isPlayingOverlay = savedInstanceState.getBoolean("isPlaying");
            currentlat = savedInstanceState.getDouble("lat");
            currentlon = savedInstanceState.getDouble("lon");
            zoom = savedInstanceState.getFloat("zoom");
            LOG.d("reloadsavedInstanceState zoom = " + zoom);
            showHybrid = savedInstanceState.getBoolean("showHybrid");
            showLegend = savedInstanceState.getBoolean("showLegend");
            showMetric = savedInstanceState.getBoolean("showMetric");
            transparencyLevel = savedInstanceState.getInt("transparency");
            // Dialog fragments from before the recreation have lost their click listeners, so they
            // are re-attached here.
            restoreDialogsState();
        }


        overlayPlayButton = (NewsSymbolTextView) view.findViewById(R.id.overlayPlayButton);
        overlayPlayButton.setOnClickListener(new OverlayPlayButtonListener());

        overlayTimeText = (TextView) view.findViewById(R.id.overlayTimestampText);
        timeTenseSwitch = (SegmentedGroup) view.findViewById(R.id.timeSwitch);
        timeTenseSwitch.setOnCheckedChangeListener(mTimeTenseSwitchChangeListener);

        trafficLocation = (TextView) view.findViewById(R.id.trafficLocation);
        trafficLocationContainer = (RelativeLayout) view.findViewById(R.id.trafficLocationContainer);

        // The location picker row is shown only on traffic maps; weather maps leave its visibility
        // as the layout sets it.
        if(getMapType() == MapType.traffic) {
            trafficLocationContainer.setVisibility(View.VISIBLE);
            trafficLocationContainer.setOnClickListener(trafficLocationOnClickListener);
        }

        // The settings panel is declared in the layout and starts hidden. toggleSettingsFragment
        // and map taps show or hide it later.
        settingsFragment = (SettingsFragment) getChildFragmentManager().findFragmentById(R.id.weatherSettings);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.hide(settingsFragment).commit();

        lastInstanceState = savedInstanceState;
        fragmentView = view;
        // At this point map is still null, so initializeContent only looks up the legend view; the
        // legend image is set later by configureUIForCurrentLayer.
        initializeContent(inflater, view);

        view.getViewTreeObserver().addOnGlobalLayoutListener(
                mOnGlobalLayoutListener);

        return view;
    }

    /**
     * Loads the enabled locations and picks the start location from the fragment argument,
     * defaulting to index 0. The index must fall inside the enabled list, or get throws. It then
     * builds the map.
     */
    private void initLocations() {
        locations = module.getLocationProvider().getEnabled();
        currentLocationIndex = getArguments().getInt(INITIAL_LOCATION_INDEX, 0);

        startLocation = locations.get(currentLocationIndex);

        initMap(lastInstanceState, fragmentView);
    }

    /**
     * Reloads the enabled list, since it may have changed since the last load, then moves the
     * camera to the location at index at the current zoom. The index must be in range and the map
     * must already exist.
     */
    public void moveToLocation(int index) {
        locations = module.getLocationProvider().getEnabled();
        currentLocationIndex = index;

        startLocation = locations.get(currentLocationIndex);

        setLocation();
    }

    /**
     * Falls back to latitude 0, longitude 0 when the provider has no coordinates, or only part of
     * a pair, so callers always get a usable LatLng.
     */
    private LatLng getLocationGeoCoords(WeatherLocation location) {
        Pair<Double, Double> coords = module.getLocationProvider().getCoordinates(location);
        if (coords == null || coords.first == null || coords.second == null) {
            return new LatLng(0,0);
        }
        else {
            return new LatLng(coords.first, coords.second);
        }
    }

    /**
     * Opens the location picker for a result and passes the current index so it can be marked. The
     * result is handled outside this class, which can then call moveToLocation.
     */
    private View.OnClickListener trafficLocationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getNewsActivity(), WeatherLocationActivity.class);
            intent.putExtra(WeatherLocationActivity.EXTRA_RETURN_CHECKED_RESULT, true);
            intent.putExtra(WeatherLocationActivity.EXTRA_CURRENT_SELECTED, currentLocationIndex);
            getNewsActivity().startActivityForResult(intent, WeatherLocationActivity.TRAFFIC_LOCATION_CHANGE_CODE);
        }
    };

    /**
     * Event-bus handler for a city lookup. It builds "City, ST" from the response and shows it
     * only when the start location is the device's current location, not a saved one.
     */
    @Subscribe
    public void onCityLookup(WsiCityLookupResult response) {
        String location = response.getResponseValue().getLocation().getCityName() + ", " + response.getResponseValue().getLocation().getStateCode();

        if(startLocation.getType() == WeatherLocation.Type.CURRENT) {
            trafficLocation.setText(location);
        }
    }

    /**
     * Builds the map: sets its ids and delegate, centres location-aware overlays on the start
     * location, lists the layers for this map type, and picks the active layer and display modes.
     * Saved preferences are used when any exist, manifest defaults otherwise. It then fills the
     * settings panel with those choices.
     */
    private void initMap(Bundle savedInstanceState, View content) {

        LOG.d("initMap");
        map = (WSIMapView) content.findViewById(R.id.map);
        map.setMemberIdAndMapId(getString(R.string.wsi_member_id), getString(R.string.wsi_map_id));
        map.setDelegate(this);

        try {
            // Throws GooglePlayServicesNotAvailableException when Play Services are missing; every
            // map call below depends on this succeeding.
            map.onCreate(savedInstanceState);

            map.getWSIMap().getUiSettings().setMyLocationButtonEnabled(false);
            map.getWSIMap().setOnMapClickListener(new MapClickListener());
            map.getWSIMap().setOnMapLongClickListener(this);

            // Only overlays that report a location get the start location and radius; the others
            // are left as the SDK set them.
            for (WSIMapGeoOverlay geoOverlay : map.getWSIMap().getAvailableGeoOverlays()) {
                if (geoOverlay.hasLocation()) {
                    LatLng latLng = getLocationGeoCoords(startLocation);
                    geoOverlay.setLocation(latLng, RADIUS);
                }
            }

            List<WSIMapRasterLayer> layers = map.getWSIMap().getAvailableRasterLayers();
            List<String> names = new ArrayList<String>();
            // The three named indexes stay 0 when no layer has that exact name, so a missing layer
            // falls back to the first layer in the full list.
            int radarIndex = 0;
            int satelliteIndex = 0;
            int layerDisplayIndex = 0;
            int trafficIndex = 0;
            int count = 0;
            String activeOverlays = "";
            String activeOverlayCategory = "";

            // count advances for every layer, including filtered ones, so the stored indexes are
            // positions in the full list returned by getAvailableRasterLayers. The lookups below
            // rely on that.
            for (WSIMapRasterLayer layer : layers) {
                // && binds tighter than ||: weather maps take layers without "traffic" in the
                // name, and traffic maps take only layers with it. For example, "Traffic Flow" is
                // listed on a traffic map but never on a weather map.
                if(getMapType() == MapType.weather && !layer.getName().toLowerCase().contains("traffic") || getMapType() == MapType.traffic && layer.getName().toLowerCase().contains("traffic")) {
                    String layerName = layer.getName();
                    names.add(layerName);
                    if (layer.getName().equals("Radar (Precipitation)")) {
                        radarIndex = count;
                    }
                    else if (layer.getName().equals("Satellite (Clouds)")) {
                        satelliteIndex = count;
                    }
                    else if (layer.getName().equals("Traffic")) {
                        trafficIndex = count;
                    }
                }
                count++;
            }

            SharedPreferences preferences = getPreferences();
            // Any saved key at all counts as a previous session; otherwise the first-load defaults
            // below apply.
            if (preferences != null && preferences.getAll().size() > 0) {
                LOG.d("Load Map from shared preferences");

                String activeLayer = preferences.getString("activeLayer", "");
                count = 0;
                // Finds the saved layer by exact name in the full list. If no layer has that name,
                // layerDisplayIndex stays 0 and the first layer is used.
                if (!activeLayer.equals("")) {
                    String layerName = activeLayer;
                    for(WSIMapRasterLayer layer : layers) {
                        if (layer.getName().equals(layerName)) {
                            layerDisplayIndex = count;
                            break;
                        }
                        count++;
                    }
                }
                else {
                    // nothing saved in config
                    if (getMapType() == MapType.traffic) {
                        layerDisplayIndex = trafficIndex; // set to Traffic by default (if available)
                    }
                    else { // no traffic by default pick first option (Precipitation)
                        layerDisplayIndex = radarIndex; // set to Precipitation if no other choice
                    }
                }
                map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex));

                //overlays
                activeOverlays = preferences.getString("activeOverlays", "");
                activeOverlayCategory = preferences.getString("activeOverlayCategory", "");

                showHybrid = preferences.getBoolean("showHybrid", false);
                showLegend = preferences.getBoolean("showLegend", true);
                transparencyLevel = preferences.getInt("transparency", 50);
                // The metric setting comes from the module config, not these preferences, because
                // saveDefaults writes it there.
                this.showMetric = this.module.getConfig().isSi();

                String dataDisplayMode = preferences.getString("dataDisplayMode", "");
                // Any saved value other than "LOOPING", including an empty one, selects static
                // display. Either mode is applied only if the chosen layer supports it.
                if (dataDisplayMode.equals("LOOPING")) {
                    if (map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex).supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING)) {
                        map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING);
                    }
                } else {
                    if (map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex).supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC)) {
                        map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
                    }
                }

                String timeDisplayMode = preferences.getString("timeDisplayMode", "");
                // Checking a button that is not already selected fires
                // mTimeTenseSwitchChangeListener, which sets the mode and saves the preferences.
                // The map's own mode is then applied again in configureUIForCurrentLayer.
                if (timeDisplayMode.equals("FUTURE")) {
                    if (map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex).supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE)) {
                        timeTenseSwitch.check(R.id.future);
                    }
                } else {
                    if (map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex).supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST)) {
                        timeTenseSwitch.check(R.id.past);
                    }
                }
            }
            else {
                LOG.d("Load Map for first load");
                // default configuration
                if (getMapType() == MapType.weather) {
                    // First load of a weather map uses the overlay named by the app manifest, or
                    // Radar when the manifest gives none. The manifest value must exactly match a
                    // constant name, because Enum.valueOf throws otherwise.
                    BelviLiaV2 wcSettings = getApp().getManifest().BelviLia;
                    DefaultOverlays defaultOverlay = DefaultOverlays.Radar;
                    if(wcSettings.DefaultRadarOverlay != null) {
                        defaultOverlay = Enum.valueOf(DefaultOverlays.class, wcSettings.DefaultRadarOverlay);
                    }

                    // Satellite shows a static satellite layer, Futurecast a looping precipitation
                    // layer in future mode, and Radar (also the default) a static precipitation
                    // layer in past mode.
                    switch (defaultOverlay) {
                        case Satellite:
                            layerDisplayIndex = satelliteIndex;
                            map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex)); // set to Satellite if no other choice
                            map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
                            break;
                        case Futurecast:
                            layerDisplayIndex = radarIndex;
                            map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex)); // set to Precipitation if no other choice

                            map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING);
                            timeTenseSwitch.check(R.id.future);
                            break;
                        case Radar:
                        default:
                            layerDisplayIndex = radarIndex;
                            map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex)); // set to Precipitation if no other choice

                            map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
                            timeTenseSwitch.check(R.id.past);
                    }
                }
                else if (getMapType() == MapType.traffic) {
                    LOG.d("trafficIndex used = " + trafficIndex);
                    layerDisplayIndex = trafficIndex;
                    map.getWSIMap().setActiveRasterLayer(map.getWSIMap().getAvailableRasterLayers().get(layerDisplayIndex)); // set to Traffic if no other choice
                    map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
                }
            }

            // The panel needs its values set before bindSettingsList builds the lists, and the
            // selections set after it.
            settingsFragment.setTransparencyLevel(transparencyLevel);

            String[] layerNames = names.toArray(new String[names.size()]);
            settingsFragment.setLayouts(layerNames);
            settingsFragment.setTapCallBacks(this);    //this is the MapFragment
            settingsFragment.setMap(map);       //this is the map

            List<WSIMapGeoOverlay> datas = map.getWSIMap().getAvailableGeoOverlays();
            List<String> onames = new ArrayList<>();
            List<String> catnames = new ArrayList<>();

            // Splits the saved CSV and trims spaces around the commas, so "Lightning, Storm
            // Tracks" gives two names. An empty string gives a list with one empty entry.
            List<String> activeOverlaysList = Arrays.asList(activeOverlays.split("\\s*,\\s*"));
            for (WSIMapGeoOverlay geo : datas) {
                // Each simple overlay is switched off first; after that, only those that pass the
                // map-type filter and were saved as active are switched back on. Category-based
                // overlays are not switched off here.
                if (!geo.isCategoryBased()) {
                    geo.turnOffOverlay();

                    if(getMapType() == MapType.weather && !geo.getName().toLowerCase().contains("traffic") || getMapType() == MapType.traffic && geo.getName().toLowerCase().contains("traffic")) {

                        onames.add(geo.getName());
                        if (activeOverlaysList.contains(geo.getName())) {
                            geo.turnOnOverlay();
                        }

                    }
                }
                else {
                    for (WSIMapGeoOverlayCategory cat : geo.getCategories()) {
                        // Same map-type filter as for layers, except that a category named "None"
                        // is listed on both map types. The overlay is switched on only for the
                        // saved active category.
                        if(getMapType() == MapType.weather && !cat.getName().toLowerCase().contains("traffic") ||
                                getMapType() == MapType.traffic && cat.getName().toLowerCase().contains("traffic") || cat.getName().equals("None")) {
                            catnames.add(cat.getName());
                            if (activeOverlayCategory.equals(cat.getName())) {
                                geo.turnOnOverlay();
                                geo.setActiveCategory(cat);
                            }

                        }
                    }
                }
            }
            String[] overlayNames = onames.toArray(new String[onames.size()]);
            settingsFragment.setOverlays(overlayNames);

            String[] catoverlayNames = catnames.toArray(new String[catnames.size()]);
            settingsFragment.setWeatherAlerts(catoverlayNames);
            settingsFragment.bindSettingsList();    //this builds layers and overlays list on the settigns screen

            String layerName = map.getWSIMap().getActiveRasterLayer().getName();
            settingsFragment.setSelectedLayer(layerName);
            settingsFragment.setSelectedOverlays(activeOverlays);
            settingsFragment.setSelectedWeatherAlert(activeOverlayCategory);
            settingsFragment.setHybridStatus(showHybrid);
            settingsFragment.setLegendStatus(showLegend);
            settingsFragment.setMetricStatus(showMetric);

        }
        catch (GooglePlayServicesNotAvailableException e) {
            LOG.e("initMap :: Google Play Services error", e);
            handleGooglePlayServicesError(e.errorCode);
            map = null;
            getNewsActivity().finish(); 
        }
    }

    /**
     * Shows the standard Play Services error dialog for any code other than SUCCESS, and finishes
     * the activity when it is dismissed. The request code -1 asks for no activity result.
     */
    private void handleGooglePlayServicesError(int googleErrorCode) {
        if (googleErrorCode != ConnectionResult.SUCCESS) {
            final Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(googleErrorCode, getActivity(), -1);
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getActivity().finish();
                }
            });
            errorDialog.show();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    /**
     * Toggles the SettingsFragment visibilty
     */
    public void toggleSettingsFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);

        if(!settingsFragment.isVisible())
            ft.show(settingsFragment);
        else
            ft.hide(settingsFragment);
        ft.commit();
    }

    private void initializeContent(LayoutInflater inflater, View content) {
        iniUIWidgets(content);
        setupUIWidgets();
    }

    private void iniUIWidgets(View content) {
        initFragmentUIWidgets(content);
    }

    private void initFragmentUIWidgets(View content) {
        int currentLayerLegendViewId = R.id.current_layer_legend_pinch_zoom_enabled;
        currentLayerLegend = (ImageView) content.findViewById(currentLayerLegendViewId);
    }

    /**
     * Shows the active layer's legend, or clears the image when the layer has no legend id (-1).
     * It does nothing until initMap has assigned the map.
     */
    private void setupUIWidgets() {
        if (map != null) {
            WSIMapRasterLayer activeRasterLayer = map.getWSIMap().getActiveRasterLayer();
            if (activeRasterLayer != null) {
                int legendImageResId = activeRasterLayer.getLegendResId();
                if (legendImageResId != -1) {
                    currentLayerLegend.setImageResource(legendImageResId);
                } else {
                    currentLayerLegend.setImageResource(0);
                }
                currentLayerLegend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after the view exists: builds the map through initLocations, stops early if that
     * failed, and shows an error if the map view has no underlying map. Otherwise it picks the
     * default zoom when none was restored, resumes the map, and configures the layer and first
     * camera move.
     */
    @Override
    public void onReady() {
        super.onReady();

        initLocations();

        if (map == null) {
            return;
        }
        if (map.getWSIMap() == null) {
            abortForGoogleMaps();
        } else {
            if (zoom == -1) {
                // No saved zoom: use the start location and a default zoom per map type
                if (startLocation == null) {
                    // Guards against a null start location before the default zoom is chosen.
                    startLocation = locations.get(currentLocationIndex);
                }

                if (getMapType() == MapType.traffic) {
                    zoom = 10.0f;
                } else {
                    zoom = 8.0f;
                }
            }

            map.onResume();
            try {
                // Failures while configuring are logged so the screen still appears.
                configureUIForCurrentLayer();
                setDefaultZoomLevelIfNecessary();
            } catch (Exception e) {
                LOG.w("Could not configure map", e);
            }
        }
    }

    /**
     * Called when the fragment has stopped
     */
    @Override
    public void onStop() {
        LOG.d("onStop");
        super.onStop();
        if (map != null) {
            map.onStop();
        }
    }

    /**
     * Releases the map and the widget references and unhooks the listeners, so nothing here is
     * held after the view is gone. The delegate is cleared before onDestroy so the destroyed map
     * makes no more callbacks into this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LOG.d("onDestroyView");
        if (map != null) {
            map.setDelegate(null);
            map.onDestroy();
            map = null;
        }

        overlayPlayButton.setOnClickListener(null);
        timeTenseSwitch.setOnCheckedChangeListener(null);

        if (currentLayerLegend != null) {
            currentLayerLegend = null;
        }

        if (overlayPlayButton != null) {
            overlayPlayButton = null;
        }

        if (view.getViewTreeObserver() != null) {
            // The older removeGlobalOnLayoutListener name is needed on API levels below 16; later
            // levels use removeOnGlobalLayoutListener.
            if (Build.VERSION.SDK_INT < 16) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(
                        mOnGlobalLayoutListener);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(
                        mOnGlobalLayoutListener);
            }
        }

        timeTenseSwitch = null;
        overlayTimeText = null;

        if(settingsFragment != null) {
            settingsFragment.setTapCallBacks(null);
            settingsFragment.setMap(null);
        }
        settingsFragment = null;

        startLocation = null;
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOnGlobalLayoutListener = null;
        mTimeTenseSwitchChangeListener = null;
    }

    /**
     * Stops any running animation so the map is static while paused, resets the play symbol and
     * clears the timestamp, then pauses the map view.
     */
    @Override
    public void onPause() {
        LOG.d("onPause");
        super.onPause();
        if (map != null) {
            overlayTimeText.setText(R.string.current_layer_time_undefined);
            if (isPlayingOverlay) {
                isPlayingOverlay = false;
                overlayPlayButton.setSymbolName("play-sm");
                map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
            }

            map.onPause();
        }
    }

    /**
     * Moves the camera only once the map view has a non-zero width and height. The listener then
     * removes itself, so the move happens once per registration, and the flag set by setLocation
     * stops later calls from registering again.
     */
    private void setDefaultZoomLevelIfNecessary() {
        if (!isDefaultVisisbleAreaSet) {
            if (map != null) {
                map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (map.getHeight() > 0 && map.getWidth() > 0) {
                            LOG.d("onGlobalLayout zoom = " + zoom);
                            setLocation();
                            map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
        }
    }
    /**
     * Centres the camera on the start location at the current zoom, marks the first move as done,
     * and adds the location pins.
     */
    private void setLocation() {
        LatLng cameraBounds = getLocationGeoCoords(startLocation);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(cameraBounds, zoom);
        map.getWSIMap().moveCamera(cameraUpdate);
        isDefaultVisisbleAreaSet = true;
        displayPins();
    }

    /**
     * Called when the device has run out of memory
     */
    @Override
    public void onLowMemory() {
        LOG.d("LowMemory");
        super.onLowMemory();
        if (map != null) {
            map.onLowMemory();
        }
    }

    /**
     * When the map exists, the live camera position and the map's transparency are saved;
     * otherwise the field values are saved, so "zoom" and "transparency" are written on both paths
     * for onCreateView to read.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (map != null) {
            LOG.d("onSaveInstanceState - zoom = " + map.getWSIMap().getCameraPosition().zoom);
            map.onSaveInstanceState(bundle);
        }
        bundle.putBoolean("isPlaying", isPlayingOverlay);

        bundle.putBoolean("showHybrid", showHybrid);
        bundle.putBoolean("showLegend", showLegend);
        bundle.putBoolean("showMetric", showMetric);

        if (map != null) {
            bundle.putDouble("lat", map.getWSIMap().getCameraPosition().target.latitude);
            bundle.putDouble("lon", map.getWSIMap().getCameraPosition().target.longitude);
            bundle.putFloat("zoom", map.getWSIMap().getCameraPosition().zoom);
            bundle.putInt("transparency", map.getWSIMap().getActiveRasterLayerTransparency());
            currentlat = map.getWSIMap().getCameraPosition().target.latitude;
            currentlon = map.getWSIMap().getCameraPosition().target.longitude;
            if (isPlayingOverlay) {
                // While the animation is looping, the map is cleared after the camera values have
                // been read.
                map.getWSIMap().clear();
            }
        } else {
            bundle.putFloat("zoom", zoom);
            bundle.putInt("transparency", transparencyLevel);
        }
    }

    /**
     * Finds dialog fragments by tag and gives them back this fragment's retry listeners. Without
     * this, a recreated dialog's Retry button would have no action and would only close the
     * dialog.
     */
    private void restoreDialogsState() {
        GeoDataUpdateFailedDialogFragment gDialog;
        Fragment prev;

        prev = getFragmentManager().findFragmentByTag(GEO_DATA_UPDATE_FAILED_DIALOG_FRAGMENT_TAG);
        if (prev != null) {
            gDialog = (GeoDataUpdateFailedDialogFragment) prev;
            gDialog.setRequiredComponents(mGeoDataUpdateFailedDialogOnPositiveBtnClickListener);
        }

        TilesUpdateFailedDialogFragment tDialog;
        prev = getFragmentManager().findFragmentByTag(TILES_UPDATE_FAILED_DIALOG_FRAGMENT_TAG);
        if (prev != null) {
            tDialog = (TilesUpdateFailedDialogFragment) prev;
            tDialog.setRequiredComponents(mTileUpdateFailedDialogOnPositiveBtnClickListener);
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by touching outside it; both its OK button and a
     * cancel finish the host activity.
     */
    public void abortForGoogleMaps() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Error")
                .setMessage("Google Maps is not supported on this device.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                     @Override
                     public void onCancel(DialogInterface dialog) {
                        getActivity().finish();
                     }
                }).setCancelable(false).show();
    }

    /**
     * Brings the controls in line with the active layer. The play button shows only for layers
     * that can loop and reflects the current mode. The time switch shows only for layers with a
     * future mode, and the others are forced to past. A non-zero transparency is re-applied, and
     * the timestamp is reset until the next frame arrives.
     */
    private void configureUIForCurrentLayer() {
        WSIMap gmap = map.getWSIMap();
        WSIMapRasterLayer activeRasterLayer = gmap.getActiveRasterLayer();
        if (activeRasterLayer != null) {
            updateUserUISettings();
            updateMapMode();

            if (activeRasterLayer.supportsDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING)) {
                if (map.getWSIMap().getActiveRasterLayerDataDisplayMode() == WSIMapRasterLayerDataDisplayMode.LOOPING) {
                    overlayPlayButton.setSymbolName("pause");
                } else {
                    overlayPlayButton.setSymbolName("play-sm");
                }
                overlayPlayButton.setVisibility(View.VISIBLE);
            } else {
                overlayPlayButton.setVisibility(View.INVISIBLE);
            }

            if (activeRasterLayer.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE)) {
                timeTenseSwitch.setVisibility(View.VISIBLE);

                if (timeTenseSwitch.getCheckedRadioButtonId() == R.id.future) {
                    setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE);
                } else {
                    setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
                }
            } else {
                timeTenseSwitch.setVisibility(View.INVISIBLE);
                setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST);
            }

            // Transparency is applied only when the user level is above 0 and the map reports a
            // value other than -1 for the active layer.
            if (transparencyLevel > 0 && map.getWSIMap().getActiveRasterLayerTransparency() != -1) {
                map.getWSIMap().setActiveRasterLayerTransparency(100 - transparencyLevel);
            }

            overlayTimeText.setText(R.string.current_layer_time_undefined);

        } else {
            overlayTimeText.setText(R.string.current_layer_time_undefined);
        }
    }

    /**
     * Applies the metric or imperial unit setting and shows the legend in the bottom-right corner
     * with a 10dp margin. The legend shows only when the layer has one and the user enabled
     * legends; otherwise it is removed from the layout.
     */
    private void updateUserUISettings() {
        WSIMap gmap = map.getWSIMap();
        WSIMapRasterLayer activeRasterLayer = gmap.getActiveRasterLayer();

        if (showMetric) {
            map.getWSIMap().setMeasurementUnitsSystem(MeasurementUnitsSystem.METRIC);
        } else {
            map.getWSIMap().setMeasurementUnitsSystem(MeasurementUnitsSystem.ENGLISH);
        }

        if (activeRasterLayer.hasLegend() && showLegend) {
            currentLayerLegend.setImageResource(activeRasterLayer.getLegendResId());
            currentLayerLegend.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, currentLayerLegend.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, currentLayerLegend.getId());

            int margin = getNewsActivity().pxFromDp(10);
            layoutParams.setMargins(margin, margin, margin, margin);
            currentLayerLegend.setLayoutParams(layoutParams);

        } else {
            currentLayerLegend.setVisibility(View.GONE);
        }
    }

    private void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        map.getWSIMap().setActiveRasterLayerTimeDisplayMode(mode);
    }

    @Override
    public void onActiveRasterLayerTilesFrameChanged(int index, int totalFrames, long frameDateMillis) {
        LOG.d("onRasterLayerTilesFrameChanged :: frame = " + index + "; framesCount = " + totalFrames + "; frameTime = " + frameDateMillis);

        overlayTimeText.setText(frameDateMillis == 0 ? "" : LAYER_TIME_FORMAT.format(new Date(frameDateMillis)));
        tilesUpdatedFailedCount = 0;
    }

    @Override
    public void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode dataDisplayMode) {
        LOG.d("onActiveRasterLayerDataDisplayModeChanged :: data display mode = " + dataDisplayMode);

        // Only a switch to looping is recorded here; isPlayingOverlay is set back to false by the
        // play button and onPause.
        if (dataDisplayMode == WSIMapRasterLayerDataDisplayMode.LOOPING) {
            isPlayingOverlay = true;
        }
    }

    @Override
    public void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode timeDisplayMode) {
        LOG.d("onActiveRasterLayerTimeDisplayModeChanged :: time display mode = " + timeDisplayMode);
    }

    @Override
    public void onActiveRasterLayerTilesUpdateFailed() {
        LOG.d("onRasterLayerTilesUpdateFailed");

        // Failures are handled only while the fragment is visible.
        if (!isHidden()) {
            showTilesUpdatedFailedDialog();
        }
    }

    @Override
    public void onGeoOverlayUpdated(WSIMapGeoOverlay geoOverlay) {
        LOG.d("onGeoOverlayUpdated :: GEO overlay = " + geoOverlay.getName());

        if (!isHidden()) {
            hideGeoDataUpdatedFailedDialog();
        }
    }

    @Override
    public void onGeoOverlayUpdateFailed(WSIMapGeoOverlay geoOverlay) {
        LOG.d("onGeoOverlayUpdateFailed :: GEO overlay = " + geoOverlay.getName());

        if (!isHidden()) {
            showGeoDataUpdatedFaildedDialog();
        }
    }

    /**
     * Puts the SDK's callout view into the holder in the fragment layout; returning true reports
     * that the callout was shown here.
     */
    @Override
    public boolean onShowGeoCalloutView(View calloutView) {
        ViewGroup calloutHolderView = (ViewGroup) getView().findViewById(R.id.map_fragment_geo_callout_holder);
        calloutHolderView.addView(calloutView);
        return true;
    }

    @Override
    public void onDismissGeoCalloutView() {
    }

    /**
     * Dismisses any dialog already shown under the same tag, then shows the new one through a
     * back-stack transaction. Pending transactions are run at once so the dialog exists when this
     * returns.
     */
    private void showDialog(String tag, DialogFragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
        ft.addToBackStack(null);

        fragment.show(ft, tag);
        getFragmentManager().executePendingTransactions();
    }

    /**
     * Dismisses the dialog with this tag, if one exists, and runs the pending transactions
     * straight away.
     */
    private void hideDialog(String tag) {
        Fragment prev = getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
            getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Counts tile failures since the last good frame or the last Retry. It is reset to 0 in
     * onActiveRasterLayerTilesFrameChanged and in the Retry listener.
     */
    private int tilesUpdatedFailedCount = 0;

    /**
     * Failures 1 through 11 only reload the raster layer silently; the 12th and every later one
     * shows the retry dialog instead. For example, the counter goes from 11 to 12 on the 12th
     * failure, and the dialog appears.
     */
    private void showTilesUpdatedFailedDialog() {
        TilesUpdateFailedDialogFragment dialogFragment = new TilesUpdateFailedDialogFragment();

        LOG.d("showTilesUpdatedFailedDialog called , tilesUpdatedFailedCount=" + tilesUpdatedFailedCount);

        tilesUpdatedFailedCount++;
        if (tilesUpdatedFailedCount <= 11) {
            map.getWSIMap().invalidateRasterLayer();
        } else {
            dialogFragment.setRequiredComponents(mTileUpdateFailedDialogOnPositiveBtnClickListener);
            showDialog(TILES_UPDATE_FAILED_DIALOG_FRAGMENT_TAG, dialogFragment);
        }
    }

    /**
     * Despite its name, this reloads the geo overlays instead of showing a dialog.
     */
    private void showGeoDataUpdatedFaildedDialog() {
        LOG.d("showGeoDataUpdatedFaildedDialog called");

        map.getWSIMap().invalidateGeoOverlays();
    }

    private void hideGeoDataUpdatedFailedDialog() {
        hideDialog(GEO_DATA_UPDATE_FAILED_DIALOG_FRAGMENT_TAG);
    }

    /**
     * Retry dialog for failed geo data. Its listener is not saved with the fragment, so
     * restoreDialogsState re-attaches it after recreation.
     */
    public static class GeoDataUpdateFailedDialogFragment extends DialogFragment {

        private DialogInterface.OnClickListener mGeoDataUpdateFailedDialogOnPositiveBtnClickListener;

        public void setRequiredComponents(DialogInterface.OnClickListener geoDataUpdateFailedDialogOnPositiveBtnClickListener) {
            mGeoDataUpdateFailedDialogOnPositiveBtnClickListener = geoDataUpdateFailedDialogOnPositiveBtnClickListener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(R.string.failed_update_geo_overlay_data_mes);
            builder.setPositiveButton(R.string.button_retry, mGeoDataUpdateFailedDialogOnPositiveBtnClickListener);
            builder.setNegativeButton(R.string.button_cancel, null);

            return builder.create();
        }
    }

    /**
     * Retry dialog for failed raster tiles. Its listener is dropped when the view is destroyed and
     * re-attached by restoreDialogsState after recreation.
     */
    public static class TilesUpdateFailedDialogFragment extends DialogFragment {

        private DialogInterface.OnClickListener mTileUpdateFailedDialogOnPositiveBtnClickListener;

        public void setRequiredComponents(DialogInterface.OnClickListener tileUpdateFailedDialogOnPositiveBtnClickListener) {
            mTileUpdateFailedDialogOnPositiveBtnClickListener = tileUpdateFailedDialogOnPositiveBtnClickListener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(R.string.failed_get_weather_tiles_mes);
            builder.setPositiveButton(R.string.button_retry, mTileUpdateFailedDialogOnPositiveBtnClickListener);
            builder.setNegativeButton(R.string.button_cancel, null);

            return builder.create();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mTileUpdateFailedDialogOnPositiveBtnClickListener = null;
        }
    }

    /**
     * Fires on every layout pass, but acts only when the fragment is not hidden while the isHidden
     * field is still true. It then clears the flag, refreshes the layer controls, schedules the
     * first camera move if needed, and adds pins.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!isHidden() && isHidden) {
                isHidden = false;
                configureUIForCurrentLayer();
                setDefaultZoomLevelIfNecessary();
                displayPins();
            }
        }
    };

    /**
     * Activates the layer with exactly this name, refreshes the controls and saves. An unknown
     * name changes nothing.
     */
    @Override
    public void changeLayer(String layerName) {
        String newLayerName = layerName;
        List<WSIMapRasterLayer> rasterLayers = map.getWSIMap().getAvailableRasterLayers();
        for (WSIMapRasterLayer layer : rasterLayers) {
            if (layer.getName().equals(newLayerName)) {
                // Set selected layer as the active layer
                map.getWSIMap().setActiveRasterLayer(layer);
                configureUIForCurrentLayer();
                saveDefaults();
                break;
            }
        }
    }

    /**
     * Switches the overlay with this exact name on or off and saves; unknown names are ignored.
     */
    @Override
    public void changeOverlay(String overlayId, boolean enabled) {
        List<WSIMapGeoOverlay> geoOverlays = map.getWSIMap().getAvailableGeoOverlays();
        for (WSIMapGeoOverlay geoOverlay : geoOverlays) {
            if (geoOverlay.getName().equals(overlayId)) {
                if (enabled) geoOverlay.turnOnOverlay();
                else geoOverlay.turnOffOverlay();

                saveDefaults();
                break;
            }

        }
    }

    /**
     * The break leaves only the category loop, so every overlay that has a category with this name
     * is switched on, and saveDefaults runs once for each match.
     */
    @Override
    public void changeOverlayCategory(String overlayCatId) {
        List<WSIMapGeoOverlay> geoOverlays = map.getWSIMap().getAvailableGeoOverlays();
        for (WSIMapGeoOverlay geoOverlay : geoOverlays) {
            for (WSIMapGeoOverlayCategory cat : geoOverlay.getCategories()) {
                if (cat.getName().equals(overlayCatId)) {
                    geoOverlay.turnOnOverlay();
                    geoOverlay.setActiveCategory(cat);
                    saveDefaults();
                    break;
                }
            }
        }

    }

    /**
     * Applies the new units and legend choice at once and saves; the metric flag is stored in the
     * module config by saveDefaults.
     */
    @Override
    public void changeSetting(boolean useMetric, boolean useLegend) {
        showMetric = useMetric;
        showLegend = useLegend;
        updateUserUISettings();
        saveDefaults();
    }

    @Override
    public void changeMapMode(boolean newMode) {
        showHybrid = newMode;
        updateMapMode();
        saveDefaults();
    }

    /**
     * The chosen level is saved even when updateTransparencyLevel skips it; in that case the
     * previous transparencyLevel is written.
     */
    @Override
    public void changeTransparencyLevel(int level) {
        updateTransparencyLevel(level);
        saveDefaults();
    }

    /**
     * Leaves layers named "none" (any case) untouched. Otherwise the map gets 100 minus the level,
     * e.g. a level of 20 gives 80, and the field is updated to match.
     */
    private void updateTransparencyLevel(int newLevel) {
        LOG.d("Transparency Change: " + Integer.toString(100 - newLevel));
        if (map != null) {
            if (map.getWSIMap() != null) {
                if (!map.getWSIMap().getActiveRasterLayer().getName().toLowerCase().equals("none")) {
                    map.getWSIMap().setActiveRasterLayerTransparency(100 - newLevel);
                    transparencyLevel = newLevel;
                }
            }
        }
    }

    /**
     * Hybrid shows satellite imagery with labels; normal shows the plain road map.
     */
    private void updateMapMode() {
        if (showHybrid) {
            map.getWSIMap().setMapType(WSIMapType.HYBRID);
        } else {
            map.getWSIMap().setMapType(WSIMapType.NORMAL);
        }

    }

    /**
     * Toggles between a static frame and looping animation, updates the symbol and clears the
     * timestamp until the next frame arrives. When looping starts, isPlayingOverlay is set by the
     * onActiveRasterLayerDataDisplayModeChanged callback, not here.
     */
    private class OverlayPlayButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            overlayTimeText.setText(R.string.current_layer_time_undefined);
            if (isPlayingOverlay) {
                isPlayingOverlay = false;
                overlayPlayButton.setSymbolName("play-sm");
                map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC);
            } else {
                overlayPlayButton.setSymbolName("pause");
                map.getWSIMap().setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.LOOPING);
            }
            saveDefaults();
        }
    }

    /**
     * A tap on the map closes the settings panel if it is open.
     */
    private class MapClickListener implements GoogleMap.OnMapClickListener {

        @Override
        public void onMapClick(LatLng latLng) {
            if (settingsFragment.isVisible()) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
                ft.hide(settingsFragment);
                ft.commit();
            }
        }
    }

    protected enum MapType {
        weather,
        traffic
    }

    /**
     * Names of the default overlays the app manifest can set for a first weather load; they must
     * match the manifest strings exactly.
     */
    private enum DefaultOverlays {
        Radar,
        Futurecast,
        Satellite,
    }

    private SharedPreferences getPreferences() {
        return getWsiMapConfig().getPrefs();
    }

    /**
     * Writes every key that initMap reads: layer name, overlay CSV, active category, hybrid,
     * legend, transparency and both display modes. The metric flag is written separately, to the
     * module config. The map must exist when this runs.
     */
    private void saveDefaults() {

        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("activeLayer", map.getWSIMap().getActiveRasterLayer().getName());
        List<WSIMapGeoOverlay> datas = map.getWSIMap().getAvailableGeoOverlays();
        List<String> activeOverlays = new ArrayList<String>();
        String arg = "";
        for (WSIMapGeoOverlay geo : datas) {
            if (geo.isTurnedOn()) {
                activeOverlays.add(geo.getName());
            }
            // If more than one category-based overlay has an active category, the last one in the
            // list is the one saved.
            if (geo.isCategoryBased() && geo.getActiveCategory() != null) {
                arg = geo.getActiveCategory().getName();
            }
        }

        edit.putString("activeOverlays", listToCSV(activeOverlays));
        edit.putString("activeOverlayCategory", arg);
        edit.putBoolean("showHybrid", showHybrid);
        edit.putBoolean("showLegend", showLegend);
        edit.putInt("transparency", transparencyLevel);
        edit.putString("dataDisplayMode", map.getWSIMap().getActiveRasterLayerDataDisplayMode().toString());
        edit.putString("timeDisplayMode", map.getWSIMap().getActiveRasterLayerTimeDisplayMode().toString());
        edit.commit();
        this.module.getConfig().setSi( showMetric );
    }

    /**
     * Joins the names with plain commas, e.g. ["Lightning","Storms"] gives "Lightning,Storms"; an
     * empty list gives "".
     */
    public String listToCSV(final List<String> list) {
        return join(list.toArray(new String[list.size()]), ",");
    }

    public String join(final Object[] array, final String separator) {
        if ( array == null ) {
            return null;
        }
        return join(array, separator, 0, array.length);
    }

    /**
     * Joins elements from startIndex up to but not including endIndex, putting the separator only
     * between elements. A null element adds nothing but keeps its separators, so ["A",null,"C"]
     * gives "A,,C". A null array returns null, a null separator is treated as empty, and an empty
     * or reversed range gives "".
     */
    public static String join(final Object[] array, String separator, final int startIndex, final int endIndex) {
        if (array == null) {
            return null;
        }
        if (separator == null) {
            separator = "";
        }

        // endIndex - startIndex > 0:   Len = NofStrings *(len(firstString) + len(separator))
        //           (Assuming that all Strings are roughly equally long)
        final int bufSize = (endIndex - startIndex);
        if(bufSize <= 0){
            return "";
        }

        // Reserves 16 characters per element; the builder grows on its own if the text is longer.
        final StringBuilder buf = new StringBuilder( bufSize * 16 );
        for(int i = startIndex; i < endIndex; i++) {
            if(i > startIndex) {
                buf.append(separator);
            }
            if(array[i]!= null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

}
