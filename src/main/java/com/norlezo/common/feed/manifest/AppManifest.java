package com.norlezo.common.feed.manifest;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Contains the initial <code>AppManifest.xml</code> downloaded at launch.
 *
 */
public class AppManifest {

	public static final String TAG = "AppManifest";

	// Definition of the AppManifest.xml contents
	public AppSettings mSettings = new AppSettings();
	public AdStrategy mAdStrategy = new AdStrategy();
	public Channels mChannels = new Channels();
	public ImageMaps mImageMaps = new ImageMaps();
	public Assets mAssets = new Assets();
	public Displays mDisplays = new Displays();

	// Maps Display ID to ManifestDisplay
	public Map<String, ManifestDisplay> mDisplayMap;

	// Constructor
	public AppManifest() {
		// Do nothing.
	}

	// ---------- Properties ----------

	public AppSettings getSettings() {
		return mSettings;
	}

	public AdStrategy getAdStrategy() {
		return mAdStrategy;
	}
	
	/**
	 * Returns the first item whose type matches, or null. Comparing through getType means an item
	 * without a type attribute throws.
	 */
	public AdStrategyItem getAdStrategyItem(String type) {
		for(AdStrategyItem adStrategyItem : mAdStrategy){
			if(adStrategyItem.getType().equals(type))
				return adStrategyItem;
		}
		return null;
	}

	public Channels getChannels() {
		return mChannels;
	}

	public ImageMaps getImageMaps() {
		return mImageMaps;
	}

	public Assets getAssets() {
		return mAssets;
	}

	public Displays getDisplays() {
		return mDisplays;
	}

	/**
	 * The ID map is built once on first lookup and never refreshed, so displays added afterwards
	 * are not found here.
	 */
	public ManifestDisplay findDisplayID(String displayID) {
		if (mDisplayMap == null) {
			TreeMap<String, ManifestDisplay> map = new TreeMap<String, ManifestDisplay>();
			addDisplaysToMap(mDisplays, map);
			mDisplayMap = map;
		}
		return mDisplayMap.get(displayID);
	}
	
	/**
	 * Searches only top-level displays and their direct children, never deeper levels. Each
	 * top-level display is tested before its own children.
	 */
	public ManifestDisplay findDisplayOfType(String displayType) {
		for(ManifestDisplay manifestDisplay : mDisplays){
			if(manifestDisplay.getDisplayType().equalsIgnoreCase(displayType))
				return manifestDisplay;
			for(ManifestDisplay manifestChildDisplays : manifestDisplay.getChildDisplays()){
				if(manifestChildDisplays.getDisplayType().equalsIgnoreCase(displayType))
					return manifestChildDisplays;
			}
		}
		return null;
	}
	
	/**
	 * A null ID searches top-level displays only. An unknown ID makes the parent null and throws.
	 */
	public ManifestDisplay findDisplayTypeAsChildOfID(String displayType, String displayID) {
		if(displayID == null){
			for(ManifestDisplay manifestDisplay : mDisplays){
				if(manifestDisplay.getDisplayType().equalsIgnoreCase(displayType))
					return manifestDisplay;
			}
			return null;
		}
		ManifestDisplay parent = findDisplayID(displayID);
		for(ManifestDisplay manifestDisplay : parent.getChildDisplays()){
			if(manifestDisplay.getDisplayType().equalsIgnoreCase(displayType))
				return manifestDisplay;
		}
		return null;
	}

	// Recursively add all displays in tree to *map*.
	private static void addDisplaysToMap(Displays displays,
			TreeMap<String, ManifestDisplay> map) {
		for (ManifestDisplay display : displays) {
			// Duplicate display IDs keep the one visited last in depth-first order.
			map.put(display.getDisplayID(), display);
			// Visit all the descendants of the display too.
			addDisplaysToMap(display.getChildDisplays(), map);
		}
	}

	// ---------- Parser ----------

	/**
	 * Converts the specified input stream containing an AppManifest.xml into an
	 * AppManifest. If parse fails for any reason, null is returned.
	 * 
	 * @param stream
	 *            an input stream
	 * @return an app manifest
	 */
	public static AppManifest parse(InputStream stream) {
		AppManifest appManifest = null;

		BufferedReader br = null;
		InputStreamReader isr = null;
		try {
			// Parse XML .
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
					// Only the first AppManifest element is used, because the instance parse
					// returns true at its end tag.
					if (xpp.getName().equals("AppManifest")) {
						// Create the manifest and parse.
						appManifest = new AppManifest();
						if (!appManifest.parse(xpp)) {
							appManifest = null;
						}
						finished = true;
					}
					break;
				}

				// Get next event.
				eventType = xpp.next();
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
			appManifest = null;
		} finally {
			// Make a best effort to close the streams.
			try {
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
		return appManifest;
	}

	/**
	 * Each section parser returns false at its own end tag so scanning continues, or true if the
	 * document ended inside it, which stops this loop.
	 */
	boolean parse(XmlPullParser xpp) {
		boolean success = true;
		boolean finished = false;

		try {
			String rootTag = xpp.getName();
			xpp.next();

			String t = null;
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					t = xpp.getName();
					if (t.equals("Settings")) {
						finished = mSettings.parse(xpp);
					} else if (t.equals("AdStrategy")) {
							finished = mAdStrategy.parse(xpp);
					} else if (t.equals("Channels")) {
						finished = mChannels.parse(xpp);
					} else if (t.equals("ImageMaps")) {
						finished = mImageMaps.parse(xpp);
					} else if (t.equals("Assets")) {
						finished = mAssets.parse(xpp);
					} else if (t.equals("Displays")) {
						finished = mDisplays.parse(xpp);
					} else {
						Log.e(TAG, "*** unsupported element: " + xpp.getName());
					}
					break;
				case XmlPullParser.END_TAG:
					t = xpp.getName();
					if (t.equals(rootTag)) {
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
			// A section error is caught here and reported by returning false, so the static parse
			// returns null.
			success = false;
			Log.e(TAG, ex.toString());
		}

		return success;
	}
}
