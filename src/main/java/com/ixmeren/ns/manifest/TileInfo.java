/*
 * Wire protobuf message that groups a repeated list of Tile entries (tag 1) and a repeated list of
 * DefaultTileInfo entries (tag 2). Decoding appends each element to the Builder's lists, which
 * start empty, and build() passes them through Internal.immutableCopyOf into the message.
 * newBuilder() turns the message lists back into editable ones and copies the unknown fields.
 * equals and hashCode treat both lists as ordered sequences alongside the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class TileInfo extends Message<TileInfo, TileInfo.Builder> {
    public static final ProtoAdapter<TileInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TileInfo.class);

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.ixmeren.ns.manifest.Tile#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Tile> Tiles;

    @WireField(
            tag = 2,
            adapter = "com.ixmeren.ns.manifest.DefaultTileInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DefaultTileInfo> Defaults;

    public TileInfo(List<Tile> Tiles, List<DefaultTileInfo> Defaults) {
        this(Tiles, Defaults, ByteString.EMPTY);
    }

    public TileInfo(List<Tile> Tiles, List<DefaultTileInfo> Defaults, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Both lists pass through Internal.immutableCopyOf, which the null-check-free equals and
        // hashCode below depend on to give non-null lists.
        this.Tiles = Internal.immutableCopyOf("Tiles", Tiles);
        this.Defaults = Internal.immutableCopyOf("Defaults", Defaults);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // Internal.copyOf gives the Builder lists that can be added to, so a caller can append
        // tiles before calling build() again.
        builder.Tiles = Internal.copyOf("Tiles", Tiles);
        builder.Defaults = Internal.copyOf("Defaults", Defaults);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TileInfo)) return false;
        TileInfo o = (TileInfo) other;
        // List equality is order-sensitive, so the same tiles in a different order make two
        // TileInfo messages unequal.
        return unknownFields().equals(o.unknownFields())
                && Tiles.equals(o.Tiles)
                && Defaults.equals(o.Defaults);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // No null guard is needed because the constructor always sets both lists; an empty
            // list still adds its own hash.
            result = result * 37 + Tiles.hashCode();
            result = result * 37 + Defaults.hashCode();
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TileInfo, Builder> {
        public List<Tile> Tiles;

        public List<DefaultTileInfo> Defaults;

        public Builder() {
            // Starting with empty mutable lists lets decoding and callers add elements without a
            // prior setter call.
            Tiles = Internal.newMutableList();
            Defaults = Internal.newMutableList();
        }

        public Builder Tiles(List<Tile> Tiles) {
            // A null element is rejected here, before it reaches the message. The list object
            // itself is then stored rather than copied, so later caller changes show up at
            // build().
            Internal.checkElementsNotNull(Tiles);
            this.Tiles = Tiles;
            return this;
        }

        public Builder Defaults(List<DefaultTileInfo> Defaults) {
            Internal.checkElementsNotNull(Defaults);
            this.Defaults = Defaults;
            return this;
        }

        @Override
        public TileInfo build() {
            return new TileInfo(Tiles, Defaults, super.buildUnknownFields());
        }
    }
}
