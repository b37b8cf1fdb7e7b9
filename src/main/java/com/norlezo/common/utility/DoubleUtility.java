/*
 * Converts text to a Double, treating null or blank input as null rather than as an error.
 */
package com.norlezo.common.utility;

public class DoubleUtility
{

    public static Double valueOf(String values) {
        if(values == null) {
            return null;
        }
        values = values.trim();
        if(values.length() == 0) {
            return null;
        }
        return Double.valueOf(values);
    }
}
