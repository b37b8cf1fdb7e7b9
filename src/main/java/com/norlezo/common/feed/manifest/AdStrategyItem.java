/*
 * Holds one ad strategy entry: its type attribute plus refresh limits, site and zone IDs and
 * durations, each filled from a same-named child element's text. parse walks the children until
 * the element's own end tag; an exception from reading or converting a value is logged and
 * rethrown to the caller.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import com.norlezo.common.utility.IntegerUtility;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contains repeated elements for ad strategy.
 *
 */
public class AdStrategyItem {

	private static final String TAG = "AdStrategyItem";
	private String mType;	            // Type
	private int mMaxRefreshes;          // Number of maximum refreshes
	private int mRefreshInterval;       // Refresh Interval
	private String mSiteID             ;// Site ID
	private String mZoneID	            ;// Zone ID
	private String mTabletZoneID	    ;// Tablet Zone ID
	private String moreZoneId;//MoreZoneID
	private String moreTabletZoneId;//MoreTabletZoneID
	private String mInterstitialZoneID	    ;// Interstitial Zone ID
	private String mTabletInterstitialZoneID	    ;// Tablet Interstitial Zone ID
	private int mFirstDuration;	        // First Duration
	private int mSecondDuration;        // Second Duration
	
	public String getMoreZoneId() {
		return moreZoneId;
	}

	public String getMoreTabletZoneId() {
		return moreTabletZoneId;
	}

	public void setMoreTabletZoneId(String moreTabletZoneId) {
		this.moreTabletZoneId = moreTabletZoneId;
	}

	public void setMoreZoneId(String moreZoneId) {
		this.moreZoneId = moreZoneId;
	}

	// Properties

	public String getType() {
		return mType;
	}

	public int getMaxRefreshes() {
		return mMaxRefreshes;
	}

	public int getRefreshInterval() {
		return mRefreshInterval;
	}

	public String getSiteID() {
		return mSiteID;
	}

	public String getZoneID() {
		return mZoneID;
	}
	
	public String getInterstitialZoneID() {
		return mInterstitialZoneID;
	}

	public String getTabletInterstitialZoneID() {
		return mTabletInterstitialZoneID;
	}

	public boolean parse(XmlPullParser xpp) throws Exception {
		String rootTag = xpp.getName();
		// Attributes are only readable while the parser sits on the start tag, so type is captured
		// before advancing; it is null when the attribute is absent.
		mType = xpp.getAttributeValue(null, "type");
		xpp.next();
		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String t = null;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					t = xpp.getName();
					if (t.equals("MaxRefreshes")) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the following next call moves past it; text such as "5" becomes 5,
						// while non-numeric text throws NumberFormatException.
						mMaxRefreshes = Integer.valueOf(xpp.nextText());
					} else if (t.equals("RefreshInterval")) {
						mRefreshInterval = Integer.valueOf(xpp.nextText());
					} else if (t.equals("SiteID")) {
						mSiteID = xpp.nextText();
					} else if (t.equals("ZoneID")) {
						mZoneID = xpp.nextText();
					} else if (t.equals("TabletZoneID")) {
						mTabletZoneID = xpp.nextText();
					} else if(t.equals("MoreZoneID")){
						moreZoneId = xpp.nextText();
					} else if(t.equals("MoreTabletZoneID")){
						moreTabletZoneId = xpp.nextText();
					} else if(t.equals("InterstitialZoneID")){
						mInterstitialZoneID = xpp.nextText();
					} else if(t.equals("TabletInterstitialZoneID")){
						mTabletInterstitialZoneID = xpp.nextText();
					} else if (t.equals("FirstDuration")) {
						mFirstDuration = IntegerUtility.valueOf(xpp.nextText());
					} else if (t.equals("SecondDuration")) {
						mSecondDuration = IntegerUtility.valueOf(xpp.nextText());
					} else {
						// An unknown element is only logged, not skipped, so its nested content is
						// walked by this same loop and any nested tag matching a known name is
						// still read.
						Log.e(TAG, "*** unsupported element: " + xpp.getName());
					}
					break;
				case XmlPullParser.END_TAG:
					t = xpp.getName();
					// Returning false at the item's own end tag leaves the parser there so the
					// AdStrategy loop can advance to the next sibling.
					if (t.equals(rootTag)) {
						return false; // Stop at end of current feed.
					}
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
			return true;
		} catch (Exception ex) {
			Log.e(TAG, "*** XML parse error: " + ex.toString());
			throw ex;
		}
	}

	


}
