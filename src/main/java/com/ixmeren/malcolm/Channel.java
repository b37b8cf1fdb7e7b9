package com.ixmeren.malcolm;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Full channel model; every field is optional and left null when absent from the JSON.
 */
public class Channel extends ChannelBase
{
    /*
     * The canonical URL for this channel.
     * Optional
     */
    private String canonicalUrl;

    /*
     * The categories applied to this channel.
     * Optional
     */
    private List<Category> categories;

    /*
     * The child channels.
     * Optional
     */
    private List<ChannelTeaser> children;

    /*
     * Copyright information for this object.
     * Optional
     */
    private String copyright;

    /*
     * The images for this channel.
     * Optional
     */
    private List<ImageTeaser> images;

    /*
     * The page of the stories list currently being requested.
     * Optional
     */
    private Integer page;

    /*
     * The page size of the stories list currently being requested.
     * Optional
     */
    private Integer pageSize;

    /*
     * List of this channel's stories.
     * Optional
     */
    private List<StoryTeaser> stories;

    /*
     * List of this channel's storiesFull.
     * Optional
     */
    private List<Story> storiesFull;

    public List<ImageTeaser> getImages()
    {
        return images;
    }

    /**
     * The contentAs hint tells Jackson to build ImageTeaser elements rather than generic maps.
     */
    @JsonDeserialize(contentAs = ImageTeaser.class)
    public void setImages(List<ImageTeaser> images)
    {
        this.images = images;
    }

    public List<Category> getCategories()
    {
        return categories;
    }

    /**
     * Without this hint the list elements would not be read as Category objects.
     */
    @JsonDeserialize(contentAs = Category.class)
    public void setCategories(List<Category> categories)
    {
        this.categories = categories;
    }

    public String getCanonicalUrl()
    {
        return canonicalUrl;
    }

    public void setCanonicalUrl(String canonicalUrl)
    {
        this.canonicalUrl = canonicalUrl;
    }

    public String getCopyright()
    {
        return copyright;
    }

    public void setCopyright(String copyright)
    {
        this.copyright = copyright;
    }

    public List<StoryTeaser> getStories()
    {
        return stories;
    }

    /**
     * Elements are read as StoryTeaser, the lighter form, unlike storiesFull.
     */
    @JsonDeserialize(contentAs = StoryTeaser.class)
    public void setStories(List<StoryTeaser> stories)
    {
        this.stories = stories;
    }

    public List<Story> getStoriesFull()
    {
        return storiesFull;
    }

    /**
     * Elements here are full Story objects, so this list carries bodies and authors too.
     */
    @JsonDeserialize(contentAs = Story.class)
    public void setStoriesFull(List<Story> storiesFull)
    {
        this.storiesFull = storiesFull;
    }

    public List<ChannelTeaser> getChildren()
    {
        return children;
    }

    @JsonDeserialize(contentAs = ChannelTeaser.class)
    public void setChildren(List<ChannelTeaser> children)
    {
        this.children = children;
    }

    /**
     * Page and pageSize describe the stories list request; both stay null when not sent.
     */
    public Integer getPage()
    {
        return page;
    }

    public void setPage(Integer page)
    {
        this.page = page;
    }

    public Integer getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(Integer pageSize)
    {
        this.pageSize = pageSize;
    }
}
