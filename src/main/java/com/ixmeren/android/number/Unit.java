/*
 * The units that a Quantity value can carry.
 */
package com.ixmeren.android.number;

public enum Unit {

    IN, CM, PCT, DEG, DEG_F, DEG_C, MILES_PER_HOUR, METERS_PER_SECOND;

}
