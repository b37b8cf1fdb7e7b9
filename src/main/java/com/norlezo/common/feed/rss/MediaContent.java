/*
 * Reads one media content element from a pull parser. While the parser sits on the element's start
 * tag, its attributes are copied into fields: numeric ones go through IntegerUtility.valueOf and
 * the rest are kept as raw strings. The parser is then advanced to the element's matching end tag.
 * Nested elements are logged but not stored, so callers read all results through the getters after
 * parse returns.
 */
package com.norlezo.common.feed.rss;

import android.util.Log;

import com.norlezo.common.utility.IntegerUtility;

import org.xmlpull.v1.XmlPullParser;

public class MediaContent
{
	private static final String TAG = "MediaContent";

	//------------------------------------------------------------------------------------------------
	// Member Data
	//------------------------------------------------------------------------------------------------
	private String mUrl;

	private Integer mFileSize;

	private String mType;

	private String mMedium;

	private Boolean mIsDefault;

	private String mExpression;

	private Integer mBitrate;

	private Integer mFramerate;

	private String mSamplingrate;

	private Integer mChannels;

	private Integer mDuration;

	private Integer mHeight;

	private Integer mWidth;

	private String mLang;

	private String mNSProfile;

	/**
	 * Named profile values; parse stores the profile attribute exactly as given and never compares
	 * it with these.
	 */
	public static final String NS_PROFILE_THUMB     = "Thumb";
	public static final String NS_PROFILE_BIG_THUMB = "BigThumb";
	public static final String NS_PROFILE_FULL      = "Full";
	public static final String NS_PROFILE_ORIGINAL  = "Original";

	//------------------------------------------------------------------------------------------------
	// Property Accessors
	//------------------------------------------------------------------------------------------------
	public String getUrl()        { return (mUrl); }
	public Integer getFileSize()  { return (mFileSize); }
	public String getType()       { return (mType);     }
	public String getMedium()      { return (mMedium); }
	public Boolean isDefault()     { return (mIsDefault); }
	public String getExpression() { return mExpression; }
	public Integer getBitrate()    { return mBitrate; }
	public Integer getFramerate()  { return mFramerate; }
	public String getSamplingrate() { return mSamplingrate; }
	public Integer getChannels()   { return mChannels; }
	public Integer getDuration()   { return mDuration; }
	public Integer getHeight()     { return (mHeight);  }
	public Integer getWidth()      { return (mWidth);  }
	public String getLang()       { return (mLang); }
	public String getNSProfile()  { return (mNSProfile); }

	//------------------------------------------------------------------------------------------------
	// Parse XML
	//------------------------------------------------------------------------------------------------
	public boolean parse(XmlPullParser xpp)
		throws Exception
	{
		String baseTag;
		int eventType;
		String tagName;

		// Call this while the parser is on the element's start tag. The name read here is what the
		// loop later waits for, and getAttributeValue only reads attributes of the current start
		// tag.
		baseTag = xpp.getName();

		mUrl        = xpp.getAttributeValue(null, "url");
		mFileSize   = IntegerUtility.valueOf(xpp.getAttributeValue(null, "fileSize"));
		mType       = xpp.getAttributeValue(null, "type");
		mMedium     = xpp.getAttributeValue(null, "medium");
		// Boolean.valueOf gives true only for the text true in any letter case, so an absent
		// attribute, or isDefault="yes", leaves this false.
		mIsDefault  = Boolean.valueOf(xpp.getAttributeValue(null, "isDefault"));
		mExpression = xpp.getAttributeValue(null, "expression");
		mBitrate    = IntegerUtility.valueOf(xpp.getAttributeValue(null, "bitrate"));
		mFramerate  = IntegerUtility.valueOf(xpp.getAttributeValue(null, "framerate"));
		mSamplingrate = xpp.getAttributeValue(null, "samplingrate");
		mChannels   = IntegerUtility.valueOf(xpp.getAttributeValue(null, "channels"));
		mDuration   = IntegerUtility.valueOf(xpp.getAttributeValue(null, "duration"));
		mHeight     = IntegerUtility.valueOf(xpp.getAttributeValue(null, "height"));
		mWidth      = IntegerUtility.valueOf(xpp.getAttributeValue(null, "width"));
		mLang       = xpp.getAttributeValue(null, "lang");
		mNSProfile  = xpp.getAttributeValue(null, "profile");

		// Step past the start tag so the loop begins with the element's content.
		xpp.next();

		try {
   		eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
	   		switch(eventType)
	   		{
				case XmlPullParser.START_TAG:
				{
					// A nested element is only logged; the loop keeps reading through its content,
					// and the nested end tags fail the name check below.
					Log.e(TAG, "*** unsupported element: " + xpp.getName());
					break;
				}
				case XmlPullParser.END_TAG:
				{
					tagName = xpp.getName();
					// Finding this element's end tag returns false and leaves the parser on that
					// tag for the caller. Running off the end of the document instead returns true
					// below.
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
			// Rethrown after logging, so the caller sees the failure; fields already read keep
			// their values.
			throw (ex);
		}

		return (true);
	}
}
