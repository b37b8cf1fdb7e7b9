/*
 * Holds a ChildDisplayID attribute, an integer LoadCount and a boolean IsHighlighted read from one
 * MultiCatInfo element. parse reads the attribute from the start tag, then the two text children,
 * and returns at its own end tag; ManifestDisplayMetadata keys instances by getChildDisplayID.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class MultiCatInfo {

    public String getChildDisplayID() {
        return mChildDisplayID;
    }

    public int getLoadCount() { return mLoadCount;}

    public boolean isHighlighted() { return mIsHighlighted; }

    private String mChildDisplayID;
    /**
     * These stay at 0 and false when their elements are absent.
     */
    private int mLoadCount;
    private boolean mIsHighlighted;

    public boolean parse(XmlPullParser xpp) throws Exception
    {
        String endTag = xpp.getName();

        mChildDisplayID = xpp.getAttributeValue(null, "ChildDisplayID");

        xpp.next();

        try
        {
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch(eventType)
                {
                    case XmlPullParser.START_TAG:

                        String currentName = xpp.getName();

                        if (currentName.equals("LoadCount")) {

                            // Integer.valueOf accepts only an optional sign and decimal digits, so
                            // 10 gives 10 while 10.0 or padded text throws NumberFormatException,
                            // which is logged and rethrown.
                            mLoadCount = Integer.valueOf(xpp.nextText());
                        }
                        else if (currentName.equals("IsHighlighted")) {

                            // The flag is true only for the text true in any case; anything else,
                            // including an empty element, gives false.
                            mIsHighlighted = Boolean.valueOf(xpp.nextText());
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

    private static final String TAG = "MultiCatInfo";
}
