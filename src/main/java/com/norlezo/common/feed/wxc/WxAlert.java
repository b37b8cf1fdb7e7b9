/*
 * Reads one alert element from an XmlPullParser that the caller has placed on the alert's start
 * tag. The attributes are copied into string fields, and each field is null where its attribute is
 * absent. Parsing then walks the element's content up to its closing tag, logging any child
 * elements and otherwise skipping them. The getters return the attribute values as they were read.
 */
package com.norlezo.common.feed.wxc;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class WxAlert {
	private static final String TAG = "WxAlert";

	private String mKey;
	private String mFips;
	private String mZone;
	private String mState;
	private String mAlertid;
	private String mName;
	private String mType;
	private String mLevel;
	private String mTextid;
	private String mIssueUtc;
	private String mStartUtc;
	private String mExpireUtc;
	private String mPoly;
	
	public String getKey() {
		return mKey;
	}

	public String getFips() {
		return mFips;
	}

	public String getZone() {
		return mZone;
	}

	public String getState() {
		return mState;
	}

	public String getAlertid() {
		return mAlertid;
	}

	public String getName() {
		return mName;
	}

	public String getType() {
		return mType;
	}

	public String getLevel() {
		return mLevel;
	}

	public String getTextid() {
		return mTextid;
	}

	public String getIssueUtc() {
		return mIssueUtc;
	}

	public String getStartUtc() {
		return mStartUtc;
	}

	public String getExpireUtc() {
		return mExpireUtc;
	}

	public String getPoly() {
		return mPoly;
	}

/**
 * XML parsing method (specific to this type of XML).
 * @param xpr XML parser (positioned to read an alert).
 * @return <i>false</i> when the closing tag is reached, <i>true</i> if the document ended first.
 */
	public boolean parse (XmlPullParser xpr) throws Exception
	{
		// The tag name has to be captured before next() moves the parser, because getName() then
		// refers to the new event.
		String baseTag = xpr.getName();
		String tagName;
		
		// All attributes must be read while the parser is still on the start tag.
		mKey = xpr.getAttributeValue(null,"key");
		mFips = xpr.getAttributeValue(null,"fips");
		mZone = xpr.getAttributeValue(null,"zone");
		mState = xpr.getAttributeValue(null,"state");
		mAlertid = xpr.getAttributeValue(null,"alertid");
		mName = xpr.getAttributeValue(null,"name");
		mType = xpr.getAttributeValue(null,"type");
		mLevel = xpr.getAttributeValue(null,"level");
		mTextid = xpr.getAttributeValue(null,"textid");
		mIssueUtc = xpr.getAttributeValue(null,"issue-utc");
		mStartUtc = xpr.getAttributeValue(null,"start-utc");
		mExpireUtc = xpr.getAttributeValue(null,"expire-utc");
		mPoly = xpr.getAttributeValue(null,"poly");
		
		// Moves past the start tag so that the loop does not log the alert itself as an
		// unsupported element.
		xpr.next();
		
		try
		{
			int eventType = xpr.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.END_TAG:
						tagName = xpr.getName ();
						
						if (tagName.equals(baseTag))
						{
							// False signals a normal finish, with the parser left on the alert's
							// closing tag.
							return false;
						}	// end if closing tag
					break;
					
					case XmlPullParser.START_TAG:
						Log.e(TAG,"*** unsupported element: " + xpr.getName());
					break;
					
					default:
					break;
				}	// end switch (eventType)
				
				eventType = xpr.next ();
			}	// end while
		}	// end try
		catch (Exception e)
		{
			Log.e(TAG,"*** XML parse error: " + e.toString());
			// Rethrown so that the caller's handler decides the outcome. Failures in the attribute
			// reads or in the first next() call escape without this log.
			throw e;
		}	// end catch
		
		// Reached only when the document ends before the alert's closing tag.
		return true;
	}	// end method parse

}	// end class WxAlert
