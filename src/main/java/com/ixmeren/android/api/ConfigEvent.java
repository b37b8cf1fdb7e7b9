/*
 * Bus event carrying the preferences key whose value LocalConfig just changed or removed.
 */
package com.ixmeren.android.api;

public class ConfigEvent {

    private final String key;
    
    public ConfigEvent(String key) {
        super();
        this.key = key;
    }

    public String getKey() {
        return key;
    }
    
}
