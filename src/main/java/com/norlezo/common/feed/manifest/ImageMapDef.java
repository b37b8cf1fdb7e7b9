/*
 * Holds one image map read from an ImageMapDef element: its MapID attribute and the asset map
 * under its Assets child. parse reads the attribute, delegates Assets to ImageMapAssets.parse and
 * returns at its own end tag, and ImageMaps keys each instance by getMapID.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class ImageMapDef {

    private String mMapID;
    private ImageMapAssets mAssets;

    public String getMapID() {
        return mMapID;
    }

    public ImageMapAssets getAssets() {
        // Null when the element had no Assets child; a second Assets element replaces the first.
        return mAssets;
    }

    public boolean parse(XmlPullParser xpp) throws Exception
    {
        String endTag = xpp.getName();

        // Attributes can be read only while the parser is on the start tag, so this read must come
        // before xpp.next().
        mMapID  = xpp.getAttributeValue(null, "MapID");

        xpp.next();

        try
        {
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch(eventType)
                {
                    case XmlPullParser.START_TAG:

                        if (xpp.getName().equals("Assets"))
                        {
                            mAssets = new ImageMapAssets();

                            mAssets.parse(xpp);
                        }
                        else
                        {
                            Log.e(TAG, "*** unsupported element: " + xpp.getName());
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        String currentTag = xpp.getName();

                        if (currentTag.equals(endTag)){

                            return false;
                        }

                        break;
                }

                eventType = xpp.next();
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "*** XML parse error: " + e.toString());

            throw e;
        }

        return true;
    }

    private static final String TAG = "ImageMapDef";
}
