/*
 * Base for a reply's Result element that maps only its optional type attribute, set through the
 * constructor.
 */
package com.ixmeren.norlezo.model;

import org.simpleframework.xml.Attribute;

/**
 * Base of the Result element of a data service reply. It holds only the type attribute, so that
 * subclasses may map the element's text.
 */
public class Result {
	@Attribute(name="type", required=false)
	private String type;

	public Result(String type) {
		this.type = type;
	}
}
