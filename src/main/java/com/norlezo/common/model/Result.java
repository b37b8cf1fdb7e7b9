/*
 * Parses the Result part of a service response into one of four payloads, chosen by the element's
 * type attribute: a list of alerts, a list of alert source settings, an upload session, or a plain
 * string. Child AlertDetail and DeviceAlertPreferences elements are passed to their own parse
 * methods, and alerts whose expiry has passed are dropped. ServiceResponse calls parse with the
 * parser on the result's start tag; afterwards the getters expose whichever payload was filled,
 * and the others stay null.
 */
package com.norlezo.common.model;

import android.text.format.Time;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class Result {

    // ==================================================================
    // constants:

    private static final String TAG = "Result";

    // ==================================================================
    // fields:

    private String mType;
    private ArrayList<AlertDetail> mAlertDetailList;
    private ArrayList<AlertSetupDetail> mAlertSetupDetailList;
    private UGCUpload mUGCUpload;
    private String mResultString;


    // ==================================================================
    // public accessors:

    public String getType() {
        return mType;
    }

    public List<AlertDetail> getAlertDetailList() {
        return mAlertDetailList;
    }
    public ArrayList<AlertSetupDetail> getAlertSetupDetailList() {
        return mAlertSetupDetailList;
    }

    public UGCUpload getUGCUpload() {
        return mUGCUpload;
    }

    public String getResultString() {
        return mResultString;
    }


    // ==================================================================
    // package-local methods:

    boolean parse(XmlPullParser xpp) {
        boolean doneFlag = false;

        try {
            String elementName;
            String baseName = xpp.getName();
            // getAttributeValue returns null when the attribute is absent, so the equals call
            // below then throws and parse returns false.
            mType = xpp.getAttributeValue(null, "type");
            // Only the list that matches the type is created here; matching child elements are
            // appended in the loop below.
            if (mType.equals("ArrayOfAlertDetail")) {
                // array of alert items

                mAlertDetailList = new ArrayList<AlertDetail>();

            } else if (mType.equals("ArrayOfDeviceAlertPreferences")) {
                // array of  device alert preferences
                mAlertSetupDetailList = new ArrayList<AlertSetupDetail>();

            } else if (mType.equals("UgcUpload")) {

                UGCUpload ugcUpload = new UGCUpload();
                // UGCUpload.parse takes this same start tag as its base and reads the children up
                // to its end tag.
                ugcUpload.parse(xpp);
                mUGCUpload = ugcUpload;

            } else if (mType.equals("xsd:string")) {
                // nextText reads the element's text and leaves the parser on its end tag.
                mResultString = xpp.nextText();
            } else {
                Log.e(TAG, "unexpected result type: " + mType);
            }

            xpp.next();

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    // at the beginning of a new tag:
                    case XmlPullParser.START_TAG:
                        elementName = xpp.getName();
                        if (elementName.equals("AlertDetail")) {
                            AlertDetail alertDetail = new AlertDetail();
                            alertDetail.parse(xpp);

                            // only add the item if it has not expired
                            if (StringUtils.isNotEmpty(alertDetail.getExpiredUtc())) {

                                Time expiredUtcTime = new Time();

                                // append a Z when the string lacks one so parse3339 reads it as UTC
                                expiredUtcTime.parse3339(alertDetail.getExpiredUtc() + (alertDetail.getExpiredUtc().indexOf("Z") == -1 ? "Z" : ""));

                                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT-2"));
                                // The alert is kept only if its expiry in epoch milliseconds is
                                // later than the current instant; Calendar.getTime gives epoch
                                // milliseconds whatever zone the Calendar was created with. An
                                // alert that expired an hour ago is skipped.
                                if (expiredUtcTime.toMillis(false) > cal.getTime().getTime()) {
                                    mAlertDetailList.add(alertDetail);
                                }
                            }else {
                                mAlertDetailList.add(alertDetail);
                            }
                        } else if (elementName.equals("DeviceAlertPreferences")) {
                            AlertSetupDetail alertSetupDetail = new AlertSetupDetail();
                            alertSetupDetail.parse(xpp);
                            mAlertSetupDetailList.add(alertSetupDetail);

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
