/*
 * Lists three gas tracker display modes, pairs each with the fixed integer used on the wire, and
 * offers fromValue as the reverse lookup.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum GasTrackerDisplayMode implements WireEnum {
  MapAndList(0),

  MapOnly(1),

  List(2);

  public static final ProtoAdapter<GasTrackerDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(GasTrackerDisplayMode.class);

  private final int value;

  GasTrackerDisplayMode(int value) {
    this.value = value;
  }

  public static GasTrackerDisplayMode fromValue(int value) {
    switch (value) {
      case 0: return MapAndList;
      case 1: return MapOnly;
      case 2: return List;
      // Any other number yields null rather than an exception.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
