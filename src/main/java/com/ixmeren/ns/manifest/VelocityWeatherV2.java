/*
 * Immutable Wire message holding an on/off flag and two credential strings, decoded and encoded
 * through the reflective ADAPTER and rebuilt through its Builder. Absent fields stay null, and
 * equality and hashing cover all three values plus any unknown tags.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class VelocityWeatherV2 extends Message<VelocityWeatherV2, VelocityWeatherV2.Builder> {

    public static final ProtoAdapter<VelocityWeatherV2> ADAPTER = ProtoAdapter.newMessageAdapter(VelocityWeatherV2.class);

    private static final long serialVersionUID = 0L;

    /**
     * Defaults for readers to substitute when a field is null; decoding and build() leave missing
     * fields as null rather than applying them.
     */
    public static final Boolean DEFAULT_ENABLED = false;

    public static final String DEFAULT_APIKEY = "";

    public static final String DEFAULT_APISECRET = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean Enabled;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ApiKey;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ApiSecret;

    public VelocityWeatherV2(Boolean enabled, String apiKey, String apiSecret) {
        this(enabled, apiKey, apiSecret, ByteString.EMPTY);
    }

    public VelocityWeatherV2(Boolean enabled, String apiKey, String apiSecret, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stored as given, so Enabled may be null, false or true; a caller needing a plain boolean
        // must decide what null means, for example by using DEFAULT_ENABLED.
        this.Enabled = enabled;
        this.ApiKey = apiKey;
        this.ApiSecret = apiSecret;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Enabled = Enabled;
        builder.ApiKey = ApiKey;
        builder.ApiSecret = ApiSecret;
        // Carries undeclared tags into the Builder, so re-encoding after an edit keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VelocityWeatherV2)) return false;
        VelocityWeatherV2 o = (VelocityWeatherV2) other;
        // Two instances with the same three values but different unknown bytes compare unequal;
        // hashCode mixes the same inputs, so equal objects hash alike.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(Enabled, o.Enabled)
                && Internal.equals(ApiKey, o.ApiKey)
                && Internal.equals(ApiSecret, o.ApiSecret);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited transient field, where 0 means not yet computed.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (Enabled != null ? Enabled.hashCode() : 0);
            result = result * 37 + (ApiKey != null ? ApiKey.hashCode() : 0);
            result = result * 37 + (ApiSecret != null ? ApiSecret.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<VelocityWeatherV2, Builder> {
        public Boolean Enabled;

        public String ApiKey;

        public String ApiSecret;

        public Builder() {
        }

        public Builder Enabled(Boolean Enabled) {
            this.Enabled = Enabled;
            return this;
        }

        public Builder ApiKey(String ApiKey) {
            this.ApiKey = ApiKey;
            return this;
        }

        public Builder ApiSecret(String ApiSecret) {
            this.ApiSecret = ApiSecret;
            return this;
        }

        @Override
        public VelocityWeatherV2 build() {
            // Builds a fresh instance from the current field values on each call, so one Builder
            // can produce several messages.
            return new VelocityWeatherV2(Enabled, ApiKey, ApiSecret, super.buildUnknownFields());
        }
    }
}
