/*
 * Plain mutable bean of five optional strings, each null until set. The class itself does not
 * choose between id and url; whoever reads it decides which reference to use.
 */
package com.ixmeren.malcolm;

/**
 * A reference to an image: an id served by the content API, or a plain URL.
 */
public class ImageTeaser
{
    /*
     * The image id at the content API; without one the url is used as is.
     * Optional
     */
    private String id;
    /*
     * The image URL.
     * Optional
     */
    private String url;
    /*
     * The image title.
     * Optional
     */
    private String title;
    /*
     * The image caption.
     * Optional
     */
    private String caption;
    /*
     * URL of a thumbnail of the image.
     * Optional
     */
    private String thumbUrl;

    public String getId()
    {
        return id;
    }

    /**
     * No check links id and url, so both, either or neither may be set.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getCaption()
    {
        return caption;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    /**
     * Independent of url; a null thumbnail does not fall back to the full image here.
     */
    public String getThumbUrl()
    {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }
}
