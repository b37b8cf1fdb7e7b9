/*
 * Carries a deal count, a category number and a CDN URL format as an immutable Wire protobuf
 * message, with tags 1 to 3. ADAPTER serializes it from the annotations, writing the two numbers
 * as int32 varints and the format as a string. Decoded bytes with undeclared tags survive in
 * unknownFields. Instances are never modified: newBuilder copies every value into a Builder, and
 * build makes a new Deals.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class Deals extends Message<Deals, Deals.Builder> {
  public static final ProtoAdapter<Deals> ADAPTER = ProtoAdapter.newMessageAdapter(Deals.class);

  private static final long serialVersionUID = 0L;

  /**
   * Integer fields stay null when unset; neither constructor nor build substitutes these defaults.
   */
  public static final Integer DEFAULT_DEALCOUNT = 0;

  public static final Integer DEFAULT_CATEGORYID = 0;

  public static final String DEFAULT_CDNURLFORMAT = "";

  /**
   * The number of deals.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer DealCount;

  /**
   * The category ID of the deals.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer CategoryID;

  /**
   * The CDN URL format.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String CdnUrlFormat;

  public Deals(Integer DealCount, Integer CategoryID, String CdnUrlFormat) {
    this(DealCount, CategoryID, CdnUrlFormat, ByteString.EMPTY);
  }

  /**
   * The other constructor passes ByteString.EMPTY here; decoding passes any bytes read for tags
   * other than 1, 2 and 3.
   */
  public Deals(Integer DealCount, Integer CategoryID, String CdnUrlFormat, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.DealCount = DealCount;
    this.CategoryID = CategoryID;
    this.CdnUrlFormat = CdnUrlFormat;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.DealCount = DealCount;
    builder.CategoryID = CategoryID;
    builder.CdnUrlFormat = CdnUrlFormat;
    // Keeps unrecognized tags through a modify-and-rebuild cycle, so the rebuilt message encodes
    // to the same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Deals)) return false;
    Deals o = (Deals) other;
    // Unknown bytes count toward equality, so a message decoded with an extra tag differs from one
    // built with the same three values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(DealCount, o.DealCount)
        && Internal.equals(CategoryID, o.CategoryID)
        && Internal.equals(CdnUrlFormat, o.CdnUrlFormat);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Computed once and stored in the inherited hashCode field, unless the result is zero. Integer
    // hashes to its own value. With DealCount 5, CategoryID 2, CdnUrlFormat null and unknown hash
    // h, the steps are h*37+5, then 1369h+187, then 50653h+6919.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (DealCount != null ? DealCount.hashCode() : 0);
      result = result * 37 + (CategoryID != null ? CategoryID.hashCode() : 0);
      result = result * 37 + (CdnUrlFormat != null ? CdnUrlFormat.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Deals, Builder> {
    public Integer DealCount;

    public Integer CategoryID;

    public String CdnUrlFormat;

    public Builder() {
    }

    /**
     * The number of deals.
     */
    public Builder DealCount(Integer DealCount) {
      this.DealCount = DealCount;
      return this;
    }

    /**
     * The category ID of the deals.
     */
    public Builder CategoryID(Integer CategoryID) {
      this.CategoryID = CategoryID;
      return this;
    }

    /**
     * The CDN URL format.
     */
    public Builder CdnUrlFormat(String CdnUrlFormat) {
      this.CdnUrlFormat = CdnUrlFormat;
      return this;
    }

    @Override
    public Deals build() {
      // buildUnknownFields returns the bytes gathered through addUnknownFields, so a builder from
      // newBuilder passes on the source's unknown tags.
      return new Deals(DealCount, CategoryID, CdnUrlFormat, super.buildUnknownFields());
    }
  }
}
