package com.norlezo.common.feed.adpay;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds the ads read from one feed element of adpay.xml, in document order.
 */
public class AdPayFeed {
	public static final String TAG = "AdPayFeed";

	private ArrayList<AdPayAd> mAds = new ArrayList<AdPayAd>();

	// Constructor
	public AdPayFeed() {
		// Do nothing.
	}

	// ---------- Properties ----------

	public ArrayList<AdPayAd> getAds() {
		return mAds;
	}

	// ---------- Parser ----------

	/**
	 * Converts the specified input stream containing adpay.xml into an
	 * AdPayFeed. If parse fails for any reason, null is returned.
	 * 
	 * @param stream
	 *            an input stream
	 * @return the feed parsed from the input stream
	 */
	public static AdPayFeed parse(InputStream stream) {
		AdPayFeed feed = null;

		BufferedReader br = null;
		InputStreamReader isr = null;
		try {
			// Parse XML to locate feed element.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			isr = new InputStreamReader(stream);
			br = new BufferedReader(isr, 8 * 1024);
			xpp.setInput(br);
			int eventType = xpp.getEventType();
			boolean finished = false;
			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xpp.getName().equals("feed")) {
						// Create the feed and parse.
						feed = new AdPayFeed();
						// A true result from the instance parse stops the scan, so only the first
						// feed element is read; a false result lets the loop look for another feed
						// element.
						finished = feed.parse(xpp);
					}
					break;
				}

				// Get next event.
				eventType = xpp.next();
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
			feed = null;
		} finally {
			// Make a best effort to close the streams.
			try {
				// Either reader can still be null if the factory or parser setup threw, so the
				// resulting exception is swallowed here on purpose.
				br.close();
			} catch (Exception ex) {
				// Intentionally eat exception
			}
			try {
				isr.close();
			} catch (Exception ex) {
				// Intentionally eat exception
			}
		}

		// If we get here, we're done!
		return feed;
	}

	/**
	 * Expects the parser on the feed start tag; returns true when the matching end tag is reached
	 * or the document ends, false after logging any exception.
	 */
	boolean parse(XmlPullParser xpp) {
		boolean success = true;
		boolean finished = false;

		try {
			String feedTag = xpp.getName();
			xpp.next();

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
				String t = null;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					t = xpp.getName();
					// Any element other than ad is only logged, and its children are still walked
					// by this loop.
					if (t.equals("ad")) {
						AdPayAd ad = new AdPayAd();
						ad.parse(xpp);
						mAds.add(ad);
					} else {
						Log.e(TAG, "*** unsupported element: " + xpp.getName());
					}
					break;
				case XmlPullParser.END_TAG:
					t = xpp.getName();
					if (t.equals(feedTag)) {
						// Stop at end of current subfeed.
						return true;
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
		} catch (Exception ex) {
			success = false;
			Log.e(TAG, ex.toString());
		}

		return success;
	}
}
