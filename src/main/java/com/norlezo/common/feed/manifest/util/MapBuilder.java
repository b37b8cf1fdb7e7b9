/*
 * Collects the text of elements under one XML element into a map sorted by tag name, skipping tags
 * in the ignore set. The parser must sit on the enclosing start tag, and parse reads up to its end
 * tag.
 */
package com.norlezo.common.feed.manifest.util;

import android.util.Log;

import java.util.Set;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

public class MapBuilder extends TreeMap<String, String>
{
   private static final String TAG = "MapBuilder";
   /**
    * Must be non-null, since every start tag name is checked against it.
    */
   private Set<String> mIgnoreTagSet;

   public MapBuilder( Set<String> ignoreTagSet )
   {
      mIgnoreTagSet = ignoreTagSet;
   }

   public boolean parse(XmlPullParser xpp) throws Exception
   {
      String tagName = xpp.getName();
      xpp.next();
      try {
         for( int eventType = xpp.getEventType() ; eventType != XmlPullParser.END_DOCUMENT ; eventType = xpp.next() ) {
            switch(eventType) {
	       case XmlPullParser.START_TAG:
                  // An ignored tag is not read as text, so its children are still visited and
                  // stored; a repeated name overwrites the earlier value.
                  if( ! mIgnoreTagSet.contains( xpp.getName() ) ){
                     this.put( xpp.getName(), xpp.nextText() );
                  }
               break;

               case XmlPullParser.END_TAG:
                  String elementName = xpp.getName();
                  if( elementName.equals( tagName ) )
                  {
                     // False means the enclosing element closed; true is returned only if the
                     // document ends first.
                     return false;
                  }
                  else if( mIgnoreTagSet.contains( xpp.getName() ) ){
                  }
               break;
            }
         }
         return true;
      }
      catch (Exception x)
      {
         Log.e(TAG, "*** XML parse error: "+x.toString());
         throw x;
      }
   } 
}
