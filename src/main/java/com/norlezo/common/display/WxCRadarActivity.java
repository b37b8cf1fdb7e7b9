/*
 * Shows a map centred on a saved location, with a weather image for the visible area laid over it,
 * a looping animation of recent frames, and an ad banner. onCreate wires the buttons, zoom
 * controls and touch listener, then uses a worker thread to post the ad setup and, one second
 * later, the first overlay load. onStart picks the overlay type and builds a WeatherLayerIndex,
 * whose file list arrives later from a background XML fetch. LoadOverlay asks that index for an
 * image url covering the map bounds, downloads the image off the UI thread and swaps it into the
 * map's overlay list next to the location marker. The loop button starts an AsyncTask that caches
 * every frame to files and replays them until CancelLoop, onStop or onDestroy cancels it; the zoom
 * level and overlay id live in the shared MyWxMobileApp instance.
 */
package com.norlezo.common.display;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.adserver.adview.AdServerInterstitialView;
import com.adserver.adview.AdServerView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Projection;
import com.norlezo.common.R;
import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.AdStrategy;
import com.norlezo.common.feed.manifest.AdStrategyItem;
import com.norlezo.common.model.Location;
import com.norlezo.common.network.DataCache;
import com.norlezo.common.utility.StringUtility;
import com.belvilia.myweather.Configuration;
import com.belvilia.myweather.FetchAgent;
import com.belvilia.myweather.FetchRequest;
import com.belvilia.myweather.MapMarkers;
import com.belvilia.myweather.MyWxMobileApp;
import com.belvilia.myweather.WeatherLayerIndex;
import com.belvilia.myweather.WeatherOverlay;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class WxCRadarActivity extends MapActivity {
	
	/**
	 * Taken from the app's data cache in onCreate; animation frames are written to this directory
	 * and read back from it during playback.
	 */
	private File cacheDir;

	/**
	 * Radar file list for the current overlay type. Every StartOverlay call replaces it, and
	 * LoadOverlay and the loop button read it to form image urls; onDestroy sets it to null.
	 */
	private WeatherLayerIndex index;	
		
	/**
	 * The current frame animation task, if any; CancelLoop, onStop and onDestroy cancel it.
	 */
	private AnimateRadar animateRadar; 
	
	private NorleZoApp mApp;
	
	private FetchAgent fetch;
	/**
	 * Filled only by loadImages and reset to null by CancelLoop.
	 */
	private FetchRequest[] loopRequests;	
	private Bitmap[] loopImages;
	
	/**
	 * Counts ACTION_MOVE events since the last finger down, so a plain tap does not reload the
	 * overlay but a drag does.
	 */
	private int eventCount=0;
	/**
	 * Map point under the view centre when the last overlay url was formed; WeatherOverlay places
	 * the image there.
	 */
	private GeoPoint overlayNavPoint;
	
	// Intent params
	private Location mLocation;	

	//--------------------------------------------------
	@Override
	public void onPause() {
		super.onPause();
		// Passing false stops the animation and the spinner but leaves the current weather image
		// on the map.
		CancelLoop(false);		
		Log.i("mapactivity","pause"); 
	}
	
	//--------------------------------------------------
	@Override
	public void onStart() {
		super.onStart();		
		// Runs every time the activity becomes visible, so returning from the background
		// re-fetches the file list for the overlay id stored in the app instance and then reloads
		// the overlay.
		StartOverlay(MyWxMobileApp.GetInstance().overlayID);
		Log.i("mapactivity","start"); 
    }
	
	//--------------------------------------------------
	@Override
	public void onResume() {
		super.onResume();
		Log.i("mapactivity","resume"); 
		
		// The zoom level is shared through the app instance, so the swap icon is refreshed in case
		// it changed while paused.
		SetZoomControlVisibility();
	}
	
	//--------------------------------------------------
	@Override
	public void onStop() {
		super.onStop();			
		
		// Only a task that is running and not yet cancelled is cancelled here.
		if (animateRadar!=null && 
				(animateRadar.getStatus()==AsyncTask.Status.RUNNING && 
						!animateRadar.isCancelled())) {
			animateRadar.cancel(true);
		}
		Log.i("mapactivity","stop"); 		
    }		

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//try to remove all map resources
		try {
			if (animateRadar!=null && 
					(animateRadar.getStatus()==AsyncTask.Status.RUNNING && 
							!animateRadar.isCancelled())) {
				animateRadar.cancel(true);
			}

			MapView mapView = (MapView)findViewById(R.id.mapview);

			// Clears private map fields of MapActivity and MapView by reflection. The first field
			// that is missing throws into the catch, which only prints, so the fields after it
			// keep their values.
			Field fMapInActivity = MapActivity.class.getDeclaredField("mMap");
			AccessibleObject.setAccessible(new AccessibleObject[] { fMapInActivity }, true);
			fMapInActivity.set(this, null);

			Field fMapInView = MapView.class.getDeclaredField("mMap");
			AccessibleObject.setAccessible(new AccessibleObject[] { fMapInView }, true);
			fMapInView.set(mapView, null);

			Field fConverterInView = MapView.class.getDeclaredField("mConverter");
			AccessibleObject.setAccessible(new AccessibleObject[] { fConverterInView }, true);
			fConverterInView.set(mapView, null);

			Field fControllerInView = MapView.class.getDeclaredField("mController");
			AccessibleObject.setAccessible(new AccessibleObject[] { fControllerInView }, true);
			fControllerInView.set(mapView, null);

			Field fZoomHelperInView = MapView.class.getDeclaredField("mZoomHelper");
			AccessibleObject.setAccessible(new AccessibleObject[] { fZoomHelperInView }, true);
			fZoomHelperInView.set(mapView, null);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		index = null;
		Log.i("mapactivity","destroy"); 
	}

	//--------------------------------------------------
	@Override
	public void onRestart() {
		super.onRestart();
		Log.i("mapactivity","restart"); 
	}	
	
	//--------------------------------------------------
	private void SetZoomControlVisibility() {
		//change the view toggle buttons
		try {
			// The icon shows the view the button will switch to: at CLOSEVIEW (10) it shows the
			// wide icon, at any other level the close icon. Any error is ignored.
			ImageView img = ((ImageView)findViewById(R.id.viewswap));
			img.setImageDrawable(
						this.getResources().getDrawable(MyWxMobileApp.GetInstance().zoomLevel == 
							CLOSEVIEW ? R.drawable.wxc_wideview : R.drawable.wxc_closeview));

		}
		catch (Exception e) {}		
	}
	
	/**
	 * The two zoom levels the viewswap button toggles between.
	 */
	private final int WIDEVIEW = 6;
	private final int CLOSEVIEW = 10;
	
	/**
	 * First ad strategy entry of type "mOceanAds", found by addAdView; it stays null when there is
	 * none.
	 */
	private AdStrategyItem mOceanAdStrategyItem = null;

	//--------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        mApp = (NorleZoApp) getApplication();
        cacheDir = mApp.getDataCache().getCacheDir();
		
		Intent mIntent = getIntent();		
		// May be null when no location matches the LocationID extra; the map is then not centred
		// on it, and the markers are built with null.
		mLocation = mApp.findLocationByID(mIntent.getStringExtra("LocationID"));
		
		fetch = new FetchAgent();
		
		setContentView(R.layout.display_wxc_radar);
		
		final TextView view = (TextView)findViewById(R.id.timestamp);		
		MapView mapView = (MapView)findViewById(R.id.mapview);		
		
		mapView.setSatellite(Configuration.hybridMapPermitted);
		
		final MapController mc = mapView.getController();
		if (mLocation!=null) {
			// GeoPoint takes microdegrees, so a latitude of 40.5 becomes 40500000.
			mc.setCenter(new GeoPoint((int) (mLocation.getLatitude() * 1e6), (int) (mLocation.getLongitude() * 1e6)));
		}
		
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.zoomview);
		// The zoom controls are added to the layout only when Configuration allows it, but their
		// listeners are attached either way.
		final ZoomControls zoomControls = (ZoomControls) mapView.getZoomControls();	
		
		if (Configuration.supportMapZoom) {			
			linearLayout.addView(zoomControls);
		}		
		
		findViewById(R.id.loop);
		
		//set the click handlers
		findViewById(R.id.loop).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// PlayLoop toggles looping. Frame urls are built only when this click just turned
				// looping on; when it turned looping off, PlayLoop has already called CancelLoop.
				PlayLoop();
				
				if (looping) {
					mApp.getDataCache().cleanupCachedImageFiles();
					
					//get the frame urls
					int padding = 0;
					MapView mapView=(MapView)findViewById(R.id.mapview);
					Projection projection = mapView.getProjection();
					GeoPoint ul = projection.fromPixels(-padding,-padding);		
					GeoPoint lr = projection.fromPixels(mapView.getWidth()+padding,mapView.getHeight() + padding);
					ArrayList<String> loopUrls = index.LoopUrls(mapView.getWidth(),mapView.getHeight(),ul,lr);
					
					// Sized to the url count, so each cache file name matches its frame by
					// position.
					animateRadar = new AnimateRadar(loopUrls.size(), cacheDir);
					animateRadar.execute(loopUrls);					
				}
				
			}
		});


		findViewById(R.id.viewswap).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {				
				CancelLoop(true);
				
				// From 10 this goes to 6, and from any other level, including one reached with the
				// zoom buttons, it goes to 10.
				MyWxMobileApp.GetInstance().zoomLevel = MyWxMobileApp.GetInstance().zoomLevel==
					CLOSEVIEW ? WIDEVIEW : CLOSEVIEW;
				mc.setZoom(MyWxMobileApp.GetInstance().zoomLevel);
				
				LoadOverlay();					
				SetZoomControlVisibility();
			}
		});		

		zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {			
				CancelLoop(true);
				// Zoom in is capped at 18. At 18 the level stays 18, and the overlay is still
				// reloaded.
				MyWxMobileApp.GetInstance().zoomLevel = Math.min(MyWxMobileApp.GetInstance().zoomLevel+1,18);			
				mc.setZoom(MyWxMobileApp.GetInstance().zoomLevel);
				
				LoadOverlay();				
			}
		});

		zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				CancelLoop(true);
				// Zoom out stops at 4.
				MyWxMobileApp.GetInstance().zoomLevel = Math.max(MyWxMobileApp.GetInstance().zoomLevel-1,4);					
				mc.setZoom(MyWxMobileApp.GetInstance().zoomLevel);
				
				LoadOverlay();	
			}
		});				
		
		
		mapView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The raw codes are MotionEvent ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE
				// (2). Returning false lets MapView still handle the gesture, so panning works.
				switch(event.getAction()){
				
					case 0:
						// A finger down stops any loop and starts a new move count.
						CancelLoop(false);
						eventCount=0;
						break;
				
					case 1:
						// Reloads only after at least one move, because the image was fetched for
						// the old bounds.
						if (eventCount>0) LoadOverlay();
						break;
				
					case 2:
						eventCount++;
						break;
				}
				
				return false;
			}
		});
		
		//apply the default map view
		MyWxMobileApp.GetInstance().ApplyDefaultView(mc);
		
		// The ad view is posted to the UI thread at once. The first overlay load waits one second
		// on this worker thread, so the UI thread is never blocked.
		new Thread() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {
					public void run() {
						addAdView();
					}
				});
				
				SystemClock.sleep(1000);

				runOnUiThread(new Runnable() {
					public void run() {
						//request for images
						LoadOverlay();
					}
				});
			}
		}.start();	
	}
	
	private Bitmap loadedBitmap =null;
	
	/**
	 * Makes up to three attempts, and each exception counts as one. Returns null after three
	 * failures; otherwise it returns what the first non-throwing call gave, so two failures then a
	 * success yields the third attempt's bitmap.
	 */
	public Bitmap loadImage(String url) {
		//attempt to load images and errors, invoke retry
		int retry = 0;
		boolean success = false;
		Bitmap bitmap=null;
		
		while (retry<3 && !success) {				
			try {
				bitmap = fetch.loadBitmap(url);
				success = true;
			}
			catch (Exception e){
				e.printStackTrace();
				Log.i("loading images","error loading images. attempting to retry...");
				retry++;
			}
		}	
		
		return bitmap;
	}
	
	//--------------------------------------------------
	public void loadImages() {
		ArrayList<String> urls = null;
		
		loopRequests = new FetchRequest[urls.size()];
		loopImages = new Bitmap[urls.size()];

		for (int ctr = 0; ctr < urls.size(); ctr ++){
			
			//instantiate a fetch request for image ctr
			loopRequests[ctr] = new FetchRequest(urls.get(ctr), 2, 1, ctr);
			
			try {
				loopImages[ctr] = fetch.loadBitmap(loopRequests[ctr].getUrl());
			}
			catch (Exception e){

					Log.i("loading images","error loading images. attempting to retry...");
			}
		}
	}
	
	//--------------------------------------------------
	public void updateTimestamp(String startUrl) {		
		// With a single url the label shows one time, not a range.
		updateTimestamp(startUrl, null);
	}
	
	//--------------------------------------------------
	public void updateTimestamp(String startUrl, String endUrl) {
		final TextView timestamp = (TextView)findViewById(R.id.timestamp);		
		// Matches a timestamp of the form YYYY.MM.DD.HHMM; the pattern accepts any single
		// character between the parts.
		Pattern pattern = Pattern.compile("\\d{4}.\\d{2}.\\d{2}.\\d{4}");
		Matcher matcher;
		SimpleDateFormat sdf = new SimpleDateFormat("EEE hh:mm a");			
		String sUrl = startUrl;
		String[] tok = null;
		String ts; 
		Date tsReport;
		String reportStartTime = "";
		String reportEndTime = "";
		String[] reportBounds = new String[2];
		Calendar GMTDay = null;
		Calendar tsDay = null;
		
		matcher = pattern.matcher(sUrl);			
		if (matcher.find()) {
			ts = matcher.group();
			
			for (int ctr = 0; ctr < reportBounds.length; ctr++){
				
				if (ts!=null) {
					//convert to GMT for Time Calculation
					GMTDay = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
					// Splitting on dots needs the separators to be dots. tok[3] holds HHMM: the
					// first two digits are the hour and the last two the minute.
					tok = ts.split("\\.");
					
					GMTDay.set(GMTDay.YEAR, Integer.parseInt(tok[0]));
					// Calendar months count from zero, so the parsed month is reduced by one.
					GMTDay.set(GMTDay.MONTH, Integer.parseInt(tok[1]) - 1);
					GMTDay.set(GMTDay.DATE, Integer.parseInt(tok[2]));
					
					int hour = Integer.parseInt(tok[3].substring(0, 2));
					GMTDay.set(GMTDay.HOUR_OF_DAY, hour);
					GMTDay.set(GMTDay.MINUTE, Integer.parseInt(tok[3].substring(2, 4)));
					
					//convert back to local timezone
					tsDay = new GregorianCalendar(TimeZone.getDefault());
					// The same instant is read back in the device time zone. For example, 14:30
					// GMT shows as "Tue 09:30 AM" in a zone five hours behind.
					tsDay.setTimeInMillis(GMTDay.getTimeInMillis());
					tsReport = tsDay.getTime();
					
					// Pass 0 formats the start time and, when endUrl is given, loads its timestamp
					// for pass 1. With no endUrl, ts becomes null and pass 1 does nothing.
					switch (ctr) {
						default: break;	
						
						case 0:								
							reportBounds[0] = sdf.format(tsReport);
							if (endUrl != null) {
								matcher = pattern.matcher(endUrl);
								matcher.find();
								ts = matcher.group();
							}
							else {
								ts = null;
							}
							break;							
							
						case 1:
							reportBounds[1] = sdf.format(tsReport);
							break;
					}
				}					
			}
			
			// Two urls give "start - end"; one url gives just the start.
			if (endUrl != null) {
				reportStartTime = reportBounds[0] + " - " + reportBounds[1];
				timestamp.setText(reportStartTime);
			}
			
			else {
				reportEndTime = reportBounds[0];
				timestamp.setText(reportEndTime);
			}
			
			timestamp.invalidate();
		}
		
		else {
			// A url with no timestamp clears the label.
			timestamp.setText("");
			timestamp.invalidate();
		}
	}		

	//--------------------------------------------------
	public void updateMapView(Bitmap bitmap) {		
		MapView mapView = (MapView)findViewById(R.id.mapview);
		
		// A new marker overlay for mLocation is built on every update.
		MapMarkers mapMarkers = new MapMarkers(this.getApplicationContext().getResources().getDrawable(R.drawable.wxc_locationmarker),mLocation);							
		
		//update map view with the weather overlay
		mapView.getOverlays().clear();
		// The weather image is added first, and the marker after it so that the marker is drawn
		// over the image; clearing first leaves exactly these two overlays.
		WeatherOverlay weatherOverlay = new WeatherOverlay(new BitmapDrawable(bitmap),overlayNavPoint);			
		mapView.getOverlays().add(weatherOverlay);
		mapView.getOverlays().add(mapMarkers);
		mapView.invalidate();
	}
	
	//--------------------------------------------------
	public boolean onCreateOptionsMenu(Menu menu){
		// Group ids are the switch keys in onOptionsItemSelected: 0 is the overlay type (the item
		// id is the overlay id, 0 or 1), 4 is contrast and 1 is map type. Submenu headers use item
		// id -1.
		Menu overlay = menu.addSubMenu(0,-1,0,this.getString(R.string.overlay));
		overlay.add(0, 0, 0, this.getString(R.string.radar));
		overlay.add(0, 1, 0, this.getString(R.string.clouds));
		
		overlay = menu.addSubMenu(4,-1,0,this.getString(R.string.overlayContrast));
		overlay.add(4, 0, 0, this.getString(R.string.overlayLowContrast));
		overlay.add(4, 1, 0, this.getString(R.string.overlayMediumContrast));
		overlay.add(4, 2, 0, this.getString(R.string.overlayHighContrast));
		
		if (Configuration.hybridMapPermitted) {
			overlay = menu.addSubMenu(1,-1,0,this.getString(R.string.maptype));
			overlay.add(1,0,0,this.getString(R.string.roadmap));
			overlay.add(1,1,0,this.getString(R.string.hybridmap));
		}
		return true;   
	}
	
	//--------------------------------------------------
	public boolean onPrepareOptionsMenu(Menu menu){
		
		return true;
	}	
	
	//--------------------------------------------------
	public boolean onOptionsItemSelected(MenuItem item){
		CancelLoop(false);
		
		switch(item.getGroupId()){
		
		default:
			break;
			
		case 0:
			StartOverlay(item.getItemId());
			break;
			
		case 1:			
			
			// Skips the -1 header. Item 1 switches to the satellite view and item 0 to the road
			// map.
			if (item.getItemId() >= 0) {
				MapView mapView = (MapView)findViewById(R.id.mapview);
				mapView.setSatellite(item.getItemId()==1);
			}
			break;
		
		case 2:
			MyWxMobileApp.weatherLayerScaleDown = item.getItemId();
			break;
			
		case 4:
			// Stores the contrast choice, then reloads so the new alpha takes effect.
			MyWxMobileApp.setOverlayAlphaIndex(item.getItemId());
			LoadOverlay();
			break;
		}			
		
		return true;
	}	
		
	//--------------------------------------------------
	private void AddCenterAsLocation() {		
		// Reverse-geocodes the map centre and returns the address through AddLocation. The address
		// lines are joined with ", ", and "Quick Glance" is used when the lookup fails or returns
		// nothing.
		GeoPoint center = ((MapView)findViewById(R.id.mapview)).getMapCenter();
		List<Address> addresses = null;		
		Geocoder geoCoder = new Geocoder(this);	
		
		//get the locations'es lat/lon
		float lat = (float) (center.getLatitudeE6() / 1E6);
		float lon = (float) (center.getLongitudeE6() / 1E6);						

		try {
			// A blocking lookup. An IOException leaves addresses null, which falls through to the
			// default label.
			addresses = geoCoder.getFromLocation(lat, lon, 1);
		}
		catch (IOException e) {
			e.printStackTrace();				
		}		
		
		String address = "";
		
		if (addresses != null && addresses.size() > 0) {						
		
			//join the address lines
			for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
			
				if (i > 0) {
					address += ", ";
				}
				address += addresses.get(0).getAddressLine(i); 
			}				
		}
		
		if (address.length() == 0) {
			address = "Quick Glance";
		}
		
		AddLocation(address,Float.toString(lat),Float.toString(lon));
	}
	
	//--------------------------------------------------
	void StartOverlay(int overlayId) {	
					
		// Only ids 0 and 1 are handled; any other id leaves the current index untouched.
		if (overlayId >=0 && overlayId < 2) {
			
			//get the sector vars	
			Configuration.SectorVars vars = Configuration.GetSectorVars(overlayId);
			
			final FetchAgent fetch = new FetchAgent();
			
			// The new index replaces the old one at once, before its file list arrives, so any
			// LoadOverlay call in the meantime uses an index with no entries.
			index = new WeatherLayerIndex(fetch,getString(R.string.radar_service_host),vars.type,vars.sector);
			final String path = index.getPath();
			
			// Fetches the radar file list for the chosen sector off the UI thread, then fills the
			// index and loads the overlay. A failure is only printed, and the index stays without
			// entries.
			new Thread() {
				@Override
				public void run() {
					try {
						final Object doc = fetch.getRadarXMLDoc(path);
						runOnUiThread(new Runnable() {
							public void run() {
								try {
									GenerateLayerIndices(doc);
									OnWeatherIndexSuccess();
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	//--------------------------------------------------
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}	
	
	//--------------------------------------------------
	public void OnWeatherIndexSuccess() {
		LoadOverlay();
	}	
	
	//--------------------------------------------------
	public void LoadOverlay() {
		try {				
			
			// The image is requested for the map plus a 32-pixel margin on each side. For a
			// 480x800 view, the bounds run from pixel (-32,-32) to (512,832).
			int padding = 32;
			String request;						
			
			MapView mapView=(MapView)findViewById(R.id.mapview);
			Projection projection = mapView.getProjection();
			
			GeoPoint ul = projection.fromPixels(-padding,-padding);		
			GeoPoint lr = projection.fromPixels(mapView.getWidth()+padding,mapView.getHeight() + padding);
			String sRadar = index.FormOverlayUrl(mapView.getWidth(),mapView.getHeight(),padding,-1,ul,lr);
			
			// A null url means nothing is fetched and the current image stays.
			if (sRadar!=null) {
				//center point where the weather layer is placed
				overlayNavPoint = mapView.getProjection().fromPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
				
				request= sRadar;
				final String url = request;
								
				// Access the bitmap for recycling purposes
				
				new Thread() {
					@Override
					public void run() {
						// Downloads on the worker thread and hands the bitmap, possibly null, to
						// the UI thread.
						final Bitmap bitmap = loadImage(url);
						runOnUiThread(new Runnable() {
							public void run() {
								try {
									// The previous bitmap is recycled only when the new one is
									// ready, and updateMapView replaces the overlay that drew it
									// straight after.
									if (loadedBitmap != null) {
										loadedBitmap.recycle();
										loadedBitmap = null;
									}
								
									loadedBitmap = bitmap;
									updateTimestamp(url,null);
									updateMapView(loadedBitmap);
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}.start();
			}
		}
		
		catch (Exception e) {
			// Errors are only printed, for example when index is null after onDestroy.
			e.printStackTrace();
		}
	}
	
	//--------------------------------------------------
	private void GenerateLayerIndices(Object object) {
		// Collects the "name" attribute of each radarfile element in document order. An element
		// without that attribute throws, so StartOverlay skips OnWeatherIndexSuccess.
		ArrayList<String> tmp = new ArrayList<String>();
		Document doc = (Document)object;
		NodeList nl = doc.getElementsByTagName("radarfile");
				
		for (int i=0;i<nl.getLength();i++) {
			tmp.add(nl.item(i).getAttributes().getNamedItem("name").getNodeValue());
		}
		
		index.setIndex(tmp);
	}

	//--------------------------------------------------
	private boolean looping = false;
	public void PlayLoop() {
		
		if (!looping) {
			looping = true;
			
			//start the animation
			Drawable loop = getApplicationContext().getResources().getDrawable(R.drawable.wxc_loop);
			// Pivots at half the loop drawable's size so the button spins round its centre, one
			// full turn every 5 seconds until cleared.
			RotateAnimation rot = new RotateAnimation(0, 360, loop.getIntrinsicWidth()/2, loop.getIntrinsicHeight()/2);

			rot.setRepeatCount(Animation.INFINITE);
			rot.setDuration(5000);
			rot.setInterpolator(new LinearInterpolator());
			
			findViewById(R.id.loop).startAnimation(rot);
			
		}
		else {
			CancelLoop(false);
		}
	}
	
	//--------------------------------------------------
	private void CancelLoop(boolean bClear) {		
		// Can be called when no loop exists. Cancelling with true interrupts the task, and its
		// sleep loops also check isCancelled.
		looping = false;
		findViewById(R.id.loop).clearAnimation();
		
		if (animateRadar!=null) {
		animateRadar.cancel(true);
		}
		
		//clear the map
		if (bClear) {
			// When true, the weather image is removed and only the marker is kept, because the
			// image no longer matches the new zoom.
			MapView mapView = (MapView)findViewById(R.id.mapview);
			
			MapMarkers mapMarkers = new MapMarkers(this.getApplicationContext().getResources().getDrawable(R.drawable.wxc_locationmarker),mLocation);							
			
			//keep only the location marker
			mapView.getOverlays().clear();
			mapView.getOverlays().add(mapMarkers);
			mapView.postInvalidate();
		}
		
		loopRequests = null;
		loopImages = null;
		
		findViewById(R.id.loop).setVisibility(View.VISIBLE);
	}	
	
	//--------------------------------------------------
	private class AnimateRadar extends AsyncTask<ArrayList, Object, Void> {
		private File cacheDir;
		private String[] imagePaths;
		
		public AnimateRadar(int numberOfBitmaps, File cacheDir) {
			this.cacheDir = cacheDir;			
			imagePaths = new String[numberOfBitmaps];
			
			for (int ctr = 0; ctr < imagePaths.length; ctr++) {
				// Names run RadarImage_0 to RadarImage_n-1 through DataCache.cacheFileName, and
				// each run reuses the same names.
				imagePaths[ctr] = DataCache.cacheFileName("RadarImage_" + ctr);
			}
		}
		
		@Override
		protected void onPreExecute() {
			TextView timestamp = (TextView)findViewById(R.id.timestamp);
			timestamp.setText("Loading Radar Animation...");
		}
		
		@Override
		protected Void doInBackground(ArrayList... params) {
			int last = 0;
			ArrayList<String> requests = new ArrayList<String>();
			ArrayList<Bitmap> images = new ArrayList<Bitmap>();
			Bitmap image = null;
			
			FetchAgent fetch = new FetchAgent();

			// download every frame and store it in the cache directory
			for (int ctr = 0; ctr < params[0].size(); ctr++) {
				String request = (String)params[0].get(ctr);
				
				try {
					image = fetch.loadBitmap(request);
					fetch.writeOutBitmapToFile(image, new File(cacheDir, imagePaths[ctr]));
				}
				catch (Exception e){
					e.printStackTrace();
					Log.i("loading images","error loading images. attempting to retry...");								
				}	
				finally {
					try {
						// Recycles each bitmap once it is written. If the download threw, image is
						// null and the resulting exception is swallowed.
						image.recycle();
						image = null;
					}
					catch (Exception e) {}
				}

				requests.add(request);				
			}
			
			// The label lets the inner cancellation checks leave both loops at once.
			polling:
			while (!isCancelled()) {				
				
				for (int ctr = 0; ctr < requests.size(); ctr++) {
					String s = requests.get(ctr);
					
					if (isCancelled()) break polling;
					
					try {
						Bitmap org = fetch.loadBitmap(new File(cacheDir, imagePaths[ctr]));
						
						// Each frame publishes its bitmap and then its url, so the image changes
						// before the label.
						publishProgress(org);
					}
					catch (Exception e) {	
						e.printStackTrace();
					}
					
					//update the timestamp for this frame
					publishProgress(requests.get(ctr));					
					last = ctr;
					
					//pause between frames, longer on the last one
					for (int ctr1 = 0; ctr1 < (ctr==requests.size()-1 ? 60 : 10); ctr1++) {
						if (isCancelled()) break polling;
						
						try {
							SystemClock.sleep(50);
						}
						catch (Exception e) {}
					}
					
					if (isCancelled()) break polling;
				}					
			}
			
			if (images != null && images.size() > 0) {		
				for (int ctr = 0; ctr < images.size(); ctr++) {
					if (ctr != last) {
						Bitmap bitmap = images.get(ctr);						
						bitmap.recycle();			
					}
				}
			}
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			
			// Dispatches on type: strings update the timestamp (two strings give a range) and
			// bitmaps replace the map image.
			if (values[0] instanceof String) {			
				if (values.length > 1) {
					updateTimestamp((String)values[0], (String)values[1]);				
				}
				
				else {
					updateTimestamp((String)values[0]);
				}
			}
			else if (values[0] instanceof Bitmap) {
				updateMapView((Bitmap)values[0]);
			}			
		}
	}

	//--------------------------------------------------
	protected void onActivityResult (int requestCode, int resultCode, Intent data) { 
		// Expects "lat" and "lon" as string extras and centres the map on them, converted to
		// microdegrees.
		float flat = Float.parseFloat(data.getExtras().getString("lat"));
		float flon = Float.parseFloat(data.getExtras().getString("lon"));
		
		MapController mapController = ((MapView)findViewById(R.id.mapview)).getController();
		mapController.setCenter(new GeoPoint((int)(flat * 1e6), (int)(flon * 1e6)));	
	}			
	
	//--------------------------------------------------
	public void AddLocation(String sLabel, String sLat, String sLon) {
		
		Intent intent = new Intent();
		intent.putExtra("label", sLabel);
		intent.putExtra("lat", sLat);
		intent.putExtra("lon", sLon);				
		
		// The result goes to the parent activity with code 1, so this needs a parent activity to
		// exist.
		getParent().setResult(1,intent);	
		finish();
	}
	
	private void addAdView(){
		AdStrategy adStrategy = mApp.getAppManifest().getAdStrategy();
		
		// Takes the first entry whose type is "mOceanAds".
		if (adStrategy.size() > 0) {
			for (AdStrategyItem adStrategyItem : adStrategy) {
				if (adStrategyItem.getType().equals("mOceanAds")){
					mOceanAdStrategyItem = adStrategyItem;
					break;
				}
			}
		}
		
		if (mOceanAdStrategyItem != null 
				&& !StringUtility.isNullOrEmpty(mOceanAdStrategyItem.getSiteID())) {
			
			String interstitialZoneID = mOceanAdStrategyItem.getInterstitialZoneID();
			// The interstitial is shown only when the zone id is non-empty and the app allows it.
			if (interstitialZoneID != null
					&& mApp.allowInterstitial()
					&& interstitialZoneID.length() > 0) {
				
				Log.i("RADAR", String.format("Interstitial Site ID: %s", mOceanAdStrategyItem.getSiteID()));
				Log.i("RADAR", String.format("Interstitial Zone ID: %s", interstitialZoneID));
				
				// A non-numeric site or zone id throws NumberFormatException out of addAdView
				// here.
				AdServerInterstitialView interstitialView = new AdServerInterstitialView(
						this, 
						Integer.valueOf(mOceanAdStrategyItem.getSiteID()), 
						Integer.valueOf(interstitialZoneID));
				interstitialView.setShowCloseButtonTime(3);
				interstitialView.setAutoCloseInterstitialTime(20);
				interstitialView.show();
			}
			
			Log.i("RADAR", String.format("Banner Site ID: %s", mOceanAdStrategyItem.getSiteID()));
			Log.i("RADAR", String.format("Banner Zone ID: %s", mOceanAdStrategyItem.getZoneID()));
			
			Runnable adThread = new Runnable() {
				public void run() {
					try {
						FrameLayout adFrame = (FrameLayout) findViewById(R.id.weatherAd);

						String zone = mOceanAdStrategyItem.getZoneID();
						
						AdServerView mAdServerView = new AdServerView(
								WxCRadarActivity.this,
								Integer.valueOf(mOceanAdStrategyItem.getSiteID()), 
								Integer.valueOf(zone));
						// The banner is fixed at 320x50.
						mAdServerView.setMinSizeX(320);
						mAdServerView.setMinSizeY(50);
						mAdServerView.setMaxSizeX(320);
						mAdServerView.setMaxSizeY(50);
						mAdServerView.setDefaultImage(0);
						mAdServerView.setUpdateTime(mOceanAdStrategyItem.getRefreshInterval());
						mAdServerView.setPremium(1);
						mAdServerView.setTest(false);
						// onSizeChanged looks the banner up by this same id.
						mAdServerView.setId(0x7d2);
						mAdServerView.setLogLevel(Log.DEBUG);
						
						Location yourLocation = mApp.getYourLocation();
						if (yourLocation != null) {
							mAdServerView.setLatitude(String.valueOf(yourLocation.getLatitude()));
							mAdServerView.setLongitude(String.valueOf(yourLocation.getLongitude()));
						}

						adFrame.addView(mAdServerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 50));
						adFrame.setVisibility(View.VISIBLE);
						mAdServerView.update();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			};

			// addAdView runs on the UI thread, so this Handler posts the banner setup to run there
			// after the current work finishes.
			Handler mHandler = new Handler();
			mHandler.post(adThread);
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{ 
		// Hides the banner when the height shrinks and shows it otherwise; findViewById gives null
		// if the banner was never added.
		View aView = findViewById(0x7d2);
		aView.setVisibility(h < oldh ? View.GONE : View.VISIBLE);
	}
}
