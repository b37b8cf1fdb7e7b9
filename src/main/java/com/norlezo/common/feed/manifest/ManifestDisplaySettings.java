/*
 * Splits a display's Settings element into three stores: the Metadata child goes to a
 * ManifestDisplayMetadata, FixedImages goes to a ListBuilder list of maps, and every other child
 * becomes a name-to-text entry. The caller must leave the parser on the Settings start tag, and
 * parse returns at its end tag. ManifestDisplay reads flags such as ThumbMode and IsSticky from
 * the plain map.
 */
package com.norlezo.common.feed.manifest;

import android.util.Log;

import com.norlezo.common.feed.manifest.util.ListBuilder;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class ManifestDisplaySettings {

    public ManifestDisplayMetadata getMetadata() {
        return mMetadata;
    }

    public Map<String, String> getSettings() {
        return mSettings;
    }

    public Map<String, ArrayList<Map<String, String>>> getComplexSettings() {return mComplexSettings; }

    /**
     * Null until a Metadata element is parsed.
     */
    private ManifestDisplayMetadata mMetadata;
    private Map<String, String> mSettings = new TreeMap<String, String>();
    private Map<String, ArrayList<Map<String,String>>> mComplexSettings = new TreeMap<String, ArrayList<Map<String,String>>>();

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

                        String currentTag = xpp.getName();

                        if (currentTag.equals("Metadata")) {

                            mMetadata = new ManifestDisplayMetadata();

                            mMetadata.parse(xpp);
                        }
                        else if(currentTag.equals("FixedImages")){

                            ListBuilder fixedImageSettings = new ListBuilder();
                            fixedImageSettings.parse(xpp);
                            // The ListBuilder is stored as an ArrayList of maps, keyed by whatever
                            // name the parser reports once ListBuilder.parse returns.
                            mComplexSettings.put(xpp.getName(), fixedImageSettings);
                        }
                        else {

                            // nextText moves to this element's end tag, whose name equals the
                            // start tag's, so the key on the next line is the setting name; a
                            // setting with child elements makes nextText throw.
                            String settingValue = xpp.nextText();

                            mSettings.put(xpp.getName(), settingValue);
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        currentTag = xpp.getName();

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

    private static final String TAG = "AppSettings";

}
