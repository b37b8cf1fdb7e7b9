/*
 * Reads an XML response stream into a success flag and a Result. The static parse wraps the stream
 * in a buffered reader, skips events until the DataServiceResponse start tag, and then hands the
 * parser to the private parse. That method reads Success and passes Result or
 * DeviceAlertPreferences elements to Result.parse. Callers get a filled ServiceResponse, or null
 * when no such element is found or an exception is thrown.
 */
package com.norlezo.common.model;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses a DataServiceResponse XML document into its success flag and result.
 */
public class ServiceResponse {

    // ==================================================================
    // constants:

    public static final String TAG = "ServiceResponse";

    // ==================================================================
    // fields:

    private boolean mSuccess;
    private Result mResult;

    // ==================================================================
    // public accessors:

    public boolean getSuccess() {
        return mSuccess;
    }

    public Result getResult() {
        return mResult;
    }

    // ==================================================================
    // static factory methods:

    public static ServiceResponse parse(InputStream inputStream) {
        ServiceResponse response = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace processing on, getName returns local names without prefixes, so the
            // tag comparisons below match even when elements carry a namespace prefix.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            isr = new InputStreamReader(inputStream);
            // Buffers 8192 chars; the reader decodes with the platform default charset because
            // none is given.
            reader = new BufferedReader(isr, 8192);

            xpp.setInput(reader);
            boolean doneFlag = false;
            int eventType = xpp.getEventType();
            // The loop stops as soon as the private parse returns true, which happens at the
            // response's end tag or at the end of the document.
            while (eventType != XmlPullParser.END_DOCUMENT && !doneFlag) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (xpp.getName().equals("DataServiceResponse")) {
                            response = new ServiceResponse();
                            doneFlag = response.parse(xpp);
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            // Any failure, even after a response object was created, yields null rather than a
            // partial response.
            response = null;
        }
        finally {
            // Closing the BufferedReader also closes the wrapped reader and the input stream;
            // errors from close are ignored.
            if(null != reader) {
                try {reader.close();} catch(Exception e) {}
            }
            if(null != isr) {
                try {isr.close();} catch(Exception e) {}
            }
        }

        return response;
    }


    // ==================================================================
    // private methods:

    private boolean parse(XmlPullParser xpp) {
        // Returns true at the DataServiceResponse end tag or at the end of the document. It
        // returns false only after a caught exception, and fields read before that stay set.
        boolean doneFlag = false;

        try {
            String elementName;
            String baseName = xpp.getName();
            xpp.next();

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    // at the beginning of a new tag:
                    case XmlPullParser.START_TAG:
                        elementName = xpp.getName();
                        if (elementName.equals("Success")) {
                            mSuccess = Boolean.valueOf(xpp.nextText());
                        } else if (elementName.equals("Result") || elementName.equals("DeviceAlertPreferences")) {
                            mResult = new Result();
                            mResult.parse(xpp);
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
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        return doneFlag;
    }

}
