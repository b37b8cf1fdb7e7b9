/*
 * Binds an InLine ad, which carries the ad's title, source system, impression URLs, creatives and
 * optional extensions.
 */
package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="InLine")
public class InLine{

	/**
	 * Not marked optional, so a missing AdTitle fails the parse.
	 */
	@Element(name="AdTitle")
	public String adTitle;
	
	@Element(required=false, name="Advertiser")
	public String advertiser;
	
	@Element(required=false, name="Description")
	public String description;
	
	@Element(required=false, name="Error")
	public String error;
	
	/**
	 * Package-private, unlike the other fields, so it is reachable only from this package.
	 */
	@Element(name="AdSystem")
	AdSystem adSystem;
	
	/**
	 * Impressions sit directly under InLine with no wrapping element.
	 */
	@ElementList(inline=true)
	public List<Impression> impressions;
	
	@ElementList(name="Creatives")
	public List<Creative> creatives;
	
	/**
	 * Extension entries must sit inside an Extensions wrapper.
	 */
	@ElementList(required=false, name="Extensions")
	public List<Extension> extensions;
	
}
