/*
 * Reads an AdStrategy element into a list of AdStrategyItem entries, one per AdStrategyItem child,
 * handing the parser to each item's parse and resuming after it returns. Other child elements are
 * logged and skipped.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contains item(s) of ad strategies
 *
 */
public class AdStrategy extends ArrayList<AdStrategyItem> {
	private static final String TAG = "AdStrategy";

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
					if (t.equals("AdStrategyItem")) {
						AdStrategyItem adStrategyItem = new AdStrategyItem();
						adStrategyItem.parse(xpp);
						add(adStrategyItem);
					} else {
						Log.e(TAG, "*** unsupported element: " + xpp.getName());
					}
					break;
				case XmlPullParser.END_TAG:
					t = xpp.getName();
					// Matching the tag saved on entry ends the section; false tells the
					// AppManifest loop to keep reading sibling sections, while true is returned
					// only if the document ends first.
					if (t.equals(rootTag)) {
						return false; // Stop at end of current feed.
					} else {
					    // Keep going.
					}
					break;
				default:
				    // Keep going.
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
