/*
 * Reads one station's current conditions from an XML pull parser and offers them raw through
 * getters, plus two formatted strings for wind and pressure. parse must be called with the parser
 * on the station's start tag. It takes the code attribute there, then walks the child elements
 * until the matching end tag, converting numeric text with DoubleUtility, the daylight flag with
 * Boolean.valueOf, and keeping the rest as strings. The wind-direction-degrees step maps two text
 * codes to null, and getFormattedWind reads that null as calm. Fields are not cleared between
 * calls, so a reused instance keeps values for elements that are absent later.
 */
package com.norlezo.common.feed.wxc;

import android.util.Log;

import com.norlezo.common.utility.DoubleUtility;

import org.xmlpull.v1.XmlPullParser;

public class WxStationConditions {
	
	private static final String TAG = "WxStationConditions";
	
	/**
	 * Filled from the "code" attribute of the enclosing element rather than from a child element.
	 */
	private String mCode;
    private String mCity;
    private String mState;
    private String mStateAbbr;
    private Double mTemperature;
    private Double mDewPoint;
    private Double mRelativeHumidity;
    private Double mWindChill;
    private Double mHeatIndex;
    private String mWindDirection;
    /**
     * Null both when the element never arrived and when it held CM or VRB, so callers cannot tell
     * those cases apart.
     */
    private Double mWindDirectionDegrees;
    private Double mWindSpeed;
    private Double mWindGusts;
    private Double mPressure;
    private Double mHighToday;
    private Double mLowToday;
    private Double mPrecipToday;
    private Double mSnowDepth;
    private Double mVisibility;
    private Double mCeiling;
    private String mPressureTendency;
    private Double mAltimeter;
    private Double mHighYesterday;
    private Double mLowYesterday;
    private String mSkyConditions;
    private String mIconSelect;
    private Double mFeelsLike;
    private String mSunrise;
    private String mSunset;
    /**
     * Stays null when no daylight element was parsed, rather than defaulting to false.
     */
    private Boolean mDaylight;

	/***************************************************************************
	 * 
	 * Getter functions
	 * 
	 ***************************************************************************/
	public String getFormattedWind() {
		// "Calm" is shown when the direction degrees are null (set for CM or VRB below) or the
		// speed is missing or under 1. A speed of 12.6 with direction "NW" gives "NW 13 mph".
		String windString = "Calm";
		if (mWindDirectionDegrees != null && mWindSpeed != null && !(mWindSpeed < 1.0)) {
			windString = String.format("%s %d mph", mWindDirection, Math.round(mWindSpeed));
		}
		return windString;
	}

	public String getFormattedPressure() {
		// Stays empty when no pressure was parsed, and a tendency is never shown on its own.
		String pressureString = "";
		if (mPressure != null) {
			// Rounds to the nearest whole millibar: a pressure of 1013.4 with tendency "falling"
			// gives "1013 mb falling".
			pressureString = String.format("%d mb", Math.round(mPressure));
			if (mPressureTendency != null) {
				pressureString += String.format(" %s", mPressureTendency);
			}
		}
		return pressureString;
	}

	public String getCode() { return mCode; }
	public String getCity() { return mCity; }
	public String getState() { return mState; }
	public String getStateAbbr() { return mStateAbbr; }
	public Double getTemperature() { return mTemperature; }	
	public Double getDewPoint() { return mDewPoint; }
	public Double getRelativeHumidity() { return mRelativeHumidity; }
	public Double getWindChill() { return mWindChill; }
	public Double getHeatIndex() { return mHeatIndex; }
	public String getWindDirection() { return mWindDirection; }
	public Double getWindDirectionDegrees() { return mWindDirectionDegrees; }	
	public Double getWindSpeed() { return mWindSpeed; }
	public Double getWindGusts() { return mWindGusts; }
	public Double getPressure() { return mPressure; }
	public Double getHighToday() { return mHighToday; }
	public Double getLowToday() { return mLowToday; }
	public Double getPrecipToday() { return mPrecipToday; }
	public Double getSnowDepth() { return mSnowDepth; }
	public Double getVisibility() { return mVisibility; }
	public Double getCeiling() { return mCeiling; }
	public String getPressureTendency() { return mPressureTendency; }
	public Double getAltimeter() { return mAltimeter; }	
	public Double getHighYesterday() { return mHighYesterday; }
	public Double getLowYesterday() { return mLowYesterday; }
	public String getSkyConditions() { return mSkyConditions; }	
	public String getIconSelect() { return mIconSelect; }
	public Double getFeelsLike() { return mFeelsLike; }
	public String getSunrise() { return mSunrise; }
	public String getSunset() { return mSunset; }
	public Boolean getDaylight() { return mDaylight; }

    /***************************************************************************
	 * 
	 * Top level parser
	 * 
	 ***************************************************************************/
    public boolean parse(XmlPullParser xpp)  throws Exception {
    	// The name is saved so the loop can stop at the end tag with the same name.
    	String baseTag = xpp.getName();
    	// Attributes can be read only while the parser sits on the start tag, so the code is taken
    	// before next() moves past it.
    	mCode = xpp.getAttributeValue(null,"code");
    	xpp.next();
    	try {
    		int eventType = xpp.getEventType();
    		while (eventType != XmlPullParser.END_DOCUMENT) {
    			switch (eventType) {
    			case XmlPullParser.START_TAG:
    				String startTag = xpp.getName();
    				if (startTag.equals("city")) {
    					mCity = xpp.nextText();
    				}
    				else if (startTag.equals("state")) {
    					mState = xpp.nextText();
    				}
    				else if (startTag.equals("state-abbr")) {
    					mStateAbbr = xpp.nextText();
    				}
    				else if (startTag.equals("temperature")) {
    					mTemperature = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("dew-point")) {
    					mDewPoint = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("relative-humidity")) {
    					mRelativeHumidity = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("wind-chill")) {
    					mWindChill = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("heat-index")) {
    					mHeatIndex = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("wind-direction")) {
    					mWindDirection = xpp.nextText();
    				}
    				else if (startTag.equals("wind-direction-degrees")) {
    					String dir = xpp.nextText();
    					// These two codes become null instead of going to DoubleUtility, so
    					// getFormattedWind prints Calm for them whatever the speed; the
    					// wind-direction text is stored separately and unchanged.
    					if (dir.equals("CM") || dir.equals("VRB")) {
    						mWindDirectionDegrees = null;
    					}
    					else {
    						mWindDirectionDegrees = DoubleUtility.valueOf(dir);
    					}
    				}
    				else if (startTag.equals("wind-speed")) {
    					mWindSpeed = DoubleUtility.valueOf(xpp.nextText());
    				}				    					
    				else if (startTag.equals("wind-gusts")) {
    					mWindGusts = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("pressure")) {
    					mPressure = DoubleUtility.valueOf(xpp.nextText());
    				}				
    				else if (startTag.equals("high-today")) {
    					mHighToday = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("low-today")) {
    					mLowToday = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("precip-today")) {
    					mPrecipToday = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("snow-depth")) {
    					mSnowDepth = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("visibility")) {
    					mVisibility = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("ceiling")) {
    					mCeiling = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("pressure-tendency")) {
    					mPressureTendency = xpp.nextText();
    				}
    				else if (startTag.equals("altimeter")) {
    					mAltimeter = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("highyesterday")) {
    					mHighYesterday = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("lowyesterday")) {
    					mLowYesterday = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("sky-conditions")) {
    					mSkyConditions = xpp.nextText();
    				}
    				else if (startTag.equals("icon-select")) {
    					mIconSelect = xpp.nextText();
    				}
    				else if (startTag.equals("feels-like")) {
    					mFeelsLike = DoubleUtility.valueOf(xpp.nextText());
    				}
    				else if (startTag.equals("sunrise")) {
    					mSunrise = xpp.nextText();
    				}
    				else if (startTag.equals("sunset")) {
    					mSunset = xpp.nextText();
    				}
    				else if (startTag.equals("daylight")) {
    					// Boolean.valueOf gives true only for "true" in any letter case; any other
    					// text, such as "1" or "yes", gives false.
    					mDaylight = Boolean.valueOf(xpp.nextText());
    				}
    				else {
    					// An unrecognised child is logged and left on its start tag; the following
    					// next() moves into it, so known elements nested inside are still picked
    					// up.
    					Log.e(TAG, "*** unsupported element: "+xpp.getName());
    					break;
    				}
    				// fall through: nextText() leaves the parser on the element's end tag
    			case XmlPullParser.END_TAG:
    				// After a known child this is that child's end tag, so the loop carries on
    				// unless the child shares the enclosing element's name.
    				String closeTag = xpp.getName();
    				if (closeTag.equals(baseTag)) {
    					// false is the normal result, returned with the parser on the enclosing
    					// end tag.
    					return false;
    				}
    				break;
    			default:
    			}
    			eventType = xpp.next();
    		}
    	}
    	catch (Exception e) {
    		// Errors, including nextText() on a child that holds nested elements, are logged and
    		// rethrown to the caller.
    		Log.e(TAG, "*** XML parse error: "+e.toString());
    		throw e;
    	}
    	// Reached only when the document ends without the enclosing end tag.
    	return true;
    }
}
