package com.norlezo.common.model;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * One alert parsed from the XML stream by parse; every field stays null or false until its element
 * is seen.
 */
public class AlertDetail {
    private static String TAG = "AlertDetail";

    // ==================================================================
    // fields:

    private String mAlertID;            //	System id for the alert
    private String mTargetSendUtc;      //	UTC Datetime that the alert is targeted to be sent
    private boolean mIsRead;            //	Did the user of the device already read this alert?
    private String mDisplayID;          //	Optional display id for the alert
    private String mAlertText;          //	The alert headline
    private String mExpiresUtc;         //	UTC Datetime that the alert expires
    private String mHasFullContents;     // will be true if story has full contents for display in the app

    // ==================================================================
    // public accessors:

    public String getHasFullContents() {
        return mHasFullContents;
    }

    public void setHasFullContents(String mHasFullContents) {
        this.mHasFullContents = mHasFullContents;
    }



    public String getAlertID() {
        return mAlertID;
    }

    public String getTargetSendUtc() {
        return mTargetSendUtc;
    }

    public boolean getIsRead() {
        return mIsRead;
    }

    public String getDisplayID() {
        return mDisplayID;
    }

    public String getAlertText() {
        return mAlertText;
    }

    public String getExpiredUtc() {
        return mExpiresUtc;
    }


    // ==================================================================
    // package-local methods:

    boolean parse(XmlPullParser xpp) {
        // Stays false when an exception is thrown, so a caller sees a failed parse rather than a
        // half-filled object.
        boolean doneFlag = false;

        try {
            String elementName;
            // The parser sits on this object's own start tag, so its name is the tag that ends the
            // parse.
            String baseName = xpp.getName();
            // Step past the opening tag so it is not read again as a child.
            xpp.next();

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    // at the beginning of a new tag:
                    case XmlPullParser.START_TAG:
                        elementName = xpp.getName();
                        if (elementName.equals("AlertID")) {
                            mAlertID = xpp.nextText();
                        } else if (elementName.equals("TargetSendUtc")) {
                            mTargetSendUtc = xpp.nextText();
                        } else if (elementName.equals("IsRead")) {
                            // Boolean.valueOf gives true only for "true" in any case; any other
                            // text, or null, gives false.
                            mIsRead = Boolean.valueOf(xpp.nextText());
                        } else if (elementName.equals("DisplayID")) {
                            mDisplayID = xpp.nextText();
                        } else if (elementName.equals("AlertText")) {
                            mAlertText = xpp.nextText();
                        } else if (elementName.equals("ExpiresUtc")) {
                            mExpiresUtc = xpp.nextText();
                        } else if (elementName.equals("HasFullContents")) {
                            mHasFullContents = xpp.nextText();
                        } else {
                            // Unknown children are logged and their text is left unread, so the
                            // loop walks into them tag by tag.
                            Log.e(TAG, "*** unsupported element: " + xpp.getName());
                        }
                        break;
                    // at the end of a tag:
                    case XmlPullParser.END_TAG:
                        elementName = xpp.getName();
                        // Nested elements with the same name as the base tag would end the parse
                        // early.
                        if (elementName.equals(baseName)) {
                            return true;
                        }
                        break;
                }
                eventType = xpp.next();
            }
            // Reached only if the document ends before the closing base tag.
            doneFlag = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return doneFlag;
    }

}
