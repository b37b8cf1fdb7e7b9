/*
 * Typed wrapper over one private SharedPreferences file, chosen by prefsKey, that stores
 * primitives, strings, dates and Jackson-serialized objects. Each successful put commits
 * synchronously and then posts a ConfigEvent with the key through the main-looper handler, so
 * listeners hear of a change only after it is written. Dates are stored as epoch milliseconds,
 * with -1 marking no date.
 */
package com.ixmeren.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.util.Logger;
import com.squareup.otto.Bus;

import java.util.Date;

public class LocalConfig {

    private final static Logger LOG = new Logger(LocalConfig.class);

    private final Bus bus;
    private final Handler handler;
    private final Context context;
    private final ObjectMapper objectMapper;
    private final String prefsKey;
    
    public LocalConfig(Context context, Bus bus, ObjectMapper objectMapper, String prefsKey) {
        super();
        this.context = context;
        this.bus = bus;
        this.objectMapper = objectMapper;
        this.prefsKey = prefsKey;
        this.handler = new Handler(context.getMainLooper());
    }

    protected ObjectMapper getObjectMapper() {
        return objectMapper;
    }
    
    public SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
    }
    
    public void putMappedObject(String key, Object value) {
        // A null value removes the key and is still followed by an event. A serialization failure
        // logs and returns without an event.
        if (value==null) getPrefs().edit().remove(key).commit();
        else
        try {
            String s = getObjectMapper().writeValueAsString(value);
            getPrefs().edit().putString(key, s).commit();
        } catch (Exception e) {
            LOG.w("Could not save value for property "+key,e);
            return;
        }
        sendEvent(key);
    }
    
    public void sendEvent(final String key) {
        // Posting through the main-looper handler delivers the event on the main thread even when
        // the put runs on a background thread.
        handler.post(new Runnable() {
            public void run() {
                bus.post(new ConfigEvent(key));
            }
        });
    }
    
    public <T> T getMappedObject(String key, Class<T> cl) {
        String s = getPrefs().getString(key, null);
        if (s != null) {
            try {
                T v = getObjectMapper().readValue(s, cl);
                return v;
            } catch (Exception e) {
                // A stored string that fails to map to the class is logged and treated as absent,
                // so null is returned.
                LOG.w("Could not map value for property "+key,e);
            }
        }
        return null;
    }

    public int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }
    
    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
        sendEvent(key);
    }
    
    public long getLong(String key, long def) {
        return getPrefs().getLong(key, def);
    }
    
    public void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).commit();
        sendEvent(key);
    }
    
    public String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }
    
    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
        sendEvent(key);
    }
            
    public boolean getBoolean(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }
    
    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
        sendEvent(key);
    }
    
    public Date getDate(String key, Date def) {
        long d = getLong(key, -1);
        // -1 is the missing marker, so a stored date exactly one millisecond before the epoch also
        // reads back as def.
        return d!=-1 ? new Date(d) : def; 
    }
    
    public void putDate(String key, Date value) {
            // A null date is stored as -1 instead of being removed, so getDate then returns its
            // default.
            if (value==null) putLong(key, -1);
            else putLong(key, value.getTime());
    }
    
    public Context getContext() {
        return context;
    }
}
