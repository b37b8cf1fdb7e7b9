/*
 * Holds one stream reference as a plain bean: an ID, a caption, an optional type, a generic URL,
 * high and low quality URLs, and an optional captions URL. Every field starts null and changes
 * only through its setter, so readers must allow for any of them being null.
 */
package com.ixmeren.malcolm;

/**
 * A reference to an audio or video stream.
 */
public class StreamTeaser
{
    /**
     * Identifies the stream; nothing here checks it for null or for duplicates.
     */
    private String id;
    private String caption;
    /*
     * "audio" or "video".
     * Optional
     */
    private String type;
    /*
     * The generic stream URL, preferred over the high and low quality ones.
     * Optional
     */
    private String streamUrl;
    /**
     * Alternatives to streamUrl; either may be null, and nothing here makes them agree with it or
     * with each other.
     */
    private String highUrl;
    private String lowUrl;
    /*
     * URL of the WebVTT captions.
     * Optional
     */
    private String vttUrl;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCaption()
    {
        return caption;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getStreamUrl()
    {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl)
    {
        this.streamUrl = streamUrl;
    }

    public String getHighUrl()
    {
        return highUrl;
    }

    public void setHighUrl(String highUrl)
    {
        this.highUrl = highUrl;
    }

    public String getLowUrl()
    {
        return lowUrl;
    }

    public void setLowUrl(String lowUrl)
    {
        this.lowUrl = lowUrl;
    }

    public String getVttUrl()
    {
        return vttUrl;
    }

    public void setVttUrl(String vttUrl)
    {
        this.vttUrl = vttUrl;
    }
}
