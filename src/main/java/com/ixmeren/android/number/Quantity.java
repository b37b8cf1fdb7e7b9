/*
 * Holds a number with its unit. The factories fall back to a default value when the input is
 * missing or cannot be parsed, and they return null when there is still no value or the unit is
 * null.
 */
package com.ixmeren.android.number;

public class Quantity {

    public final Double value;
    public final Unit unit;

    private Quantity(final Double value, final Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public static Quantity fromString(final String value, final Unit unit) {
        return fromString(value, unit, null);
    }

    public static Quantity fromString(final String value, final Unit unit, final Double defaultValue) {
        Quantity quantity;
        try {
            // Any parse failure, including a null string, is caught, so fromString("abc", IN, 0.0)
            // yields 0.0 in inches.
            quantity = fromDouble(Double.parseDouble(value), unit, defaultValue);
        } catch (Exception error) {
            quantity = fromDouble(defaultValue, unit, defaultValue);
        }
        return quantity;
    }

    public static Quantity fromDouble(final Double value, final Unit unit) {
        return fromDouble(value, unit, null);
    }

    public static Quantity fromDouble(Double value, final Unit unit, final Double defaultValue) {
        if (value == null) value = defaultValue;
        return value == null || unit == null ? null : new Quantity(value, unit);
    }

}
