package com.ixmeren.android.news.radar;

import android.os.Bundle;
import android.view.View;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.SettingsHeaderWidget;
import com.ixmeren.android.news.R;

/**
 * Base screen holding a single map fragment and a header button that toggles its settings panel.
 */
public abstract class WsiMapActivity extends DisplayActivity {
	
	private SettingsHeaderWidget settings;
	
	protected WsiMapFragment mapFragment = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radar_activity);
		// On recreation the framework restores the fragment, so adding it again would stack two
		// maps; mapFragment is then looked up from the restored fragment instead.
		if(savedInstanceState == null) {
			mapFragment = buildMapFragment();
			mapFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.mapContainer, mapFragment).commit();
		} else {
			mapFragment = (WsiMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapContainer);
		}
	}
    
    @Override
    protected View buildHeaderWidgetRight() {
    	// Built once and reused across calls.
    	if(settings == null) {
	    	settings = new SettingsHeaderWidget(this);
	    	settings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mapFragment != null) {
						mapFragment.toggleSettingsFragment();
					}
				}
			});
    	}
    	return settings;
    }
    
    // Subclasses supply the map fragment hosted by this activity.
    protected abstract WsiMapFragment buildMapFragment();

}
