/*
 * Reads a Config from a JSON stream with Jackson, using either a supplied mapper or a default one
 * that ignores unknown fields and maps underscore names. The result is handed to Logger.loadConfig
 * so that logging follows it.
 */
package com.ixmeren.android.api;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.ixmeren.android.util.Config;
import com.ixmeren.android.util.Logger;

import java.io.InputStream;

public class ConfigLoader {
    
    private final static Logger LOG = new Logger(ConfigLoader.class);
    
    private final ObjectMapper mapper;
    
    public ConfigLoader(ObjectMapper mapper) {
        this.mapper = mapper;
    }
    
    public ConfigLoader() {
        this(constructObjectMapper());
    }
    
    public Config load(InputStream is) {
        try {
            Config cfg = mapper.readValue(is, Config.class);
            Logger.loadConfig(cfg);
            return cfg;
        } catch (Exception e) {
            LOG.w("Could not load config",e);
            return null;
        }
    }
    
    private static ObjectMapper constructObjectMapper() {
        ObjectMapper m = new ObjectMapper();
        m.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        m.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        m.setPropertyNamingStrategy(new PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy());
        return m;
    }
    

}
