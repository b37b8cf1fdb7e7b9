/*
 * Reads ImageMapDef children of a container element into a map sorted by MapID, letting
 * ImageMapDef.parse consume each child through its end tag and returning at the container's end
 * tag.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class ImageMaps extends TreeMap<String, ImageMapDef> {

    public boolean parse(XmlPullParser xpp) throws Exception
    {
        String endTag = xpp.getName();

        xpp.next();

        try
        {
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch(eventType)
                {
                    case XmlPullParser.START_TAG:

                        if (xpp.getName().equals("ImageMapDef"))
                        {
                            ImageMapDef imageMapDef = new ImageMapDef();

                            imageMapDef.parse(xpp);

                            // A repeated MapID keeps only the later definition, and a missing
                            // MapID gives a null key, which TreeMap.put rejects with
                            // NullPointerException that is logged and rethrown below.
                            this.put(imageMapDef.getMapID(), imageMapDef);
                        }
                        else
                        {
                            Log.e(TAG, "*** unsupported element: " + xpp.getName());
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        String currentTag = xpp.getName();

                        if (currentTag.equals(endTag)) {

                            return false;
                        }

                        break;
                }

                eventType = xpp.next();
            }
        }
        catch (Exception e)
        {
            // The exception is rethrown after logging so the caller sees the failure; entries
            // already added stay in the map.
            Log.e(TAG, "*** XML parse error: " + e.toString());

            throw e;
        }

        return true;
    }

    private static final String TAG = "ImageMaps";
}
