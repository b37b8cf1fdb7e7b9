/*
 * Turns the children of one XML element into a list of maps, one map per direct child, holding
 * that child's own sub-elements as tag name to text. The caller leaves the parser on the enclosing
 * start tag and calls parse once, which reads up to that tag's end.
 */
package com.norlezo.common.feed.manifest.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class ListBuilder extends ArrayList<Map<String, String>> {
	private static final String TAG = "ListBuilder";
	
	public boolean parse(XmlPullParser xpp) throws Exception
	{
		Map<String, String> listItem = null;
		String itemTag = null;
		
		String baseTag = xpp.getName();
		xpp.next();
		try {
		   // Returns false once the enclosing tag closes, and true only if the document ends
		   // first.
		   for( int eventType = xpp.getEventType() ; eventType != XmlPullParser.END_DOCUMENT ; eventType = xpp.next() ){
			   switch(eventType){



		       case XmlPullParser.START_TAG:
		              String elementName = xpp.getName();
		              // A start tag seen while no item is open begins a new item; inner tags are
		              // read as text, so deeper nesting makes nextText throw.
		              if( itemTag == null ){
		            	  itemTag = elementName;
		            	  listItem = new TreeMap<String, String>();
		              }
		              else {
		                // TreeMap keeps keys sorted, and a repeated tag name keeps the last text.
		                listItem.put( elementName, xpp.nextText() );
		              }
		           break;



		       case XmlPullParser.END_TAG:
		              elementName = xpp.getName();
		              if( elementName.equals(itemTag) ){
		                 add( listItem );
		                 itemTag = null;
		                 listItem = null;
		              }
		              else if( elementName.equals( baseTag ) ){
		                 return false;
		              }
		           break;
			   }
		   }
		   return true;
		} catch (Exception x){
			Log.e(TAG, "*** XML parse error: "+x.toString());
			throw x;
		}
	} 
}
