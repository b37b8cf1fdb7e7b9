/*
 * Immutable protobuf message that holds two optional nested configurations, one under tag 1 and
 * one under tag 2, each encoded by its own type's adapter. ADAPTER reads the @WireField
 * annotations to encode and decode instances. Builder is the mutable path: set fields, then
 * build() freezes them together with any unrecognised bytes into a new instance. newBuilder() goes
 * the other way, so a copy can be made with one field changed.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ExtensionsV2 extends Message<ExtensionsV2, ExtensionsV2.Builder> {
  public static final ProtoAdapter<ExtensionsV2> ADAPTER = ProtoAdapter.newMessageAdapter(ExtensionsV2.class);

  private static final long serialVersionUID = 0L;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.WatchConfigurationV2#ADAPTER",
      tag = 1
  )
  public final WatchConfigurationV2 WatchConfiguration;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.WidgetConfigurationV2#ADAPTER",
      tag = 2
  )
  public final WidgetConfigurationV2 WidgetConfiguration;

  public ExtensionsV2(WatchConfigurationV2 WatchConfiguration,
      WidgetConfigurationV2 WidgetConfiguration) {
    this(WatchConfiguration, WidgetConfiguration, ByteString.EMPTY);
  }

  public ExtensionsV2(WatchConfigurationV2 WatchConfiguration,
      WidgetConfigurationV2 WidgetConfiguration, ByteString unknownFields) {
    // The superclass keeps unknownFields, so tags this class does not declare survive a decode and
    // re-encode round trip.
    super(ADAPTER, unknownFields);
    this.WatchConfiguration = WatchConfiguration;
    this.WidgetConfiguration = WidgetConfiguration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.WatchConfiguration = WatchConfiguration;
    builder.WidgetConfiguration = WidgetConfiguration;
    // Carrying the unknown bytes over means that build() on an untouched builder yields a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExtensionsV2)) return false;
    ExtensionsV2 o = (ExtensionsV2) other;
    // Unknown bytes are compared first, then both fields; Internal.equals counts two nulls as
    // equal, so two messages with neither configuration set match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(WatchConfiguration, o.WatchConfiguration)
        && Internal.equals(WidgetConfiguration, o.WidgetConfiguration);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache in which 0 means not yet computed, so the result is stored
    // after the first call; a message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (WatchConfiguration != null ? WatchConfiguration.hashCode() : 0);
      result = result * 37 + (WidgetConfiguration != null ? WidgetConfiguration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ExtensionsV2, Builder> {
    public WatchConfigurationV2 WatchConfiguration;

    public WidgetConfigurationV2 WidgetConfiguration;

    public Builder() {
    }

    public Builder WatchConfiguration(WatchConfigurationV2 WatchConfiguration) {
      this.WatchConfiguration = WatchConfiguration;
      return this;
    }

    public Builder WidgetConfiguration(WidgetConfigurationV2 WidgetConfiguration) {
      this.WidgetConfiguration = WidgetConfiguration;
      return this;
    }

    @Override
    public ExtensionsV2 build() {
      return new ExtensionsV2(WatchConfiguration, WidgetConfiguration, super.buildUnknownFields());
    }
  }
}
