package com.ixmeren.malcolm;

/**
 * Lightweight channel form used in child lists, carrying a single image instead of a list.
 */
public class ChannelTeaser extends ChannelBase
{
    /*
     * The image for this channel.
     * Optional
     */
    private ImageTeaser image;

    public ImageTeaser getImage()
    {
        return image;
    }

    public void setImage(ImageTeaser image)
    {
        this.image = image;
    }
}
