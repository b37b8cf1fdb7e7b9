/*
 * Shared base for the two story forms, holding the fields both need. The story's content appears
 * three ways: the lead image, the lead stream and a media list of references. The class has no
 * logic, so every field except id is optional and stays null when absent. The Date fields are
 * stored as given, not copied, and no ordering between the dates is enforced. setMedia carries a
 * Jackson annotation, so the list is filled when the JSON is read.
 */
package com.ixmeren.malcolm;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;
import java.util.List;

/**
 * Fields shared by the full story and the story teaser.
 */
public class StoryBase
{
    /*
     * The story's id at the content API.
     */
    private String id;
    /*
     * When the story was created.
     * Optional
     */
    private Date creationDate;
    /*
     * When the story was published.
     * Optional
     */
    private Date publicationDate;
    /*
     * How the story is shown, e.g. "article", "gallery", "html".
     * Optional
     */
    private String displayType;
    /*
     * Title and text for story lists.
     * Optional
     */
    private String teaserTitle;
    /**
     * Shares the Optional note above with teaserTitle and, like it, may be null.
     */
    private String teaserText;
    /*
     * The period in which the story is valid.
     * Optional
     */
    private Date validFrom;
    /**
     * Paired with validFrom; nothing here checks that either is set or that validTo comes after
     * validFrom.
     */
    private Date validTo;
    /*
     * The story's lead image.
     * Optional
     */
    private ImageTeaser image;
    /*
     * The story's lead stream.
     * Optional
     */
    private StreamTeaser stream;
    /*
     * Media references (images, gallery slides, streams).
     * Optional
     */
    private List<ContentReference> media;

    public String getId()
    {
        return id;
    }

    /**
     * Unlike the other fields, id has no Optional note, but nothing here enforces that it is set
     * or non-empty.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public Date getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }

    public Date getPublicationDate()
    {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate)
    {
        this.publicationDate = publicationDate;
    }

    public String getDisplayType()
    {
        return displayType;
    }

    public void setDisplayType(String displayType)
    {
        this.displayType = displayType;
    }

    public String getTeaserTitle()
    {
        return teaserTitle;
    }

    public void setTeaserTitle(String teaserTitle)
    {
        this.teaserTitle = teaserTitle;
    }

    public String getTeaserText()
    {
        return teaserText;
    }

    public void setTeaserText(String teaserText)
    {
        this.teaserText = teaserText;
    }

    public Date getValidFrom()
    {
        return validFrom;
    }

    public void setValidFrom(Date validFrom)
    {
        this.validFrom = validFrom;
    }

    public Date getValidTo()
    {
        return validTo;
    }

    public void setValidTo(Date validTo)
    {
        this.validTo = validTo;
    }

    /**
     * May be null; a story can carry an image here, in media, in both or in neither.
     */
    public ImageTeaser getImage()
    {
        return image;
    }

    public void setImage(ImageTeaser image)
    {
        this.image = image;
    }

    public StreamTeaser getStream()
    {
        return stream;
    }

    public void setStream(StreamTeaser stream)
    {
        this.stream = stream;
    }

    public List<ContentReference> getMedia()
    {
        return media;
    }

    /**
     * contentAs makes Jackson build each element of the JSON array as a ContentReference.
     */
    @JsonDeserialize(contentAs = ContentReference.class)
    public void setMedia(List<ContentReference> media)
    {
        // Stored as given, not copied, so later changes to the list show through getMedia.
        this.media = media;
    }
}
