/*
 * Static helpers that read story, channel and teaser content objects: the first author's name, a
 * display title, image and stream lists from content references, the first stream or image of a
 * story, and a preferred stream URL. The type-filtered lookups all go through getReferencesOfType,
 * which walks a story's media references, keeps those of one ReferenceType and uses a
 * ReferenceAccessor to pull either the image or the stream out of each match. The class keeps no
 * state, and its private constructor leaves only the static methods to call.
 */
package com.ixmeren.android.malcolm.util;

import com.ixmeren.android.util.StringUtil;
import com.ixmeren.malcolm.Author;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryBase;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.malcolm.StreamTeaser;

import java.util.ArrayList;
import java.util.List;

public class ContentUtil {

    private ContentUtil() {
    }

    /**
     * Only the author at index 0 is read, so co-authors are dropped; a null story or a null or
     * empty author list gives "".
     */
    public static String getAuthorText(Story story) {
        return story != null && hasEntry(story.getAuthors()) ? getAuthorText(story.getAuthors().get(0)) : "";
    }

    /**
     * authorRef must not be null; only a null full name is turned into "".
     */
    public static String getAuthorText(Author authorRef) {
        return authorRef.getFullName() != null ? authorRef.getFullName() : "";
    }

    /**
     * Takes a raw List so any element type fits; true only for a non-null list with at least one
     * entry.
     */
    public static boolean hasEntry(List entries) {
        return entries != null && !entries.isEmpty();
    }

    /**
     * Copies the teaser-facing fields of story into a new StoryTeaser; story must not be null.
     */
    public static StoryTeaser teaserFromStory(StoryBase story) {
        StoryTeaser teaser = new StoryTeaser();
        teaser.setId(story.getId());
        teaser.setCreationDate(story.getCreationDate());
        teaser.setPublicationDate(story.getPublicationDate());
        teaser.setDisplayType(story.getDisplayType());
        teaser.setTeaserText(story.getTeaserText());
        teaser.setTeaserTitle(story.getTeaserTitle());
        teaser.setValidFrom(story.getValidFrom());
        teaser.setValidTo(story.getValidTo());
        teaser.setStream(story.getStream());
        teaser.setImage(story.getImage());
        // Media is copied only when the list is non-empty, so an empty or null list leaves the
        // teaser's media untouched by this method.
        if (story.getMedia() != null && !story.getMedia().isEmpty()) {
            teaser.setMedia(story.getMedia());
        }
        return teaser;
    }

    /**
     * IDs come out in the order getStories() returns them, with duplicates kept; channel and its
     * story list must not be null.
     */
    public static ArrayList<String> storyIdsFromChannel(Channel channel) {
        ArrayList<String> storyIds = new ArrayList<String>();

        for(StoryTeaser storyTeaser : channel.getStories()) {
            storyIds.add(storyTeaser.getId());
        }

        return storyIds;
    }

    /**
     * A null list gives an empty result; references with no image are skipped, so the result can
     * be shorter than the input. Each element must be non-null.
     */
    public static List<ImageTeaser> getImages(List<ContentReference> references) {
        List<ImageTeaser> images = new ArrayList<ImageTeaser>();
        if (references != null) {
            for (ContentReference ref : references) {
                if (ref.getImage() != null) {
                    images.add(ref.getImage());
                }
            }
        }
        return images;
    }

    /**
     * The story's own stream wins; only when it is null are the media scanned for the first
     * MEDIA-typed reference carrying a stream. E.g. media [IMAGE ref with stream A, MEDIA ref with
     * stream B] yields B. Null when nothing matches or story is null.
     */
    public static StreamTeaser getFirstStream(StoryBase story) {
        StreamTeaser teaser = null;
        if (story != null) {
            if (story.getStream() != null) {
                teaser = story.getStream();
            } else if (story.getMedia() != null) {
                for (ContentReference ref : story.getMedia()) {
                    if (ReferenceType.MEDIA.equals(ref.getReferenceType()) && ref.getStream() != null) {
                        teaser = ref.getStream();
                        break;
                    }
                }
            }
        }
        return teaser;
    }

    /**
     * Same lookup order as getFirstStream, for images: the story's own image first, then the first
     * MEDIA-typed reference with an image, else null.
     */
    public static ImageTeaser getFirstImage(StoryBase story) {
        ImageTeaser teaser = null;
        if (story != null) {
            if (story.getImage() != null) {
                teaser = story.getImage();
            } else if (story.getMedia() != null) {
                for (ContentReference ref : story.getMedia()) {
                    if (ReferenceType.MEDIA.equals(ref.getReferenceType()) && ref.getImage() != null) {
                        teaser = ref.getImage();
                        break;
                    }
                }
            }
        }
        return teaser;
    }

    /**
     * Stream counterpart of getImages: null list gives an empty result and references without a
     * stream are skipped.
     */
    public static List<StreamTeaser> getStreams(List<ContentReference> references) {
        List<StreamTeaser> streams = new ArrayList<StreamTeaser>();
        if (references != null) {
            for (ContentReference ref : references) {
                if (ref.getStream() != null) {
                    streams.add(ref.getStream());
                }
            }
        }
        return streams;
    }

    /**
     * Media references of the given type, each mapped to its image; matches without an image are
     * left out.
     */
    public static List<ImageTeaser> getImagesOfReferenceType(StoryBase story, ReferenceType type) {
        return getReferencesOfType(story, type, new ImageAccessor());
    }

    public static List<StreamTeaser> getStreamsOfReferenceType(StoryBase story, ReferenceType type) {
        return getReferencesOfType(story, type, new StreamAccessor());
    }

    /**
     * Keeps references whose type equals type, in media order, and adds the accessor's result only
     * when it is non-null. A null story, type or media list gives an empty list, never null.
     */
    public static <T> List<T> getReferencesOfType(StoryBase story, ReferenceType type, ReferenceAccessor<T> accessor) {
        List<T> list = new ArrayList<T>();
        if (story != null && type != null && story.getMedia() != null) {
            for (ContentReference ref : story.getMedia()) {
                // type is known non-null here, so a reference with a null type simply does not
                // match.
                if (type.equals(ref.getReferenceType())) {
                    T t = accessor.getReference(ref);
                    if (t != null) {
                        list.add(t);
                    }
                }
            }
        }
        return list;
    }

    /**
     * A title that StringUtil.isBlank rejects falls back to the teaser title, which may itself be
     * null; a null story gives "".
     */
    public static String getTitle(Story story) {
        String title = "";
        if (story != null) {
            title = StringUtil.isBlank(story.getTitle()) ?
                    story.getTeaserTitle() : story.getTitle();
        }
        return title;
    }

    /**
     * First non-blank of stream URL, high URL, low URL; null when all three are blank. stream must
     * not be null.
     */
    public static String getBestStreamUrl(StreamTeaser stream) {
        String url = null;
        if (!StringUtil.isBlank(stream.getStreamUrl())) {
            url = stream.getStreamUrl();
        } else if (!StringUtil.isBlank(stream.getHighUrl())) {
            url = stream.getHighUrl();
        } else if (!StringUtil.isBlank(stream.getLowUrl())) {
            url = stream.getLowUrl();
        }
        return url;
    }

    /**
     * Same as getBestStreamUrl but low before high: with a blank stream URL, high "h" and low "l"
     * this returns "l" where getBestStreamUrl returns "h".
     */
    public static String getWorstStreamUrl(StreamTeaser stream) {
        String url = null;
        if (!StringUtil.isBlank(stream.getStreamUrl())) {
            url = stream.getStreamUrl();
        } else if (!StringUtil.isBlank(stream.getLowUrl())) {
            url = stream.getLowUrl();
        } else if (!StringUtil.isBlank(stream.getHighUrl())) {
            url = stream.getHighUrl();
        }
        return url;
    }

    /**
     * Strategy for getReferencesOfType: extracts one kind of teaser from a reference, and a null
     * return means the reference is skipped.
     */
    public static interface ReferenceAccessor<T> {

        public T getReference(ContentReference ref);
    }

    /**
     * Maps a reference to its image, and a null reference to null.
     */
    public static class ImageAccessor implements ReferenceAccessor<ImageTeaser> {

        @Override
        public ImageTeaser getReference(ContentReference ref) {
            return ref != null ? ref.getImage() : null;
        }
    }

    /**
     * Maps a reference to its stream, and a null reference to null.
     */
    public static class StreamAccessor implements ReferenceAccessor<StreamTeaser> {

        @Override
        public StreamTeaser getReference(ContentReference ref) {
            return ref != null ? ref.getStream() : null;
        }
    }
}
