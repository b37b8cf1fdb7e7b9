/*
 * Hosts a live stream display as a single synthetic story. The IntentBuilder claims displays of
 * type LiveStream, and constructFragment creates a StoryFragment with empty story info. As the
 * StoryProvider, this activity answers with a fixed one-story context. getManualStory builds that
 * story on demand from the display's LiveStream settings: title and texts, a stream teaser with
 * its URL and media type, and an optional tease image.
 */
package com.ixmeren.android.news.display;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.content.StoryFragment;
import com.ixmeren.android.news.content.StoryProvider;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.malcolm.StreamTeaser;
import com.ixmeren.norlezo.util.ManifestUtil;
import com.ixmeren.ns.manifest.LiveStream;
import com.ixmeren.ns.manifest.LiveStreamType;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamActivity extends DisplayActivity implements StoryProvider {
    public static class IntentBuilder extends DisplayIntentBuilder {
        @Override
        public boolean canBuild(V2Display display) {
            // The literal comes first, so a null DisplayType simply does not match.
            return "LiveStream".equals(display.DisplayType);
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            Intent intent = new Intent(context, LiveStreamActivity.class);
            return intent;
        }
    }

    @Override
    protected NewsFragment constructFragment(V2Display display) {
        StoryFragment fragment = new StoryFragment();
        fragment.setStoryInfo("", "");
        return fragment;
    }

    @Override
    public boolean isShareable() {
        return false;
    }

    @Override
    public boolean isChannelLoaded() {
        // The channel is always reported as not loaded, because the only story is the one built
        // from the display.
        return false;
    }

    @Override
    public int getUserStoryCount() {
        // Together with getUserPosition and the empty getUpNext, this presents the stream as a
        // one-story list with nothing after it.
        return 1;
    }

    @Override
    public int getUserPosition(String contentId) {
        return 1;
    }

    @Override
    public List<StoryTeaser> getUpNext(String afterContentId, int max) {
        return new ArrayList<>();
    }

    @Override
    public void goToStory(String contentId) {
        // Do nothing
    }

    @Override
    public ThumbnailDisplayMode getThumbMode() {
        return ThumbnailDisplayMode.AlwaysDisplayThumbnails;
    }

    @Override
    public Story getManualStory(String storyId) {
        Story story = new Story();
        // The display's Settings must be non-null. A missing LiveStream entry makes this method
        // return null.
        LiveStream liveStream = getV2Display().Settings.LiveStream;

        if (liveStream == null) {
            // Without a live stream there is no story to show.
            story = null;
        } else {
            // The display name is used as both the story title and the teaser title.
            story.setTitle(getV2Display().Name);
            story.setTeaserTitle(getV2Display().Name);
            story.setTeaserText(liveStream.TeaseText);
            story.setContent(liveStream.DescriptionHtml);

            StreamTeaser streamTeaser = new StreamTeaser();
            streamTeaser.setStreamUrl(getStreamUrl(liveStream));

            // Wire.get returns LiveStream.DEFAULT_STREAMTYPE when StreamType is unset, so the
            // switch never receives null.
            LiveStreamType streamType = Wire.get(liveStream.StreamType, LiveStream.DEFAULT_STREAMTYPE);

            // Audio and Video map to the lowercase type names; any other enum value leaves the
            // stream type unset.
            switch (streamType) {
                case Audio:
                    streamTeaser.setType("audio");
                    break;

                case Video:
                    streamTeaser.setType("video");
                    break;

                default:
                    // Ignore
                    break;
            }

            story.setStream(streamTeaser);

            // The stream becomes the story's single media reference. When a tease image exists, it
            // is attached to that same reference rather than added as a second entry.
            List<ContentReference> media = new ArrayList<>();
            ContentReference streamRef = new ContentReference();
            streamRef.setReferenceType(ReferenceType.MEDIA);
            streamRef.setStream(streamTeaser);
            media.add(streamRef);

            if (getV2Display().TeaseImage != null) {
                String fileName = getV2Display().TeaseImage.FileName;

                if (!StringUtil.isBlank(fileName)) {
                    ImageTeaser image = new ImageTeaser();
                    // The image URL is built by ManifestUtil from the app manifest and the file
                    // name; the same image is also set as the story's main image.
                    image.setUrl(ManifestUtil.getAssetUrl(getApp().getManifest(), fileName));
                    story.setImage(image);

                    ContentReference imageRef = new ContentReference();
                    imageRef.setReferenceType(ReferenceType.MEDIA);
                    streamRef.setImage(image);
                }
            }

            story.setMedia(media);
        }

        return story;
    }

    /**
     * Picks the first non-null URL in the order Android, Syndicaster, iOS, and returns null when
     * all three are null. An empty string counts as present and stops the search.
     */
    private String getStreamUrl(LiveStream liveStream) {
        String streamUrl = liveStream.AndroidStreamUrl;

        if (streamUrl == null) {
            streamUrl = liveStream.SyndicasterStreamUrl;
        }

        if (streamUrl == null) {
            streamUrl = liveStream.IOSStreamUrl;
        }

        return streamUrl;
    }
}
