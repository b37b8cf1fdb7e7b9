/*
 * Pairs a child display ID with a load count in a small protobuf message, as two optional int32
 * fields at tags 1 and 2 handled by ADAPTER; MultiCat carries a repeated list of these. Builder
 * and newBuilder move both values and any unknown-field bytes between message and builder.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class MultiCatInfo extends Message<MultiCatInfo, MultiCatInfo.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<MultiCatInfo> ADAPTER = ProtoAdapter.newMessageAdapter(MultiCatInfo.class);

    /**
     * These defaults are only declared; the constructor keeps a missing ID or count as null.
     */
    public static final Integer DEFAULT_CHILDDISPLAYID = 0;

    public static final Integer DEFAULT_LOADCOUNT = 0;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer ChildDisplayID;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer LoadCount;

    public MultiCatInfo(Integer ChildDisplayID, Integer LoadCount) {
        this(ChildDisplayID, LoadCount, ByteString.EMPTY);
    }

    public MultiCatInfo(Integer ChildDisplayID, Integer LoadCount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ChildDisplayID = ChildDisplayID;
        this.LoadCount = LoadCount;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ChildDisplayID = ChildDisplayID;
        builder.LoadCount = LoadCount;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MultiCatInfo)) return false;
        MultiCatInfo o = (MultiCatInfo) other;
        // A null ID equals only another null ID, not 0, so a message with the field unset differs
        // from one with it set to the default.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(ChildDisplayID, o.ChildDisplayID)
                && Internal.equals(LoadCount, o.LoadCount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Example: with unknown-field hash h, ChildDisplayID 5 and LoadCount 2 (an Integer
            // hashes to its value), the result is (h*37+5)*37+2 = 1369h+187, wrapping on int
            // overflow.
            result = result * 37 + (ChildDisplayID != null ? ChildDisplayID.hashCode() : 0);
            result = result * 37 + (LoadCount != null ? LoadCount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MultiCatInfo, Builder> {

        public Integer ChildDisplayID;

        public Integer LoadCount;

        public Builder() {
        }

        public Builder ChildDisplayID(Integer ChildDisplayID) {
            this.ChildDisplayID = ChildDisplayID;
            return this;
        }

        public Builder LoadCount(Integer LoadCount) {
            this.LoadCount = LoadCount;
            return this;
        }

        @Override
        public MultiCatInfo build() {
            // Unknown fields added to this builder, including those copied by newBuilder, end up
            // in the built message.
            return new MultiCatInfo(ChildDisplayID, LoadCount, super.buildUnknownFields());
        }
    }
}
