/*
 * Maps a DataServiceError body to its optional Error text.
 */
package com.ixmeren.norlezo.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Error body of a failed data service call, e.g.
 * &lt;DataServiceError&gt;&lt;Error&gt;Session expired&lt;/Error&gt;&lt;/DataServiceError&gt;.
 */
@Root(name="DataServiceError", strict=false)
public class DataServiceError {
	@Element(name="Error", required=false)
	private String error;

	public String getError() {
		return error;
	}

	@Override
	public String toString() {
		// String.valueOf gives "null" instead of throwing when no Error element was present.
		return String.valueOf(error);
	}
}
