/*
 * Holds one alert source's setup: its id, feed name, type, condition and whether alerts from it
 * are enabled. Objects are filled either by the full constructor or by parse, which Result calls
 * for each DeviceAlertPreferences element it meets. After that, the getters and setters read and
 * change the values.
 */
package com.norlezo.common.model;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class AlertSetupDetail {

    // ==================================================================
    // fields:

    private String id;
    private String alertFeed;
    private String type;
    private String condition;
    private boolean alertsEnabled;
    private String TAG="ALERTSETUP";

    // ==================================================================
    // constructors:
    public AlertSetupDetail() {
    }

    /**
     * Sets all five fields at once without checking them, so null strings are stored as given.
     */
    public AlertSetupDetail(String id, String alertFeed, String type, String condition, boolean alertsEnabled) {
        this.id = id;
        this.alertFeed = alertFeed;
        this.type = type;
        this.condition = condition;
        this.alertsEnabled = alertsEnabled;
    }
// ==================================================================
    // public accessors:

    public String getAlertFeed() {
        return alertFeed;
    }

    public void setAlertFeed(String alertFeed) {
        this.alertFeed = alertFeed;
    }

    public boolean isAlertsEnabled() {
        return alertsEnabled;
    }

    public void setAlertsEnabled(boolean alertsEnabled) {
        this.alertsEnabled = alertsEnabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    // ==================================================================
    // package-local methods:

    boolean parse(XmlPullParser xpp) {
        // Returns true when the end tag of the element the parser started on is reached, or when
        // the document ends first. Returns false only after an exception is caught and logged.
        boolean doneFlag = false;

        try {
            String elementName;
            String baseName = xpp.getName();
            // Steps past the opening tag so that its own START_TAG event is not handled as a
            // child.
            xpp.next();

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    // at the beginning of a new tag:
                    case XmlPullParser.START_TAG:
                        elementName = xpp.getName();
                        // nextText needs an element that holds only text and leaves the parser on
                        // its end tag; a nested element inside it makes nextText throw, and parse
                        // then returns false.
                        if (elementName.equals("AlertSourceID")) {
                            id = xpp.nextText();
                        } else if (elementName.equals("Name")) {
                            this.alertFeed = xpp.nextText();
                        } else if (elementName.equals("Selected")) {
                            // Boolean.valueOf gives true only for "true" in any letter case; any
                            // other text, such as "1" or "yes", stores false.
                            this.alertsEnabled = Boolean.valueOf(xpp.nextText());
                        } else if (elementName.equals("Type")) {
                            this.type = xpp.nextText();
                        } else if (elementName.equals("Condition")) {
                            this.condition = xpp.nextText();
                        }
                        // Other element names are not skipped, so the loop walks into them, and a
                        // nested element with one of the names above is read as if it were a
                        // direct child.
                        break;
                    // at the end of a tag:
                    case XmlPullParser.END_TAG:
                        elementName = xpp.getName();
                        // Child end tags reached after nextText have other names and fall through,
                        // so only the enclosing element's end tag stops the loop.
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
