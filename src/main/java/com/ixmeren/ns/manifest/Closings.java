/*
 * Carries the tease text and service URL for closings as an immutable Wire protobuf message with
 * string fields under tags 1 and 2. ADAPTER encodes and decodes it from the field annotations, and
 * tags it does not recognize are kept as raw bytes in unknownFields. Changes go through Builder:
 * newBuilder copies every field, including the unknown bytes, and build returns a fresh instance.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class Closings extends Message<Closings, Closings.Builder> {
  public static final ProtoAdapter<Closings> ADAPTER = ProtoAdapter.newMessageAdapter(Closings.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEASETEXT = "";

  /**
   * Only a declared constant; an absent ServiceUrl is held as null, not as this value.
   */
  public static final String DEFAULT_SERVICEURL = "";

  /**
   * The text to display in the closings tease.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String TeaseText;

  /**
   * The service URL to call for closings.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ServiceUrl;

  /**
   * Starts with no unknown bytes, so it equals a decoded message only if that message also carried
   * no unrecognized tags.
   */
  public Closings(String TeaseText, String ServiceUrl) {
    this(TeaseText, ServiceUrl, ByteString.EMPTY);
  }

  public Closings(String TeaseText, String ServiceUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.TeaseText = TeaseText;
    this.ServiceUrl = ServiceUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.TeaseText = TeaseText;
    builder.ServiceUrl = ServiceUrl;
    // Without this copy, rebuilding a decoded message would drop its unrecognized tags.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Closings)) return false;
    Closings o = (Closings) other;
    // Unknown bytes are compared first and take part in equality. Null fields match only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(TeaseText, o.TeaseText)
        && Internal.equals(ServiceUrl, o.ServiceUrl);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A computed hash of zero is never cached. Example: with TeaseText null, ServiceUrl null and
    // unknown hash h, this gives (h*37+0)*37+0 = 1369h.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
      result = result * 37 + (ServiceUrl != null ? ServiceUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Closings, Builder> {
    public String TeaseText;

    public String ServiceUrl;

    public Builder() {
    }

    /**
     * The text to display in the closings tease.
     */
    public Builder TeaseText(String TeaseText) {
      this.TeaseText = TeaseText;
      return this;
    }

    /**
     * The service URL to call for closings.
     */
    public Builder ServiceUrl(String ServiceUrl) {
      // No validation happens here or in build, so a null or malformed URL is accepted as given.
      this.ServiceUrl = ServiceUrl;
      return this;
    }

    @Override
    public Closings build() {
      return new Closings(TeaseText, ServiceUrl, super.buildUnknownFields());
    }
  }
}
