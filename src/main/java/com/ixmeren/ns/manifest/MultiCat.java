/*
 * Holds a repeated list of MultiCatInfo entries with an ad placement, a display-tile flag and a
 * phone layout as an immutable protobuf message, encoded and decoded by ADAPTER from the
 * @WireField tags 1 to 4. The list is copied twice: into an immutable list when the message is
 * constructed, and into a mutable list when newBuilder hands it back. As a result, a message and
 * any builder made from it never share one list.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class MultiCat extends Message<MultiCat, MultiCat.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<MultiCat> ADAPTER = ProtoAdapter.newMessageAdapter(MultiCat.class);

    public static final AdInjectionDisplayPlacement DEFAULT_ADPOSITION = AdInjectionDisplayPlacement.DoNotDisplayAd;

    /**
     * Like the other defaults, these are not substituted by the constructors; an unset
     * UseDisplayTile or AdPosition stays null.
     */
    public static final Boolean DEFAULT_USEDISPLAYTILE = false;

    public static final PhoneLayoutEnum DEFAULT_PHONELAYOUT = PhoneLayoutEnum.PhoneLayoutTiles;

    @WireField(
            adapter = "com.ixmeren.ns.manifest.MultiCatInfo#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 1
    )
    public final List<MultiCatInfo> Metadata;

    @WireField(
            adapter = "com.ixmeren.ns.manifest.AdInjectionDisplayPlacement#ADAPTER",
            tag = 2
    )
    public final AdInjectionDisplayPlacement AdPosition;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 3
    )
    public final Boolean UseDisplayTile;

    @WireField(
            adapter = "com.ixmeren.ns.manifest.PhoneLayoutEnum#ADAPTER",
            tag = 4
    )
    public final PhoneLayoutEnum PhoneLayout;

    public MultiCat(List<MultiCatInfo> Metadata, AdInjectionDisplayPlacement AdPosition,
                    Boolean UseDisplayTile, PhoneLayoutEnum PhoneLayout) {
        this(Metadata, AdPosition, UseDisplayTile, PhoneLayout, ByteString.EMPTY);
    }

    public MultiCat(List<MultiCatInfo> Metadata, AdInjectionDisplayPlacement AdPosition,
                    Boolean UseDisplayTile, PhoneLayoutEnum PhoneLayout, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores an immutable copy, so later changes to the caller's or a builder's list do not
        // reach this message.
        this.Metadata = Internal.immutableCopyOf("Metadata", Metadata);
        this.AdPosition = AdPosition;
        this.UseDisplayTile = UseDisplayTile;
        this.PhoneLayout = PhoneLayout;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Gives the builder its own mutable copy, since the message's list cannot be changed.
        builder.Metadata = Internal.copyOf("Metadata", Metadata);
        builder.AdPosition = AdPosition;
        builder.UseDisplayTile = UseDisplayTile;
        builder.PhoneLayout = PhoneLayout;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MultiCat)) return false;
        MultiCat o = (MultiCat) other;
        return unknownFields().equals(o.unknownFields())
                && Metadata.equals(o.Metadata)
                && Internal.equals(AdPosition, o.AdPosition)
                && Internal.equals(UseDisplayTile, o.UseDisplayTile)
                && Internal.equals(PhoneLayout, o.PhoneLayout);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // List hashing folds in each MultiCatInfo's hash in order, so the same entries in a
            // different order give a different value.
            result = result * 37 + Metadata.hashCode();
            result = result * 37 + (AdPosition != null ? AdPosition.hashCode() : 0);
            result = result * 37 + (UseDisplayTile != null ? UseDisplayTile.hashCode() : 0);
            result = result * 37 + (PhoneLayout != null ? PhoneLayout.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MultiCat, Builder> {

        public List<MultiCatInfo> Metadata;

        public AdInjectionDisplayPlacement AdPosition;

        public Boolean UseDisplayTile;

        public PhoneLayoutEnum PhoneLayout;

        public Builder() {
            // Starting with an empty list means build() without a Metadata call gives an empty
            // list, not null.
            Metadata = Internal.newMutableList();
        }

        public Builder Metadata(List<MultiCatInfo> Metadata) {
            // Rejects a list holding a null element before it is stored; the list itself is kept
            // as passed until build() copies it.
            Internal.checkElementsNotNull(Metadata);
            this.Metadata = Metadata;
            return this;
        }

        public Builder AdPosition(AdInjectionDisplayPlacement AdPosition) {
            this.AdPosition = AdPosition;
            return this;
        }

        public Builder UseDisplayTile(Boolean UseDisplayTile) {
            this.UseDisplayTile = UseDisplayTile;
            return this;
        }

        public Builder PhoneLayout(PhoneLayoutEnum PhoneLayout) {
            this.PhoneLayout = PhoneLayout;
            return this;
        }

        @Override
        public MultiCat build() {
            return new MultiCat(Metadata, AdPosition, UseDisplayTile, PhoneLayout, super.buildUnknownFields());
        }
    }
}
