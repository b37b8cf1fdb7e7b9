/*
 * Builds a menu screen from the child displays of one manifest display. The children are split
 * into a UGC display, a BelviLia weather display and everything else. Those groups are turned into
 * header sections of a SeparatedListAdapter; when neither special display exists, the children go
 * into a plain list. Header taps and row taps push new displays through the app's display manager,
 * with row taps converted from a flat row index back to a location or child display. onCreate must
 * set the app, display and locations before onCreateView builds the list; the fragment lifecycle
 * runs them in that order.
 */
package com.norlezo.common.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.AppSettings;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.rss.RssChannel;
import com.norlezo.common.feed.rss.RssChannelItem;
import com.norlezo.common.feed.wxc.WxAlerts;
import com.norlezo.common.feed.wxc.WxCurrentConditions;
import com.norlezo.common.feed.wxc.WxStationConditions;
import com.norlezo.common.model.Location;
import com.norlezo.common.network.WeatherIconManager;
import com.norlezo.common.network.WeatherProvider;
import com.norlezo.common.utility.SeparatedListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MenuActivity extends Fragment {
	private static final String TAG = "MenuActivity";
		
	/**
	 * Set in onCreate; every adapter and listener below reaches the asset, channel, weather and
	 * display managers through it.
	 */
	private NorleZoApp mApp;
	/**
	 * Taken once in onCreate and shared by WeatherAdapter and the row click handler, so both count
	 * the same locations.
	 */
	private List<Location> mLocations;

	private ManifestDisplay mDisplay;
	private List<ManifestDisplay> mOtherDisplays;
	
	private ManifestDisplay mUgcDisplay;
	private ManifestDisplay mWxcDisplay;
	
	private BaseAdapter mMainAdapter;
	/**
	 * The order of entries here sets each header's section index, which the header click listener
	 * compares against.
	 */
	private ArrayList<SeparatedListAdapter.Section> mSectionList;
	
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstaceState)
 	{
    	View v = inflator.inflate(R.layout.display_menu, container, false);

    	// A new adapter is always created here, but it is replaced at the end when no special
    	// child exists; the section list is then still empty.
    	mSectionList = new ArrayList<SeparatedListAdapter.Section>();
    	mMainAdapter = new SeparatedListAdapter(
    			getActivity(), 
    			mSectionList, 
    			new View.OnClickListener()
    			{
    				// The tag is the Integer index of the header's section: the UGC tease first when
    				// there is one, then Current Weather and More Weather. Only the UGC and Current
    				// Weather sections react; any other section does nothing.
    				@Override
    				public void onClick(View objectWithTag)
    				{
    					Integer position;
    					position = (Integer)objectWithTag.getTag();

    					ManifestDisplay childDisplay;
    					childDisplay = null;
    					// With a UGC display, index 0 is its tease and index 1 is Current Weather.
    					// Without one, Current Weather is index 0.
    					if (mUgcDisplay != null && position.intValue() == 0)
    						childDisplay = mUgcDisplay;
    					else if (position.intValue() == (mUgcDisplay != null ? 1 : 0))
    						childDisplay = mWxcDisplay;
    					
    					if (childDisplay != null)
    					{
    						if (childDisplay == mUgcDisplay)
    						{	    							
								// TreeMap keeps the parameter keys sorted; only the name and ID of
								// the UGC display are passed on.
								TreeMap<String, String> parameters = new TreeMap<String, String>();
								parameters.put("DisplayName", childDisplay.getName());
								parameters.put("DisplayID", childDisplay.getDisplayID());
	    							
								mApp.getDisplayManager().pushDisplayType(
									"UGC",
									parameters,
									childDisplay); 
    						}
    						else if (childDisplay == mWxcDisplay)
    						{
								// The BelviLia section's button opens location management
								// under a fixed title instead of the display's own name.
								TreeMap<String, String> parameters = new TreeMap<String, String>();
								parameters.put("DisplayName", "Edit Locations");
	    						
								mApp.getDisplayManager().pushDisplayType(
		    						"ManageLocations",
		    						parameters,
		    						childDisplay); 
    						}
    					}
    				}
    			});
    	    	
    	mOtherDisplays = new ArrayList<ManifestDisplay>();
    	// This loop sorts the children into three groups. Each child goes to exactly one group. If
    	// several share the UGC or BelviLia type, the last one wins and the earlier ones are
    	// dropped from every list.
    	for (ManifestDisplay c : mDisplay.getChildDisplays())
    	{
    		if (c.getDisplayType().equals("UGC"))
    			mUgcDisplay = c;
    		else if (c.getDisplayType().equals("BelviLia"))
    			mWxcDisplay = c;
    		else
    			mOtherDisplays.add(c);
    	}
    	
    	// The tease section takes its header text from the UGC display's name and its icon and
    	// background colour from optional settings.
    	if (mUgcDisplay != null)
    	{
			Map<String,String> settings;
			settings = mUgcDisplay.getSettings().getSettings();
			
			String teaseText;
			teaseText = mUgcDisplay.getName();
			
			String assetID;
			assetID = settings.get("TeaseAssetID");
			
			String colorHex;
			colorHex = settings.get("TeaseBackgroundColorHex");
			
			Bitmap icon;
			icon = null;
			if (assetID != null)
			{
	    		icon = mApp.getAssetManager().getAssetID(
    				assetID);
			}
			
			int color;
			color = Color.LTGRAY;
			// Color.parseColor throws IllegalArgumentException if the setting is present but not a
			// colour it can parse; without the setting the header stays light grey.
			if (colorHex != null)
				color = Color.parseColor(colorHex);

			// With a weather display, the tease section uses the UGC list adapter. Without one,
			// the other displays are listed under the tease header, since no More Weather section
			// will be built.
			if (mWxcDisplay != null)
			{
				mSectionList.add(
					new SeparatedListAdapter.Section(
						teaseText, 
						new UGCActivity.ActivityAdapter(), 
						color,
						icon, 
						null));
			}
			else
			{
				mSectionList.add(
					new SeparatedListAdapter.Section(
						teaseText, 
						new ActivityAdapter(mOtherDisplays), 
						color,
						icon, 
						null));
			}

    	}
    	
    	if (mWxcDisplay != null)
    	{
    		AppSettings manifestSettings;
    		manifestSettings = mApp.getAppManifest().getSettings();
    		
    		int color;
   			// Both weather sections share this branding colour from the app manifest.
   			color = manifestSettings.getBrandingColorOfType("MenuColorHex");
   			
   			BaseAdapter adapter;
   			adapter = new WeatherAdapter();
   			
   			// When the provider reports new conditions, the whole main adapter is refreshed. That
   			// adapter is never replaced in this case, because the replacement below needs both
   			// special displays to be null.
   			mApp.getWeatherProvider().updateCurrentConditions(
   				getActivity(),
   				new WeatherProvider.OnWxUpdatedHandler()
   				{
					@Override
					public void onWxUpdated()
					{
						mMainAdapter.notifyDataSetChanged();
					}
   				});
   			
    		mSectionList.add(
    			new SeparatedListAdapter.Section(
    				"Current Weather",
    				adapter,
    				color,
    				null,
    				"Edit"));

    		// This section reuses the same mOtherDisplays list as the plain fallback, so the row
    		// arithmetic below must skip its header row.
    		mSectionList.add(
    			new SeparatedListAdapter.Section(
    				"More Weather",
    				new ActivityAdapter(mOtherDisplays),
    				color,
    				null,
    				null));    			
    	}
    	
    	if (mUgcDisplay == null && mWxcDisplay == null)
    	{
    		// Nothing special was found; default to using the list alone
    		mMainAdapter = new ActivityAdapter(mOtherDisplays);
    	}
    	
        ListView listView = (ListView)v.findViewById(R.id.menu_item_list);
        listView.setAdapter(mMainAdapter);            
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int row, long id)
			{
				// The id is treated as a flat row index across all sections. For example, with
				// UGC, weather and two locations: 0 is the tease, 1 is the header, 2 and 3 are
				// locations 0 and 1, and 5 becomes 5−1=4, then 4−1=3, then 3−2−1=0, the first
				// other display.
				if (mUgcDisplay != null)
				{
	            	if (id == 0)
	            	{
	            		// Activity ticker overview
	            		mApp.getDisplayManager().pushDisplay(mUgcDisplay.getDisplayID());
	            		return;
	            	}
	
	            	// Subtract off one for ticker row
	        		id--;
				}
				
				if (mWxcDisplay != null)
				{
	            	if (id == 0)
	            	{
	            		// "Current Weather" header; nothing to do here
	            		return;
	            	}
	
	            	// Subtract off one for header row
	        		id--;
            		
            		// Rows below the header up to the location count are locations
            		int numLocations;
            		numLocations = mLocations.size();
            		// With two locations, a reduced id of 0 or 1 selects a location; anything
            		// higher is past the location rows.
            		if (id < numLocations)  
            		{
            			Location location;
            			location = mLocations.get((int)id);
            			
            			TreeMap<String, String> params;
            			params = new TreeMap<String, String>();
            			params.put("LocationID", location.getLocationID());
            			params.put("DisplayName", location.getFormattedName());
            			
            			ManifestDisplay display;
            			// The BelviLia display is looked up fresh from the manifest for each
            			// tap, not taken from mWxcDisplay.
            			display = mApp.getAppManifest().findDisplayTypeAsChildOfID("BelviLia", mDisplay.getDisplayID());
            			            			
            			mApp.getDisplayManager().pushDisplayType(
            				"BelviLia", 
            				params,
            				display);
            			return;
            		}
            		
            		// Subtract off the locations and one for the "More Weather" header
            		id = id - numLocations - 1;
				}
            	
            	// id is now equal to the zero-based screen
				int position;
				position = (int)id;
				
				ManifestDisplay childDisplay;
				// This position indexes mOtherDisplays, so UGC and BelviLia children are
				// never pushed from here.
				childDisplay = mOtherDisplays.get(position);
				
				
        		// When both special displays are absent, id is the ActivityAdapter's getItemId,
        		// which equals the row position, so no adjustment is made.
        		mApp.getDisplayManager().pushDisplay(childDisplay.getDisplayID());
        		
        		if (mDisplay.isSticky() == true)
    			{
        			// The chosen child is stored under "Sticky." plus this display's ID in private
        			// preferences. commit writes synchronously before returning.
        			SharedPreferences prefs = getActivity().getSharedPreferences("NorleZoPrefs", Context.MODE_PRIVATE);
        	        SharedPreferences.Editor prefsEditor = prefs.edit();
			    	prefsEditor.putString("Sticky." + mDisplay.getDisplayID(), childDisplay.getDisplayID());
	    		    prefsEditor.commit();
				    Log.i(TAG, String.format("1. setting AutoAdvanceDisplayID to %s", childDisplay.getDisplayID()));
    			} 

			}
        });
        
    	// The stored choice is read back and only logged here; nothing on this screen acts on it.
    	if (mDisplay.isSticky() == true)
		{
    		SharedPreferences prefs = getActivity().getSharedPreferences("NorleZoPrefs", Context.MODE_PRIVATE);
    		String defaultDisplayID = prefs.getString("Sticky." + mDisplay.getDisplayID(), null);
		    Log.i(TAG, String.format("2. setting AutoAdvanceDisplayID to %s", defaultDisplayID));
		} 
       
        return v;
    }    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
        mApp = (NorleZoApp)getActivity().getApplication();
    	
   		// Requires fragment arguments holding a "DisplayID" entry; the matching manifest display
   		// supplies the children for the menu.
   		mDisplay = mApp.getAppManifest().findDisplayID((String)getArguments().get("DisplayID"));
       	mLocations = mApp.getLocations();    	   		
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    }
    
    /**
     * A display with no ChannelID counts as a screen without any check. A display whose channel
     * has no items is skipped without being counted. If a channel ID has no channel in the
     * manager, the search stops and null is returned. For example, with children [no channel,
     * empty channel, channel with three items] and screen 1, the first child raises the counter to
     * 1, the second is skipped, and the third is returned.
     */
    private ManifestDisplay getVisibleDisplayAt(int screen)
    {
    	// Return the 'screen'th display whose RSS channel has items
    	// Displays without a channel are counted but never returned
    	int counter = 0;
    	
    	ManifestDisplay display = null;
    	for (ManifestDisplay child : mDisplay.getChildDisplays())
    	{
    		String channelID = child.getSettings().getSettings().get("ChannelID");
    		if (channelID == null)
    		{
    			++counter;
    			continue;
    		}
    		
    		RssChannel channel = mApp.getChannelManager().getChannelID(channelID);
    		if (channel == null)
    		{
				display = null;
    			break;
    		}

    		List<RssChannelItem> items = channel.getItems();
    		if (items.size() <= 0)
    			continue;
    		
    		if (counter == screen)
			{
				display = child;
				break;
			}
			
			++counter;
    	}
    	
    	return display;
    }
    
    /**
     * Produces one row per location, with its icon, rounded temperature and alert count taken from
     * the location's cached data.
     */
    public class WeatherAdapter extends BaseAdapter
    {
		@Override
		public int getCount() { return mLocations.size(); }

		@Override
		public Object getItem(int position) { return mLocations.get(position); }

		@Override
		public long getItemId(int position) { return position; }
    	
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.display_weather_item, null);
           
            // Each row is fixed at 50 pixels high and fills the list width.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);
            v.setLayoutParams(params);

            Location location = mLocations.get(position);
            
            TextView textView = (TextView)v.findViewById(R.id.item_text);
            if (textView != null)
            	textView.setText(location.getFormattedName());
            
            ImageView iconImageView = (ImageView)v.findViewById(R.id.item_icon);
            TextView tempTextView = (TextView)v.findViewById(R.id.item_temperature);
            TextView alertIconView = (TextView)v.findViewById(R.id.alert_icon);
         	
            // Both data entries are read while holding the monitor of the location's data object.
            // Code synchronizing on that same object cannot change the data between the two reads.
            synchronized (location.getLocationData())
            {
	            WxCurrentConditions currentConditions = (WxCurrentConditions)location.getLocationData().get("WxCurrentConditions");
	            if (currentConditions != null)
	            {
	            	// Only the first station entry of the current conditions is shown.
	            	WxStationConditions wxConditions = currentConditions.get(0);
	    			iconImageView.setImageResource(
	    				WeatherIconManager.getSmallIcon( 
	    					wxConditions.getIconSelect()));
	    			
	    			
	    			// Math.round rounds half up, so a temperature of 72.5 is shown as "73˚".
	    			tempTextView.setText( 
	    				String.format("%d\u02DA",  
	    					Math.round(wxConditions.getTemperature().doubleValue())));
	            }
	            else
	            {	            			            	
	    			// With no conditions cached yet, the row shows the not-available icon and
	    			// dashes instead of a number.
	    			iconImageView.setImageResource( R.drawable.wxc_na);    			
	    			tempTextView.setText( "--\u02DA" );
	            }
	            
	            WxAlerts alerts = (WxAlerts)location.getLocationData().get("WxAlerts");
	            if (alerts != null)
	            {
	            	// The badge is made visible only when at least one alert exists; otherwise it
	            	// keeps whatever visibility the layout gives it.
	            	if (alerts.size() > 0)
	            	{
	            		alertIconView.setText(String.valueOf(alerts.size()));
		            	alertIconView.setVisibility(View.VISIBLE);
	            	}	            	
	            }   
            }
			
			return v;
		}
    }
    
    /**
     * Lists the given displays by name and icon. The row position is also the item ID, which the
     * row click handler uses as an index into the same list.
     */
    public class ActivityAdapter extends BaseAdapter
    {
    	private List<ManifestDisplay> mDisplayList;
    	
    	public ActivityAdapter(List<ManifestDisplay> displayList)
    	{
    		super();
    		// Stores the caller's list reference, so both adapters built from mOtherDisplays read
    		// the same list.
    		mDisplayList = displayList;
    	}
    	
		@Override
		public int getCount() { return mDisplayList.size(); }

		@Override
		public Object getItem(int position) { return mDisplayList.get(position); }

		@Override
		public long getItemId(int position) { return position; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.display_menu_item, null);
           
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);
            v.setLayoutParams(params);

            ManifestDisplay display = mDisplayList.get(position);

            ImageView iconImageView = (ImageView)v.findViewById(R.id.item_icon);
            // The icon comes from the asset manager by the display's icon asset ID; the row keeps
            // the same 50-pixel height as the weather rows.
            iconImageView.setImageBitmap(
        		mApp.getAssetManager().getAssetID(
        			display.getIconAssetID()));
            
            TextView textView = (TextView)v.findViewById(R.id.item_text);
            textView.setText(display.getName());
			
			return v;
		}
    	
    }
}
