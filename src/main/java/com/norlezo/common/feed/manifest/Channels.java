/*
 * Collects RssChannel entries from a container element into a map sorted by channel ID. The caller
 * must leave the parser on the container's start tag; parse then hands each RssChannel start tag
 * to RssChannel.parse, which consumes through that child's end tag, and returns at the container's
 * own end tag.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class Channels extends TreeMap<String, RssChannel> {

    public boolean parse(XmlPullParser xpp) throws Exception
    {
        // The name is captured while the parser is still on the start tag, so the loop can
        // recognise the matching end tag later.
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

                        if (xpp.getName().equals("RssChannel"))
                        {
                            RssChannel rssChannel = new RssChannel();

                            rssChannel.parse(xpp);

                            // A repeated ChannelID replaces the earlier channel, and a missing one
                            // gives a null key, which TreeMap.put rejects with
                            // NullPointerException.
                            this.put(rssChannel.getChannelID(), rssChannel);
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

    private static final String TAG = "Channels";
}
