/*
 * Holds two optional color strings as an immutable protobuf message encoded by Wire under field
 * tags 1 and 2. ADAPTER reads the @WireField annotations to encode and decode instances, and bytes
 * for tags the class does not declare are kept in unknownFields. To change a value, call
 * newBuilder to copy the instance into a mutable Builder, set fields there, then call build for a
 * new instance.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class BrandingColors extends Message<BrandingColors, BrandingColors.Builder> {
  public static final ProtoAdapter<BrandingColors> ADAPTER = ProtoAdapter.newMessageAdapter(BrandingColors.class);

  private static final long serialVersionUID = 0L;

  /**
   * Constructors and build do not substitute this value; an unset Primary stays null.
   */
  public static final String DEFAULT_PRIMARY = "";

  public static final String DEFAULT_SECONDARY = "";

  /**
   * The primary brand color.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Primary;

  /**
   * The secondary brand color.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Secondary;

  public BrandingColors(String Primary, String Secondary) {
    this(Primary, Secondary, ByteString.EMPTY);
  }

  /**
   * unknownFields carries bytes of tags that were decoded but not declared here, so re-encoding
   * writes them back unchanged.
   */
  public BrandingColors(String Primary, String Secondary, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Primary = Primary;
    this.Secondary = Secondary;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Primary = Primary;
    builder.Secondary = Secondary;
    // Copying the unknown bytes makes newBuilder().build() equal to this instance and keeps them
    // on re-encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BrandingColors)) return false;
    BrandingColors o = (BrandingColors) other;
    // Two messages with the same colors but different unknown bytes are not equal. Internal.equals
    // counts two nulls as a match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Primary, o.Primary)
        && Internal.equals(Secondary, o.Secondary);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks a hash not yet computed, so a hash that really is zero is recomputed on every
    // call. With both colors null and unknown hash h, the result is h*37*37 = 1369h.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Primary != null ? Primary.hashCode() : 0);
      result = result * 37 + (Secondary != null ? Secondary.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<BrandingColors, Builder> {
    public String Primary;

    public String Secondary;

    public Builder() {
    }

    /**
     * The primary brand color.
     */
    public Builder Primary(String Primary) {
      this.Primary = Primary;
      return this;
    }

    /**
     * The secondary brand color.
     */
    public Builder Secondary(String Secondary) {
      this.Secondary = Secondary;
      return this;
    }

    @Override
    public BrandingColors build() {
      return new BrandingColors(Primary, Secondary, super.buildUnknownFields());
    }
  }
}
