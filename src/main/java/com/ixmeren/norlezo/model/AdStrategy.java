/*
 * Keeps ad networks in insertion order; getNetworks returns the live list itself, not a copy.
 */
package com.ixmeren.norlezo.model;

import java.util.ArrayList;

public class AdStrategy {
    private final ArrayList<AdNetwork> networks = new ArrayList<AdNetwork>();

    public ArrayList<AdNetwork> getNetworks() {
        return networks;
    }

    public void addNetwork(AdNetwork network) {
        networks.add(network);
    }
}
