/*
 * Holds a watch setup as an immutable message: a colour string, one nested weather configuration,
 * and an ordered list of display configurations. ADAPTER encodes and decodes it by the field tags.
 * Nested messages are encoded with their own ADAPTERs named in the annotations. Instances come
 * from the constructors or from Builder.build(), and newBuilder() copies the fields back for
 * editing. The DisplaySelections list is always stored as an immutable copy, and equals and
 * hashCode call it without a null check.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class WatchConfigurationV2 extends Message<WatchConfigurationV2, WatchConfigurationV2.Builder> {
    public static final ProtoAdapter<WatchConfigurationV2> ADAPTER = ProtoAdapter.newMessageAdapter(WatchConfigurationV2.class);
    public static final String DEFAULT_SELECTEDCOLORHEX = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String SelectedColorHex;
    @WireField(adapter = "com.ixmeren.ns.manifest.ExtensionWeatherConfigurationV2#ADAPTER", tag = 2)
    public final ExtensionWeatherConfigurationV2 Weather;
    /**
     * A repeated field: each display configuration is written as its own tag-3 entry, and decoding
     * keeps their order.
     */
    @WireField(adapter = "com.ixmeren.ns.manifest.ExtensionDisplayConfigurationV2#ADAPTER", label = WireField.Label.REPEATED, tag = 3)
    public final List<ExtensionDisplayConfigurationV2> DisplaySelections;

    public WatchConfigurationV2(String SelectedColorHex, ExtensionWeatherConfigurationV2 Weather, List<ExtensionDisplayConfigurationV2> DisplaySelections) {
        // Supplies ByteString.EMPTY, so no unknown fields are attached.
        this(SelectedColorHex, Weather, DisplaySelections, ByteString.EMPTY);
    }

    public WatchConfigurationV2(String SelectedColorHex, ExtensionWeatherConfigurationV2 Weather, List<ExtensionDisplayConfigurationV2> DisplaySelections, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.SelectedColorHex = SelectedColorHex;
        this.Weather = Weather;
        // The immutable copy keeps later edits to the caller's list out of the message. equals and
        // hashCode below assume this field is non-null.
        this.DisplaySelections = Internal.immutableCopyOf("DisplaySelections", DisplaySelections);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof WatchConfigurationV2)) {
            return false;
        }
        WatchConfigurationV2 watchConfigurationV2 = (WatchConfigurationV2) obj;
        // Weather is compared null-safely through its own equals. DisplaySelections uses
        // List.equals, so element order matters.
        return unknownFields().equals(watchConfigurationV2.unknownFields()) && Internal.equals(this.SelectedColorHex, watchConfigurationV2.SelectedColorHex) && Internal.equals(this.Weather, watchConfigurationV2.Weather) && this.DisplaySelections.equals(watchConfigurationV2.DisplaySelections);
    }

    public int hashCode() {
        int cached = this.hashCode;
        // A cached 0 means the hash is not yet computed, so a real hash of 0 is recomputed on each
        // call.
        if (cached != 0) {
            return cached;
        }
        // For example, with SelectedColorHex and Weather both null and an empty list (hash 1), the
        // result is u*37*37*37 + 1 = u*50653 + 1, where u is the unknown-fields hash.
        int result = (((((unknownFields().hashCode() * 37) + (this.SelectedColorHex != null ? this.SelectedColorHex.hashCode() : 0)) * 37) + (this.Weather != null ? this.Weather.hashCode() : 0)) * 37) + this.DisplaySelections.hashCode();
        this.hashCode = result;
        return result;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.SelectedColorHex = this.SelectedColorHex;
        builder.Weather = this.Weather;
        // The builder gets a mutable copy of the list, so edits through the builder leave this
        // message unchanged.
        builder.DisplaySelections = Internal.copyOf("DisplaySelections", this.DisplaySelections);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<WatchConfigurationV2, Builder> {
        /**
         * Starts empty rather than null, so build() never passes a null list to the constructor.
         */
        public List<ExtensionDisplayConfigurationV2> DisplaySelections = Internal.newMutableList();
        public String SelectedColorHex;
        public ExtensionWeatherConfigurationV2 Weather;

        public Builder DisplaySelections(List<ExtensionDisplayConfigurationV2> DisplaySelections) {
            // Rejects null elements but keeps the caller's list object by reference until build()
            // copies it.
            Internal.checkElementsNotNull(DisplaySelections);
            this.DisplaySelections = DisplaySelections;
            return this;
        }

        public Builder SelectedColorHex(String SelectedColorHex) {
            this.SelectedColorHex = SelectedColorHex;
            return this;
        }

        public Builder Weather(ExtensionWeatherConfigurationV2 Weather) {
            this.Weather = Weather;
            return this;
        }

        public WatchConfigurationV2 build() {
            return new WatchConfigurationV2(this.SelectedColorHex, this.Weather, this.DisplaySelections, super.buildUnknownFields());
        }
    }
}
