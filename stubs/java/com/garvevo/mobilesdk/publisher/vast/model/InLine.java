// Stand-in for the Garvevo mobile SDK: the inline part of a VAST ad.
package com.garvevo.mobilesdk.publisher.vast.model;

import com.garvevo.mobilesdk.publisher.vast.model.creatives.Creative;

import java.util.List;

public class InLine {
    private List<Creative> creatives;
    private List<Impression> impressions;

    public List<Creative> getCreatives() {
        return creatives;
    }

    public List<Impression> getImpressions() {
        return impressions;
    }
}
