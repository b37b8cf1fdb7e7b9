/*
 * Holds an immutable Wire protobuf message with an optional bool IsEnabled under tag 1 and an
 * optional string Title under tag 2. Decoding goes through the Builder and build(), and tags this
 * class does not declare are kept in unknownFields and written back out on encode. equals and
 * hashCode cover both fields and those bytes.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ExtensionSponsorConfigurationV2 extends Message<ExtensionSponsorConfigurationV2, ExtensionSponsorConfigurationV2.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ExtensionSponsorConfigurationV2> ADAPTER = ProtoAdapter.newMessageAdapter(ExtensionSponsorConfigurationV2.class);

  /**
   * The constructors do not apply this value, so an unset IsEnabled stays null. Unboxing it
   * straight to boolean throws NullPointerException.
   */
  public static final Boolean DEFAULT_ISENABLED = false;

  public static final String DEFAULT_TITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean IsEnabled;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Title;

  public ExtensionSponsorConfigurationV2(Boolean IsEnabled, String Title) {
    this(IsEnabled, Title, ByteString.EMPTY);
  }

  public ExtensionSponsorConfigurationV2(Boolean IsEnabled, String Title, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.IsEnabled = IsEnabled;
    this.Title = Title;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.IsEnabled = IsEnabled;
    builder.Title = Title;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExtensionSponsorConfigurationV2)) return false;
    ExtensionSponsorConfigurationV2 o = (ExtensionSponsorConfigurationV2) other;
    // Internal.equals treats null and false as different, so an absent IsEnabled and an explicit
    // false make two instances unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(IsEnabled, o.IsEnabled)
        && Internal.equals(Title, o.Title);
  }

  @Override
  public int hashCode() {
    // With u as the hash of the unknown bytes, IsEnabled true and Title null give (u*37 +
    // 1231)*37, since Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (IsEnabled != null ? IsEnabled.hashCode() : 0);
      result = result * 37 + (Title != null ? Title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ExtensionSponsorConfigurationV2, Builder> {
    public Boolean IsEnabled;

    public String Title;

    public Builder() {
    }

    public Builder IsEnabled(Boolean IsEnabled) {
      this.IsEnabled = IsEnabled;
      return this;
    }

    public Builder Title(String Title) {
      this.Title = Title;
      return this;
    }

    @Override
    public ExtensionSponsorConfigurationV2 build() {
      // Nothing is required here: a builder with neither field set yields an instance whose fields
      // are both null.
      return new ExtensionSponsorConfigurationV2(IsEnabled, Title, super.buildUnknownFields());
    }
  }
}
