/*
 * Downloads a category listing over HTTP and turns its nested category elements into a tree. parse
 * builds the request with buildCategoryRequest, streams the XML and links each category to the one
 * that encloses it. It returns the top-level categories, whose parent is a root named Top that is
 * not returned itself.
 */
package com.norlezo.common.model;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CategoryParser {

    private static final String CATEGORY = "category";
    private static final String ID = "id";
    private static final String DESC = "desc";
    private static final String LAST_UPDATE = "lastUpdate";


    public static ArrayList<Category> parse(Context context, String serviceUrl, String paperId) {
        Category top = new Category();
        top.setName("Top");
        // current is the most recently opened category and nestedParent is the node that new
        // categories attach to; after each category start tag, both point at the new node.
        Category current = top;
        Category nestedParent = top;
        try {
            XmlPullParser parser = Xml.newPullParser();
            String request = buildCategoryRequest(context, serviceUrl, paperId);
            parser.setInput(new URL(request).openStream(), null);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase(LAST_UPDATE)) {
                            // the last update value is read but not used
                            parser.nextText();
                        } else if (name.equalsIgnoreCase(CATEGORY)) {
                            current = new Category();
                            // A missing or non-numeric id attribute makes parseInt throw, which
                            // aborts the whole parse.
                            current.setId(Integer.parseInt(parser.getAttributeValue("", ID)));
                            current.setName(parser.getAttributeValue("", DESC));
                            current.setParent(nestedParent);
                            nestedParent.addChild(current);
                            nestedParent = current;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equalsIgnoreCase(CATEGORY)) {
                            // Trace for category 1 containing category 2: opening 1 and then 2
                            // leaves both pointers on 2, closing 2 moves them to 1, and closing 1
                            // moves them back to Top.
                            nestedParent = current.getParent();
                            current = nestedParent;
                        }
                        break;
                }

                eventType = parser.next();
            }

        } catch (Throwable t) {
            // Network, XML and number errors all reach the caller as an unchecked
            // RuntimeException, with no partial tree.
            throw new RuntimeException(t);
        }

        return top.getChildren();
    }

    /**
     * Joins the pieces verbatim and logs the result: paperId "7" gives serviceUrl, then
     * "/GetMobileCats?paperId=7", then a constant lastUpdate parameter.
     */
    public static String buildCategoryRequest(Context context, String serviceUrl, String paperId) {
        StringBuilder sb = new StringBuilder();
        sb.append(serviceUrl);
        sb.append("/GetMobileCats");
        sb.append("?paperId=");
        sb.append(paperId);
        sb.append("&lastUpdate=1999-09-09T01:00:00Z");
        String url = sb.toString();
        Log.i("CategoryParser", "url: " + url);
        return url;
    }

}
