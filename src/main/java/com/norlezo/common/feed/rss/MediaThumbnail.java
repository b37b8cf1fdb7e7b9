/*
 * Reads a media thumbnail element. Its url, height, width and time attributes are taken from the
 * start tag, then the parser is advanced to the element's matching end tag, and nested elements
 * are logged without being stored. Every exception is caught, logged and reported as false. Both
 * the matching end tag and the end of the document return true.
 */
package com.norlezo.common.feed.rss;

import android.util.Log;

import com.norlezo.common.utility.IntegerUtility;

import org.xmlpull.v1.XmlPullParser;

public class MediaThumbnail
{
	private static final String TAG = "MediaThumbnail";

	//----------------------------------------------------------------------------
	// Member Data
	//----------------------------------------------------------------------------
	private String mUrl;

	private Integer mHeight;

	private Integer mWidth;

	private String mTime;

	//----------------------------------------------------------------------------
	// Property Accessors
	//----------------------------------------------------------------------------
	public String getUrl()    { return (mUrl); }
	public Integer getHeight() { return (mHeight); }
	public Integer getWidth() { return (mWidth); }
	public String getTime()   { return (mTime); }

	//----------------------------------------------------------------------------
	// Parse XML
	//----------------------------------------------------------------------------
	boolean parse(XmlPullParser xpp)
	{
		try {
			int eventType;
			String baseTag, tagName;

			// Must be called on the thumbnail's start tag, because only there are its attributes
			// readable and its name known.
			baseTag = xpp.getName();

			mUrl        = xpp.getAttributeValue(null, "url");
			mHeight     = IntegerUtility.valueOf(xpp.getAttributeValue(null, "height"));
			mWidth      = IntegerUtility.valueOf(xpp.getAttributeValue(null, "width"));
			// The time attribute is kept as text and is not parsed.
			mTime       = xpp.getAttributeValue(null, "time");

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
						// Leaves the parser on the thumbnail end tag so the caller's next step
						// moves past it.
						if (tagName.equals(baseTag) )
							return (true);
						break;
					}
	   				}

					eventType = xpp.next();
			}
		}
		catch (Exception ex) {
			// Any parser or conversion error ends here. It is logged and reported as false, and
			// fields already set stay set.
			Log.e(TAG, ex.toString());

			return (false);
		}

		return (true);
	}
}
