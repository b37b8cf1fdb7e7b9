package com.ixmeren.malcolm;

/**
 * Exists as a separate type so teaser lists deserialize without Story's extra fields.
 */
public class StoryTeaser extends StoryBase
{
    // No differences from the parent class
}
