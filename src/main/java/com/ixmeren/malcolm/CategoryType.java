/*
 * Converts a category type to and from lowercase JSON text, so Jackson writes "keyword" and reads
 * any casing, such as "KeyWord", back to the constant.
 */
package com.ixmeren.malcolm;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CategoryType
{
    CATEGORY,
    KEYWORD;

    private final String name = this.toString().toLowerCase();

    @JsonValue
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return super.toString().toLowerCase();
    }

    @JsonCreator
    public static CategoryType create(String value)
    {
        // Unknown or null input throws inside the try, leaving null as the result.
        CategoryType type = null;
        try
        {
            type = CategoryType.valueOf(value.toUpperCase());
        }
        catch (Exception exception)
        {
        }
        return type;
    }
}
