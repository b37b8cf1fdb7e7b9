/*
 * Carries one name and value string pair as a protobuf message with tags 1 and 2, encoded and
 * decoded by ADAPTER. Builder assembles an entry. newBuilder copies both strings and any
 * unknown-field bytes back, so an entry can be changed and rebuilt without losing data.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class PreRollVideoConfigurationItemV2 extends Message<PreRollVideoConfigurationItemV2, PreRollVideoConfigurationItemV2.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<PreRollVideoConfigurationItemV2> ADAPTER = ProtoAdapter.newMessageAdapter(PreRollVideoConfigurationItemV2.class);

    /**
     * Both defaults are only declared; an unset Name or Value stays null, and equals treats null
     * as different from an empty string.
     */
    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_VALUE = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String Name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String Value;

    public PreRollVideoConfigurationItemV2(String Name, String Value) {
        this(Name, Value, ByteString.EMPTY);
    }

    public PreRollVideoConfigurationItemV2(String Name, String Value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.Name = Name;
        this.Value = Value;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Name = Name;
        builder.Value = Value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PreRollVideoConfigurationItemV2)) return false;
        PreRollVideoConfigurationItemV2 o = (PreRollVideoConfigurationItemV2) other;
        // Unknown fields must match as well, so an entry decoded with extra tags differs from one
        // built with the same pair.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(Name, o.Name)
                && Internal.equals(Value, o.Value);
    }

    @Override
    public int hashCode() {
        // Cached after the first computation; a zero result counts as not cached and is
        // recomputed.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (Name != null ? Name.hashCode() : 0);
            result = result * 37 + (Value != null ? Value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PreRollVideoConfigurationItemV2, Builder> {

        public String Name;

        public String Value;

        public Builder() {
        }

        /**
         * Returns this builder so calls chain, as in new Builder().Name(n).Value(v).build().
         */
        public Builder Name(String Name) {
            this.Name = Name;
            return this;
        }

        public Builder Value(String Value) {
            this.Value = Value;
            return this;
        }

        @Override
        public PreRollVideoConfigurationItemV2 build() {
            // Passes the builder's strings unchanged, null included, and attaches the unknown
            // fields it has gathered.
            return new PreRollVideoConfigurationItemV2(Name, Value, super.buildUnknownFields());
        }
    }
}
