/*
 * Shows a radar map preview in a WebView for one weather location, with taps handled by the
 * overlay rather than the map. The constructor configures the WebView and routes overlay clicks to
 * onClick, which calls doClick. prepareIntent adds the page as a location index to the intent
 * built by the superclass. requestLocation looks up coordinates and, when it gets any, requestMap
 * loads template HTML with a base URL that carries those coordinates.
 */
package com.ixmeren.android.news.weather.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.config.NewsTemplateEngine;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.web.ApiRequestKey;

public class WxRadarHolder extends WxDisplayHolder {

	@Bind(R.id.title) TextView title;
	@Bind(R.id.arrow) TextView arrow;
	@Bind(R.id.header) View header;
	@Bind(R.id.overlay) View overlay;
	@Bind(R.id.web_preview) WebView webPreview;

	private ApiRequestKey key;

	private final NewsTemplateEngine te;

	public WxRadarHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		te = getApp().getTemplateEngine();
		overlay.setOnClickListener(this);
		// Consume all touches so the preview itself is not interactive
		webPreview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true keeps the WebView from scrolling or handling taps; clicks are
				// taken by the overlay's listener set above.
				return true;
			}
		});
		// Alpha 1 out of 255 makes the WebView background almost fully transparent.
		webPreview.setBackgroundColor(Color.argb(1, 0, 0, 0));
		webPreview.getSettings().setJavaScriptEnabled(true);
		webPreview.setHorizontalScrollBarEnabled(false);
		webPreview.setVerticalScrollBarEnabled(false);
	}

	@Override
	protected Intent prepareIntent() {
		Intent intent = superPrepareIntent();
		// A null intent is passed on unchanged.
		if (intent != null)
			intent.putExtra("location_index", getPage());
		return intent;
	}

	@Override
	public void initialDraw() {
		header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
		title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
		arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());
		title.setText(getTeaser().getDisplay().Name);
	}

	@Override
	public void requestLocation(WeatherLocation wl) {
	    Pair<Double,Double> coords = getModule().getLocationProvider().getCoordinates(wl);
		// Without coordinates for the location nothing is loaded, and the preview keeps its
		// earlier content.
		if (coords != null) {
			requestMap(coords.first, coords.second);
		}
	}

	public void requestMap(Double latitude, Double longitude) {
		String url = "http://files.newsstation.example/wsi-embedded-preview";
		Uri.Builder uri = Uri.parse(url).buildUpon();
		// The zoom level, preview flag and coordinates go on the query string of the base URL, not
		// into the HTML; the HTML comes from the wsi.html template.
		uri.appendQueryParameter("zoomLevel", "9");
		uri.appendQueryParameter("preview", "true");
		uri.appendQueryParameter("latitude", String.valueOf(latitude));
		uri.appendQueryParameter("longitude", String.valueOf(longitude));

		String content = te.applyTemplate("wsi.html");

		// Passing the built URL as the base URL makes it the loaded page's address, so the page
		// and its script see that address with its query parameters, and relative links resolve
		// against it.
		webPreview.loadDataWithBaseURL(uri.toString(), content, "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View v) {
		doClick();
	}

	public static class Builder extends WxDisplayHolderBuilder {
		public Builder() {
			// Ties the display name InteractiveRadar to this layout; buildHolder creates the
			// holder for an inflated view.
			super("InteractiveRadar", R.layout.display_teaser_wx_radar);
		}

		@Override
		protected WxRadarHolder buildHolder(View v) {
			return new WxRadarHolder(v);
		}
	}

}
