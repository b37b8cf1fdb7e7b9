/*
 * Root of a parsed VAST response, holding its Ad entries, an optional Error and two attributes.
 */
package com.ixmeren.android.ads.dfp.vast;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="VAST")
public class Vast{

	@Element(name="Error", required=false)
	public String error;
	
	/**
	 * Ads appear directly under VAST with no wrapper element.
	 */
	@ElementList(inline=true)
	public List<Ad> ads;
	
	/**
	 * Both attributes are required by default, so missing either fails the parse.
	 */
	@Attribute(name="version")
	public String version;

	@Attribute(name="noNamespaceSchemaLocation")
	public String noNamespaceSchemaLocation; 
}
