/*
 * Collects the content children of one media group element, with the group object itself serving
 * as the list. Each content child is parsed by a new MediaContent, which consumes up to its own
 * end tag before it is appended, so entries keep document order. Other child elements are only
 * logged.
 */
package com.norlezo.common.feed.rss;

import android.util.Log;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MediaGroup extends ArrayList<MediaContent>
{
	private static final String TAG = "MediaGroup";

	//------------------------------------------------------------------------------------------------
	// Parse XML
	//------------------------------------------------------------------------------------------------
	public boolean parse(XmlPullParser xpp)
		throws Exception
	{
		String baseTag;
		MediaContent mediaContent;

		baseTag = xpp.getName();

		xpp.next();

		try {
   		int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
	   		switch(eventType)
	   		{
				case XmlPullParser.START_TAG:
				{
					//---------------------------------------------------------
					// parse out media content
					//---------------------------------------------------------
					if (xpp.getName().equals("content"))
					{
						// The child parse leaves the parser on the content end tag, which the next
						// call below steps past. Its return value is not used.
						mediaContent = new MediaContent();
						mediaContent.parse(xpp);
						add(mediaContent);
					}
					else
						Log.e(TAG, "*** unsupported element: " + xpp.getName());
					break;
				}
				case XmlPullParser.END_TAG:
				{
					String tagName = xpp.getName();
					// As in MediaContent, the group's end tag gives false and the document end
					// gives true; errors are logged and rethrown.
					if (tagName.equals(baseTag))
						return (false);
					break;
				}
	   		}

				eventType = xpp.next();
			}
		}
		catch (Exception ex) {
			Log.e(TAG, "*** XML parse error: " + ex.toString());
			throw (ex);
		}

		return (true);
	}
}
