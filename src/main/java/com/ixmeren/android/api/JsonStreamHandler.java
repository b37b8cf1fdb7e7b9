package com.ixmeren.android.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.web.ApiStreamHandler;

import java.io.IOException;
import java.io.InputStream;

/**
 * Uses Jackson's ObjectMapper to create a new object of the given ValueType from a stream.
 * 
 * @param <ValueType>
 */
public class JsonStreamHandler<ValueType> implements ApiStreamHandler<ValueType> {

    private ObjectMapper mapper;
    private Class<ValueType> valueType;
    
    public JsonStreamHandler(ObjectMapper mapper, Class<ValueType> valueType) {
        this.mapper = mapper;
        this.valueType = valueType;
    }

    @Override
    public ValueType handleStream(InputStream is) throws IOException {
        // Reads one ValueType from the stream.
        return mapper.readValue(is, valueType);
    }

}
