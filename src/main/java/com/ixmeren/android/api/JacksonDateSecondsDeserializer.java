/*
 * Jackson deserializer that reads a JSON count of seconds into a Date.
 */
package com.ixmeren.android.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

public class JacksonDateSecondsDeserializer extends JsonDeserializer<Date>  {

    @Override
    public Date deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        JsonNode node = jp.readValueAsTree();
        // Seconds are scaled to the milliseconds that Date expects, so 1500 becomes 1,500,000 ms.
        // A node that cannot be read as a number gives asLong's default of 0, the epoch.
        return new Date(node.asLong()*1000);
    }

}
