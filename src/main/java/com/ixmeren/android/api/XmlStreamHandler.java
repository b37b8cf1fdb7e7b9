/*
 * Reads an XML stream into an instance of the given class with a Simple XML serializer; the
 * one-argument constructor uses a new Persister.
 */
package com.ixmeren.android.api;

import com.ixmeren.android.web.ApiStreamHandler;

import java.io.IOException;
import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class XmlStreamHandler<ValueType> implements ApiStreamHandler<ValueType> {
	private Class<ValueType> valueType;
	private Serializer serializer;
	
	public XmlStreamHandler(Class<ValueType> valueType) {
		this(new Persister(), valueType);
	}
	
	public XmlStreamHandler(Serializer serializer, Class<ValueType> valueType) {
		this.serializer = serializer;
		this.valueType = valueType;
	}
	
	@Override
	public ValueType handleStream(InputStream stream) throws IOException {
		try {
			return serializer.read(valueType, stream);
		} catch(IOException ioe) {
			throw ioe;
		} catch (Exception e) {
			throw new IOException("Could not parse XML", e);
		}
	}
	
}
