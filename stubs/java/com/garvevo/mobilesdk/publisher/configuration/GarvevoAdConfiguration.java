// Stand-in for the Garvevo mobile SDK: holds a banner/interstitial configuration; no ad service.
package com.garvevo.mobilesdk.publisher.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a banner or interstitial request is for: app name, ad server domain, placement alias,
 * network ids and targeting key/values (a key may carry several values).
 */
public class GarvevoAdConfiguration {
    private final String appName;
    private String domain;
    private String alias;
    private int networkId;
    private int subnetworkId;
    private final Map<String, List<String>> keyValueParameters = new LinkedHashMap<String, List<String>>();

    public GarvevoAdConfiguration(String appName) {
        this.appName = appName;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setSubnetworkId(int subnetworkId) {
        this.subnetworkId = subnetworkId;
    }

    public void addKeyValueParameter(String key, String value) {
        List<String> values = keyValueParameters.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            keyValueParameters.put(key, values);
        }
        values.add(value);
    }
}
