/*
 * Binds a Wrapper ad, whose required VASTAdTagURI is the address that the VAST standard uses for
 * the next VAST response.
 */
package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="Wrapper")
public class Wrapper{

	/**
	 * Package-private and required, as in InLine.
	 */
	@Element(name="AdSystem")
	AdSystem adSystem;
	
	@Element(name="VASTAdTagURI")
	public String VASTAdTagUri;

	@ElementList(inline=true)
	public List<Impression> impressions;

	@Element(required = false, name="Error")
	public String error;
	
	/**
	 * Optional here, unlike InLine where Creatives is required.
	 */
	@ElementList(name="Creatives", required=false)
	public List<Creative> creatives;

}
