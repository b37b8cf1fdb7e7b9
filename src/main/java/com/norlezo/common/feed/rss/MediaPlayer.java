/*
 * Reads a media player element. Its url, height and width attributes are taken from the start tag,
 * then the parser is advanced to the element's matching end tag, and any nested element is logged.
 * Unlike MediaContent, parse catches every exception, logs it and returns false. It returns true
 * both on its end tag and at document end.
 */
package com.norlezo.common.feed.rss;

import android.util.Log;

import com.norlezo.common.utility.IntegerUtility;

import org.xmlpull.v1.XmlPullParser;

public class MediaPlayer
{
	private static final String TAG = "MediaPlayer";

	//----------------------------------------------------------------------------
	// Member Data
	//----------------------------------------------------------------------------
	private String mUrl;

	private Integer mHeight;

	private Integer mWidth;

	//----------------------------------------------------------------------------
	// Property Accessors
	//----------------------------------------------------------------------------
	public String getUrl()    { return (mUrl); }
	public Integer getHeight() { return (mHeight); }
	public Integer getWidth() { return (mWidth); }

	//----------------------------------------------------------------------------
	// Parse XML
	//----------------------------------------------------------------------------
	boolean parse(XmlPullParser xpp)
	{
		try {
			int eventType;
			String baseTag, tagName;

			// Call this with the parser on the element's start tag; the name found here is the end
			// tag the loop waits for.
			baseTag = xpp.getName();

			mUrl        = xpp.getAttributeValue(null, "url");
			mHeight     = IntegerUtility.valueOf(xpp.getAttributeValue(null, "height"));
			mWidth      = IntegerUtility.valueOf(xpp.getAttributeValue(null, "width"));

			xpp.next();

	   		eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
	   				switch(eventType)
	   				{
					case XmlPullParser.START_TAG:
					{

						Log.e(TAG, "*** unsupported element: " + xpp.getName());
						break;
					}
					case XmlPullParser.END_TAG:
					{
						tagName = xpp.getName();
						// Returns with the parser still on the end tag, so the caller's next call
						// to next moves past it.
						if (tagName.equals(baseTag))
							return (true);
						break;
					}
	   				}

					eventType = xpp.next();
			}
		}
		catch (Exception ex) {
			Log.e(TAG, ex.toString());
			return (false);
		}

		return (true);
	}
}
