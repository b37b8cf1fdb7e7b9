/*
 * Shows a weather radar map whose tile overlays form a timed sequence of frames, with a side
 * drawer for picking the overlay and toggling map settings. Loading needs both onReady (module,
 * start location, config) and onMapReady (map), which can arrive in either order, so each one
 * calls check(). check() asks the module API for tile providers once the app is ready. The
 * providers come back as a bus event, which fills the drawer and selects a sequence.
 * displaySequence then adds one TileOverlay per frame, and a Handler moves the visible frame every
 * ANIMATION_STEP ms while animating is true.
 */
package com.ixmeren.android.weather.ui.radar;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.SettingsHeaderWidget;
import com.ixmeren.android.base.widget.NewsSymbolTextView;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.radar.RadarSequence;
import com.ixmeren.android.weather.radar.RadarTileProvider;
import com.ixmeren.android.weather.radar.RadarTileProviderReadyEvent;
import com.ixmeren.android.weather.ui.BaseWeatherModule;
import com.ixmeren.android.weather.ui.R;
import com.squareup.otto.Subscribe;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RadarActivity extends NavigationActivity implements OnMapReadyCallback {
	/**
	 * Delay in milliseconds between frames while the sequence is animating.
	 */
	private static final long ANIMATION_STEP = 800L;

	/**
	 * Formats a frame's date for the time label, e.g. 3:05 PM.
	 */
	private static final SimpleDateFormat DF = new SimpleDateFormat("h:mm a");

	private static final int DEFAULT_ZOOM = 8;

	/**
	 * Intent extra with an index into the module's enabled locations; a missing extra means 0, and
	 * an index that fails falls back to the default location.
	 */
	public static final String INITIAL_LOCATION_INDEX = "location_index";

	private DrawerLayout settingsDrawer;
	private ExpandableListView settingsContainer;
	private ViewGroup legend;
	private TextView overlayTime;

	private RadarSettingsAdapter adapter;
	private SettingsHeaderWidget settings;
	private RadarConfig config;

	private GoogleMap map;
	private SegmentedGroup timeSwitch;
	private NewsSymbolTextView overlayControl;

	private WeatherLocation startLocation;

	private RadarSequence selectedSequence;

	/**
	 * The user's choice on the past/future switch; isActuallyFuture decides whether the selected
	 * sequence can honour it.
	 */
	private boolean showFuture;

	private boolean animating;
	/**
	 * Index into overlays of the visible frame. displaySequence sets it one below the intended
	 * first frame because advanceOverlaySequence increments before it shows anything.
	 */
	private int currentOverlay;

	private BaseWeatherModule module;

	/**
	 * One entry per frame of the displayed sequence, in provider order; it is cleared and rebuilt
	 * on every sequence change.
	 */
	private List<OverlayEntry> overlays = new ArrayList<>();

	private final Handler handler = new Handler();

	@Override
	protected int getContainerLayout() {
		return R.layout.weather_radar_container;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_radar_activity);

		settingsDrawer = (DrawerLayout) findViewById(R.id.settings_drawer);
		settingsContainer = (ExpandableListView) findViewById(R.id.settings_container);
		legend = (ViewGroup) findViewById(R.id.legend);
		overlayTime = (TextView) findViewById(R.id.overlay_time);
		overlayControl = (NewsSymbolTextView) findViewById(R.id.overlay_control);

		timeSwitch = (SegmentedGroup) findViewById(R.id.time_switch);
		timeSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any change on the switch rebuilds the current sequence's overlays for the chosen
				// direction.
				showFuture = (checkedId == R.id.future);
				displaySequence(selectedSequence);
			}
		});

		adapter = new RadarSettingsAdapter(this, settingsContainer);

		overlayControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Animation can only be switched on when there is more than one frame; with zero
				// or one frame it is forced off.
				if (overlays.size() > 1) {
					animating = !animating;
				} else {
					animating = false;
				}
				updateControlState();
			}
		});

		settingsContainer.setAdapter(adapter);

		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		// The map arrives asynchronously in onMapReady, which may run before or after onReady.
		mapFragment.getMapAsync(this);
	}

	private void updateControlState() {
		if (animating) {
			overlayControl.setSymbolName("pause");
			// delayStep reposts the timer, and the Runnable only advances while animating is true;
			// stopStep is what removes pending steps.
			delayStep();
		} else {
			overlayControl.setSymbolName("play-sm");
			stopStep();
		}
	}

	@Override
	protected View buildHeaderWidgetRight() {
		// The widget is created once and reused, so later calls return the same widget and
		// listener.
		if (settings == null) {
			settings = new SettingsHeaderWidget(this);
			settings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickSettingsDrawer();
				}
			});
		}
		return settings;
	}

	@Override
	public void onReady() {
		super.onReady();
		module = getApp().getFeatureManager().getModule(BaseWeatherModule.class);

		int locationIndex = getIntent().getIntExtra(INITIAL_LOCATION_INDEX, 0);
		// Any failure reading the enabled list, including an index past its end, falls back to the
		// default location.
		try {
			startLocation = module.getLocationProvider().getEnabled().get(locationIndex);
		} catch (Exception e) {
			startLocation = module.getLocationProvider().getDefault();
		}

		config = new RadarConfig(getApp(), getApp().getBus(), getApi().getObjectMapper());
		// If the map already exists the stored hybrid setting is applied now; otherwise onMapReady
		// applies it.
		if (map != null) {
			updateHybrid();
		}

		check();
	}

	private void clearOverlays() {
		for (OverlayEntry entry : overlays) {
			entry.overlay.remove();
		}
		overlays.clear();
		overlayTime.setText("");
		currentOverlay = 0; // reset
	}

	private void advanceOverlaySequence() {
		currentOverlay++;
		// Wraps past the last frame and also catches a negative start. For example, with 4 frames
		// an index of 3 advances to 4 and wraps to 0.
		if (currentOverlay >= overlays.size() || currentOverlay < 0) {
			currentOverlay = 0;
		}

		for (int i = 0; i < overlays.size(); i++) {
			OverlayEntry entry = overlays.get(i);
			// Only one overlay is visible at a time, and the time label follows it.
			boolean visible = (i == currentOverlay);
			entry.overlay.setVisible(visible);
			if (visible) {
				String ts = DF.format(entry.provider.getDate());
				overlayTime.setText(ts);
			}
		}
	}

	/**
	 * Shows the past/future switch only when both lists are non-empty. The local showFuture
	 * shadows the field, so the field keeps the user's choice. For example, if future is requested
	 * but only past frames exist, the result is false.
	 */
	private boolean isActuallyFuture() {
		boolean hasFuture;
		boolean hasPast;
		boolean showFuture;

		if (selectedSequence != null) {
			hasFuture = selectedSequence.getFuture() != null && !selectedSequence.getFuture().isEmpty();
			hasPast = selectedSequence.getPast() != null && !selectedSequence.getPast().isEmpty();
			if (hasFuture && hasPast) {
				timeSwitch.setVisibility(View.VISIBLE);
				showFuture = this.showFuture;
			} else {
				timeSwitch.setVisibility(View.GONE);
				showFuture = this.showFuture && hasFuture;
			}
		} else {
			showFuture = false;
		}

		return showFuture;
	}

	protected void displaySequence(RadarSequence sequence) {
		selectedSequence = sequence;

		legend.removeAllViews();
		// The legend is rebuilt for each sequence before the overlays change.
		module.getApi().buildLegend(sequence, legend);

		boolean showFuture = isActuallyFuture();
		List<RadarTileProvider> providers;

		clearOverlays();
		if (showFuture) {
			providers = sequence.getFuture();
			// Set below the target so the advance at the end shows the first future frame (-1
			// becomes 0).
			currentOverlay = -1;
		} else {
			providers = sequence.getPast();
			// Set below the target so the advance shows the latest past frame; with 5 past frames,
			// 3 becomes 4.
			currentOverlay = providers.size() - 2;
		}

		if (providers.size() > 1) {
			overlayControl.setVisibility(View.VISIBLE);
		} else {
			overlayControl.setVisibility(View.INVISIBLE);
		}

		boolean isBase = true;
		for (RadarTileProvider provider : providers) {
			// Only the first overlay starts visible, and advanceOverlaySequence then sets the
			// visibility of each one. Fade-in is off so frames switch without a transition.
			TileOverlay overlay = map.addTileOverlay(new TileOverlayOptions().visible(isBase).fadeIn(false).tileProvider(provider));

			OverlayEntry en = new OverlayEntry();
			en.overlay = overlay;
			en.provider = provider;
			overlays.add(en);

			isBase = false;
		}
		// Sets the play/pause symbol, shows the primed frame and restarts the timer; delayStep
		// drops any pending step first, so only one step is ever queued.
		updateControlState();
		advanceOverlaySequence();
		delayStep();

		updateLegend();
	}

	/**
	 * Receives the loaded sequences from the bus. Rebuilds the drawer as an Overlays group and a
	 * Settings group, then selects a sequence.
	 */
	@Subscribe
	public void onRadarTileProvidersReady(RadarTileProviderReadyEvent event) {
		clearOverlays();
		adapter.clear();

		RadarSettingsItem overlayGroup = new RadarSettingsItem();
		List<RadarSettingsItem> overlays = new ArrayList<>();
		overlayGroup.setChildren(overlays);
		overlayGroup.setTitle("Overlays");
		overlayGroup.setType(RadarSettingsItem.Type.HEADER);

		String selectedId = config.getActiveOverlay();

		RadarSequence selected = null;
		for (RadarSequence sequence : event.getSequences()) {

			// The first sequence is the fallback, and a later one whose id equals the stored
			// active overlay replaces it; a stored id that matches nothing leaves the first
			// selected.
			if (selected == null || sequence.getId().equals(selectedId)) {
				selected = sequence;
			}

			RadarSettingsItem item = new RadarSettingsItem();
			item.setTitle(sequence.getLabel());
			item.setSequence(sequence);
			item.setType(RadarSettingsItem.Type.OVERLAY);

			overlays.add(item);
		}

		// Called directly rather than through the bus; with no sequences at all, selected stays
		// null and nothing is drawn.
		onSequenceSelect(new SequenceSelectEvent(selected));

		adapter.add(overlayGroup);
		adapter.add(buildSettingsGroup());
	}

	private RadarSettingsItem buildSettingsGroup() {
		RadarSettingsItem settingsGroup = new RadarSettingsItem();
		List<RadarSettingsItem> overlays = new ArrayList<>();
		settingsGroup.setChildren(overlays);
		settingsGroup.setTitle("Settings");
		settingsGroup.setType(RadarSettingsItem.Type.HEADER);

		RadarSettingsItem hybrid = new RadarSettingsItem();
		hybrid.setTitle("Hybrid Map");
		hybrid.setType(RadarSettingsItem.Type.HYBRID);
		overlays.add(hybrid);

		RadarSettingsItem si = new RadarSettingsItem();
		si.setTitle("Metric");
		si.setType(RadarSettingsItem.Type.SI);
		overlays.add(si);

		RadarSettingsItem legend = new RadarSettingsItem();
		legend.setTitle("Legend");
		legend.setType(RadarSettingsItem.Type.LEGEND);
		overlays.add(legend);

		return settingsGroup;
	}

	@Subscribe
	public void onSequenceSelect(SequenceSelectEvent event) {
		if (event.getSequence() != null) {
			// The id is stored first so the next load reselects this sequence.
			config.setActiveOverlay(event.getSequence().getId());
			displaySequence(event.getSequence());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removes pending frame steps; the animating flag itself is left unchanged.
		stopStep();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;

		// startLocation is only set once onReady has run.
		if (startLocation != null) {
			moveCameraToWeatherLocation(startLocation);
		}

		if (config != null) {
			updateHybrid();
		}
		check();
	}

	private void moveCameraToWeatherLocation(WeatherLocation location) {
		Pair<Double, Double> coords = module.getLocationProvider().getCoordinates(location);
		// The camera stays where it is when the location has no complete coordinates.
		if (coords != null && coords.first != null && coords.second != null) {
			CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(coords.first, coords.second), DEFAULT_ZOOM);
			map.moveCamera(cu);
		}
	}

	private void check() {
		// Only a call made after both module and map are set, with the app reporting ready, starts
		// the load; the results arrive in onRadarTileProvidersReady.
		if (module != null && map != null) {
			if (getApp().isReady()) {
				module.getApi().loadRadarTileProviders();
				updateSi();
			}
		}
	}

	private void delayStep() {
		// Clears any queued step so that repeated calls never stack timers.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (animating) {
					advanceOverlaySequence();
					delayStep();
				}
			}
		}, ANIMATION_STEP);
	}

	private void stopStep() {
		handler.removeCallbacksAndMessages(null);
	}

	private void clickSettingsDrawer() {
		if (settingsDrawer.isDrawerOpen(Gravity.RIGHT)) {
			settingsDrawer.closeDrawer(Gravity.RIGHT);
		} else {
			settingsDrawer.openDrawer(Gravity.RIGHT);
		}
	}

	public RadarSequence getSelectedSequence() {
		return selectedSequence;
	}

	public boolean isLegendShown() {
		// Reads config, so this is only valid after onReady has created it.
		return config.isLegendShown();
	}

	public void setLegendShown(boolean legendShown) {
		config.setLegendShown(legendShown);
		updateLegend();
	}

	private void updateLegend() {
		if (isLegendShown()) {
			legend.setVisibility(View.VISIBLE);
		} else {
			legend.setVisibility(View.GONE);
		}
	}

	public boolean isSi() {
		boolean si = false;
		// Any exception, such as the module not being set yet, yields false.
		try {
			si = (module.getConfig().isSi());
		} catch (Exception e) {
		}
		return si;
	}

	public void setSi(boolean si) {
		// Failures while storing the value are ignored, and updateSi still runs.
		try {
			module.getConfig().setSi(si);
		} catch (Exception e) {
		}
		updateSi();
	}

	private void updateSi() {
	}

	public boolean isHybrid() {
		return config.isHybrid();
	}

	public void setHybrid(boolean hybrid) {
		config.setHybrid(hybrid);
		updateHybrid();
	}

	/**
	 * Requires the map to be ready; it is called once both the map and config exist, and on later
	 * setting changes.
	 */
	private void updateHybrid() {
		if (isHybrid()) {
			map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		} else {
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}
	}

	/**
	 * Pairs each map overlay with its provider so the frame's date can be shown when that overlay
	 * becomes visible.
	 */
	private class OverlayEntry {
		TileOverlay overlay;
		RadarTileProvider provider;
	}

}
