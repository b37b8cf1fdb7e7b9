package com.ixmeren.android.api;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses XML input to an object value. 
 */
public abstract class XmlSaxValueHandler<ValueType> extends DefaultHandler {
	/**
	 * Read only after parsing has finished.
	 */
	public abstract ValueType getValue();
}
