/*
 * Shows the child displays of one manifest display in a list whose rows can each be moved up or
 * down one place, and stores the resulting order on the app object. onCreate clears any earlier
 * order string with setDisplayOrderMods(null) and looks up the parent display from the "DisplayID"
 * argument. onCreateView then builds an ActivityAdapter, whose constructor reads that display's
 * children, so the lookup must come first. Each move edits the adapter's list, redraws the rows
 * and stores the new ID order on the app again.
 */
package com.norlezo.common.display;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ManifestDisplay;
import com.norlezo.common.network.NSDatabase;
import com.norlezo.common.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class SortActivity extends Fragment {
	private static final String TAG = "SortActivity";
	
    private NorleZoApp mApp;
	private ManifestDisplay mDisplay;
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_sort, container, false);
		
		ListView itemListView = (ListView)v.findViewById(R.id.item_list);
		ActivityAdapter activityAdapter = new ActivityAdapter();
		itemListView.setAdapter(activityAdapter);
		
		return v;
	}
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (NorleZoApp) getActivity().getApplication();
        mApp.setDisplayOrderMods(null);
        // getArguments() must hold a "DisplayID" entry; the display found here is read by every
        // ActivityAdapter built later.
        mDisplay = mApp.getAppManifest().findDisplayID((String) getArguments().get("DisplayID"));
	}
	
	
    // Locations search
    private void searchLocations() {
        View v = getView();
        //  Hide the soft keyboard
        EditText searchEditText = (EditText)v.findViewById(R.id.search_text);
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	
        ListView itemListView = (ListView)v.findViewById(R.id.item_list);
        String searchText = searchEditText.getText().toString();
        
        // A search runs only for three or more characters; shorter input just hides the keyboard.
        // The new adapter is rebuilt from mDisplay's children, not from the search, so any
        // reordering held in the old adapter's list is dropped while the order string already
        // stored on the app stays.
        if (searchText != null && searchText.length() >= 3) {
	        NSDatabase.database().findLocationsLike(searchText);
	       
	        ActivityAdapter activityAdapter = new ActivityAdapter();
	        itemListView.setAdapter(activityAdapter);
	       
        }
    }
    
    
    /**
     * Keeps its own ordered copy of the children in mDisplayList; the up and down buttons reorder
     * that list in place, so getCount, getItem and getDisplayOrderString all follow the current
     * order.
     */
    public class ActivityAdapter extends BaseAdapter {
    	
    	private List<ManifestDisplay> mDisplayList = new ArrayList<ManifestDisplay>();
    	
    	
    	public ActivityAdapter () {
    	
    		// Children whose display type is "UGC" are left out, so they never get a row or a
    		// place in the order string.
    		for (ManifestDisplay display : mDisplay.getChildDisplays()) {
    			 if (!display.getDisplayType().equals("UGC")) {
    				 mDisplayList.add(display);
    			 }
    		}
    		
    	}
    	
    	public String getDisplayOrderString () {
    		
    		ArrayList<String> displayOrderList = new ArrayList<String>();
    		
    		for (ManifestDisplay display : mDisplayList) {
    			displayOrderList.add(display.getDisplayID());
    		}
    		// The IDs are passed in current row order with "|" as the separator.
    		return StringUtility.stringFromList(displayOrderList, "|");
    	}

        public int getCount() {
                return mDisplayList.size();
        }

        public Object getItem(int position) {
                return mDisplayList.get(position);
        }

        public long getItemId(int position) {
                // The row position is used as the ID, so after a move an ID follows the position,
                // not the display.
                return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
                View v = null;
               
                        // A new row is inflated on every call and convertView is never reused, so
                        // the listeners set below always belong to this position and display.
                        LayoutInflater vi = 
                                (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = vi.inflate(R.layout.display_sort_item, null);
                        // Row height is fixed at 50 pixels, since AbsListView.LayoutParams takes
                        // sizes in pixels.
                        AbsListView.LayoutParams lp = new
                                AbsListView.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        50);
                        v.setLayoutParams(lp);
                    
                final ManifestDisplay display = mDisplayList.get(position);
                TextView textView = (TextView)v.findViewById(R.id.item_text);
                textView.setText(display.getName());
                
                ImageView sortDownButton = (ImageView) v.findViewById(R.id.sort_down_btn);
                // Hidden on the last row so that position + 1 stays inside the list after the
                // removal below.
                sortDownButton.setVisibility(position == (mDisplayList.size()-1) ? View.GONE : View.VISIBLE);
                sortDownButton.setOnClickListener(new View.OnClickListener () {

					@Override
					public void onClick(View v) {
						// Removing and reinserting one place later swaps with the next row: down
						// on A in [A, B, C] gives [B, C], then [B, A, C].
						mDisplayList.remove(position);
						mDisplayList.add(position + 1, display);
						notifyDataSetChanged();
						mApp.setDisplayOrderMods(getDisplayOrderString());
					}});
                
                ImageView sortUpButton = (ImageView) v.findViewById(R.id.sort_up_btn);
                // Hidden on row 0 so that position - 1 is never negative.
                sortUpButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                sortUpButton.setOnClickListener(new View.OnClickListener () {

					@Override
					public void onClick(View v) {
						// Up on C at position 2 in [A, B, C] gives [A, B], then [A, C, B]; the new
						// order string is then stored on the app.
						mDisplayList.remove(position);
						mDisplayList.add(position - 1, display);
						notifyDataSetChanged();
						mApp.setDisplayOrderMods(getDisplayOrderString());
					}});

			return v;
        }
	}
    
}
