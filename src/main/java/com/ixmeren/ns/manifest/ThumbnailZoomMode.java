/*
 * Enum of three thumbnail zoom modes, which ADAPTER writes as the numbers 0 to 2 given to each
 * constant's constructor and returned by getValue().
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ThumbnailZoomMode implements WireEnum {
    AppDefaultThumbnailZoomMode(0),

    CenterThumbnailInView(1),

    ZoomThumbnailToFit(2);

    public static final ProtoAdapter<ThumbnailZoomMode> ADAPTER = ProtoAdapter.newEnumAdapter(ThumbnailZoomMode.class);

    private final int value;

    ThumbnailZoomMode(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ThumbnailZoomMode fromValue(int value) {
        // Numbers beyond 2 or below 0 give null, so an unrecognised zoom mode reaches callers as
        // null and not as AppDefaultThumbnailZoomMode.
        switch (value) {
            case 0: return AppDefaultThumbnailZoomMode;
            case 1: return CenterThumbnailInView;
            case 2: return ZoomThumbnailToFit;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
