/*
 * Base envelope that maps only the optional Success flag; as a Boolean it stays null when the
 * element is absent, and strict=false lets other elements pass.
 */
package com.ixmeren.norlezo.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Envelope shared by the data service replies:
 * &lt;DataServiceResponse&gt;&lt;Success&gt;true&lt;/Success&gt;&lt;Result type="..."&gt;...&lt;/Result&gt;&lt;/DataServiceResponse&gt;.
 * Subclasses declare the Result element; the Success flag is declared here so that it parses.
 */
@Root(name="DataServiceResponse", strict=false)
public class DataServiceResponse {
	@Element(name="Success", required=false)
	private Boolean success;
}
