package com.ixmeren.malcolm;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Central metadata object for a specific story.
 */
public class Story extends StoryBase
{
    /*
     * A list of this article's Authors.
     * Optional
     */
    private List<Author> authors;

    /*
     * The canonical URL, for this story.
     * Optional
     */
    private String canonicalUrl;

    /*
     * The categories applied to this story.
     * Optional
     */
    private List<Category> categories;

    /*
     * The story's body field.
     * Optional
     */
    private String content;

    /*
     * Copyright information for this object.
     * Optional
     */
    private String copyright;

    /*
     * Dateline, for this story.
     * Optional
     */
    private String dateline;

    /*
     * Embedded content references (like an embedded image).
     * Optional
     */
    private List<ContentReference> embeddedItems;

    /*
     * URL for this article's full story.
     * Optional
     */
    private String externalUrl;

    /*
     * The images available for this story.
     * Optional
     */
    private List<ImageTeaser> images;

    /*
     * Stories that are related to this story.
     * Optional
     */
    private List<StoryTeaser> relatedStories;

    /*
     * A shorter, less-ambiguous headline.
     * Optional
     */
    private String subheadline;

    /*
     * The story's headline.
     */
    private String title;

    /**
     * Null when the JSON has no authors; callers must check before iterating.
     */
    public List<Author> getAuthors()
    {
        return authors;
    }

    /**
     * contentAs makes each element an Author rather than a generic map.
     */
    @JsonDeserialize(contentAs = Author.class)
    public void setAuthors(List<Author> authors)
    {
        this.authors = authors;
    }

    public List<ContentReference> getEmbeddedItems()
    {
        return embeddedItems;
    }

    /**
     * Each embedded item is read as a ContentReference whose type says which teaser it holds.
     */
    @JsonDeserialize(contentAs = ContentReference.class)
    public void setEmbeddedItems(List<ContentReference> embeddedItems)
    {
        this.embeddedItems = embeddedItems;
    }

    public List<StoryTeaser> getRelatedStories()
    {
        return relatedStories;
    }

    /**
     * Related stories come as StoryTeaser, not full Story, so they carry no body content.
     */
    @JsonDeserialize(contentAs = StoryTeaser.class)
    public void setRelatedStories(List<StoryTeaser> relatedStories)
    {
        this.relatedStories = relatedStories;
    }

    public List<Category> getCategories()
    {
        return categories;
    }

    /**
     * Categories may be of either CategoryType, category or keyword.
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

    /**
     * The body text as sent; this class does not parse or clean it.
     */
    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getCopyright()
    {
        return copyright;
    }

    public void setCopyright(String copyright)
    {
        this.copyright = copyright;
    }

    public String getDateline()
    {
        return dateline;
    }

    public void setDateline(String dateline)
    {
        this.dateline = dateline;
    }

    public String getExternalUrl()
    {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl)
    {
        this.externalUrl = externalUrl;
    }

    public String getSubheadline()
    {
        return subheadline;
    }

    public void setSubheadline(String subheadline)
    {
        this.subheadline = subheadline;
    }

    /**
     * Title is the only field not marked optional, though nothing here checks it is set.
     */
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
