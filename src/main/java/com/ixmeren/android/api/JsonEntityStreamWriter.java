/*
 * Sends an object as a JSON request body. prepareConnection sets the application/json content
 * type, and writeEntity serializes the value into the output stream with the given mapper, so that
 * mapper's naming and null rules decide the payload.
 */
package com.ixmeren.android.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.web.ApiEntityStreamWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Uses the given instance of {@link ObjectMapper} to write an object to an entity stream.
 * 
 */
public class JsonEntityStreamWriter implements ApiEntityStreamWriter {

    private ObjectMapper mapper;
    private Object value;
    
    public JsonEntityStreamWriter(ObjectMapper mapper, Object value) {
        super();
        this.mapper = mapper;
        this.value = value;
    }

    @Override
    public void prepareConnection(HttpURLConnection cx) throws IOException {
        cx.setRequestProperty("Content-Type", "application/json");
    }
    
    @Override
    public void writeEntity(OutputStream os) throws IOException {
        mapper.writeValue(os, value);
    }
}
