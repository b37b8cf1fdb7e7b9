/*
 * Converts text to an Integer, returning null for null or whitespace-only input.
 */
package com.norlezo.common.utility;

public class IntegerUtility
{

    public static Integer valueOf(String intString) {
        if(intString == null || intString.trim().length() == 0) {
            return null;
        }
        return Integer.valueOf(intString);
    }
}
