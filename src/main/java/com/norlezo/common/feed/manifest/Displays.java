/*
 * Collects ManifestDisplay children of a container element into a list in document order, calling
 * ManifestDisplay.parse for each and stopping at the container's end tag. ManifestDisplay.parse in
 * turn uses this class for its ChildDisplays, so displays can nest to any depth.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Displays extends ArrayList<ManifestDisplay> {

    public boolean parse(XmlPullParser xpp) throws Exception {
        String endTag = xpp.getName();

        xpp.next();

        try {
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        if (xpp.getName().equals("ManifestDisplay")) {
                            ManifestDisplay display = new ManifestDisplay();

                            display.parse(xpp);

                            // Because this is a list rather than a map, displays with equal IDs
                            // are all kept.
                            this.add(display);
                        } else {
                            Log.e(TAG, "*** unsupported element: " + xpp.getName());
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        String currentTag = xpp.getName();

                        if (currentTag.equals(endTag)) {

                            // false marks a normal close; the method returns true only when the
                            // document ends before this tag appears.
                            return false;
                        }

                        break;
                }

                eventType = xpp.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "*** XML parse error: " + e.toString());

            throw e;
        }

        return true;
    }

    private static final String TAG = "Displays";
}
