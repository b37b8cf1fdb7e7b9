/*
 * Pairs one ad network's code name with a mutable map of its Name/value keys.
 */
package com.ixmeren.norlezo.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One network of the ad strategy: its code name and the Name/value keys configured for it.
 */
public class AdNetwork {
    private final String codeName;
    /**
     * A HashMap, so key order is not kept and a repeated Name overwrites the earlier value.
     */
    private final Map<String, String> keys = new HashMap<String, String>();

    public AdNetwork(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Returns the live map; the parser fills it while reading the network's Key elements.
     */
    public Map<String, String> getKeys() {
        return keys;
    }
}
