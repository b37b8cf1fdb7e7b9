/*
 * Holds an asset's type and URL, both taken from attributes of its element; parse then only walks
 * forward to the element's own end tag, logging any child element it meets.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contains details of an asset.
 *
 */
public class AssetUrl {

	private static final String TAG = "AssetUrl";

	private String mType; // Type
	private String mUrl; // Url

	// Constructor
	public AssetUrl() {
		// Do nothing.
	}

	// ---------- Properties ----------

	public String getType() {
		return mType;
	}

	public String getUrl() {
		return mUrl;
	}

	public boolean parse(XmlPullParser xpp) throws Exception {
		String rootTag = xpp.getName();
		// Both attributes must be read before next moves off the start tag; either is null when
		// absent.
		mType = xpp.getAttributeValue(null, "Type");
		mUrl = xpp.getAttributeValue(null, "Url");
		xpp.next();
		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String t = null;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					Log.e(TAG, "*** unsupported element: " + xpp.getName());
					break;
				case XmlPullParser.END_TAG:
					t = xpp.getName();
					if (t.equals(rootTag)) {
						// False signals a normal stop at this element's end tag; true comes only
						// when the document ends first.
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
