/*
 * Wire protobuf message that names a tease image by asset ID, version and file name under tags 1
 * to 3, and each field may be null. ADAPTER encodes and decodes it by reflection over the
 * WireField annotations and the Builder. Any tags it does not recognise are kept as unknown fields
 * through the constructor, newBuilder() and build(), so a decode, edit and re-encode loses none of
 * them. The fields are final, so a change means newBuilder(), the setters, then build().
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class TeaseImageInfo extends Message<TeaseImageInfo, TeaseImageInfo.Builder> {
    public static final ProtoAdapter<TeaseImageInfo> ADAPTER = ProtoAdapter.newMessageAdapter(TeaseImageInfo.class);

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ values are never stored into fields here, so a missing AssetID is null, not 0.
     */
    public static final Integer DEFAULT_ASSETID = 0;

    public static final Integer DEFAULT_VERSION = 0;

    public static final String DEFAULT_FILENAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer AssetID;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer Version;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FileName;

    public TeaseImageInfo(Integer AssetID, Integer Version, String FileName) {
        this(AssetID, Version, FileName, ByteString.EMPTY);
    }

    public TeaseImageInfo(Integer AssetID, Integer Version, String FileName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.AssetID = AssetID;
        this.Version = Version;
        this.FileName = FileName;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.AssetID = AssetID;
        builder.Version = Version;
        builder.FileName = FileName;
        // Copying the unknown fields keeps tags this class does not declare in the rebuilt
        // message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TeaseImageInfo)) return false;
        TeaseImageInfo o = (TeaseImageInfo) other;
        // Equality needs matching unknown fields as well as null-safe matches on all three
        // declared fields.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(AssetID, o.AssetID)
                && Internal.equals(Version, o.Version)
                && Internal.equals(FileName, o.FileName);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the field inherited from Message, with 0 meaning not yet computed;
        // a true hash of 0 is recomputed on every call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in as result*37 plus its hash, or plus 0 if null. For example,
            // unknown-field hash u with AssetID 5 gives u*37+5 at this step.
            result = result * 37 + (AssetID != null ? AssetID.hashCode() : 0);
            result = result * 37 + (Version != null ? Version.hashCode() : 0);
            result = result * 37 + (FileName != null ? FileName.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TeaseImageInfo, Builder> {
        public Integer AssetID;

        public Integer Version;

        public String FileName;

        public Builder AssetID(Integer AssetID) {
            this.AssetID = AssetID;
            return this;
        }

        public Builder Version(Integer Version) {
            this.Version = Version;
            return this;
        }

        public Builder FileName(String FileName) {
            this.FileName = FileName;
            return this;
        }

        @Override
        public TeaseImageInfo build() {
            return new TeaseImageInfo(AssetID, Version, FileName, super.buildUnknownFields());
        }
    }
}
