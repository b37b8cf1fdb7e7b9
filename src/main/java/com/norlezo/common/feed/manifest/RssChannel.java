/*
 * Holds one feed channel read entirely from attributes of an RssChannel element: an ID, an NSAuth
 * flag, a feed URL and an optional CDN URL format. parse reads those attributes from the start
 * tag, then only moves forward to the element's end tag, logging any child element. Channels keys
 * instances by getChannelID.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class RssChannel {

    public String getUrl() {
        return mUrl;
    }

    public String getCdnUrlFormat() {
        return mCdnUrlFormat;
    }

    public boolean getNSAuth() {
        return mNSAuth;
    }

    public String getChannelID() {
        return mChannelID;
    }

    private String mUrl;
    private String mCdnUrlFormat;
    private boolean mNSAuth;
    private String mChannelID;

    public  boolean parse(XmlPullParser xpp) throws Exception
    {
        String endTag = xpp.getName();

        mChannelID = xpp.getAttributeValue(null, "ChannelID");

        // Only the exact, case-sensitive text true sets the flag. The attribute value is
        // dereferenced directly, so the attribute has to be present, and because this read sits
        // before the try, a failure here is not logged.
        mNSAuth = xpp.getAttributeValue(null, "NSAuth").equals("true");

        // both feed URLs get the teases parameter appended; a channel without a CDN format has none
        mUrl        = xpp.getAttributeValue(null, "Url")+ "&teases=true";
        String cdnUrlFormat = xpp.getAttributeValue(null, "CdnUrlFormat");
        mCdnUrlFormat = cdnUrlFormat == null ? null : cdnUrlFormat + "&teases=true";

        xpp.next();

        try
        {
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch(eventType)
                {
                    case XmlPullParser.START_TAG:

                        Log.e(TAG, "*** unsupported element: " + xpp.getName());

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

    private static final String TAG = "RssChannel";
}
