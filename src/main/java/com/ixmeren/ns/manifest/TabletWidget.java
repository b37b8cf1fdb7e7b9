/*
 * Wire protobuf message that carries a tablet widget's type, ID string and load count as optional
 * fields, any of which may be null. ADAPTER is built by reflection from the WireField tags 1 to 3.
 * Decoding fills a Builder, and build() passes the collected unknown fields to the four-argument
 * constructor. newBuilder() reverses this, so msg.newBuilder().build() equals msg, unknown fields
 * included. equals and hashCode cover the same three fields plus the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class TabletWidget extends Message<TabletWidget, TabletWidget.Builder> {
    public static final ProtoAdapter<TabletWidget> ADAPTER = ProtoAdapter.newMessageAdapter(TabletWidget.class);

    private static final long serialVersionUID = 0L;

    /**
     * No constructor or Builder applies the DEFAULT_ constants, so an absent field stays null and
     * the caller must fall back to these values.
     */
    public static final TabletWidgetType DEFAULT_TYPE = TabletWidgetType.DisplayWidget;

    public static final String DEFAULT_WIDGETID = "";

    public static final Integer DEFAULT_LOADCOUNT = 0;

    @WireField(
            tag = 1,
            adapter = "com.ixmeren.ns.manifest.TabletWidgetType#ADAPTER"
    )
    public final TabletWidgetType Type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String WidgetID;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer LoadCount;

    public TabletWidget(TabletWidgetType Type, String WidgetID, Integer LoadCount) {
        this(Type, WidgetID, LoadCount, ByteString.EMPTY);
    }

    public TabletWidget(TabletWidgetType Type, String WidgetID, Integer LoadCount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.Type = Type;
        this.WidgetID = WidgetID;
        this.LoadCount = LoadCount;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Type = Type;
        builder.WidgetID = WidgetID;
        builder.LoadCount = LoadCount;
        // Passing the unknown fields on keeps data from tags this class does not declare when a
        // copy is edited and re-encoded.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TabletWidget)) return false;
        TabletWidget o = (TabletWidget) other;
        // Unknown fields count toward equality, so two widgets with the same three values but
        // different unrecognized tags are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(Type, o.Type)
                && Internal.equals(WidgetID, o.WidgetID)
                && Internal.equals(LoadCount, o.LoadCount);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the hashCode field inherited from Message, where 0 means not yet
        // computed; a message whose real hash is 0 is recomputed on every call.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and then adds, so the order of the fields matters: with
            // unknown-field hash u and Type hash t this gives u*37+t, and a null field adds 0.
            result = result * 37 + (Type != null ? Type.hashCode() : 0);
            result = result * 37 + (WidgetID != null ? WidgetID.hashCode() : 0);
            result = result * 37 + (LoadCount != null ? LoadCount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TabletWidget, Builder> {
        public TabletWidgetType Type;

        public String WidgetID;

        public Integer LoadCount;

        public Builder Type(TabletWidgetType Type) {
            this.Type = Type;
            return this;
        }

        public Builder WidgetID(String WidgetID) {
            this.WidgetID = WidgetID;
            return this;
        }

        public Builder LoadCount(Integer LoadCount) {
            this.LoadCount = LoadCount;
            return this;
        }

        @Override
        public TabletWidget build() {
            return new TabletWidget(Type, WidgetID, LoadCount, super.buildUnknownFields());
        }
    }
}
