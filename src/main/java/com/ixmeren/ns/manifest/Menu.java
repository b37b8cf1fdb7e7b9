/*
 * Holds a menu's tease text, phone layout and display mode as an immutable protobuf message,
 * encoded and decoded by ADAPTER using the @WireField tags 1 to 3. Instances come from the
 * constructors or from Builder. newBuilder copies every field and the unknown-field bytes back
 * into a Builder, so editing and rebuilding a menu keeps data this class has no field for.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class Menu extends Message<Menu, Menu.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<Menu> ADAPTER = ProtoAdapter.newMessageAdapter(Menu.class);

    /**
     * These defaults are only declared; the constructors store what they are given, so a field
     * that was never set stays null rather than taking one of these values.
     */
    public static final String DEFAULT_TEASETEXT = "";

    public static final PhoneLayoutEnum DEFAULT_PHONELAYOUT = PhoneLayoutEnum.PhoneLayoutTiles;

    public static final MenuDisplayMode DEFAULT_DISPLAYMODE = MenuDisplayMode.ListView;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String TeaseText;

    @WireField(
            adapter = "com.ixmeren.ns.manifest.PhoneLayoutEnum#ADAPTER",
            tag = 2
    )
    public final PhoneLayoutEnum PhoneLayout;

    @WireField(
            adapter = "com.ixmeren.ns.manifest.MenuDisplayMode#ADAPTER",
            tag = 3
    )
    public final MenuDisplayMode DisplayMode;

    public Menu(String TeaseText, PhoneLayoutEnum PhoneLayout,
                MenuDisplayMode DisplayMode) {
        // Starts with no unknown fields, for menus built in code.
        this(TeaseText, PhoneLayout, DisplayMode, ByteString.EMPTY);
    }

    public Menu(String TeaseText, PhoneLayoutEnum PhoneLayout,
                MenuDisplayMode DisplayMode, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.TeaseText = TeaseText;
        this.PhoneLayout = PhoneLayout;
        this.DisplayMode = DisplayMode;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.TeaseText = TeaseText;
        builder.PhoneLayout = PhoneLayout;
        builder.DisplayMode = DisplayMode;
        // Carries over bytes for tags this class does not declare, so build() on the copy keeps
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Menu)) return false;
        Menu o = (Menu) other;
        // Unknown fields are compared first, so two menus with equal known fields but different
        // unknown bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(TeaseText, o.TeaseText)
                && Internal.equals(PhoneLayout, o.PhoneLayout)
                && Internal.equals(DisplayMode, o.DisplayMode);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a
        // menu whose hash really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
            result = result * 37 + (PhoneLayout != null ? PhoneLayout.hashCode() : 0);
            result = result * 37 + (DisplayMode != null ? DisplayMode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Menu, Builder> {

        public String TeaseText;

        public PhoneLayoutEnum PhoneLayout;

        public MenuDisplayMode DisplayMode;

        public Builder() {
        }

        public Builder TeaseText(String TeaseText) {
            this.TeaseText = TeaseText;
            return this;
        }

        public Builder PhoneLayout(PhoneLayoutEnum PhoneLayout) {
            this.PhoneLayout = PhoneLayout;
            return this;
        }

        public Builder DisplayMode(MenuDisplayMode DisplayMode) {
            this.DisplayMode = DisplayMode;
            return this;
        }

        @Override
        public Menu build() {
            // Packs the unknown fields gathered by addUnknownFields into the new menu.
            return new Menu(TeaseText, PhoneLayout, DisplayMode, super.buildUnknownFields());
        }
    }
}
