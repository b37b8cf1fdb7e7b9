/*
 * Maps a feed root element to a record count and a list of AdPayAd objects; with strict off,
 * unknown elements and attributes are ignored.
 */
package com.ixmeren.android.adpay;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict=false, name="feed")
public class AdPayResponse
{
	@Attribute
	private int recordcount;

	public int getRecordcount()
	{
		return recordcount;
	}

	public void setRecordcount(int recordcount)
	{
		this.recordcount = recordcount;
	}

	/**
	 * Ad entries sit directly under feed, and with none present the list stays the empty one
	 * created here.
	 */
	@ElementList(entry="ad", inline=true, required=false)
	private ArrayList<AdPayAd> ads = new ArrayList<AdPayAd>();

	public ArrayList<AdPayAd> getAds()
	{
		return ads;
	}

	public void setAds(ArrayList<AdPayAd> ads)
	{
		this.ads = ads;
	}
}
