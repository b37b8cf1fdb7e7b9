/*
 * Base class holding only the title, which subclasses inherit; the title stays null until set.
 */
package com.ixmeren.malcolm;

/**
 * Fields shared by the full channel and the channel teaser.
 */
public class ChannelBase
{
    /*
     * The channel's title.
     * Optional
     */
    private String title;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
