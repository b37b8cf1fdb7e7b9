/*
 * Maps the two live stream kinds to the wire numbers 0 and 1; ADAPTER encodes them with
 * getValue(), and fromValue() turns numbers back into constants.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LiveStreamType implements WireEnum {
  Audio(0),

  Video(1);

  public static final ProtoAdapter<LiveStreamType> ADAPTER = ProtoAdapter.newEnumAdapter(LiveStreamType.class);

  private final int value;

  LiveStreamType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static LiveStreamType fromValue(int value) {
    switch (value) {
      case 0: return Audio;
      case 1: return Video;
      // Any other number, such as 2, gives null.
      default: return null;
    }
  }
}
