/*
 * Holds three settings as an immutable message: an open-screen choice, an overlay string and a
 * display string. ADAPTER encodes and decodes the message by the tag numbers on its fields.
 * Callers either call the constructor or fill a Builder and call build(). newBuilder() goes the
 * other way, so a changed copy is newBuilder(), one setter, then build(). equals and hashCode
 * include the retained unknown-field bytes as well as the three fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class BelviLia extends Message<BelviLia, BelviLia.Builder> {
    public static final ProtoAdapter<BelviLia> ADAPTER = ProtoAdapter.newMessageAdapter(BelviLia.class);
    public static final String DEFAULT_DATADISPLAY = "";
    /**
     * Radar is the constant with value 0. Neither the constructor nor build() applies these
     * DEFAULT_ values, so an unset field stays null.
     */
    public static final BelviLiaOnOpenSetting DEFAULT_ONOPEN = BelviLiaOnOpenSetting.Radar;
    public static final String DEFAULT_DEFAULTOVERLAY = "";
    private static final long serialVersionUID = 0;
    /**
     * The tag numbers fix the encoded layout, so changing one means data written under the old
     * number is no longer read into this field.
     */
    @WireField(adapter = "com.ixmeren.ns.manifest.BelviLiaOnOpenSetting#ADAPTER", tag = 1)
    public final BelviLiaOnOpenSetting OnOpen;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String DefaultOverlay;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String DataDisplay;

    public BelviLia(BelviLiaOnOpenSetting OnOpen, String DefaultOverlay, String DataDisplay) {
        this(OnOpen, DefaultOverlay, DataDisplay, ByteString.EMPTY);
    }

    public BelviLia(BelviLiaOnOpenSetting OnOpen, String DefaultOverlay, String DataDisplay, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.OnOpen = OnOpen;
        this.DefaultOverlay = DefaultOverlay;
        this.DataDisplay = DataDisplay;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BelviLia)) {
            return false;
        }
        BelviLia belviLia = (BelviLia) obj;
        // Unknown fields are compared first, then each field null-safely, so two messages holding
        // null in the same field count as equal.
        return unknownFields().equals(belviLia.unknownFields()) && Internal.equals(this.OnOpen, belviLia.OnOpen) && Internal.equals(this.DefaultOverlay, belviLia.DefaultOverlay) && Internal.equals(this.DataDisplay, belviLia.DataDisplay);
    }

    public int hashCode() {
        // A cached 0 means the hash is not yet computed, so a hash that really is 0 is recomputed
        // on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Fields fold in tag order with multiplier 37, and null counts as 0. For example, with all
        // three fields null the result is u*37*37*37 = u*50653, where u is the unknown-fields
        // hash.
        int result = (((((unknownFields().hashCode() * 37) + (this.OnOpen != null ? this.OnOpen.hashCode() : 0)) * 37) + (this.DefaultOverlay != null ? this.DefaultOverlay.hashCode() : 0)) * 37) + (this.DataDisplay != null ? this.DataDisplay.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.OnOpen = this.OnOpen;
        builder.DefaultOverlay = this.DefaultOverlay;
        builder.DataDisplay = this.DataDisplay;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BelviLia, Builder> {
        public String DataDisplay;
        public String DefaultOverlay;
        public BelviLiaOnOpenSetting OnOpen;

        public Builder DataDisplay(String DataDisplay) {
            this.DataDisplay = DataDisplay;
            return this;
        }

        public Builder DefaultOverlay(String DefaultOverlay) {
            this.DefaultOverlay = DefaultOverlay;
            return this;
        }

        public Builder OnOpen(BelviLiaOnOpenSetting OnOpen) {
            this.OnOpen = OnOpen;
            return this;
        }

        public BelviLia build() {
            return new BelviLia(this.OnOpen, this.DefaultOverlay, this.DataDisplay, super.buildUnknownFields());
        }
    }
}
