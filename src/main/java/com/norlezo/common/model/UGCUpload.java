/*
 * Holds the details of an upload session: a session id plus the chunk size and chunk count. Result
 * calls parse with the parser on its own start tag, and parse fills the fields from child elements
 * until that tag's end. The getters then return the values, or null for any element not seen.
 */
package com.norlezo.common.model;

import android.util.Log;

import com.norlezo.common.utility.IntegerUtility;

import org.xmlpull.v1.XmlPullParser;

public class UGCUpload {

    // ==================================================================
    // fields:

    private String mSessionID;                  //	System-assigned session id for upload session
    /**
     * Boxed, so a missing ChunkSize or ChunkCount element leaves null rather than zero; callers
     * must check for null before unboxing.
     */
    private Integer mChunkSize;                 //	Max chunk size that can be uploaded to the site
    private Integer mChunkCount;                //	Number of chunks that need to be uploaded


    /**
     * Same tag string that AlertDetail uses, so log lines from both classes appear under one tag.
     */
    private static String TAG = "AlertDetail";

    public String getSessionID() {
        return mSessionID;
    }

    public Integer getChunkSize() {
        return mChunkSize;
    }

    public Integer getChunkCount() {
        return mChunkCount;
    }
    // ==================================================================
    // package-local methods:


    boolean parse(XmlPullParser xpp) {
        boolean doneFlag = false;

        try {
            String elementName;
            String baseName = xpp.getName();
            // Moves past the base start tag so that it is not handled as a child element.
            xpp.next();

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    // at the beginning of a new tag:
                    case XmlPullParser.START_TAG:
                        elementName = xpp.getName();
                        if (elementName.equals("SessionID")) {
                            mSessionID = xpp.nextText();
                        } else if (elementName.equals("ChunkSize")) {
                            // nextText leaves the parser on this child's end tag, whose name
                            // differs from the base, so the loop continues.
                            mChunkSize =  IntegerUtility.valueOf(xpp.nextText());
                        } else if (elementName.equals("ChunkCount")) {
                            mChunkCount = IntegerUtility.valueOf(xpp.nextText());
                        } else {
                            Log.e(TAG, "*** unsupported element: " + xpp.getName());
                        }
                        break;
                    // at the end of a tag:
                    case XmlPullParser.END_TAG:
                        elementName = xpp.getName();
                        if (elementName.equals(baseName)) {
                            return true;
                        }
                        break;
                }
                eventType = xpp.next();
            }
            doneFlag = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return doneFlag;
    }

}
