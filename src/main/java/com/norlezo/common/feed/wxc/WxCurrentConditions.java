package com.norlezo.common.feed.wxc;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WxCurrentConditions extends ArrayList<WxStationConditions> {
	// Attributes
	
	private static final String TAG = "WxCurrentConditions";
	/**
	 * Boxed so that Integer.valueOf on the attribute string can be stored as is.
	 */
	private Integer mGmt;
	private Integer mGmtOffset;
	private String mDate;
	private String mDateabbr;
	private String mTime;
	
	
	public Integer getGmt() {
		return mGmt;
	}
	
	public Integer getGmtOffset() {
		return mGmtOffset;
	}
	
	public String getDate() {
		return mDate;
	}
	
	public String getDateabbr() {
		return mDateabbr;
	}
	
	public String getTime() {
		return mTime;
	}
	

/**
 * Parses an input stream to create an WxCurrentConditions.
 * @param inStream Input stream.
 * @return The parsed current conditions; may be null if an error occurred.
 */
	public static WxCurrentConditions parse (InputStream inStream)
	{
		WxCurrentConditions feed = null;
		boolean done = false;
		InputStreamReader inStreamReader = null;
		BufferedReader readBuffer = null;
		
		try
		{
			// Set up the necessary stuff for XML parse (this can throw exceptions).
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance ();
			factory.setNamespaceAware (true);
			XmlPullParser xpp = factory.newPullParser ();
			
		    inStreamReader = new InputStreamReader (inStream);
		    readBuffer = new BufferedReader (inStreamReader,8192);
		    xpp.setInput (readBuffer);
		    
		    // Run through the XML stream.
		    int eventType = xpp.getEventType ();
		    
		    while ((eventType != XmlPullParser.END_DOCUMENT) && !done)
		    {
		    	switch (eventType)
		    	{
		    		case XmlPullParser.START_TAG:
		    			if (xpp.getName().equals("current-conditions"))
		    			{
		    				feed = new WxCurrentConditions ();
		    				// The nested parse returns false on the closing tag, so done stays
		    				// false and scanning goes on. A later <current-conditions> would
		    				// replace feed with a new one.
		    				done = feed.parse (xpp);
		    			}	// end if <current-conditions>
		    		break;
		    		
		    		default:
		    		break;
		    	}	// end switch eventType
		    	
		    	eventType = xpp.next ();
		    }	// end while
		}	// end try
		catch (Exception e)
		{
			Log.e(TAG,e.toString());
			// Any failure, including a missing gmt attribute, makes the whole result null.
			feed = null;
		}	// end catch
		finally
		{
			try { readBuffer.close(); } catch (Exception e1) {}
			try { inStreamReader.close(); } catch (Exception e1) {}
		}	// end finally
		
		return feed;
	}	// end method parse

/**
 * XML parsing method (specific to this type of XML).
 * @param xpr XML parser (positioned to read the current conditions).
 * @return <i>false</i> when the closing tag is reached, <i>true</i> if the document ended first.
 */
	public boolean parse (XmlPullParser xpr) throws Exception
	{
		String baseTag = xpr.getName();
		String tagName;
		String s = xpr.getAttributeValue(null,"gmt");
		
		// A missing or non-numeric gmt attribute throws NumberFormatException, which reaches the
		// stream parse and is treated as fatal.
		mGmt = Integer.valueOf(s);
		
		s = xpr.getAttributeValue(null, "gmt-offset");
		
		mGmtOffset = Integer.valueOf(s);
		
		xpr.next();
		
		try
		{
			int eventType = xpr.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				WxStationConditions wsc;
				
				switch (eventType)
				{
					case XmlPullParser.END_TAG:
						tagName = xpr.getName ();
						
						if (tagName.equals(baseTag))
						{
							return false;
						}	// end if closing tag
					break;
					
					case XmlPullParser.START_TAG:
						tagName = xpr.getName ();
						
						if (tagName.equals("reporting-station"))
						{
							wsc = new WxStationConditions();
							// The station is added only after parse returns; an exception from it
							// propagates out of this method.
							wsc.parse(xpr);
							add(wsc);
						}	// end if <reporting-station>
						else if (tagName.equals("date"))
						{
							// Each nextText() leaves the parser on the element's end tag; a
							// repeated element overwrites the earlier value.
							mDate = xpr.nextText();
						}	// end if <date>
						else if (tagName.equals("dateabbr"))
						{
							mDateabbr = xpr.nextText();
						}	// end if <dateabbr>
						else if (tagName.equals("time"))
						{
							mTime = xpr.nextText();
						}	// end if <time>
						else
						{
							// Children of an unknown element are not skipped; they are read as if
							// they sat at this level.
							Log.e(TAG,"*** unsupported element: " + xpr.getName());
						}	// end else unsupported element
						
					break;
					
					default:
					break;
				}	// end switch (eventType)
				
				eventType = xpr.next ();
			}	// end while
		}	// end try
		catch (Exception e)
		{
			// This is fatal.
			Log.e(TAG,"*** XML parse error: " + e.toString());
			throw e;
		}	// end catch
		
		return true;
	}	// end method parse

}	// end class WxCurrentConditions
