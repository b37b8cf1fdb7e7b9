/*
 * Stores each child of the Settings element as a string map keyed by that child's name, built by
 * MapBuilder with AssetIDs passed as ignorable, and offers branding colors parsed from the
 * Branding entry.
 */
package com.norlezo.common.feed.manifest;

import android.graphics.Color;
import android.util.Log;

import com.norlezo.common.feed.manifest.util.MapBuilder;

import java.text.Collator;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contains content of the <code>Settings</code> element.
 *
 */
public class AppSettings extends TreeMap<String, Map<String, String>> {

    // Color property names
    public static final String TITLE_BAR_COLOR = "TitleBarColorHex";
    public static final String MENU_COLOR = "MenuColorHex";
    public static final String HIGHLIGHT_COLOR = "HighlightColorHex";

	private static final String TAG = "AppSettings";

	public int getBrandingColorOfType(String colorName) {
		AppSettings settings = this;
		Map<String,String> branding = settings.get("Branding");
		// A missing color name falls back to dark grey; a present value goes through
		// Color.parseColor, so "#336699" yields that opaque color and an unrecognised string
		// throws IllegalArgumentException.
		String colorHex = branding.get(colorName);
		if (colorHex == null) {
			// Return medium-dark grey instead of error
			return Color.DKGRAY;
		} else {
			return Color.parseColor(colorHex);
		}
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
					// A fresh collator-ordered set and builder are made for every child, so no map
					// is shared between Settings entries.
					TreeSet<String> ignorable = new TreeSet<String>(Collator.getInstance());
					ignorable.addAll(Arrays.asList("AssetIDs"));
					MapBuilder mapBuilder = new MapBuilder(ignorable);
					mapBuilder.parse(xpp);
					// The key is read after MapBuilder returns, so it is the name of whatever tag
					// the parser is then on; a repeated name replaces the earlier map.
					put(xpp.getName(), mapBuilder);
					break;
				case XmlPullParser.END_TAG:
					t = xpp.getName();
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
