package com.norlezo.common.feed.wxc;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The alerts list itself, plus alert texts kept apart and joined to alerts by text id.
 */
public class WxAlerts extends ArrayList<WxAlert> {
	private static final String TAG = "WxAlerts";

	/**
	 * A sorted map keyed by text id; a duplicate id replaces the earlier text.
	 */
	private TreeMap<String,WxAlertText> mTexts = new TreeMap<String,WxAlertText>();
	
	public Map<String,WxAlertText> getTexts() {
		return mTexts;
	}

/**
 * Locates the text for the specified alert
 * @param alert The alert whose text we want
 * @return The text of the alert or null if not present
 */
	public String textForAlert (WxAlert alert)
	{
		String s;
		// An alert with no textid passes null to TreeMap.get, which throws NullPointerException.
		WxAlertText wat = mTexts.get(alert.getTextid());
		
		if (wat == null)
		{
			s = null;
		}
		else
		{
			s = wat.getText();
		}
		
		return s;
	}
	
/**
 * Parses an input stream to create a WxAlerts.
 * @param inStream Input stream.
 * @return <i>true</i>; parse errors are only logged.
 */
	public boolean parse (InputStream inStream) throws Exception
	{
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
		    
		    // We assume it's valid from here.
		    parse(xpp);
		}	// end try
		catch (Exception e)
		{
			// Errors are only logged; alerts and texts read before the error stay in this list.
			Log.e(TAG,e.toString());
		}	// end catch
		finally
		{
			try { readBuffer.close(); } catch (Exception e1) {}
			try { inStreamReader.close(); } catch (Exception e1) {}
		}	// end finally
		
		// Always true, even after a parse error.
		return true;
	}	// end method parse
	
	/**
	 * XML parsing method (specific to this type of XML).
	 * @param xpr XML parser (positioned to read the alerts group).
	 * @return <i>false</i> when the closing tag is reached, <i>true</i> if the document ended first.
	 */
		public boolean parse (XmlPullParser xpr) throws Exception
		{
			String baseTag = xpr.getName();
			String tagName;
			WxAlert wa;
			WxAlertText wat;
			
			try
			{
				int eventType = xpr.getEventType();
				
				while (eventType != XmlPullParser.END_DOCUMENT)
				{
					switch (eventType)
					{
						case XmlPullParser.END_TAG:
							tagName = xpr.getName ();
							
							// With a null baseTag this test never matches, so the loop runs to
							// END_DOCUMENT.
							if (tagName.equals(baseTag))
							{
								return false;
							}	// end if closing tag
						break;
						
						case XmlPullParser.START_TAG:
							tagName = xpr.getName ();
							
							if (tagName.equals("alert"))
							{
								// Create an alert.
								wa = new WxAlert();
								wa.parse(xpr);
								add(wa);
							}	// end if <alert>
							else if (tagName.equals("texts"))
							{
								// Just consume this tag.
							}
							else if (tagName.equals("text"))
							{
								// Add the text.
								wat = new WxAlertText(xpr.getAttributeValue(null,"id"),xpr.nextText());
								mTexts.put(wat.getId(),wat);
							}	// end if <text>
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
				Log.e(TAG,"*** XML parse error: " + e.toString());
				throw e;
			}	// end catch
			
			return true;
		}	// end method parse

}	// end class WxAlerts
