/*
 * Parses one channel element into its fields and its list of items. Each known child element is
 * read as text with nextText. Item children are handed to RssChannelItem.parse and collected in
 * order. Any other child is skipped whole by skipElement so that its children are not read as
 * channel fields. parse returns true on the channel end tag or at document end, and false after
 * logging any exception.
 */
package com.norlezo.common.feed.rss;

import android.util.Log;

import com.norlezo.common.utility.IntegerUtility;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class RssChannel
{
	private static final String TAG = "RssChannel";

	//----------------------------------------------------------------------------
	// Member Data
	//----------------------------------------------------------------------------
	private String  mTitle;

	private String  mPubDate;

	private String  mCreator;

	private String  mLastBuildDate;

	private Integer mTTL;

	private String  mDescription;

	private String  mLink;

	/**
	 * Raw list of category strings, replaced by a new empty list at the start of each parse.
	 */
	private ArrayList mCategory;

	/**
	 * Created once with the object and not cleared by parse, so parsing again adds to the items
	 * already held.
	 */
	private ArrayList<RssChannelItem> mItems = new ArrayList<RssChannelItem>();

	//----------------------------------------------------------------------------
	// Property Accessors
	//----------------------------------------------------------------------------
	public String getTitle()   { return (mTitle); }

	public String getPubDate() { return (mPubDate); }

	public String getCreator() { return (mCreator); }

	public String getLastBuildDate() { return (mLastBuildDate); }

	public Integer getTTL()  { return (mTTL); }

	public String getDsscription() { return (mDescription); }

	public String getLink()    { return (mLink); }

	public ArrayList getCategory() { return (mCategory); }

	public ArrayList<RssChannelItem> getItems() { return (mItems); }

	//----------------------------------------------------------------------------
	// Parse XML
	//----------------------------------------------------------------------------
	boolean parse(XmlPullParser xpp)
	{
		try {
			int eventType;
			String baseTag, tagName;

			mCategory = new ArrayList();

			baseTag = xpp.getName();

			xpp.next();

	   		eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
	   				switch(eventType)
	   				{
					case XmlPullParser.START_TAG:
					{
						tagName = xpp.getName();

						// nextText reads a text-only element and leaves the parser on its end tag,
						// which the END_TAG case ignores because the name is not the channel's. If
						// the element holds child elements, nextText throws and the whole parse
						// returns false.
						if (tagName.equals("title"))
							mTitle = xpp.nextText();
						else
						if (tagName.equals("pubDate"))
							mPubDate = xpp.nextText();
						else
						if (tagName.equals("dc:creator"))
							mCreator = xpp.nextText();
						else
						if (tagName.equals("lastBuildDate"))
							mLastBuildDate = xpp.nextText();
						else
						if (tagName.equals("ttl"))
							mTTL = IntegerUtility.valueOf(xpp.nextText());
						else
						if (tagName.equals("link"))
							mLink = xpp.nextText();
						else
						if (tagName.equals("description"))
							mDescription = xpp.nextText();
						else
						if (tagName.equals("category"))
							mCategory.add(xpp.nextText());
						else
						if (tagName.equals("item"))
						{
							RssChannelItem rssChannelItem;

							rssChannelItem = new RssChannelItem();
							rssChannelItem.parse(xpp);

							mItems.add(rssChannelItem);
						}
						else
						{
							Log.e(TAG, "*** unsupported element: " + xpp.getName());
							// Skipping matters for nested names: an image child holding its own
							// title would otherwise overwrite mTitle.
							skipElement(xpp);
						}

						break;
					}
					case XmlPullParser.END_TAG:
					{
						tagName = xpp.getName();
						if (tagName.equals(baseTag))
							return (true);
						break;
					}
	   				}

					eventType = xpp.next();
			}
		}
		catch (Exception ex) {
			Log.e(TAG, ex.toString());

			return (false);
		}

		return (true);
	}

	/**
	 * Called with the parser on the start tag to skip, so depth starts at 1. For
	 * <image><url/></image>, the url start tag gives depth 2, its end tag 1, and the image end tag
	 * 0, which leaves the parser on that end tag for the caller. Reaching the document end stops
	 * the loop early.
	 */
	private static void skipElement(XmlPullParser xpp) throws Exception
	{
		int depth = 1;
		while (depth > 0)
		{
			int e = xpp.next();
			if (e == XmlPullParser.START_TAG)
				depth++;
			else if (e == XmlPullParser.END_TAG)
				depth--;
			else if (e == XmlPullParser.END_DOCUMENT)
				return;
		}
	}
}
