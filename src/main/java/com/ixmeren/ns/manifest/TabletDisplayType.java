package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * The numbers are the wire values, so they must not be renumbered. Decoding an unrecognised number
 * goes through fromValue.
 */
public enum TabletDisplayType implements WireEnum {
  /**
   * The widget is displayed on a virtual screen for the user to scroll
   */
  VirtualTabletDisplay(0),

  /**
   * The widget is displayed on a non-scrollable screen
   */
  StandardTabletDisplay(1);

  public static final ProtoAdapter<TabletDisplayType> ADAPTER = ProtoAdapter.newEnumAdapter(TabletDisplayType.class);

  private final int value;

  private TabletDisplayType(int value) {
    this.value = value;
  }

  /**
   * Returns null for values this enum does not know, such as 2, so callers must handle null.
   */
  public static TabletDisplayType fromValue(int value) {
    switch (value) {
      case 0: return VirtualTabletDisplay;
      case 1: return StandardTabletDisplay;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
