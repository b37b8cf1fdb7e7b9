/*
 * Holds an immutable protobuf message of two flags and a count, which the reflective ADAPTER
 * encodes and decodes by @WireField tags 1 to 3. Code creates it either through a constructor,
 * where unknownFields is normally empty, or through Builder. Each Builder setter returns the
 * Builder for chaining, and build() then passes the fields and any collected unknown fields to the
 * full constructor. newBuilder reverses this, so a copy with one field changed is
 * newBuilder().LoadCount(n).build().
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class UpNextSettings extends Message<UpNextSettings, UpNextSettings.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<UpNextSettings> ADAPTER = ProtoAdapter.newMessageAdapter(UpNextSettings.class);

  /**
   * The constructors and build() do not apply these defaults, so an unset field stays null, and
   * equals treats null and false as different values.
   */
  public static final Boolean DEFAULT_ENABLED = false;

  public static final Boolean DEFAULT_USERELATED = false;

  public static final Integer DEFAULT_LOADCOUNT = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 1
  )
  public final Boolean Enabled;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 2
  )
  public final Boolean UseRelated;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer LoadCount;

  public UpNextSettings(Boolean Enabled, Boolean UseRelated, Integer LoadCount) {
    this(Enabled, UseRelated, LoadCount, ByteString.EMPTY);
  }

  public UpNextSettings(Boolean Enabled, Boolean UseRelated, Integer LoadCount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Enabled = Enabled;
    this.UseRelated = UseRelated;
    this.LoadCount = LoadCount;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Enabled = Enabled;
    builder.UseRelated = UseRelated;
    builder.LoadCount = LoadCount;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpNextSettings)) return false;
    UpNextSettings o = (UpNextSettings) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(Enabled, o.Enabled)
        && Internal.equals(UseRelated, o.UseRelated)
        && Internal.equals(LoadCount, o.LoadCount);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, in int
      // arithmetic that may wrap. With unknown-field hash h, Enabled and UseRelated null and
      // LoadCount 5, the result is ((h*37+0)*37+0)*37+5 = 50653h+5.
      result = result * 37 + (Enabled != null ? Enabled.hashCode() : 0);
      result = result * 37 + (UseRelated != null ? UseRelated.hashCode() : 0);
      result = result * 37 + (LoadCount != null ? LoadCount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UpNextSettings, Builder> {
    public Boolean Enabled;

    public Boolean UseRelated;

    public Integer LoadCount;

    public Builder() {
    }

    public Builder Enabled(Boolean Enabled) {
      this.Enabled = Enabled;
      return this;
    }

    public Builder UseRelated(Boolean UseRelated) {
      this.UseRelated = UseRelated;
      return this;
    }

    public Builder LoadCount(Integer LoadCount) {
      this.LoadCount = LoadCount;
      return this;
    }

    @Override
    public UpNextSettings build() {
      return new UpNextSettings(Enabled, UseRelated, LoadCount, super.buildUnknownFields());
    }
  }
}
