package com.norlezo.common.feed.rss;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Represents a media object provided with the item (and linked to the item).  For example,
 * this defines an image that goes with an item.
 *
 */
public class RssItemEnclosure {
	// Attributes:

	private static final String TAG = "RssItemEnclosure";
	
	private String mUrl;
	/**
	 * Stays -1 when the enclosure has no length attribute.
	 */
	private int mLength = -1;
	private String mType;

// Methods:

	public String getUrl() {
		return mUrl;
	}
	
	public int getLength() {
		return mLength;
	}
	
	public String getType() {
		return mType;
	}
	
/**
 * XML parsing method (specific to this type of XML).
 * @param xpr XML parser (positioned to read an RssItemEnclosure).
 * @return <i>true</i> if no error occurs.
 */
	boolean parse (XmlPullParser xpr)
	{
		boolean error = false;
		
		try
		{
			String baseTag = xpr.getName();
			String tagName;
			String s = xpr.getAttributeValue(null,"url");
			mUrl = s;
			s = xpr.getAttributeValue(null, "length");
			// A non-numeric length makes parseInt throw, so parse returns false, with url already
			// set and type left unset.
			if (s != null) mLength = Integer.parseInt(s);
			s = xpr.getAttributeValue(null, "type");
			mType = s;
			xpr.next();
			int eventType = xpr.getEventType();
			
			while ((eventType != XmlPullParser.END_DOCUMENT) && !error)
			{
				switch (eventType)
				{
					case XmlPullParser.END_TAG:
						tagName = xpr.getName ();
						
						if (tagName.equals(baseTag))
						{
							// An empty <enclosure/> also ends here, since next() moves straight to
							// its END_TAG.
							return true;
						}	// end if closing tag
					break;
					
					// Children are skipped, but a nested tag with the same name as this element
					// would end the loop early.
					case XmlPullParser.START_TAG:
						// Currently, no items are supported.
						Log.e(TAG,"*** unsupported element: " + xpr.getName());
					break;
					
					default:
					break;
				}	// end switch (eventType)
				
				if (!error) eventType = xpr.next ();
			}	// end while
		}	// end try
		catch (Exception e)
		{
			Log.e(TAG,e.toString());
			error = true;
		}	// end catch
		
		return !error;
	}	// end method parse
	
}	// end class RssItemEnclosure
