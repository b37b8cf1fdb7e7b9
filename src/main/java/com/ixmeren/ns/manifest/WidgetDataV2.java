/*
 * Immutable protobuf message for a widget, carrying an ID, a Name, an integer DisplayID, an
 * integer SponsorAssetID and a SponsorLinkUrl, all optional. Its Wire ADAPTER handles encoding and
 * decoding. Builder gathers values in public fields, build() passes them with any unknown fields
 * to the full constructor, and newBuilder() copies a message back into a fresh builder. equals and
 * hashCode cover the five fields together with the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Widget object holding data and settings needed by the widget.
 */
public final class WidgetDataV2 extends Message<WidgetDataV2, WidgetDataV2.Builder> {

    public static final ProtoAdapter<WidgetDataV2> ADAPTER = ProtoAdapter.newMessageAdapter(WidgetDataV2.class);

    private static final long serialVersionUID = 0L;

    /**
     * Default values for the five fields; the constructors do not apply them, so an unset field
     * stays null.
     */
    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_NAME = "";

    public static final Integer DEFAULT_DISPLAYID = 0;

    public static final Integer DEFAULT_SPONSORASSETID = 0;

    public static final String DEFAULT_SPONSORLINKURL = "";

    /**
     * ID of the Widget.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ID;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Name;

    /**
     * Tags 3 and 4 are INT32 varints: a value from 0 to 127 takes one byte, while any negative
     * value takes ten.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer DisplayID;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer SponsorAssetID;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String SponsorLinkUrl;

    public WidgetDataV2(String ID, String Name, Integer DisplayID, Integer SponsorAssetID, String SponsorLinkUrl) {
        // Uses ByteString.EMPTY, so the message carries no unknown fields.
        this(ID, Name, DisplayID, SponsorAssetID, SponsorLinkUrl, ByteString.EMPTY);
    }

    public WidgetDataV2(String ID, String Name, Integer DisplayID, Integer SponsorAssetID, String SponsorLinkUrl, ByteString unknownFields) {
        // The base class keeps the unknown fields, so tags not declared here are written out again
        // on encode.
        super(ADAPTER, unknownFields);
        this.ID = ID;
        this.Name = Name;
        this.DisplayID = DisplayID;
        this.SponsorAssetID = SponsorAssetID;
        this.SponsorLinkUrl = SponsorLinkUrl;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ID = ID;
        builder.Name = Name;
        builder.DisplayID = DisplayID;
        builder.SponsorAssetID = SponsorAssetID;
        builder.SponsorLinkUrl = SponsorLinkUrl;
        // Copying unknown fields keeps them through a newBuilder().build() round trip, so the
        // rebuilt message equals this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof WidgetDataV2)) return false;
        WidgetDataV2 o = (WidgetDataV2) other;
        // Unknown fields are compared first, so two messages with the same declared values still
        // differ if one was decoded with extra tags.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(ID, o.ID)
            && Internal.equals(Name, o.Name)
            && Internal.equals(DisplayID, o.DisplayID)
            && Internal.equals(SponsorAssetID, o.SponsorAssetID)
            && Internal.equals(SponsorLinkUrl, o.SponsorLinkUrl);
    }

    @Override
    public int hashCode() {
        // Computed once and stored in the inherited hashCode field; 0 marks it unset, so a true
        // result of 0 is recomputed on every call. With unknown-field hash u and only DisplayID =
        // 7 set, the steps give u*37^3 + 7 and then two more multiplications by 37, so the result
        // is (u*37^3 + 7)*37^2, with int overflow wrapping.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (ID != null ? ID.hashCode() : 0);
            result = result * 37 + (Name != null ? Name.hashCode() : 0);
            result = result * 37 + (DisplayID != null ? DisplayID.hashCode() : 0);
            result = result * 37 + (SponsorAssetID != null ? SponsorAssetID.hashCode() : 0);
            result = result * 37 + (SponsorLinkUrl != null ? SponsorLinkUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<WidgetDataV2, Builder> {

        public String ID;

        public String Name;

        public Integer DisplayID;

        public Integer SponsorAssetID;

        public String SponsorLinkUrl;

        public Builder() {
        }

        /**
         * ID of the Widget.
         */
        public Builder ID(String ID) {
            this.ID = ID;
            return this;
        }

        public Builder Name(String Name) {
            this.Name = Name;
            return this;
        }

        public Builder DisplayID(Integer DisplayID) {
            this.DisplayID = DisplayID;
            return this;
        }

        public Builder SponsorAssetID(Integer SponsorAssetID) {
            this.SponsorAssetID = SponsorAssetID;
            return this;
        }

        public Builder SponsorLinkUrl(String SponsorLinkUrl) {
            this.SponsorLinkUrl = SponsorLinkUrl;
            return this;
        }

        @Override
        public WidgetDataV2 build() {
            // buildUnknownFields() returns the unknown fields added through addUnknownFields or by
            // the decoder, joined into one ByteString.
            return new WidgetDataV2(ID, Name, DisplayID, SponsorAssetID, SponsorLinkUrl, super.buildUnknownFields());
        }
    }
}
