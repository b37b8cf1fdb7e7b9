package com.ixmeren.malcolm;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

/**
 * @see ContentReference
 */
public enum ReferenceType
{
    /*
     * This reference is a media reference. For example, a reference
     * to an image or video.
     */
    MEDIA,

    /*
     * This reference is a gallery reference. For example, a reference
     * to an image gallery slide.
     */
    GALLERY_SLIDE,

    /*
     * This reference is some type of embedded content.
     */
    EMBED;

    /*
     * The name of the enumeration, lower case
     */
    private final String name;

    /**
     * Returns the constant for the name passed.
     *
     * @param name the name of the constant
     * @return the constant or null if not found
     */
    private static ReferenceType fromString(String name)
    {
        ReferenceType type = null;
        try
        {
            // A null name makes toUpperCase throw, which is caught, so null input returns null.
            type = ReferenceType.valueOf(name.toUpperCase(Locale.ROOT));
        }
        catch (Exception exception)
        {
        }
        return type;
    }

    /**
     * Runs per constant, so each name is fixed at class load, e.g. GALLERY_SLIDE gives
     * "gallery_slide".
     */
    private ReferenceType()
    {
        name = this.toString().toLowerCase();
    }

    /**
     * Serializes as the lower-case name, matching toString.
     */
    @JsonValue
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return super.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Used by Jackson on input; matching ignores case, and null or unknown input returns null
     * rather than an error.
     */
    @JsonCreator
    public static ReferenceType create(String value)
    {
        ReferenceType type = null;
        try
        {
            type = ReferenceType.valueOf(value.toUpperCase(Locale.ROOT));
        }
        catch (Exception exception)
        {
        }
        return type;
    }
}
