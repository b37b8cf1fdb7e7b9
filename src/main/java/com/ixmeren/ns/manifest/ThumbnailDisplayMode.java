/*
 * Enum of three thumbnail display modes, which ADAPTER writes as the wire numbers 0, 1 and 2
 * returned by getValue(). A mode's constant order must match these numbers only through the
 * constructor argument, not its position.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ThumbnailDisplayMode implements WireEnum {
    AlwaysDisplayThumbnails(0),

    DisplayStoryImagesOnly(1),

    HideAllThumbnails(2);

    public static final ProtoAdapter<ThumbnailDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(ThumbnailDisplayMode.class);

    private final int value;

    ThumbnailDisplayMode(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ThumbnailDisplayMode fromValue(int value) {
        // Any other value, for example 3, returns null, so callers must handle a missing mode.
        switch (value) {
            case 0: return AlwaysDisplayThumbnails;
            case 1: return DisplayStoryImagesOnly;
            case 2: return HideAllThumbnails;
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }
}
