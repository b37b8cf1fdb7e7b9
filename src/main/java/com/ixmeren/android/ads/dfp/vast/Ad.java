/*
 * Maps one VAST Ad element for Simple XML, where either the Wrapper or the InLine child may be
 * present.
 */
package com.ixmeren.android.ads.dfp.vast;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Ad")
public class Ad{

	@Element(required=false, name="Wrapper")
	public Wrapper wrapper;
	
	@Element(required=false, name="InLine")
	public InLine inLine;
	
	@Attribute(required=false, name="id")
	public String id;
	
	/**
	 * A missing sequence attribute leaves this int at 0.
	 */
	@Attribute(required=false, name="sequence")
	public int sequence;

}
