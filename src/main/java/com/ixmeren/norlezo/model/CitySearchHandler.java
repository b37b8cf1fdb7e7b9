/*
 * Builds a list of CitySearchItem from a pull-parsed reply. The root handler adds one item for
 * each CitySearchItem tag. A nested item handler on the same parser reads that element's children
 * into the item's fields. Items keep document order, and nothing removes duplicates.
 */
package com.ixmeren.norlezo.model;

import com.ixmeren.android.api.XmlPullStreamHandler;
import com.ixmeren.android.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the city search reply: every CitySearchItem element in the document, wherever it sits
 * (normally inside the data service Result), e.g.
 * &lt;CitySearchItem&gt;&lt;CityID&gt;1&lt;/CityID&gt;&lt;CityName&gt;Springfield&lt;/CityName&gt;&lt;State&gt;IL&lt;/State&gt;&lt;Latitude&gt;39.8&lt;/Latitude&gt;&lt;Longitude&gt;-89.6&lt;/Longitude&gt;&lt;/CitySearchItem&gt;.
 */
public class CitySearchHandler extends XmlPullStreamHandler<List<CitySearchItem>> {
	private static final String TAG_ITEM = "CitySearchItem";

	@Override
	protected TagHandler<List<CitySearchItem>> getRootTagHandler(XmlPullParser parser) {
		return new ItemListHandler(parser);
	}

	/**
	 * Walks the whole root element; tags other than items are passed through, so items nested in
	 * any wrapper are found.
	 */
	private class ItemListHandler extends TagHandler<List<CitySearchItem>> {
		ItemListHandler(XmlPullParser parser) {
			super(parser);
			// The list is set before any tag is read, so a reply with no item tags leaves it empty
			// rather than null.
			setValue(new ArrayList<CitySearchItem>());
		}

		@Override
		protected void onStartTag(String tagName) throws XmlPullParserException, IOException {
			if (TAG_ITEM.equals(tagName)) {
				// Each item gets a new ItemHandler on the shared parser, and its value goes into
				// the list at once.
				getValueInternal().add(new ItemHandler(getParser()).getValue());
			}
		}
	}

	private class ItemHandler extends TagHandler<CitySearchItem> {
		ItemHandler(XmlPullParser parser) {
			super(parser);
			setValue(new CitySearchItem());
		}

		@Override
		protected void onStartTag(String tagName) throws XmlPullParserException, IOException {
			CitySearchItem item = getValueInternal();
			// Each known child tag sets one field; if a tag repeats, the later value overwrites
			// the earlier.
			if ("CityID".equals(tagName)) {
				item.setCityId(tagTextValue(getParser()));
			} else if ("CityName".equals(tagName)) {
				item.setCity(tagTextValue(getParser()));
			} else if ("State".equals(tagName)) {
				item.setState(tagTextValue(getParser()));
			} else if ("Latitude".equals(tagName)) {
				// Coordinate text goes through StringUtil.safeDouble before it is stored in the
				// boxed Double fields.
				item.setLat(StringUtil.safeDouble(tagTextValue(getParser())));
			} else if ("Longitude".equals(tagName)) {
				item.setLon(StringUtil.safeDouble(tagTextValue(getParser())));
			} else {
				// Any other child goes to unknownTag instead of setting a field.
				unknownTag();
			}
		}
	}
}
