/*
 * Immutable Wire protobuf message holding a search category id, a MenuDisplayMode and tease text
 * under tags 1 to 3, with unrecognised fields kept as raw bytes. ADAPTER handles encoding. Edits
 * go through newBuilder, which copies all values and unknown fields into a Builder, and build()
 * returns a fresh message.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class AdPayMenu extends Message<AdPayMenu, AdPayMenu.Builder> {
    public static final ProtoAdapter<AdPayMenu> ADAPTER = ProtoAdapter.newMessageAdapter(AdPayMenu.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_SEARCHCATEGORYID = "";

    /**
     * Neither the constructors nor the Builder apply this or the other defaults, so an unset
     * DisplayMode is null rather than ListView.
     */
    public static final MenuDisplayMode DEFAULT_DISPLAYMODE = MenuDisplayMode.ListView;

    public static final String DEFAULT_TEASETEXT = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String SearchCategoryID;

    /**
     * Encoded through MenuDisplayMode's own adapter rather than a built-in scalar one.
     */
    @WireField(
            adapter = "com.ixmeren.ns.manifest.MenuDisplayMode#ADAPTER",
            tag = 2
    )
    public final MenuDisplayMode DisplayMode;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String TeaseText;

    public AdPayMenu(String SearchCategoryID, MenuDisplayMode DisplayMode, String TeaseText) {
        this(SearchCategoryID, DisplayMode, TeaseText, ByteString.EMPTY);
    }

    /**
     * All fields, including unknownFields, are stored as given, with no null checks or validation.
     */
    public AdPayMenu(String SearchCategoryID, MenuDisplayMode DisplayMode, String TeaseText, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.SearchCategoryID = SearchCategoryID;
        this.DisplayMode = DisplayMode;
        this.TeaseText = TeaseText;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.SearchCategoryID = SearchCategoryID;
        builder.DisplayMode = DisplayMode;
        builder.TeaseText = TeaseText;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdPayMenu)) return false;
        AdPayMenu o = (AdPayMenu) other;
        // Compares unknown fields first, then each field in declaration order; DisplayMode, being
        // an enum, is equal only to the same constant.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(SearchCategoryID, o.SearchCategoryID)
                && Internal.equals(DisplayMode, o.DisplayMode)
                && Internal.equals(TeaseText, o.TeaseText);
    }

    @Override
    public int hashCode() {
        // Caches the result in the inherited hashCode field. A computed value of 0 cannot be told
        // apart from "not cached", so it is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (SearchCategoryID != null ? SearchCategoryID.hashCode() : 0);
            // Enum hashCode is identity based, so this value can differ between runs even for
            // equal messages.
            result = result * 37 + (DisplayMode != null ? DisplayMode.hashCode() : 0);
            result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AdPayMenu, Builder> {
        public String SearchCategoryID;

        public MenuDisplayMode DisplayMode;

        public String TeaseText;

        public Builder() {
        }

        public Builder SearchCategoryID(String SearchCategoryID) {
            this.SearchCategoryID = SearchCategoryID;
            return this;
        }

        public Builder DisplayMode(MenuDisplayMode DisplayMode) {
            this.DisplayMode = DisplayMode;
            return this;
        }

        public Builder TeaseText(String TeaseText) {
            this.TeaseText = TeaseText;
            return this;
        }

        @Override
        public AdPayMenu build() {
            // Each build() makes a new message, and the Builder can be reused or changed
            // afterwards without affecting it.
            return new AdPayMenu(SearchCategoryID, DisplayMode, TeaseText, super.buildUnknownFields());
        }
    }
}
