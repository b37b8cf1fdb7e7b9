/*
 * Configures Jackson once for the API's payloads: unknown fields are ignored, null fields are
 * omitted, enums are written through toString, and JSON names become lower case with underscores,
 * so canonicalUrl maps to canonical_url. Two prebuilt list types describe arrays of channel or
 * story teasers.
 */
package com.ixmeren.malcolm.mapper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.ixmeren.malcolm.ChannelTeaser;
import com.ixmeren.malcolm.StoryTeaser;

import java.util.List;

public class Mapper extends ObjectMapper
{
    private final JavaType channelsType;
    private final JavaType storiesType;

    public Mapper()
    {
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true);
        setSerializationInclusion(JsonInclude.Include.NON_NULL);
        setPropertyNamingStrategy(new PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy());

        // Built once in the constructor so the generic List type can be passed to readValue
        // without constructing it again on each read.
        channelsType = getTypeFactory().constructCollectionType(List.class, ChannelTeaser.class);
        storiesType = getTypeFactory().constructCollectionType(List.class, StoryTeaser.class);
    }

    public JavaType getChannelsType()
    {
        return channelsType;
    }

    public JavaType getStoriesType()
    {
        return storiesType;
    }
}
