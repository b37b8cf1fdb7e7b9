/*
 * Maps an RSS-like item to three optional strings; strict=false skips unknown children, and any
 * missing element leaves its field null.
 */
package com.ixmeren.norlezo.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A single alert as served by alertitem.ashx, read like an RSS item.
 */
@Root(name="item", strict=false)
public class BasicAlert {
	@Element(name="title", required=false)
	private String title;
	@Element(name="description", required=false)
	private String description;
	@Element(name="link", required=false)
	private String link;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}
}
