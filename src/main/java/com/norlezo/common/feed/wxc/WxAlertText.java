/*
 * Immutable pair of an alert text's id and its body, set only in the constructor. WxAlerts stores
 * these in a map keyed by the id.
 */
package com.norlezo.common.feed.wxc;

public class WxAlertText {
	private static final String TAG = "WxAlertText";

	private String mId;
	private String mText;
	
	public WxAlertText(String id, String text)
	{
		this.mId = id;
		this.mText = text;
	}
	
	public String getId() {
		return mId;
	}

	public String getText() {
		return mText;
	}

}	// end class WxAlertText
