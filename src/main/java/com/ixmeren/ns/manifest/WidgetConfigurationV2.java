/*
 * Immutable protobuf message, read and written by its Wire ADAPTER, that groups a sponsor
 * configuration, a weather configuration and a repeated list of display configurations. Builder
 * collects these in public fields, and build() hands them to the full constructor, which freezes
 * the list into an immutable copy. newBuilder() reverses this, giving the builder a mutable copy
 * of the list. equals and hashCode include all three fields and the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class WidgetConfigurationV2 extends Message<WidgetConfigurationV2, WidgetConfigurationV2.Builder> {

    public static final ProtoAdapter<WidgetConfigurationV2> ADAPTER = ProtoAdapter.newMessageAdapter(WidgetConfigurationV2.class);

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.ixmeren.ns.manifest.ExtensionSponsorConfigurationV2#ADAPTER"
    )
    public final ExtensionSponsorConfigurationV2 Sponsor;

    @WireField(
        tag = 2,
        adapter = "com.ixmeren.ns.manifest.ExtensionWeatherConfigurationV2#ADAPTER"
    )
    public final ExtensionWeatherConfigurationV2 Weather;

    /**
     * REPEATED means each element is written under tag 3 on its own and decoding appends them in
     * order, so an absent list reads back as empty.
     */
    @WireField(
        tag = 3,
        adapter = "com.ixmeren.ns.manifest.ExtensionDisplayConfigurationV2#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ExtensionDisplayConfigurationV2> DisplaySelections;

    public WidgetConfigurationV2(ExtensionSponsorConfigurationV2 Sponsor, ExtensionWeatherConfigurationV2 Weather, List<ExtensionDisplayConfigurationV2> DisplaySelections) {
        this(Sponsor, Weather, DisplaySelections, ByteString.EMPTY);
    }

    public WidgetConfigurationV2(ExtensionSponsorConfigurationV2 Sponsor, ExtensionWeatherConfigurationV2 Weather, List<ExtensionDisplayConfigurationV2> DisplaySelections, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.Sponsor = Sponsor;
        this.Weather = Weather;
        // The immutable copy keeps later changes to the passed-in list from reaching this message;
        // a null list is rejected here instead of being stored.
        this.DisplaySelections = Internal.immutableCopyOf("DisplaySelections", DisplaySelections);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Sponsor = Sponsor;
        builder.Weather = Weather;
        // The builder gets its own modifiable copy, so adding to builder.DisplaySelections leaves
        // this message's list unchanged.
        builder.DisplaySelections = Internal.copyOf("DisplaySelections", DisplaySelections);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof WidgetConfigurationV2)) return false;
        WidgetConfigurationV2 o = (WidgetConfigurationV2) other;
        // DisplaySelections is compared with plain equals and no null check because the
        // constructor never stores null; Sponsor and Weather may be null.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(Sponsor, o.Sponsor)
            && Internal.equals(Weather, o.Weather)
            && DisplaySelections.equals(o.DisplaySelections);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (Sponsor != null ? Sponsor.hashCode() : 0);
            result = result * 37 + (Weather != null ? Weather.hashCode() : 0);
            result = result * 37 + DisplaySelections.hashCode();
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<WidgetConfigurationV2, Builder> {

        public ExtensionSponsorConfigurationV2 Sponsor;

        public ExtensionWeatherConfigurationV2 Weather;

        public List<ExtensionDisplayConfigurationV2> DisplaySelections;

        public Builder() {
            // Starting with an empty list lets callers and the decoder add elements directly, and
            // makes build() produce an empty list when none are added.
            DisplaySelections = Internal.newMutableList();
        }

        public Builder Sponsor(ExtensionSponsorConfigurationV2 Sponsor) {
            this.Sponsor = Sponsor;
            return this;
        }

        public Builder Weather(ExtensionWeatherConfigurationV2 Weather) {
            this.Weather = Weather;
            return this;
        }

        public Builder DisplaySelections(List<ExtensionDisplayConfigurationV2> DisplaySelections) {
            // Rejects a null list or a null element at set time; the list itself is stored, not
            // copied, so changes made to it before build() still show up in the message.
            Internal.checkElementsNotNull(DisplaySelections);
            this.DisplaySelections = DisplaySelections;
            return this;
        }

        @Override
        public WidgetConfigurationV2 build() {
            return new WidgetConfigurationV2(Sponsor, Weather, DisplaySelections, super.buildUnknownFields());
        }
    }
}
