/*
 * Mutable bean whose one optional field stays null until setFullName is called.
 */
package com.ixmeren.malcolm;

/**
 * An author of a story.
 */
public class Author
{
    /*
     * The author's full name.
     * Optional
     */
    private String fullName;

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }
}
