package com.norlezo.common.feed.rss;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Represents an RSS feed parsed using an XML-PULL parser.
 *
 */
public class RssFeed
{
// Attributes:

	public static final String TAG = "RssFeed";	// For Log
	
	/**
	 * Filled by the instance parse method, one entry per <channel> element, in document order; the
	 * getter hands back this same list.
	 */
	public ArrayList<RssChannel> mRssChannels = new ArrayList<RssChannel>();
	
// Methods:
	
/**
 * Default constructor; this is the only constructor.
 */
	public RssFeed ()
	{
	}	// end constructor
	
/**
 * Gets the list of channels defined in the feed; in general, there will only be one.
 * @return List of channels in the feed.
 */
	public List<RssChannel> getRssChannels() {
		return mRssChannels;
	}	// end method getRssChannels

/**
 * Parses an input stream to create an RssFeed.
 * @param inStream Input stream.
 * @return The parsed RSS feed; may be null if an error occurred.
 */
	public static RssFeed parse (InputStream inStream)
	{
		RssFeed rFeed = null;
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
		    
		    // Run through the XML stream; stop once a feed has been parsed or the version is wrong.
		    int eventType = xpp.getEventType ();
		    
		    while ((eventType != XmlPullParser.END_DOCUMENT) && !done)
		    {
		    	switch (eventType)
		    	{
		    		case XmlPullParser.START_TAG:
		    			if (xpp.getName().equals("rss"))
		    			{
		    				// Make sure the version is correct.
		    				String version = xpp.getAttributeValue (null,"version");
		    				
		    				// A missing version attribute makes getAttributeValue return null, so
		    				// this throws and the outer catch returns null.
		    				if (!version.equals("2.0"))
		    				{
		    					// A wrong version ends the scan with rFeed still null, so the
		    					// caller gets null.
		    					done = true;
		    				}
		    				else
		    				{
		    					rFeed = new RssFeed ();
		    					// The nested parse returns true only after the closing </rss>; if
		    					// it fails, done stays false and scanning continues, leaving this
		    					// partial feed in rFeed.
		    					done = rFeed.parse (xpp);
		    				}	// end else valid version
		    			}	// end if <rss>
		    		break;
		    		
		    		default:
		    		break;
		    	}	// end switch eventType
		    	
		    	// Runs even after done is set; it only advances past the closing tag, since the
		    	// loop then stops.
		    	eventType = xpp.next ();
		    }	// end while
		}	// end try
		catch (Exception e)
		{
			Log.e(TAG,e.toString());
			rFeed = null;
		}	// end catch
		finally
		{
			// Either reader is still null if the factory or parser setup threw; the empty catch
			// absorbs that.
			try { readBuffer.close(); } catch (Exception e1) {}
			try { inStreamReader.close(); } catch (Exception e1) {}
		}	// end finally
		
		return rFeed;
	}	// end method parse
	
/**
 * XML parsing method (specific to this type of XML).
 * @param xpr XML parser (positioned to read an RssFeed).
 * @return <i>true</i> if no error occurs.
 */
	boolean parse (XmlPullParser xpr)
	{
		boolean error = false;
		
		try
		{
			// The parser must sit on the opening tag here; its name is the closing tag that ends
			// this element.
			String baseTag = xpr.getName();
			String tagName;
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
							// Only reaching the matching closing tag counts as success; running
							// into END_DOCUMENT with no error also returns true.
							return true;
						}	// end if closing tag
					break;
					
					case XmlPullParser.START_TAG:
						tagName = xpr.getName ();
						
						if (tagName.equals("channel"))
						{
							RssChannel rChannel = new RssChannel ();
							// The channel's parse result is ignored, so a channel that failed
							// partway is still added.
							rChannel.parse (xpr);
							mRssChannels.add (rChannel);
						}	// end if element <channel>
						else
						{
							// Only the start tag is logged; parsing steps on into the element's
							// children, which are seen as START_TAG events here too.
							Log.e(TAG,"*** unsupported element: " + xpr.getName());
						}	// end else unsupported element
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

}	// end class RssFeed
