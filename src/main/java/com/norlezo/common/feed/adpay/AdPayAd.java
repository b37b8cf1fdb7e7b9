/*
 * Holds one classified ad read from an AdPay XML feed and exposes it through its own getters and
 * as a shareable item, so sharing uses the same title, content, link and image as the list. The
 * parse method fills the fields from a pull parser positioned on the ad element. getAdTease and
 * getImageUrl then derive the list text and the picture from what was read. Fields absent from the
 * feed stay null.
 */
package com.norlezo.common.feed.adpay;

import android.util.Log;

import com.norlezo.common.app.NorleZoApp;
import com.norlezo.common.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * One ad element of an AdPay feed (&lt;feed&gt;&lt;ad&gt;...&lt;/ad&gt;&lt;/feed&gt;), read with a pull
 * parser. The child elements used are adTitle, adContent, userEmail, userPhone, itemLatitude,
 * itemLongitude, adpayUrl, adpayThumbnailUrl and images/image; others are skipped.
 */
public class AdPayAd implements NorleZoApp.IShareableItem {
	private static final String TAG = "AdPayAd";

	private String mAdTitle;
	private String mAdContent;
	private String mUserEmail;
	private String mUserPhone;
	// Boxed so that a missing coordinate stays null instead of reading as 0.0.
	private Double mItemLatitude;
	private Double mItemLongitude;
	private String mAdpayUrl;
	private String mAdpayThumbnailUrl;
	private List<String> mImages = new ArrayList<String>();

	public AdPayAd() {
		// Do nothing.
	}

	// ---------- Properties ----------

	public String getAdTitle() {
		return mAdTitle;
	}

	/**
	 * The ad content as plain text, for list rows.
	 */
	public String getAdTease() {
		if (mAdContent == null) {
			return "";
		}
		// Tags are dropped and entities decoded first, then runs of whitespace collapse to one
		// space, so a paragraph holding Low, a line break, spaces and miles becomes "Low miles".
		return StringUtility.stripHTML(mAdContent).replaceAll("\\s+", " ").trim();
	}

	/**
	 * The first non-empty image, else the thumbnail; null when the ad has neither.
	 */
	public String getImageUrl() {
		// Image entries were trimmed at parse time, so a blank entry is empty here and is passed
		// over.
		for (String image : mImages) {
			if (!StringUtility.isNullOrEmpty(image)) {
				return image;
			}
		}
		return StringUtility.isNullOrEmpty(mAdpayThumbnailUrl) ? null : mAdpayThumbnailUrl;
	}

	public String getAdContent() {
		return mAdContent;
	}

	public String getUserPhone() {
		return mUserPhone;
	}

	public String getUserEmail() {
		return mUserEmail;
	}

	public Double getItemLatitude() {
		return mItemLatitude;
	}

	public Double getItemLongitude() {
		return mItemLongitude;
	}

	// ---------- IShareableItem ----------

	public String getTitle() {
		return mAdTitle;
	}

	public String getDescription() {
		return mAdContent;
	}

	public String getLink() {
		return mAdpayUrl;
	}

	public String getImageURL() {
		// Delegates so that a shared item picks the same picture as the list row.
		return getImageUrl();
	}

	public String getMediaURL() {
		return null;
	}

	// ---------- Parser ----------

	/**
	 * Expects the parser on the ad start tag and leaves it on the matching end tag.
	 */
	public void parse(XmlPullParser xpp) throws Exception {
		String adTag = xpp.getName();
		int eventType = xpp.next();
		// Stops at the end tag whose name matches the opening one, or at the document end if the
		// ad is never closed.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String t = xpp.getName();
				if (t.equals("adTitle")) {
					mAdTitle = xpp.nextText();
				} else if (t.equals("adContent")) {
					mAdContent = xpp.nextText();
				} else if (t.equals("userEmail")) {
					mUserEmail = xpp.nextText();
				} else if (t.equals("userPhone")) {
					mUserPhone = xpp.nextText();
				} else if (t.equals("itemLatitude")) {
					mItemLatitude = parseDouble(xpp.nextText());
				} else if (t.equals("itemLongitude")) {
					mItemLongitude = parseDouble(xpp.nextText());
				} else if (t.equals("adpayUrl")) {
					mAdpayUrl = xpp.nextText();
				} else if (t.equals("adpayThumbnailUrl")) {
					mAdpayThumbnailUrl = xpp.nextText();
				} else if (t.equals("image")) {
					// Image elements inside the images wrapper reach this branch because images
					// itself is neither read nor skipped; its end tag later falls through the
					// loop.
					mImages.add(xpp.nextText().trim());
				} else if (!t.equals("images")) {
					// Unknown elements are skipped whole, so a child inside them named like a
					// known field cannot overwrite it.
					skip(xpp);
				}
			} else if (eventType == XmlPullParser.END_TAG && xpp.getName().equals(adTag)) {
				return;
			}
			eventType = xpp.next();
		}
	}

	private static Double parseDouble(String text) {
		try {
			// Blank text gives null, as does text that is not a number: " 45.5 " gives 45.5, while
			// "n/a" is logged and gives null.
			return StringUtility.isNullOrEmpty(text.trim()) ? null : Double.valueOf(text.trim());
		} catch (NumberFormatException e) {
			Log.e(TAG, "*** bad coordinate: " + text);
			return null;
		}
	}

	// Moves from a start tag to its matching end tag, over any nested elements.
	private static void skip(XmlPullParser xpp) throws Exception {
		// Starts at 1 because the parser sits on the opening tag; for <extra><a/></extra> the
		// depth goes to 2 at a, 1 at its end, and 0 at the end of extra.
		int depth = 1;
		while (depth > 0) {
			int eventType = xpp.next();
			if (eventType == XmlPullParser.START_TAG) {
				depth++;
			} else if (eventType == XmlPullParser.END_TAG) {
				depth--;
			} else if (eventType == XmlPullParser.END_DOCUMENT) {
				return;
			}
		}
	}
}
