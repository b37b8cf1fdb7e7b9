/*
 * Reads one forecast day from an XML pull parser into nullable fields, which the getters return
 * unchanged. parse expects the parser to be on the day's enclosing start tag. It walks the child
 * elements and stores the text of each known child, converting numbers through DoubleUtility and
 * keeping the rest as strings, until it meets the end tag that matches the enclosing one. Fields
 * are never reset, so a reused instance keeps values for elements missing from a later parse.
 */
package com.norlezo.common.feed.wxc;

import android.util.Log;

import com.norlezo.common.utility.DoubleUtility;

import org.xmlpull.v1.XmlPullParser;

public class WxForecastDay {

	private static final String TAG = "WxForecastDay";

	private String mDay;
	private Double mHigh;
	private Double mLow;
	private String mSkyConditions;
	private Double mFeelsLike;
	private Double mWindSpeed;
	private String mWindDirection;
	private Double mDewPoint;
	private Double mHumidity;
	private Double mPop;
	private String mIconSelect;
	private String mIconDescription;
	private String mIconmap;

	/***************************************************************************
	 * 
	 * Getter functions
	 * 
	 ***************************************************************************/
	public String getDay() { return mDay; }
	public Double getHigh() { return mHigh; }
	public Double getLow() { return mLow; }
	public String getSkyConditions() { return mSkyConditions; }
	public Double getFeelsLike() { return mFeelsLike; }
	public Double getWindSpeed() { return mWindSpeed; }
	public String getWindDirection() { return mWindDirection; }
	public Double getDewPoint() { return mDewPoint; }
	public Double getHumidity() { return mHumidity; }
	public Double getPop() { return mPop; }
	public String getIconSelect() { return mIconSelect; }
	public String getIconDescription() { return mIconDescription; }
	public String getIconmap() { return mIconmap; }

	/***************************************************************************
	 * 
	 * Top level parser
	 * 
	 ***************************************************************************/
	public boolean parse(XmlPullParser xpp)  throws Exception {
		// The enclosing name is saved because the loop stops only at an end tag with this same
		// name; next() then steps off that start tag so it is not read as a child.
		String baseTag = xpp.getName();
		xpp.next();
		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String startTag = xpp.getName();
					if (startTag.equals("day")) {
						mDay = xpp.nextText();
					}
					else if (startTag.equals("high")) {
						mHigh = DoubleUtility.valueOf(xpp.nextText());
					}
					else if (startTag.equals("low")) {
						mLow = DoubleUtility.valueOf(xpp.nextText());
					}
					else if (startTag.equals("sky-conditions")) {
						mSkyConditions = xpp.nextText();
					}
					else if (startTag.equals("feels-like")) {
						mFeelsLike = DoubleUtility.valueOf(xpp.nextText());
					}
					else if (startTag.equals("wind-speed")) {
						mWindSpeed = DoubleUtility.valueOf(xpp.nextText());
					}
					else if (startTag.equals("wind-direction")) {
						mWindDirection = xpp.nextText();
					}
					else if (startTag.equals("dew-point")) {
						mDewPoint = DoubleUtility.valueOf(xpp.nextText());
					}
					else if (startTag.equals("humidity")) {
						mHumidity = DoubleUtility.valueOf(xpp.nextText());
					}
					else if (startTag.equals("pop")) {
						mPop = DoubleUtility.valueOf(xpp.nextText());						
					}	
					else if (startTag.equals("icon-select")) {
						mIconSelect = xpp.nextText();
					}
					else if (startTag.equals("icon-description")) {
						mIconDescription = xpp.nextText();						
					}
					else if (startTag.equals("iconmap")) {
						mIconmap = xpp.nextText();
					}
					else {
						// An unknown element is only logged and the parser stays on its start tag,
						// so the following next() steps into its content and any known elements
						// nested inside are still read.
						Log.e(TAG, "*** unsupported element: "+xpp.getName());
						break;
					}
					// fall through: nextText() leaves the parser on the element's end tag
				case XmlPullParser.END_TAG:
					String closeTag = xpp.getName();
					if (closeTag.equals(baseTag)) {
						// false marks the normal finish, with the parser left on the enclosing end
						// tag.
						return false;
					}
					break;
				default:
				}
				eventType = xpp.next();
			}
		}
		catch (Exception e) {
			// Failures, such as nextText() on a child that holds nested elements, are logged and
			// rethrown unchanged.
			Log.e(TAG, "*** XML parse error: "+e.toString());
			throw e;
		}
		// Reached only when the document ends before the enclosing end tag appears.
		return true;
	}
		
}
