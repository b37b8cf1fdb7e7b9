/*
 * Map overlay that shows one drawable centered on a fixed point, with the shared overlay alpha
 * applied, shadow drawing turned off and taps and touches not consumed.
 */
package com.belvilia.myweather;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

public class WeatherOverlay extends ItemizedOverlay<OverlayItem> {

	private GeoPoint navPoint;
	
	public WeatherOverlay(Drawable d, GeoPoint point) {
		super(d);
		MyWxMobileApp app = MyWxMobileApp.GetInstance();	
		
		d.setAlpha(app.overlayAlpha);

		this.navPoint = point;
		boundCenter(d);
		// populate calls createItem, which reads navPoint, so the point must be set before this.
		populate();
	}
	
	@Override
	public void draw(Canvas canvas,
			MapView mapView,
			boolean shadow) {
		super.draw(canvas, mapView, false);		
	}

	protected boolean onTap(int pIndex) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	@Override
	protected OverlayItem createItem(int index) {
		return new OverlayItem(navPoint,"","");
	}
	
	@Override
	public int size() {
		// Fixed at one item, so createItem is only asked for index 0.
		return 1;
	}


}
