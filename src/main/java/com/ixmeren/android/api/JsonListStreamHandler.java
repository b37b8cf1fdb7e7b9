package com.ixmeren.android.api;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.web.ApiStreamHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Uses Jackson's ObjectMapper to create a list of objects of the given ValueType from a stream.
 * 
 * @param <ValueType>
 */
public class JsonListStreamHandler<ValueType> implements ApiStreamHandler<List<ValueType>> {

    private ObjectMapper mapper;
    private Class<ValueType> valueType;
    
    public JsonListStreamHandler(ObjectMapper mapper, Class<ValueType> valueType) {
        this.mapper = mapper;
        this.valueType = valueType;
    }

    @Override
    public List<ValueType> handleStream(InputStream is) throws IOException {
        // The collection type keeps the element class, so items become ValueType objects rather
        // than generic maps.
        JavaType type = mapper.getTypeFactory().constructCollectionType(List.class, valueType);
        return mapper.readValue(is, type);
    }

}
