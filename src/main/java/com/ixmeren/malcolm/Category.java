package com.ixmeren.malcolm;

/**
 * A category or keyword applied to a channel or story. The app reads nothing from it, so no
 * fields are mapped; the JSON object's properties are skipped.
 */
public class Category
{
}
