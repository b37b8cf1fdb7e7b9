/*
 * Shows one map marker at coordinates passed in as string arguments, with the ad title and
 * description under the map. onCreate must run first, because it builds mItemizedOverlay, which
 * onCreateView adds the marker to. Missing coordinates fall back to the defaults set in
 * onCreateView.
 */
package com.norlezo.common.display;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;

import java.util.ArrayList;

public class AdPayMapActivity extends Fragment {
	
	private MyItemizedOverlay mItemizedOverlay;
	private NorleZoApp mApp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
		View v = inflater.inflate(R.layout.display_adpay_map, container, false);
		
		// Default coordinates, used when none are passed in
		Double latitude  = 45.0;
		Double longitude = -93.1;
		
		// Set the long, latitude and title from the Bundle
		String latString  = (String)getArguments().get("Latitude");
		String longString = (String)getArguments().get("Longitude");
		if (latString != null)
			latitude = Double.parseDouble(latString);
		if (longString != null)
			longitude = Double.parseDouble(longString);
		// the GeoPoint coordinates are in microdegrees (multiplied by 1 million), so multiply our values by it
		latitude  = latitude  * 1E6;
		// For example, 45.5 becomes 45500000.0, and intValue then gives the int microdegree value
		// that GeoPoint needs.
		longitude = longitude * 1E6;
        
        String title = (String)getArguments().get("Title");
        String desc  = (String)getArguments().get("Description");
        // An empty description keeps the word "null" out of the formatted text below.
        if (desc == null)
        	desc = "";
        
        // instantiate and configure the map view
        MapView mapView = (MapView)v.findViewById(R.id.mapview);
        mapView.setStreetView(true);
        mapView.setBuiltInZoomControls(true);
        
        // GeoPoint Co-ordinates
        GeoPoint center = new GeoPoint(latitude.intValue(), longitude.intValue());
 
        // Initialize Map Controller
        MapController mapCtlr = mapView.getController();
        mapCtlr.setCenter(center);
        // Zoom 16 is a close, street-level view centered on the single marker.
        mapCtlr.setZoom(16);
 
        // add the marker
        OverlayItem overlayItem = new OverlayItem(center, title, "");
        // addOverlay calls populate, so the overlay has read the new item before the map view
        // draws it.
        mItemizedOverlay.addOverlay(overlayItem);
        mapView.getOverlays().add(mItemizedOverlay);
        
        // show the description info in a text view
		TextView descView = (TextView)v.findViewById(R.id.adpay_ad_desc_txt);
		// Without a title the whole text block is hidden, even if there is a description.
		if (title != null && title.length() > 0) {
			// The title is shown in bold, then a line break, then the description, with any HTML
			// in either string rendered.
			descView.setText(Html.fromHtml(String.format("<b>%s</b><br>%s", title, desc)));
		}
		else
			descView.setVisibility(View.GONE);
		
		return v;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		mItemizedOverlay = new MyItemizedOverlay(getActivity().getResources().getDrawable(R.drawable.icon_map));
		mApp = (NorleZoApp)getActivity().getApplication();
		

	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	private static class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	    private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	 
	    public MyItemizedOverlay(Drawable defaultMarker) {
	        // boundCenterBottom sets the marker bounds so the bottom center of the icon sits on
	        // the map point.
	        super(boundCenterBottom(defaultMarker));
	    }
	 
	    public void addOverlay(OverlayItem overlay) {
	        mOverlays.add(overlay);
	        populate();
	    }
	 
	    @Override
	    protected OverlayItem createItem(int i) {
	        // populate calls this for each index from 0 to size() - 1, so the list must not change
	        // between populate and drawing.
	        return mOverlays.get(i);
	    }
	 
	    @Override
	    public int size() {
	        return mOverlays.size();
	    }
	 
	}
}
