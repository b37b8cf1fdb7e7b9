/*
 * Holds one asset's ID, map ID, and tab, menu and map indexes from attributes, plus an optional
 * Versions child. parse reads the attributes on the start tag, then walks children until its own
 * end tag, handing Versions elements to Versions.parse.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contains individual's fields of an asset.
 *
 */
public class AssetInfo {

	private static final String TAG = "AssetInfo";

	private String mAssetID;			// Asset ID
	private String mMapID;				// Map ID
	private int tabIndex;               //Tab index
	private int menuIndex;              //Menu index
	/**
	 * -1 marks a MapIndex attribute that was absent; the tab and menu indexes have no such marker
	 * and stay 0.
	 */
	private int mMapIndex = -1;				// Map Index, -1 = unspecified
	private Versions mVersions;			// Versions

	// Constructor
	public AssetInfo() {
		// Do nothing.
	}

	// ---------- Properties ----------

	public String getAssetID() {
		return mAssetID;
	}

	public String getMapID() {
		return mMapID;
	}

	public int getTabIndex() {
		return tabIndex;
	}
	
	public int getMenuIndex() {
		return menuIndex;
	}

	public int getMapIndex() {
		return mMapIndex;
	}

	public Versions getVersions() {
		return mVersions;
	}

	public boolean parse(XmlPullParser xpp) throws Exception {
		String rootTag = xpp.getName();
		mAssetID = xpp.getAttributeValue(null, "AssetID");
		mMapID = xpp.getAttributeValue(null, "MapID");
		String mapIndex = xpp.getAttributeValue(null, "MapIndex");
		String menuIndex = xpp.getAttributeValue(null, "MenuIndex");
		String tabIndex = xpp.getAttributeValue(null, "TabIndex");
		// Each index is converted only when its attribute exists; text such as "2" becomes 2, and
		// non-numeric text throws NumberFormatException here, before the try block, so it reaches
		// the caller without this class's log line.
		if (mapIndex != null) {
			mMapIndex = Integer.parseInt(mapIndex);
		}
		if (menuIndex != null) {
			this.menuIndex = Integer.parseInt(menuIndex);
		}
		if (tabIndex != null) {
			this.tabIndex = Integer.parseInt(tabIndex);
		}
		xpp.next();
		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String t = null;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					t = xpp.getName();
					if (t.equals("Versions")) {
						// A second Versions element replaces the first.
						mVersions = new Versions();
						mVersions.parse(xpp);
					} else {
						Log.e(TAG, "*** unsupported element: " + xpp.getName());
					}
					break;
				case XmlPullParser.END_TAG:
					t = xpp.getName();
					// Returning false at the asset's own end tag lets the Assets loop continue
					// with the next sibling.
					if (t.equals(rootTag)) {
						return false; // Stop at end of current feed.
					} else {
					    // Keep going.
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
