/*
 * Collects AssetInfo elements into a map sorted by their AssetID, each parsed by AssetInfo.parse
 * from its start tag to its end tag. Any other child is logged and its contents walked.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contains a list of assets.
 *
 */
public class Assets extends TreeMap<String, AssetInfo> {

	private static final String TAG = "Assets";

	// Constructor
	public Assets() {
		// Do nothing.
	}

	public boolean parse(XmlPullParser xpp) throws Exception {
		String rootTag = xpp.getName();
		xpp.next();
		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String t = null;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					t = xpp.getName();
					if (t.equals("AssetInfo")) {
						AssetInfo assetInfo = new AssetInfo();
						assetInfo.parse(xpp);
						// A repeated AssetID replaces the earlier entry, and a missing one gives a
						// null key, which TreeMap rejects with NullPointerException.
						put(assetInfo.getAssetID(), assetInfo);
					} else {
						Log.e(TAG, "*** unsupported element: " + xpp.getName());
					}
					break;
				case XmlPullParser.END_TAG:
					t = xpp.getName();
					if (t.equals(rootTag)) {
						// False at the Assets end tag tells AppManifest to keep reading further
						// sections.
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
