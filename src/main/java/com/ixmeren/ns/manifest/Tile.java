/*
 * Wire protobuf message for one tile: an ID, a file name, a version and a small-tile file name
 * under tags 1 to 4. ADAPTER encodes and decodes it by reflecting over the WireField annotations,
 * and decoding goes through the Builder and build(). Unknown tags travel with the message in every
 * constructor path and through newBuilder(), so they survive a round trip. Fields are final and
 * may be null, and equals and hashCode use all four fields together with the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class Tile extends Message<Tile, Tile.Builder> {
    public static final ProtoAdapter<Tile> ADAPTER = ProtoAdapter.newMessageAdapter(Tile.class);

    private static final long serialVersionUID = 0L;

    /**
     * Neither constructor nor build() reads the DEFAULT_ constants; an absent TileID or FileName
     * stays null, and callers substitute 0 or the empty string themselves.
     */
    public static final Integer DEFAULT_TILEID = 0;

    public static final String DEFAULT_FILENAME = "";

    public static final Integer DEFAULT_VERSION = 0;

    public static final String DEFAULT_SMALLTILEFILENAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer TileID;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FileName;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer Version;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String SmallTileFilename;

    public Tile(Integer TileID, String FileName, Integer Version, String SmallTileFilename) {
        // Begins with no unknown fields, so a Tile made here encodes only the four declared
        // values.
        this(TileID, FileName, Version, SmallTileFilename, ByteString.EMPTY);
    }

    public Tile(Integer TileID, String FileName, Integer Version, String SmallTileFilename, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.TileID = TileID;
        this.FileName = FileName;
        this.Version = Version;
        this.SmallTileFilename = SmallTileFilename;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.TileID = TileID;
        builder.FileName = FileName;
        builder.Version = Version;
        builder.SmallTileFilename = SmallTileFilename;
        // Without this step, tags this class does not know would be dropped when a tile is edited
        // and rebuilt.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Tile)) return false;
        Tile o = (Tile) other;
        // All four fields and the unknown fields must match, with Internal.equals making null
        // equal to null, so FileName null and FileName set are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(TileID, o.TileID)
                && Internal.equals(FileName, o.FileName)
                && Internal.equals(Version, o.Version)
                && Internal.equals(SmallTileFilename, o.SmallTileFilename);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The cached hash sits in the field inherited from Message, and 0 means not computed yet;
        // if the real hash is 0, it is recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are folded in the same order equals checks them, each as result*37 plus its
            // hash or 0 when null. With unknown-field hash u, TileID 2 and a null FileName, the
            // first two steps give u*37+2 and then (u*37+2)*37.
            result = result * 37 + (TileID != null ? TileID.hashCode() : 0);
            result = result * 37 + (FileName != null ? FileName.hashCode() : 0);
            result = result * 37 + (Version != null ? Version.hashCode() : 0);
            result = result * 37 + (SmallTileFilename != null ? SmallTileFilename.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Tile, Builder> {
        public Integer TileID;

        public String FileName;

        public Integer Version;

        public String SmallTileFilename;

        public Builder TileID(Integer TileID) {
            this.TileID = TileID;
            return this;
        }

        public Builder FileName(String FileName) {
            this.FileName = FileName;
            return this;
        }

        public Builder Version(Integer Version) {
            this.Version = Version;
            return this;
        }

        public Builder SmallTileFilename(String SmallTileFilename) {
            this.SmallTileFilename = SmallTileFilename;
            return this;
        }

        @Override
        public Tile build() {
            return new Tile(TileID, FileName, Version, SmallTileFilename, super.buildUnknownFields());
        }
    }
}
