/*
 * Builds a map of AssetUrl entries from an image map's Assets element, sorted by type. The parser
 * must start on the Assets start tag; each AssetUrl child is handed to AssetUrl.parse, and the
 * loop ends on the matching end tag.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class ImageMapAssets extends TreeMap<String, AssetUrl> {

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

                        if (xpp.getName().equals("AssetUrl"))
                        {
                            AssetUrl assetUrl = new AssetUrl();

                            // The loop relies on AssetUrl.parse stopping on the child's end tag,
                            // so the next xpp.next() moves past it; when two assets share a type,
                            // only the later one is kept.
                            assetUrl.parse(xpp);

                            // assets are keyed by their Type
                            this.put(assetUrl.getType(), assetUrl);
                        }
                        else
                        {
                            // Unknown elements are logged but not skipped, so their inner start
                            // tags are visited and logged too.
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
            Log.e(TAG, "*** XML parse error: " + e.toString());

            throw e;
        }

        return true;
    }

    private static final String TAG = "ImageMapAssets";
}
