package com.norlezo.common.feed.wxc;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WxForecast extends ArrayList<WxForecastDay> {
	// Attributes
	
	private static final String TAG = "WxForecast";
	
/**
 * Parses an input stream to create an WxForecast.
 * @param inStream Input stream.
 * @return The parsed weather forecast; may be null if an error occurred.
 */
	public static WxForecast parse (InputStream inStream)
	{
		WxForecast feed = null;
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
		    			// Only this root name is recognised; any other document gives back null.
		    			if (xpp.getName().equals("xseven-day-forecast"))
		    			{
		    				feed = new WxForecast ();
		    				// False comes back on the closing tag, so scanning continues to
		    				// END_DOCUMENT, and a second matching element would replace feed.
		    				done = feed.parse (xpp);
		    			}	// end if <xseven-day-forecast>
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
			// Days parsed before an error are dropped, because the whole forecast becomes null.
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
 * @param xpr XML parser (positioned to read a forecast).
 * @return <i>false</i> when the closing tag is reached, <i>true</i> if the document ended first.
 */
	public boolean parse (XmlPullParser xpr) throws Exception
	{
		String baseTag = xpr.getName();
		String tagName;
		
		// Moves past the opening tag so its own START_TAG event isn't counted as a child.
		xpr.next();
		
		try
		{
			int eventType = xpr.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				WxForecastDay wfd;
				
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
						
						if (tagName.equals("forecast-day"))
						{
							wfd = new WxForecastDay();
							// A forecast-day is expected to end on its own closing tag, so that
							// the next() below reaches the next sibling.
							wfd.parse(xpr);
							add(wfd);
						}	// end if <forecast-day>
						else
						{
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
			// Rethrown so that the stream parse returns null instead of a partial forecast.
			throw e;
		}	// end catch
		
		return true;
	}	// end method parse

}	// end class WxForecast
