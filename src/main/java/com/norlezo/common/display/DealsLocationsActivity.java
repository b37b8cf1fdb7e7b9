/*
 * Lists the location categories from the deals feed's first channel and lets the user pick one. A
 * tap stores the choice as the app's deal zone and pops this display. If a handler is registered,
 * it then relabels the main activity's edit-location button and tells the handler to refresh.
 * onCreate must resolve the manifest display from the "DisplayID" argument before onCreateView
 * reads its "CdnUrlFormat" setting.
 */
package com.norlezo.common.display;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.norlezo.common.R;
import com.norlezo.common.app.MainActivity;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.feed.manifest.ManifestDisplaySettings;
import com.norlezo.common.feed.rss.RssChannel;
import com.norlezo.common.feed.rss.RssFeed;
import com.norlezo.common.utility.StringUtility;

import java.io.InputStream;
import java.util.ArrayList;

public class DealsLocationsActivity extends Fragment  {

    private static final String TAG = "DealsLocationsActivity";
    private NorleZoApp mApp;

    private ListView listView;

    private ManifestDisplay mDisplay;
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        View v = inflater.inflate(R.layout.display_deals_locations, container, false);
        
        // Get feed.
        ManifestDisplaySettings settings = mDisplay.getSettings();
        String cdnUrlFormat = settings.getSettings().get("CdnUrlFormat");
        
        InputStream is = null;
        RssFeed dealsFeed = null;
        try {
            is = mApp.getDataCache().retrieveCachedFeed(cdnUrlFormat, false, true);
            dealsFeed = RssFeed.parse(is);
        }
        catch (Exception e) {
        	// Fetch and parse failures are swallowed here; they surface only as the toast below,
        	// with the layout returned and no list set up.
        	;
        }
        finally {
            try { is.close(); } catch (Exception e) { }
        }
        if (dealsFeed == null) {
            Toast.makeText(getActivity(), "Unable to load locations.", Toast.LENGTH_SHORT).show();
            return v;
        }
        RssChannel mChannel = dealsFeed.getRssChannels().get(0);      
        
        // Setup the list of locations
        ArrayList<String> al = mChannel.getCategory();
        // Category names become the list rows in feed order.
        String[] locations = al.toArray(new String[al.size()]);

        listView = (ListView) v.findViewById(R.id.deals_item_list);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.display_deals_location_item, R.id.deals_location_text, locations));
        listView.setItemsCanFocus(false);
        // Single choice with text filtering. Rows are not focusable, so taps reach the item click
        // listener.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setTextFilterEnabled(true);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // DealsActivity matches item categories against this stored zone.
                mApp.setDealsAdZone((String)listView.getItemAtPosition(position));
                                                
                ((MainActivity)getActivity()).popDisplay();
                if (mApp.getDealsLocationsHandler() != null) {
                    Button locationSelectButton = (Button)((MainActivity)getActivity()).findViewById(R.id.nav_editlocation_btn);
                    // The button shows the chosen zone, or "Edit Location" when the zone is empty;
                    // this relabeling happens only when a handler is registered.
                    locationSelectButton.setText(StringUtility.isNullOrEmpty(mApp.getDealsAdZone()) ? "Edit Location" : mApp.getDealsAdZone());                
                    mApp.getDealsLocationsHandler().onDealsLocationsSelected();
                }
            }
        });

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mApp = (NorleZoApp)getActivity().getApplication();
        mDisplay = mApp.getAppManifest().findDisplayID((String)getArguments().get("DisplayID"));
    }
}
