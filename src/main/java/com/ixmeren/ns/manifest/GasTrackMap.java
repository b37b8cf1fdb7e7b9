/*
 * Immutable protobuf message with settings for a gas tracker map: a display mode enum, a guest
 * geolocation flag, a default location string, a default radius and a maximum result count, under
 * tags 1 to 5. ADAPTER encodes the mode through GasTrackerDisplayMode's adapter and the two counts
 * as INT32. Builder gathers values and build() creates an instance; newBuilder() copies one back
 * for editing. Unknown bytes from decoding are retained and included in equality and hashing.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class GasTrackMap extends Message<GasTrackMap, GasTrackMap.Builder> {
  public static final ProtoAdapter<GasTrackMap> ADAPTER = ProtoAdapter.newMessageAdapter(GasTrackMap.class);

  private static final long serialVersionUID = 0L;

  /**
   * MapAndList is the mode with wire value 0. Like the other DEFAULT_ constants, it is not applied
   * by the constructors, so an unset DisplayType stays null.
   */
  public static final GasTrackerDisplayMode DEFAULT_DISPLAYTYPE = GasTrackerDisplayMode.MapAndList;

  public static final Boolean DEFAULT_USEGUESTGEOLOCATION = false;

  public static final String DEFAULT_DEFAULTLOCATION = "";

  public static final Integer DEFAULT_DEFAULTRADIUSMILES = 0;

  public static final Integer DEFAULT_MAXMAPRESULTS = 0;

  /**
   * The mode is written as its getValue() number, so renumbering GasTrackerDisplayMode changes
   * what existing encoded data decodes to.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.GasTrackerDisplayMode#ADAPTER",
      tag = 1
  )
  public final GasTrackerDisplayMode DisplayType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 2
  )
  public final Boolean UseGuestGeoLocation;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String DefaultLocation;

  /**
   * INT32 accepts any Integer, including zero and negative numbers; nothing in this class
   * restricts the radius or the result count to a range.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer DefaultRadiusMiles;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer MaxMapResults;

  public GasTrackMap(GasTrackerDisplayMode DisplayType, Boolean UseGuestGeoLocation,
      String DefaultLocation, Integer DefaultRadiusMiles, Integer MaxMapResults) {
    this(DisplayType, UseGuestGeoLocation, DefaultLocation, DefaultRadiusMiles, MaxMapResults, ByteString.EMPTY);
  }

  public GasTrackMap(GasTrackerDisplayMode DisplayType, Boolean UseGuestGeoLocation,
      String DefaultLocation, Integer DefaultRadiusMiles, Integer MaxMapResults,
      ByteString unknownFields) {
    // Keeping unknownFields in the superclass lets tags this class does not declare survive a
    // round trip.
    super(ADAPTER, unknownFields);
    this.DisplayType = DisplayType;
    this.UseGuestGeoLocation = UseGuestGeoLocation;
    this.DefaultLocation = DefaultLocation;
    this.DefaultRadiusMiles = DefaultRadiusMiles;
    this.MaxMapResults = MaxMapResults;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.DisplayType = DisplayType;
    builder.UseGuestGeoLocation = UseGuestGeoLocation;
    builder.DefaultLocation = DefaultLocation;
    builder.DefaultRadiusMiles = DefaultRadiusMiles;
    builder.MaxMapResults = MaxMapResults;
    // Carrying the unknown bytes into the builder keeps them when the copy is rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GasTrackMap)) return false;
    GasTrackMap o = (GasTrackMap) other;
    // Null fields match only null, so an unset MaxMapResults differs from an explicit 0 even
    // though DEFAULT_MAXMAPRESULTS is 0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(DisplayType, o.DisplayType)
        && Internal.equals(UseGuestGeoLocation, o.UseGuestGeoLocation)
        && Internal.equals(DefaultLocation, o.DefaultLocation)
        && Internal.equals(DefaultRadiusMiles, o.DefaultRadiusMiles)
        && Internal.equals(MaxMapResults, o.MaxMapResults);
  }

  @Override
  public int hashCode() {
    // Each of the five fields folds in as result * 37 + hash, with null adding 0. For example,
    // with unknown-field hash u and only DisplayType set, to hash d, the result is (u * 37 + d) *
    // 37^4. The value is cached once it is non-zero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (DisplayType != null ? DisplayType.hashCode() : 0);
      result = result * 37 + (UseGuestGeoLocation != null ? UseGuestGeoLocation.hashCode() : 0);
      result = result * 37 + (DefaultLocation != null ? DefaultLocation.hashCode() : 0);
      result = result * 37 + (DefaultRadiusMiles != null ? DefaultRadiusMiles.hashCode() : 0);
      result = result * 37 + (MaxMapResults != null ? MaxMapResults.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GasTrackMap, Builder> {
    public GasTrackerDisplayMode DisplayType;

    public Boolean UseGuestGeoLocation;

    public String DefaultLocation;

    public Integer DefaultRadiusMiles;

    public Integer MaxMapResults;

    public Builder() {
    }

    public Builder DisplayType(GasTrackerDisplayMode DisplayType) {
      this.DisplayType = DisplayType;
      return this;
    }

    public Builder UseGuestGeoLocation(Boolean UseGuestGeoLocation) {
      this.UseGuestGeoLocation = UseGuestGeoLocation;
      return this;
    }

    public Builder DefaultLocation(String DefaultLocation) {
      this.DefaultLocation = DefaultLocation;
      return this;
    }

    public Builder DefaultRadiusMiles(Integer DefaultRadiusMiles) {
      this.DefaultRadiusMiles = DefaultRadiusMiles;
      return this;
    }

    public Builder MaxMapResults(Integer MaxMapResults) {
      this.MaxMapResults = MaxMapResults;
      return this;
    }

    @Override
    public GasTrackMap build() {
      // The builder's own unknown bytes, including any copied by newBuilder(), go into the new
      // message.
      return new GasTrackMap(DisplayType, UseGuestGeoLocation, DefaultLocation, DefaultRadiusMiles, MaxMapResults, super.buildUnknownFields());
    }
  }
}
