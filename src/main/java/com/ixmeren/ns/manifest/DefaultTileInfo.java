/*
 * Names which tile is shown by default, by a string display type and an int32 tile ID, as an
 * immutable Wire protobuf message under tags 1 and 2. ADAPTER handles encoding and decoding from
 * the annotations, and unrecognized tags are kept in unknownFields. newBuilder copies an instance
 * into a mutable Builder whose build returns a new DefaultTileInfo, so values are only ever
 * changed by copying.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class DefaultTileInfo extends Message<DefaultTileInfo, DefaultTileInfo.Builder> {
  public static final ProtoAdapter<DefaultTileInfo> ADAPTER = ProtoAdapter.newMessageAdapter(DefaultTileInfo.class);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DISPLAYTYPE = "";

  /**
   * build does not apply this value; a missing TileID stays null, and callers must tell null apart
   * from 0.
   */
  public static final Integer DEFAULT_TILEID = 0;

  /**
   * The type of tile that is displayed by default
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String DisplayType;

  /**
   * The ID of the tile to display by default
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer TileID;

  public DefaultTileInfo(String DisplayType, Integer TileID) {
    this(DisplayType, TileID, ByteString.EMPTY);
  }

  /**
   * Stores the given references as they are, with no null checks, so either field may be null.
   */
  public DefaultTileInfo(String DisplayType, Integer TileID, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.DisplayType = DisplayType;
    this.TileID = TileID;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.DisplayType = DisplayType;
    builder.TileID = TileID;
    // Copying the unknown bytes keeps newBuilder().build() equal to this instance.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DefaultTileInfo)) return false;
    DefaultTileInfo o = (DefaultTileInfo) other;
    // Internal.equals treats two null values as equal, so two empty messages compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(DisplayType, o.DisplayType)
        && Internal.equals(TileID, o.TileID);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means not yet cached. With DisplayType null, TileID 7 and unknown hash h, the result is
    // (h*37+0)*37+7 = 1369h+7. A result of exactly zero is recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (DisplayType != null ? DisplayType.hashCode() : 0);
      result = result * 37 + (TileID != null ? TileID.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DefaultTileInfo, Builder> {
    public String DisplayType;

    public Integer TileID;

    public Builder() {
    }

    /**
     * The type of tile that is displayed by default
     */
    public Builder DisplayType(String DisplayType) {
      this.DisplayType = DisplayType;
      return this;
    }

    /**
     * The ID of the tile to display by default
     */
    public Builder TileID(Integer TileID) {
      // Returns this so setters can be chained before build.
      this.TileID = TileID;
      return this;
    }

    @Override
    public DefaultTileInfo build() {
      // Setting the public fields directly or through the setters gives the same result, because
      // build reads the fields.
      return new DefaultTileInfo(DisplayType, TileID, super.buildUnknownFields());
    }
  }
}
