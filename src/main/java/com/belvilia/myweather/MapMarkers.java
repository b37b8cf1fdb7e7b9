/*
 * Map overlay that shows at most one pin, built from the Location passed at construction. size
 * reports 1 or 0, and createItem turns that location into an OverlayItem titled with its formatted
 * name.
 */
package com.belvilia.myweather;

import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.norlezo.common.model.Location;

public class MapMarkers extends ItemizedOverlay<OverlayItem> {

	private Location mLocation;
	
	public MapMarkers(Drawable defautMarker, Location location) {
		super(defautMarker);
		mLocation = location;
		// locations are pin points, so anchor the marker at the bottom center of the icon
		boundCenterBottom(defautMarker);
		// populate must come after mLocation is set, since it calls size and createItem to build
		// the item list.
		populate();
	}

	@Override
	protected OverlayItem createItem(int pIndex) {
		OverlayItem mapItem = null;
		
		if (mLocation != null) {
			// GeoPoint takes integer microdegrees, so latitude 51.5 becomes 51500000.
			GeoPoint locPoint = new GeoPoint((int) (mLocation.getLatitude() * 1E6),
					(int)(mLocation.getLongitude() * 1E6) );
			mapItem = new OverlayItem(locPoint, mLocation.getFormattedName(), mLocation.getFormattedName());
		}
		
		return mapItem;
	}

	@Override
	public int size() {
		
		int size = 0;
		
		if (mLocation != null) {
			size = size + 1;
		}
		
		return size;
	}

	protected boolean onTap(int pIndex)
	{
		return false;
	}
	
	
}
