/*
 * Renders one story in a detail layout. The constructor binds the views, configures the WebView
 * and registers a layout listener. draw fills the image area, counter, title, byline, dates,
 * gallery tease and templated HTML body from the current item. The bookmark flag is re-read from
 * the app's local config by updateBookmarkState, and clickBookmark flips it and writes the change
 * back. Taps on the image, share and gallery views go either to the hosting StoryFragment or to a
 * new GalleryActivity. The large share button shows only once the WebView grows past a height
 * threshold, and cleanUp removes that listener.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.app.LoggingWebChromeClient;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.config.NewsTemplateEngine;
import com.ixmeren.android.base.util.GalleryUtil;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.FixedAspectRatioFrameLayout;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.Story;

import java.text.SimpleDateFormat;
import java.util.List;

public class StoryDetailHolder extends StoryListItemHolder {
    private static final Logger LOG = new Logger(StoryDetailHolder.class);
    /**
     * The quoted prefix is printed literally, followed by month/day/year, 12-hour time and an
     * AM/PM marker; this format is applied to the story's creation date.
     */
    private static final SimpleDateFormat CREATED_FORMAT = new SimpleDateFormat("'PUBLISHED: 'M/d/yyyy h:mm aa");
    /**
     * Applied to the story's publication date, with the literal UPDATED prefix.
     */
    private static final SimpleDateFormat PUBLISHED_FORMAT = new SimpleDateFormat("'UPDATED: 'M/d/yyyy h:mm aa");
    @Bind(R.id.image_frame) FixedAspectRatioFrameLayout imageFrame;
    @Bind(R.id.content_container) View contentContainer;
    @Bind(R.id.counter) TextView counter;
    @Bind(R.id.gallery_tease) View galleryTease;
    @Bind(R.id.gallery_slide_count) TextView gallerySlideCount;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.author) TextView author;
    @Bind(R.id.publication_date) TextView publicationDate;
    @Bind(R.id.updated_date) TextView updatedDate;
    @Bind(R.id.share_large) View shareLarge;
    @Bind(R.id.share_small) View shareSmall;
    @Bind(R.id.text) WebView text;
    @Bind(R.id.bookmark) View bookmark;
    @Bind(R.id.bookmark_concealer) View bookmarkConcealer;

    /**
     * Mirrors the local-config favorite state after updateBookmarkState; clickBookmark flips it
     * before writing to the config.
     */
    private boolean bookmarked;
    /**
     * Replaced in the constructor with the passed fragment when that is a StoryFragment; otherwise
     * a fresh StoryFragment is used, so the field is non-null after construction.
     */
    private StoryFragment fragment;
    private final ShareLayoutListener shareLayoutListener = new ShareLayoutListener();
    /**
     * Last measured WebView height, starting at 0; the layout listener acts only when the height
     * changes.
     */
    private int webViewHeight;
    /**
     * Pixel height the WebView must exceed before the large share button is shown.
     */
    private final int webViewHeightThreshold;
    private final NewsTemplateEngine te;

    public StoryDetailHolder(View itemView, StoryListItem.Type type, Fragment fragment) {
        super(itemView, type);
        this.fragment = new StoryFragment();
        if (fragment instanceof StoryFragment) {
            this.fragment = (StoryFragment)fragment;
        }
        // Must run before the WebView settings below, because text is only assigned here.
        ButterKnife.bind(this, itemView);
        // Scripts in the templated HTML can run, and scripts may open windows without a user
        // gesture.
        text.getSettings().setJavaScriptEnabled(true);
        text.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        text.setWebChromeClient(new LoggingWebChromeClient());
        // getDimension returns pixels as a float, and the cast truncates them.
        this.webViewHeightThreshold = (int)itemView.getContext().getResources().getDimension(R.dimen.story_share_threshold);
        // Registered once per holder and only removed in cleanUp.
        this.text.getViewTreeObserver().addOnGlobalLayoutListener(shareLayoutListener);
        this.te = getApp().getTemplateEngine();
    }

    @Override
    protected void draw() {
        // With no story, draw leaves every view as it was.
        if (getItem().story != null) {
            RelativeLayout.LayoutParams contentContainerLayout = (RelativeLayout.LayoutParams)contentContainer.getLayoutParams();
            // The image frame is hidden only when the fragment has neither an image nor a stream;
            // the content then gets an extra_spacing top margin in place of the image.
            if (!fragment.hasImage() && !fragment.hasStream()) {
                imageFrame.setVisibility(View.GONE);
                contentContainerLayout.setMargins(0, (int)itemView.getContext().getResources().getDimension(R.dimen.extra_spacing), 0, 0);
            } else {
                imageFrame.setVisibility(View.VISIBLE);
                contentContainerLayout.setMargins(0, 0, 0, 0);
            }
            // Reassigns the layout params so the changed margin takes effect.
            contentContainer.setLayoutParams(contentContainerLayout);
            if (isShareable()) {
                shareSmall.setVisibility(View.VISIBLE);
            } else {
                shareSmall.setVisibility(View.GONE);
            }
            Story story = getItem().story;
            // A new WebViewClient is built on every draw, carrying the story's embedded items.
            text.setWebViewClient(new EmbedHandlingWebViewClient(itemView.getContext(), story.getEmbeddedItems()));
            updateBookmarkState();
            // For example, position 3 with a count of 10 shows "3 of 10".
            counter.setText(String.format("%d of %d", fragment.getPositionInSequence(), fragment.getSequenceCount()));
            title.setText(ContentUtil.getTitle(story));
            String authorText = ContentUtil.getAuthorText(story);
            // A blank byline hides the author view; otherwise the text is prefixed with "By ".
            if (!StringUtil.isBlank(authorText)) {
                author.setVisibility(View.VISIBLE);
                author.setText("By " + authorText);
            } else {
                author.setVisibility(View.GONE);
            }
            ViewUtil.assignDate(publicationDate, CREATED_FORMAT, story.getCreationDate());
            ViewUtil.assignDate(updatedDate, PUBLISHED_FORMAT, story.getPublicationDate());
            String innerHtml = story.getContent();
            // Null content becomes an empty string, so the template always receives a string.
            if (innerHtml == null) {
                innerHtml = "";
            }

            String outerHtml = te.applyContentTemplate(innerHtml, story.getDateline(), getItem().feedConfig);
            // The page is loaded with no base URL and declared as UTF-8 HTML.
            text.loadDataWithBaseURL(null, outerHtml, "text/html", "utf-8", null);
            if (itemView.getContext() instanceof NewsActivity) {
                ((NewsActivity)itemView.getContext()).fixLayout();
            }
            int galleryItemCount = GalleryUtil.getGalleryItemCount(story);
            // With 12 gallery items the tease is shown as "12 Photos"; with zero items it is
            // hidden.
            if(galleryItemCount == 0) {
                galleryTease.setVisibility(View.GONE);
            } else {
                galleryTease.setVisibility(View.VISIBLE);
                gallerySlideCount.setText(galleryItemCount + " Photos");
            }
        }
    }

    @OnClick(R.id.bookmark)
    public void clickBookmark() {
        if (getItem().story != null) {
            Story story = getItem().story;

            // The flag flips first and the config is updated to match, keyed by feed config and
            // the story's teaser; updateBookmarkState then re-reads the config so the view shows
            // the stored state.
            if(!bookmarked) {
                bookmarked = true;
                getApp().getLocalConfig().addFavorite(getItem().feedConfig, ContentUtil.teaserFromStory(story));
            } else {
                bookmarked = false;
                getApp().getLocalConfig().removeFavorite(getItem().feedConfig, ContentUtil.teaserFromStory(story));
            }

            updateBookmarkState();
        }
    }

    @OnClick(R.id.image_frame)
    public void clickImageFrame() {
        if(fragment != null) {
            // A stream takes priority over an image when both are present.
            if(fragment.hasStream()) {
                fragment.onClickPlay();
            } else if(fragment.hasImage()) {
                fragment.onImageClick();
            }
        }
    }

    @OnClick(R.id.share_small)
    public void clickShare() {
        if (fragment != null) {
            fragment.onClickShare();
        }
    }

    @OnClick(R.id.share_large)
    public void clickShareLarge() {
        clickShare();
    }

    @OnClick(R.id.gallery_tease)
    public void clickGalleryTease() {
        Intent gallery = new Intent(itemView.getContext(), GalleryActivity.class);
        gallery.putExtra("com.ixmeren.android.news.app.SECTION_TITLE", ContentUtil.getTitle(getItem().story));

        // A null, empty or "0" feed config sends the media image URLs directly; any other value
        // sends the feed config and story id instead. If the story has no media in the first case,
        // no URL list is added.
        if(getItem().feedConfig == null || getItem().feedConfig.equals("") || getItem().feedConfig.equals("0")) {
            if (getItem().story.getMedia() != null && getItem().story.getMedia().size() > 0) {
                List<ContentReference> mediaList = getItem().story.getMedia();
                // URLs keep the order of the media list.
                String[] urlArray = new String[mediaList.size()];
                for (int i = 0; i < mediaList.size(); i++) {
                    urlArray[i] = mediaList.get(i).getImage().getUrl();
                }

                gallery.putExtra("com.ixmeren.android.news.app.URL_LIST", urlArray);
            }
        } else {
            gallery.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", getItem().feedConfig);
            gallery.putExtra("com.ixmeren.android.news.app.STORY_ID", getItem().story.getId());
        }

        itemView.getContext().startActivity(gallery);
    }

    /**
     * Overrides the base holder so item-level listeners have no effect.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // item-level click listeners are ignored; clicks go to the bound views
    }

    private void updateBookmarkState() {
        if (getItem().story != null) {
            Story story = getItem().story;

            if(getApp().getLocalConfig().isFavorite(getItem().feedConfig, ContentUtil.teaserFromStory(story))) {
                bookmarked = true;
            } else {
                bookmarked = false;
            }
            bookmark.setSelected(bookmarked);
            // The concealer is visible only while the story is bookmarked.
            bookmarkConcealer.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void cleanUp() {
        // If removal fails, a warning is logged instead of the exception propagating.
        try {
            text.getViewTreeObserver().removeOnGlobalLayoutListener(shareLayoutListener);
        } catch (Exception e) {
            LOG.w("Could not unregister layout listener");
        }
    }

    public boolean isShareable() {
        // Shareable requires that the fragment allows sharing, a story is present and its
        // canonical URL is not blank.
        return fragment.isShareable()&& getItem().story != null
                && !StringUtil.isBlank(getItem().story.getCanonicalUrl());
    }

    public class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Skips the work on layout passes where the height is unchanged; for example, a height
            // that rises from 0 to just above the threshold shows the large share button, but only
            // when the story is shareable.
            if (text.getMeasuredHeight() != webViewHeight) {
                webViewHeight = text.getMeasuredHeight();
                if (isShareable() && webViewHeight > webViewHeightThreshold) {
                    shareLarge.setVisibility(View.VISIBLE);
                } else {
                    shareLarge.setVisibility(View.GONE);
                }
            }
        }
    }
}
