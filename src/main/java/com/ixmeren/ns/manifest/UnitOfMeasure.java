/*
 * Maps two measurement systems to their protobuf numbers, and ADAPTER reads and writes them as
 * those numbers.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UnitOfMeasure implements WireEnum {
  US(0),
  Metric(1);

  public static final ProtoAdapter<UnitOfMeasure> ADAPTER = ProtoAdapter.newEnumAdapter(UnitOfMeasure.class);

  private final int value;

  private UnitOfMeasure(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UnitOfMeasure fromValue(int value) {
    // Any number other than 0 or 1, such as 2, gives null, so callers must check.
    switch (value) {
      case 0: return US;
      case 1: return Metric;
      default: return null;
    }
  }

  public int getValue() {
    return value;
  }
}
