/*
 * Models one display from the manifest: identity attributes, text fields, an optional date window,
 * a settings block and nested child displays. parse must be called with the parser on the
 * display's start tag. It reads the attributes, replaces settings and children with fresh
 * containers, then walks the child elements, passing Settings to ManifestDisplaySettings.parse and
 * ChildDisplays to Displays.parse, which recurses back into this class. getShowDefaultImages and
 * isSticky read the parsed settings, so parse must run first; the order is never read from XML and
 * is set only through setOrder.
 */
package com.norlezo.common.feed.manifest;

import android.text.format.Time;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class ManifestDisplay {

    /**
     * These are the values returned by getShowDefaultImages.
     */
    public static final int DISPLAY_DEFAULT_IMAGES = 0;
    public static final int DISPLAY_ONLY_FEED_IMAGES = 1;
    public static final int DISPLAY_NO_IMAGES = 2;
    /**
     * parse stores the DisplayType attribute as raw text and does not check it against these
     * strings.
     */
    public static final String DISPLAY_TYPE_ADPAY_AD = "AdPayAd";
    public static final String DISPLAY_TYPE_ADPAY_ADD = "AdPayAdd";
    public static final String DISPLAY_TYPE_ADPAY_CLASSIFIEDS = "AdPayClassifieds";
    public static final String DISPLAY_TYPE_ADPAY_MAP = "AdPayMap";
    public static final String DISPLAY_TYPE_ADPAY_MENU = "AdPayMenu";
    public static final String DISPLAY_TYPE_ALERTS_SETUP = "AlertsSetup";
    public static final String DISPLAY_TYPE_APP_ALERTS = "AppAlerts";
    public static final String DISPLAY_TYPE_APP_INFO = "AppInfo";
    public static final String DISPLAY_TYPE_DEALS = "Deals";
    public static final String DISPLAY_TYPE_DEALS_LOCATIONS = "DealsLocations";
    public static final String DISPLAY_TYPE_FEEDBACK = "Feedback";
    public static final String DISPLAY_TYPE_IMAGE_DISPLAY = "ImageDisplay";
    public static final String DISPLAY_TYPE_MANAGE_LOCATIONS = "ManageLocations";
    public static final String DISPLAY_TYPE_MEDIA_PLAYER = "MediaPlayer";
    public static final String DISPLAY_TYPE_MENU = "Menu";
    public static final String DISPLAY_TYPE_MORE = "More";
    public static final String DISPLAY_TYPE_MULTICAT = "MultiCat";
    public static final String DISPLAY_TYPE_QR_READER = "QRReader";
    public static final String DISPLAY_TYPE_SEARCH_LOCATIONS = "SearchLocations";
    public static final String DISPLAY_TYPE_SORT = "Sort";
    public static final String DISPLAY_TYPE_STORY = "Story";
    public static final String DISPLAY_TYPE_STORY_LIST = "StoryList";
    public static final String DISPLAY_TYPE_UGC = "UGC";
    public static final String DISPLAY_TYPE_WEATHER_CENTRAL = "BelviLia";
    public static final String DISPLAY_TYPE_WEB_PAGE = "WebPage";
    public static final String DISPLAY_TYPE_WXC_RADAR= "WxCRadar";

    private String mDisplayID;
    private String mDisplayType;
    private String mType;
    private String mName;
    private String mMOceanZoneID;
    private String mMOceanTabletZoneID;
    private String mEventName;

    private String mIconAssetID;
    private int mOrder;

    private ManifestDisplaySettings mSettings;

    private Displays mChildDisplays;

    // parsed from RFC 3339 text
    private Time mStartDateUtc;
    /**
     * Both dates stay null when their elements are absent.
     */
    private Time mEndDateUtc;

    public String getType() {
        return mType;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setDisplayID(String displayID) {
        mDisplayID = displayID;
    }

    public void setMOceanZoneID(String mOceanZoneID) {
        mMOceanZoneID = mOceanZoneID;
    }

    public String getDisplayID() {
        return mDisplayID;
    }

    public String getDisplayType() {
        return mDisplayType;
    }

    public String getName() {
        return mName;
    }

    public String getIconAssetID() {
        return mIconAssetID;
    }

    public String getMOceanZoneID() {
        return mMOceanZoneID;
    }

    public Time getStartDateUTC() {
        return mStartDateUtc;
    }

    public Time getEndDateUTC() {
        return mEndDateUtc;
    }

    public ManifestDisplaySettings getSettings() {
        return mSettings;
    }

    public Displays getChildDisplays() {
        return mChildDisplays;
    }

    public String getEventName() { return  mEventName; }

    /**
     * parse does not fill this; it stays 0 until setOrder is called.
     */
    public int getOrder() { return mOrder; }

    /**
     *
     * @param order int for order
     */
    public void setOrder(int order) { mOrder = order; }

    /**
     * Maps the ThumbMode setting to a constant with case-sensitive matching: StoryOnly gives 1,
     * HideAll gives 2, and a missing value or any other text, such as storyonly, gives 0.
     * mSettings is created in parse, so calling this before parse throws NullPointerException.
     */
    public int getShowDefaultImages()
    {
        // default is show
        int retVal = DISPLAY_DEFAULT_IMAGES;

        String thumbMode = mSettings.getSettings().get("ThumbMode");

        if ("StoryOnly".equals(thumbMode))
        {
            retVal = DISPLAY_ONLY_FEED_IMAGES;
        }
        else if ("HideAll".equals(thumbMode))
        {
            retVal = DISPLAY_NO_IMAGES;
        }

        return retVal;
    }

    public void setDisplayType(String displayType){
        mDisplayType = displayType;
    }

    public boolean isSticky() {
        // Boolean.valueOf ignores case and treats null as false, so TRUE gives true while a
        // missing setting or yes gives false; the value is logged on every call.
        String isSticky = mSettings.getSettings().get("IsSticky");
        Log.i(TAG, String.format ("displayID %s isSticky: %s", mDisplayID, isSticky));
        return Boolean.valueOf(isSticky);
    }

    public boolean parse(XmlPullParser xpp) throws Exception
    {
        String endTag = xpp.getName();

        // The attribute lookup uses the XML Schema instance namespace URI, or the prefixed name when
        // the parser does not process namespaces.
        mType = xpp.getFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES)
                ? xpp.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type")
                : xpp.getAttributeValue(null, "xsi:type");

        // Attributes must be read here, while the parser is still on the start tag, before
        // xpp.next() moves off it.
        mDisplayID = xpp.getAttributeValue(null, "DisplayID");

        mDisplayType = xpp.getAttributeValue(null, "DisplayType");

        // Fresh containers are created on every parse, so getChildDisplays and getSettings are
        // non-null afterwards even when the elements are absent, and a reparse drops earlier
        // children and settings.
        mChildDisplays = new Displays();

        mSettings = new ManifestDisplaySettings();

        xpp.next();

        try
        {
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch(eventType)
                {
                    case XmlPullParser.START_TAG:

                        String currentTag = xpp.getName();

                        // Tag names are case-sensitive, and the zone tags start with a lowercase
                        // m.
                        if (currentTag.equals("Name")) {

                            // nextText leaves the parser on this element's end tag, and it throws
                            // if the element contains child elements; the catch logs and rethrows
                            // that.
                            mName = xpp.nextText();
                        }
                        else if (currentTag.equals("IconAssetID")) {

                            mIconAssetID = xpp.nextText();
                        }
                        else if (currentTag.equals("mOceanZoneID")) {

                            mMOceanZoneID = xpp.nextText();
                        }
                        else if (currentTag.equals("mOceanTabletZoneID")) {

                            mMOceanTabletZoneID = xpp.nextText();
                        }
                        else if (currentTag.equals("StartDateUtc")) {

                            mStartDateUtc = new Time();

                            // Malformed date text makes parse3339 throw, which aborts the whole
                            // display parse through the catch below.
                            mStartDateUtc.parse3339(xpp.nextText());
                        }
                        else if (currentTag.equals("EndDateUtc")) {

                            mEndDateUtc = new Time();

                            mEndDateUtc.parse3339(xpp.nextText());
                        }
                        else if (currentTag.equals("Settings")){

                            mSettings.parse(xpp);
                        }
                        else if (currentTag.equals("EventName")){
                            mEventName = xpp.nextText();
                        }
                        else if(currentTag.equals("ChildDisplays")) {

                            // Displays.parse returns on the ChildDisplays end tag, so that tag is
                            // consumed there and never reaches the END_TAG case here.
                            mChildDisplays.parse(xpp);
                        }
                        else {

                            // Unknown elements are only logged; their nested start tags are then
                            // visited one by one and logged as well.
                            Log.e(TAG, "*** unsupported element: " + xpp.getName());
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        currentTag = xpp.getName();

                        if (currentTag.equals(endTag)) {

                            // false means the display closed normally; true is returned only if
                            // the document ends first.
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

    private static final String TAG = "ManifestDisplay";
}
