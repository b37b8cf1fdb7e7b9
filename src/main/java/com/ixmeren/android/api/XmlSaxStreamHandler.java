/*
 * Parses an XML stream as UTF-8 with Android's SAX helper, which sends its events to the value
 * handler given at construction, then returns the value that handler built.
 */
package com.ixmeren.android.api;

import android.util.Xml;

import com.ixmeren.android.web.ApiStreamHandler;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

public class XmlSaxStreamHandler<ValueType> implements ApiStreamHandler<ValueType> {
	
	private XmlSaxValueHandler<ValueType> handler;

	public XmlSaxStreamHandler(XmlSaxValueHandler<ValueType> handler) {
		this.handler = handler;
	}

	@Override
	public ValueType handleStream(InputStream stream) throws IOException {
		try {
			Xml.parse(stream, Xml.Encoding.UTF_8, handler);
		} catch (SAXException e) {
			// SAX failures become an IOException, so callers of the stream handler interface deal
			// with a single checked exception type.
			throw new IOException("Could not parse XML", e);
		}
		
		// The same handler instance serves every call.
		return handler.getValue();
	}
	
}
