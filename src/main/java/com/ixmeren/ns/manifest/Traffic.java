/*
 * Wire protobuf message for traffic settings: a go-straight-to-map flag, a PhoneLayoutEnum value
 * and a tease text string under tags 1 to 3. ADAPTER encodes and decodes it by reflection, filling
 * a Builder and calling build(), and unknown tags ride along through the constructor and
 * newBuilder(). Instances are immutable, and every field may be null. equals and hashCode combine
 * all three fields with the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class Traffic extends Message<Traffic, Traffic.Builder> {
    public static final ProtoAdapter<Traffic> ADAPTER = ProtoAdapter.newMessageAdapter(Traffic.class);

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants are not applied anywhere here, so an absent flag is null, not false.
     * Unboxing a null IsGoStraightToMapOptionEnabled into a boolean throws NullPointerException,
     * so callers should compare against this default or check for null first.
     */
    public static final Boolean DEFAULT_ISGOSTRAIGHTTOMAPOPTIONENABLED = false;

    /**
     * PhoneLayoutTiles is the value to assume when PhoneLayout is null; nothing in this class
     * substitutes it.
     */
    public static final PhoneLayoutEnum DEFAULT_PHONELAYOUT = PhoneLayoutEnum.PhoneLayoutTiles;

    public static final String DEFAULT_TEASETEXT = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean IsGoStraightToMapOptionEnabled;

    @WireField(
            tag = 2,
            adapter = "com.ixmeren.ns.manifest.PhoneLayoutEnum#ADAPTER"
    )
    public final PhoneLayoutEnum PhoneLayout;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String TeaseText;

    public Traffic(Boolean IsGoStraightToMapOptionEnabled, PhoneLayoutEnum PhoneLayout, String TeaseText) {
        this(IsGoStraightToMapOptionEnabled, PhoneLayout, TeaseText, ByteString.EMPTY);
    }

    public Traffic(Boolean IsGoStraightToMapOptionEnabled, PhoneLayoutEnum PhoneLayout, String TeaseText, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.IsGoStraightToMapOptionEnabled = IsGoStraightToMapOptionEnabled;
        this.PhoneLayout = PhoneLayout;
        this.TeaseText = TeaseText;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.IsGoStraightToMapOptionEnabled = IsGoStraightToMapOptionEnabled;
        builder.PhoneLayout = PhoneLayout;
        builder.TeaseText = TeaseText;
        // Carrying the unknown fields into the builder keeps any undeclared tags when a modified
        // Traffic is rebuilt and sent on.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Traffic)) return false;
        Traffic o = (Traffic) other;
        // The unknown fields must be byte-equal too, so two messages with identical settings but
        // different extra tags are unequal; Internal.equals makes two null fields equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(IsGoStraightToMapOptionEnabled, o.IsGoStraightToMapOptionEnabled)
                && Internal.equals(PhoneLayout, o.PhoneLayout)
                && Internal.equals(TeaseText, o.TeaseText);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The inherited hashCode field caches the result with 0 as not yet computed, so a real
        // hash of 0 is recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is folded as result*37 plus its hash, or 0 when null, in the same order
            // equals compares them. For example, unknown-field hash u with a null flag gives u*37
            // after this step.
            result = result * 37 + (IsGoStraightToMapOptionEnabled != null ? IsGoStraightToMapOptionEnabled.hashCode() : 0);
            result = result * 37 + (PhoneLayout != null ? PhoneLayout.hashCode() : 0);
            result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Traffic, Builder> {
        public Boolean IsGoStraightToMapOptionEnabled;

        public PhoneLayoutEnum PhoneLayout;

        public String TeaseText;

        public Builder IsGoStraightToMapOptionEnabled(Boolean IsGoStraightToMapOptionEnabled) {
            this.IsGoStraightToMapOptionEnabled = IsGoStraightToMapOptionEnabled;
            return this;
        }

        public Builder PhoneLayout(PhoneLayoutEnum PhoneLayout) {
            this.PhoneLayout = PhoneLayout;
            return this;
        }

        public Builder TeaseText(String TeaseText) {
            this.TeaseText = TeaseText;
            return this;
        }

        @Override
        public Traffic build() {
            return new Traffic(IsGoStraightToMapOptionEnabled, PhoneLayout, TeaseText, super.buildUnknownFields());
        }
    }
}
