/*
 * Wire protobuf enum for whether an ad is shown and whether it goes above or below news stories,
 * encoded as 0, 1 or 2.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AdInjectionDisplayPlacement implements WireEnum {
    DoNotDisplayAd(0),
    DisplayAdAboveNewsStories(1),
    DisplayAdBelowNewsStories(2);

    public static final ProtoAdapter<AdInjectionDisplayPlacement> ADAPTER = ProtoAdapter.newEnumAdapter(AdInjectionDisplayPlacement.class);

    private final int value;

    AdInjectionDisplayPlacement(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Decodes a wire number; anything other than 0, 1 or 2 gives null rather than an exception.
     */
    public static AdInjectionDisplayPlacement fromValue(int value) {
        switch (value) {
            case 0: return DoNotDisplayAd;
            case 1: return DisplayAdAboveNewsStories;
            case 2: return DisplayAdBelowNewsStories;
            default: return null;
        }
    }
}
