/*
 * Reads MultiCatInfo children of a Metadata element into a map sorted by ChildDisplayID, letting
 * MultiCatInfo.parse consume each one through its end tag and stopping at the Metadata end tag.
 * ManifestDisplaySettings creates and fills it.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class ManifestDisplayMetadata extends TreeMap<String, MultiCatInfo> {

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

                        if (xpp.getName().equals("MultiCatInfo"))
                        {
                            MultiCatInfo multiCat = new MultiCatInfo();

                            multiCat.parse(xpp);

                            // Each entry is keyed by the child display it describes. A repeated ID
                            // keeps the later entry, and an absent ID gives a null key that
                            // TreeMap.put rejects with NullPointerException.
                            this.put(multiCat.getChildDisplayID(), multiCat);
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
            Log.e(TAG, "*** XML parse error: " + e.toString());

            throw e;
        }

        return true;
    }

    private static final String TAG = "ManifestDisplayMetadata";
}
