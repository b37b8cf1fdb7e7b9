/*
 * Ad network built on HttpAdRequest. parse reads site and zone ids from Key children of its
 * Network element, and retrieveAd turns those, an optional zone override and an optional location
 * into a fixed parameter set before running the inherited request. The constructor takes the host
 * from DataSource.MOCEAN_AD_URL, and getAdContent always returns the response wrapped in an HTML
 * page. Subclasses reuse all of this and change only the host, name and type label.
 */
package com.norlezo.common.feed.manifest.ads.impl;

import android.content.Context;
import android.util.Log;

import com.norlezo.common.feed.manifest.ads.AdNetwork;
import com.norlezo.common.model.DeviceInfo;
import com.norlezo.common.model.Location;
import com.norlezo.common.network.DataSource;

import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class MOceanAdRequest extends HttpAdRequest implements AdNetwork {

	public static final String TAG = "MOCEANADS";

	public static final String MOCEAN_HOST = "http://ads.mocean.mobi/ad";
	public static final String MOCEAN_SITEID_IDENTIFIER = "AndroidSiteID";
	public static final String MOCEAN_ZONEID_IDENTIFIER = "AndroidZoneID";
	public static final String MOCEAN_TYPE_ID = "mOcean";
	
	private String siteID;
	private String zoneID;
	private String lat;
	private String lon;

	private String networkId;
	private String networkName;
		

	public MOceanAdRequest(String networkId, DataSource dataSource,
			Context context, DeviceInfo deviceInfo) {
		
		super(dataSource, context, deviceInfo);
		setAdHost(dataSource.MOCEAN_AD_URL);
		this.networkId = networkId;
		
		// Protected so that a subclass constructor can overwrite the name after this constructor
		// runs.
		setNetworkName(MOCEAN_TYPE_ID);
	}

	public String getNetworkName() {
		return networkName;
	}

	protected void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getNetworkId() {
		return networkId;
	}
	
	public String getNetworkType() {
		return MOCEAN_TYPE_ID + " > " + super.getNetworkType();
	}

	/**
	 * Expects the parser on the Network start tag and returns on its end tag without advancing, so
	 * the caller's next() moves past it. Keys with other Name values are ignored, and a repeated
	 * key keeps the last text.
	 */
	public boolean parse(XmlPullParser xpp) {
		
		boolean result = false;
		
		try {
	        boolean done = false;
	        String baseTag = xpp.getName();
	        int eventType;
	        
	        xpp.next();
	        eventType = xpp.getEventType();
	        while (eventType != XmlPullParser.END_DOCUMENT && !done){
	             switch(eventType){
	              case XmlPullParser.START_DOCUMENT:
	                  break;
	              case XmlPullParser.END_DOCUMENT:
	                  break;
	              case XmlPullParser.START_TAG:
	            	  	if (xpp.getName().equals("Key")) {
	            	  		String nameVal = xpp.getAttributeValue(null, "Name");
	            	  		if (MOCEAN_SITEID_IDENTIFIER.equals(nameVal)) {
	            	  			// nextText leaves the parser on the Key end tag, which does not
	            	  			// match the base tag, so the loop continues.
	            	  			siteID = xpp.nextText();
	            	  		} else if (MOCEAN_ZONEID_IDENTIFIER.equals(nameVal)) {
	            	  			zoneID = xpp.nextText();
	            	  		}
	            	  	}
	                  break;
	              case XmlPullParser.END_TAG:
	            	  String tagName = xpp.getName();
	            	  if (tagName.equals(baseTag)) {
	            		  done = true;
	            	  }
	                  break;
	              }
	              if (!done) {
	            	  eventType = xpp.next();
	              }
	        }
	        
			result = true;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		
		return result;
	}
	
	public boolean retrieveAd(String zoneId, Location location, boolean useZone) {

		// With useZone false the zone from the manifest is kept and the argument is ignored.
		if (useZone) {
			this.zoneID = zoneId;
		}
		
		if (location != null) {
			lat = String.valueOf(location.getLatitude());
			lon = String.valueOf(location.getLongitude());
		} else {
			// Clearing these drops coordinates from a previous call, so lat and lon are left out
			// of this request.
			lat = null;
			lon = null;
		}
		
		setParameters();
		return retrieveAd();
	}
	
	private boolean pauseFail() {
		
		long startMillis = new Date().getTime();
		long currMillis;
		
		do {
			currMillis = new Date().getTime();
		} while((currMillis - startMillis) < 5000);
		
		return false;
	}
	
	private void setParameters() {
		
    	// Rebuilt on every request from the current fields; a null siteID or zoneID, when no
    	// matching Key was found, is skipped by buildQueryString, so that parameter is absent.
    	HashMap<String, String> params = new HashMap<String, String>();
    	
    	params.put("site", siteID);
    	params.put("zone", zoneID);
    	// These values are fixed and sent with every request.
    	params.put("key", "1");
    	params.put("min_size_y", "50");
    	params.put("min_size_x", "320");
    	params.put("size_x", "320");
    	params.put("size_y", "50");
    	params.put("count", "1");
    	params.put("premium", "1");
    	params.put("paramBG", "#000000");
    	params.put("udid", getUdidStr());
    	params.put("ua", getHttpUserAgentStr());
    	
    	if (lat != null && lon != null) {
    		params.put("lat", lat);
    		params.put("lon", lon);
    	}
    	
    	setParameters(params);
	}
	
	@Override
	public String getAdContent() {
		return getAdContent(true);
	}
}
