/*
 * Sends an object as an XML request body using Simple XML. prepareConnection sets the
 * application/xml content type, and writeEntity serializes the value with the given Serializer, or
 * with a new Persister by default.
 */
package com.ixmeren.android.api;

import com.ixmeren.android.web.ApiEntityStreamWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Uses the given instance of {@link Serializer} to write an object to an entity stream.
 * 
 */
public class XmlEntityStreamWriter implements ApiEntityStreamWriter {

    private final Serializer serializer;
    private final Object value;
    
    public XmlEntityStreamWriter(Object value) {
        this(new Persister(),value);
    }
    
    public XmlEntityStreamWriter(Serializer serializer, Object value) {
        super();
        this.serializer = serializer;
        this.value = value;
    }

    @Override
    public void prepareConnection(HttpURLConnection cx) throws IOException {
        cx.setRequestProperty("Content-Type", "application/xml");
    }
    
    @Override
    public void writeEntity(OutputStream os) throws IOException {
        try {
            serializer.write(value,os);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
