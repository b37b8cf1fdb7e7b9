/*
 * Defines the three display modes for a story as a Wire enum; each constant carries the number
 * used on the wire.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StoryDisplayMode implements WireEnum {

    AppDefaultStoryDisplayMode(0),
    DisplayLinkInWebView(1),
    OpenNativeBrowser(2);

    public static final ProtoAdapter<StoryDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(StoryDisplayMode.class);

    private final int value;

    StoryDisplayMode(int value) {
        this.value = value;
    }

    /**
     * Maps a wire number back to a constant through an explicit switch, so reordering the
     * constants changes nothing. Any other number, such as 3 or -1, gives null, which callers must
     * handle.
     */
    public static StoryDisplayMode fromValue(int value) {
        switch (value) {
            case 0: return AppDefaultStoryDisplayMode;
            case 1: return DisplayLinkInWebView;
            case 2: return OpenNativeBrowser;
            default: return null;
        }
    }

    @Override public int getValue() {
        return value;
    }
}
