package com.ixmeren.malcolm;

/**
 * This class represents a reference to other story content.
 */
public class ContentReference
{
    /**
     * Which of image, story or stream is set goes with referenceType; nothing here enforces that
     * pairing.
     */
    private ImageTeaser image;
    /**
     * Holds null when the incoming type string matches no ReferenceType constant.
     */
    private ReferenceType referenceType;
    /**
     * Set for references that point at another story.
     */
    private StoryTeaser story;
    private StreamTeaser stream;

    /**
     * The type of this reference.
     *
     * @return {@link ReferenceType}
     */
    public ReferenceType getReferenceType()
    {
        return referenceType;
    }

    /**
     * A null type is accepted and stored as is.
     */
    public void setReferenceType(ReferenceType referenceType)
    {
        this.referenceType = referenceType;
    }

    /**
     * The image associated with a media or gallery content reference.
     *
     * @return {@link ImageTeaser}
     */
    public ImageTeaser getImage()
    {
        return image;
    }

    public void setImage(ImageTeaser image)
    {
        this.image = image;
    }

    /**
     * The story associated with a content reference.
     *
     * @return {@link StoryTeaser}
     */
    public StoryTeaser getStory()
    {
        return story;
    }

    public void setStory(StoryTeaser story)
    {
        this.story = story;
    }

    /**
     * The stream associated with a content reference.
     *
     * @return {@link StreamTeaser}
     */
    public StreamTeaser getStream()
    {
        return stream;
    }

    public void setStream(StreamTeaser stream)
    {
        this.stream = stream;
    }
}
