/*
 * Small immutable protobuf message with an Enabled flag and a ServiceID string, encoded and
 * decoded by its Wire ADAPTER and built through Builder or newBuilder() in the same way as the
 * other manifest messages.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class WsiWeatherV2 extends Message<WsiWeatherV2, WsiWeatherV2.Builder> {

    public static final ProtoAdapter<WsiWeatherV2> ADAPTER = ProtoAdapter.newMessageAdapter(WsiWeatherV2.class);

    private static final long serialVersionUID = 0L;

    /**
     * Neither constructor applies these defaults: an unset Enabled is null, not false, and
     * unboxing it throws NullPointerException.
     */
    public static final Boolean DEFAULT_ENABLED = false;

    public static final String DEFAULT_SERVICEID = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean Enabled;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ServiceID;

    public WsiWeatherV2(Boolean Enabled, String ServiceID) {
        this(Enabled, ServiceID, ByteString.EMPTY);
    }

    public WsiWeatherV2(Boolean Enabled, String ServiceID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.Enabled = Enabled;
        this.ServiceID = ServiceID;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Enabled = Enabled;
        builder.ServiceID = ServiceID;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof WsiWeatherV2)) return false;
        WsiWeatherV2 o = (WsiWeatherV2) other;
        // Internal.equals compares null-safely after the unknown fields match, so Enabled = null
        // and Enabled = false are not equal.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(Enabled, o.Enabled)
            && Internal.equals(ServiceID, o.ServiceID);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field. With unknown-field hash u, Enabled = true
        // (Boolean hash 1231) and no ServiceID, the result is (u*37 + 1231)*37, wrapping on
        // overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (Enabled != null ? Enabled.hashCode() : 0);
            result = result * 37 + (ServiceID != null ? ServiceID.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<WsiWeatherV2, Builder> {

        public Boolean Enabled;

        public String ServiceID;

        public Builder() {
        }

        public Builder Enabled(Boolean Enabled) {
            this.Enabled = Enabled;
            return this;
        }

        public Builder ServiceID(String ServiceID) {
            this.ServiceID = ServiceID;
            return this;
        }

        @Override
        public WsiWeatherV2 build() {
            // Passes on the unknown fields gathered in the builder, so extra decoded tags are
            // kept.
            return new WsiWeatherV2(Enabled, ServiceID, super.buildUnknownFields());
        }
    }
}
