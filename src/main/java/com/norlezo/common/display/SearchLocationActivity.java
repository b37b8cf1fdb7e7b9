/*
 * Lets the user search stored locations by name and add one to the app's saved list. Pressing
 * Enter in the text box or tapping the search button runs searchLocations, which fills the list
 * with database matches or with a single disabled No Results row. Choosing a row saves the
 * location if it is new, requests its current weather and pops this display.
 */
package com.norlezo.common.display;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.model.Location;
import com.norlezo.common.network.NSDatabase;
import com.norlezo.common.network.WeatherProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends Fragment {
	@SuppressWarnings("unused")
	private static final String TAG = "SearchLocationActivity";
    private NorleZoApp mApp;
	private ManifestDisplay mDisplay;
	
	/**
	 * Rows for one search result; the adapter shows the list it is given and never changes it.
	 */
	public class ActivityAdapter extends BaseAdapter {
		
		List<Location> mLocationList;
        
        public ActivityAdapter(List<Location> locationList) {
           mLocationList = locationList;
        }

        public int getCount() {
        	return mLocationList.size();
        }

        public Object getItem(int position) {
            return mLocationList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
       
        @Override
        public boolean isEnabled(int position) {
        	boolean retVal = true;
        	// The No Results placeholder row is reported as disabled, so the list delivers no
        	// click for it and the click handler never saves the placeholder.
        	if ("No Results".equals(mLocationList.get(position).getCity()))
        		retVal = false;
        	return retVal;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            
        	// Each call inflates a new row with a 50-pixel height; the accessory button is always
        	// hidden.
        	View v = ((LayoutInflater) getActivity()
        			.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        			.inflate(R.layout.display_location_item, null);
        	
        	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);
        	v.setLayoutParams(lp);
        	
        	Location location = mLocationList.get(position);
        	
        	TextView textView = (TextView)v.findViewById(R.id.item_text);
        	textView.setText(location.getFormattedName());
        	      	
        	Button accessory = (Button)v.findViewById(R.id.item_accessory);
        	accessory.setVisibility(View.GONE);
        	
            return v;
        }
    }
	
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstaceState) {
		final View view = inflater.inflate(R.layout.display_search_location, container, false);
		
		EditText searchEditText = (EditText)view.findViewById(R.id.loc_search_text);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean retVal = false;
				// Returning true consumes Enter, so the key is not passed on to the text box.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					searchLocations();
					retVal = true;
				}
				return retVal;
			}
		} );
        
        Button searchButton = (Button)view.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchLocations();
			}
		});
        
        final ListView itemListView = (ListView)view.findViewById(R.id.item_list);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                  
        		ActivityAdapter adapter = (ActivityAdapter)itemListView.getAdapter();
        		Location location = (Location)adapter.getItem(position);
                String locationID = location.getLocationID();
                if (location != null) {
                	// contains relies on Location's equals, so a location equal to one already
                	// saved is not added twice.
                	if (!mApp.getLocations().contains(location)) {
                		mApp.getLocations().add(location);
	    				// The list is saved before the weather request starts.
	    				mApp.saveLocations(true);
	    				
	    				// The handler does nothing: the request is started for the chosen location
	    				// and nothing here waits for its result.
	    				mApp.getWeatherProvider().updateCurrentConditions(
	    						getActivity(), 
	    						new WeatherProvider.OnWxUpdatedHandler() {public void onWxUpdated() {}},
	    						location);
                		}
                }
                // The display is popped whether or not the location was new.
                mApp.getDisplayManager().popDisplay();
            }
        	
        });
        return view; 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (NorleZoApp)getActivity().getApplication();
	}
	
	private void searchLocations() {
		Location location;
		View view = getView();
		EditText searchEditText = (EditText)view.findViewById(R.id.loc_search_text);
		// Hide the virtual keyboard
		InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden even when the text is too short to search.
		mgr.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		
		final ListView itemListView = (ListView)view.findViewById(R.id.item_list);
		
		String searchText = searchEditText.getText().toString();
		// Fewer than 3 characters does nothing and leaves the previous results on screen; for
		// example, "Pa" keeps the old list, while "Par" queries the database.
		if (searchText != null && searchText.length() >= 3) {
			List<Location> searchLocations = NSDatabase.database().findLocationsLike(searchText);
			
			// An empty result is replaced by a one-row list whose only Location has the city "No
			// Results", which the adapter reports as disabled.
			if (searchLocations.size() == 0) {
				location = new Location();
				location.setCity("No Results");
				ArrayList<Location> locationList = new ArrayList<Location>();
				locationList.add(location);
				
				itemListView.setAdapter(new ActivityAdapter(locationList));
			} else
				itemListView.setAdapter(new ActivityAdapter(searchLocations));
		}
	}
}
