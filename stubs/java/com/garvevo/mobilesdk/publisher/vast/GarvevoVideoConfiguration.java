// Stand-in for the Garvevo mobile SDK: holds a video ad configuration; no ad service.
package com.garvevo.mobilesdk.publisher.vast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a video ad request is for: app name, linear ad kind, network ids, placement alias, ad
 * server domain, targeting key/values (a key may carry several values) and video bitrate.
 */
public class GarvevoVideoConfiguration extends BaseVideoConfiguration {
    private final String appName;
    private AdType linearAdType;
    private Integer networkId;
    private Integer subnetworkId;
    private String alias;
    private String domain;
    private int videoBitrate;
    private final Map<String, List<String>> keyValueParameters = new LinkedHashMap<String, List<String>>();

    public GarvevoVideoConfiguration(String appName) {
        this.appName = appName;
    }

    public void setLinearAdTypes(AdType linearAdType) {
        this.linearAdType = linearAdType;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public void setSubnetworkId(Integer subnetworkId) {
        this.subnetworkId = subnetworkId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void addKeyValueParameter(String key, String value) {
        List<String> values = keyValueParameters.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            keyValueParameters.put(key, values);
        }
        values.add(value);
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }
}
