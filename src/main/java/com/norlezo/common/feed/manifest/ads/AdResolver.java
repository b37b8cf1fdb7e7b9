/*
 * Reads an ad manifest stream into an ordered list of AdNetwork objects. parse(InputStream) finds
 * an AdStrategy element and hands the parser to parse(XmlPullParser), which creates one request
 * object per supported Network element, lets that object read its own children, and appends it. A
 * Network's Replaces attribute puts code names into replacedNetworks, which blocks later Network
 * elements with those names but not earlier ones. Callers then read the list by index.
 */
package com.norlezo.common.feed.manifest.ads;

import android.content.Context;
import android.util.Log;

import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.feed.manifest.ads.impl.MOceanAdRequest;
import com.norlezo.common.feed.manifest.ads.impl.MojivaAdRequest;
import com.norlezo.common.feed.manifest.ads.impl.VerveAdRequest;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AdResolver {
	
	public static final String MOCEAN_ADS = "mOcean";
	public static final String VERVE_ADS = "Verve";
	public static final String MOJIVA_ADS = "Mojiva";
	public static final String TAG = "ADRESOLVER";

	private NorleZoApp mApp;
	private Context context;
	private List<AdNetwork> networkList;
	/**
	 * Grows across calls and is never cleared, as is networkList, so parsing a second manifest
	 * appends to both.
	 */
	private List<String> replacedNetworks;
	
	public AdResolver(NorleZoApp app, Context context) {
		this.mApp = app;
		this.context = context;
		networkList = new ArrayList<AdNetwork>();
		replacedNetworks = new ArrayList<String>();		
	}

	public int getAdNetworkCount() {
		return networkList.size();
	}
	
	/**
	 * Returns null for an index at or past the end; a negative index still reaches List.get and
	 * throws.
	 */
	public AdNetwork getAdNetwork(int idx) {
		
		AdNetwork returnNetwork = null;
		
		if (idx < networkList.size()) {
			returnNetwork = networkList.get(idx);
		}
		
		return returnNetwork;
	}
	
	/**
	 * Any exception is logged and swallowed, and networks added before it stay in the list.
	 */
	public void parse(InputStream stream) {
		
		XmlPullParser xpp;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufReader = null;
		
		try {
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		
			factory.setNamespaceAware(true);
	        xpp = factory.newPullParser();
	        inputStreamReader = new InputStreamReader(stream);
	        bufReader = new BufferedReader(inputStreamReader, 8192);
	        xpp.setInput(bufReader);
	
	        boolean done = false;
	        
	        int eventType = xpp.getEventType();
	        // Ends once a nested parse returns true; if it returns false the scan goes on, and a
	        // later AdStrategy element would be parsed as well.
	        while (eventType != XmlPullParser.END_DOCUMENT && !done){
	             switch(eventType){
	              case XmlPullParser.START_DOCUMENT:
	                  break;
	              case XmlPullParser.END_DOCUMENT:
	                  break;
	              case XmlPullParser.START_TAG:
	            	  	if (xpp.getName().equals("AdStrategy")) {
	            	  		done = parse(xpp);
	            	  	}
	                  break;
	              }
	             eventType = xpp.next();
	        }
		} catch (Exception e) {
			Log.i(TAG, "Exception in parsing the Ad Manifest: "+e.getMessage());
		} finally {
			
			// Each close has its own try so one failure does not skip the other; closing the
			// BufferedReader also closes the reader and the stream it wraps.
			try {
				bufReader.close();
			} catch (Exception e) {
				bufReader = null;
			}
			try {
				inputStreamReader.close();
			} catch (Exception e) {
				inputStreamReader = null;
			}
		}
	}
	
	/**
	 * Expects the parser on the AdStrategy start tag and consumes events up to the end tag with
	 * the same name. Returns true on reaching that tag or the document end, and false after any
	 * exception.
	 */
	public boolean parse(XmlPullParser xpp) {
		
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
	            	  	if (xpp.getName().equals("Network")) {
	            	  		AdNetwork adNetwork = null;
	            	  		// Code names match case-sensitively, and a replaced or unknown name
	            	  		// only logs. For example, with Replaces="A,B" on an earlier Network, a
	            	  		// later Network with CodeName A is skipped.
	            	  		if (MOCEAN_ADS.equals(xpp.getAttributeValue(null, "CodeName")) && !replacedNetworks.contains(MOCEAN_ADS)) {
	            	  			adNetwork = new MOceanAdRequest(xpp.getAttributeValue(null, "ID"), mApp.getDataSource(), context, mApp.getDeviceInfo());
	            	  		} else if (MOJIVA_ADS.equals(xpp.getAttributeValue(null, "CodeName")) && !replacedNetworks.contains(MOJIVA_ADS)) {
	            	  			adNetwork = new MojivaAdRequest(xpp.getAttributeValue(null, "ID"), mApp.getDataSource(), context, mApp.getDeviceInfo());
	            	  		} else if (VERVE_ADS.equals(xpp.getAttributeValue(null, "CodeName")) && !replacedNetworks.contains(VERVE_ADS)) {
	            	  			adNetwork = new VerveAdRequest(xpp.getAttributeValue(null, "ID"), mApp.getDataSource(), mApp.getDeviceInfo());
	            	  		} else {
	            	  			Log.i(TAG, "*** unsupported ad strategy: " + xpp.getAttributeValue(null, "CodeName"));
	            	  		}
	            	  		
	            	  		if (adNetwork != null) {

	            	  			if (xpp.getAttributeValue(null, "Replaces") != null) {
	            	  				addReplacedNetworks(xpp.getAttributeValue(null, "Replaces"));
	            	  			}
	            	  			
	            	  			// The network parses from its Network start tag; MOceanAdRequest
	            	  			// stops on the matching end tag, so its Key children are never
	            	  			// seen by this loop. The network is added whatever its parse
	            	  			// returns.
	            	  			adNetwork.parse(xpp);
	            	  			networkList.add(adNetwork);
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
	             eventType = xpp.next();
	        }
	        
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
		
		return false;
	}	

	private void addReplacedNetworks(String replacementList) {
		
		// Entries are not trimmed, so "A, B" records " B", which does not match CodeName B;
		// duplicates are kept too.
		String[] replaced = replacementList.split(",");
		for (int ctr=0; ctr<replaced.length; ctr++) {
			replacedNetworks.add(replaced[ctr]);
		}		
	}

}
