/*
 * Wraps a single optional text field as an immutable message. ADAPTER encodes it under tag 1, and
 * Builder or newBuilder() is used to create or change it.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class WeatherMenu extends Message<WeatherMenu, WeatherMenu.Builder> {
    public static final ProtoAdapter<WeatherMenu> ADAPTER = ProtoAdapter.newMessageAdapter(WeatherMenu.class);
    public static final String DEFAULT_TEASETEXT = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String TeaseText;

    public WeatherMenu(String TeaseText) {
        // Uses ByteString.EMPTY, so the message carries no unknown fields.
        this(TeaseText, ByteString.EMPTY);
    }

    public WeatherMenu(String TeaseText, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.TeaseText = TeaseText;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WeatherMenu)) {
            return false;
        }
        WeatherMenu weatherMenu = (WeatherMenu) obj;
        // Unknown bytes must match as well as TeaseText, so two menus with equal text can still
        // differ.
        return unknownFields().equals(weatherMenu.unknownFields()) && Internal.equals(this.TeaseText, weatherMenu.TeaseText);
    }

    public int hashCode() {
        int cached = this.hashCode;
        // A cached 0 means the hash is not yet computed, so a hash equal to 0 is recomputed on
        // each call.
        if (cached != 0) {
            return cached;
        }
        // For example, with unknown-fields hash u and TeaseText null, the result is u*37.
        int result = (unknownFields().hashCode() * 37) + (this.TeaseText != null ? this.TeaseText.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.TeaseText = this.TeaseText;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<WeatherMenu, Builder> {
        public String TeaseText;

        public Builder TeaseText(String TeaseText) {
            this.TeaseText = TeaseText;
            return this;
        }

        public WeatherMenu build() {
            return new WeatherMenu(this.TeaseText, super.buildUnknownFields());
        }
    }
}
