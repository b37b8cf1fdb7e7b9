/*
 * Renders the first story of a channel as one full-size story row under a colored header, for
 * story list displays that tease a single story. The Builder's supports method accepts a teaser
 * only at index 0 whose channel has exactly one loaded story or whose settings tease one item.
 * draw styles the header with the app's main colors, fills a StoryListItem from the first story
 * and hands it to a StoryTeaserHolder wrapping the list_item view. Tapping that view starts the
 * intent built for the same story.
 */
package com.ixmeren.android.news.display;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.StoryListItem;
import com.ixmeren.android.news.content.StoryTeaserHolder;
import com.ixmeren.malcolm.StoryTeaser;

public class FeaturedStoryHolder extends StoryListHolderBase {
    public static class Builder extends DisplayTeaserHolderBuilderBase {
        public Builder() {
            super("StoryList", R.layout.display_teaser_featured_story);
        }

        @Override
        public boolean supports(DisplayTeaser teaser) {
            boolean supports = false;

            // Example: a teaser at index 0 whose channel has loaded 3 stories but whose
            // TeaseItemCount is 1 is accepted. The same teaser at index 1 is rejected before the
            // story count or settings are read.
            if (super.supports(teaser) && teaser.getIndex() == 0) {
                // A missing channel, story list or settings chain throws here and leaves supports
                // false, so this holder declines the teaser instead of crashing.
                try {
                    int loadedStoryCount = teaser.getChannel().getStories().size();
                    int teaseItemCount = teaser.getDisplay().Settings.StoryList.TeaseItemCount;

                    // We only support one story with this holder
                    if (loadedStoryCount == 1 || teaseItemCount == 1) {
                        supports = true;
                    }
                } catch (Exception err) {
                    // Do nothing
                }
            }

            return supports;
        }

        @Override
        protected FeaturedStoryHolder buildHolder(View container) {
            return new FeaturedStoryHolder(container);
        }
    }

    @Bind(R.id.title) TextView title;
    @Bind(R.id.arrow) TextView arrow;
    @Bind(R.id.header) View header;
    @Bind(R.id.list_item) View listItem;
    /**
     * Created once per holder over the list_item view and reused by every draw; only the item
     * passed to setItem changes.
     */
    final private StoryTeaserHolder storyTeaserHolder;

    public FeaturedStoryHolder(View container) {
        super(container);
        storyTeaserHolder = new StoryTeaserHolder(listItem, StoryListItem.Type.FULL);
    }

    @OnClick(R.id.list_item)
    public void onClickItem(View view) {
        // getStory returns null when the channel has no stories, and in that case the tap does
        // nothing.
        StoryTeaser story = getStory();

        if (story != null) {
            getNewsActivity().startActivity(buildIntent(story));
        }
    }

    private StoryTeaser getStory() {
        StoryTeaser story = null;

        try {
            // Index 0 is the single story the Builder accepted. An empty list or any null along
            // the chain yields null instead of an exception.
            story = getTeaser().getChannel().getStories().get(0);
        } catch (Exception err) {
            // Do nothing
        }

        return story;
    }

    @Override
    public void draw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        title.setText(getTeaser().getDisplay().Name);

        // When no story is available, setItem is not called, so storyTeaserHolder keeps whatever
        // it showed before; only the header colors and title are refreshed.
        if (getStory() != null) {
            StoryListItem item = new StoryListItem();
            item.teaser = getStory();
            item.type = StoryListItem.Type.FULL;
            item.feedConfig = getTeaser().getDisplay().FeedConfig;

            item.thumbMode = getThumbMode();
            item.disableTimestamp = getDisableTimestamps();

            storyTeaserHolder.setItem(item);
        }
    }
}
