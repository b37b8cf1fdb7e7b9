/*
 * Binds one VAST Extension element, whose child values are all optional strings, along with its
 * fallback_index and type attributes.
 */
package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="Extension")
public class Extension{

	/**
	 * Not inline, so Tracking entries must sit inside a CustomTracking wrapper element.
	 */
	@ElementList(required=false, name="CustomTracking")
	public List<Tracking> customtracking;
	
	@Element(required=false, name="SkippableAdType")
	public String skippableAdType;
	
	@Element(required=false, name="Bandwidth")
	public String bandwidth;
	
	@Element(required=false, name="Country")
	public String country;
	
	@Element(required=false, name="Token")
	public String token;
	
	@Element(required=false, name="BandwidthKbps")
	public String bandwidthKbps;
	
	@Attribute(required=false, name="fallback_index")
	public String fallback_index;
	
	/**
	 * The only mandatory part here, so an Extension without a type attribute fails to parse.
	 */
	@Attribute(required=true, name="type")
	public String type;
}
