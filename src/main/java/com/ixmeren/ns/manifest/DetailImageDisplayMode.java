package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Indicates the behavior that should be used for story image in the story detail page
 */
public enum DetailImageDisplayMode implements WireEnum {
  /**
   * Always display story image
   */
  DisplayStoryImage(0),

  /**
   * Always hide story image
   */
  HideStoryImage(1);

  public static final ProtoAdapter<DetailImageDisplayMode> ADAPTER = ProtoAdapter.newEnumAdapter(DetailImageDisplayMode.class);

  private final int value;

  DetailImageDisplayMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static DetailImageDisplayMode fromValue(int value) {
    // Values other than 0 and 1 return null, so callers must handle null for values this enum does
    // not define.
    switch(value) {
      case 0: return DisplayStoryImage;
      case 1: return HideStoryImage;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
