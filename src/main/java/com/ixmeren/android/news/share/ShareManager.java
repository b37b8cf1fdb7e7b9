/*
 * Drives a share request from a story, a teaser or a bare URL through to the share dialog. Each
 * attemptShare shows a loading dialog, fills the shared ShareContent, and then either opens
 * ShareDialogFragment at once or waits for an API result. Results arrive on the Otto bus through
 * the @Subscribe methods and are acted on only when their request key matches the one stored here.
 * onCancel clears both keys so that late results are ignored. A teaser first loads its story, and
 * then the story's URL, title and text go through the three-argument attemptShare.
 */
package com.ixmeren.android.news.share;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixmeren.android.base.app.LoadingDialogFragment;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.malcolm.api.MalcolmStoryRequestResult;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.norlezo.api.GetShortUrlResult;
import com.squareup.otto.Subscribe;

public class ShareManager {

    private static final Logger LOG = new Logger(ShareManager.class);
    private final NewsActivity activity;

    private LoadingDialogFragment loadingDialogFragment;
    /**
     * Key of the pending short-URL request, or null when none is waiting.
     */
    private ApiRequestKey shortUrlKey;
    private ApiRequestKey storyKey;

    /**
     * One instance is reused across shares; each three-argument attemptShare overwrites subject
     * and text, and url is set just before the dialog opens.
     */
    private ShareContent share;

    /**
     * While this is false, the given URL goes straight into the share and no short URL is
     * requested.
     */
    private boolean shortenUrls = false;


    public ShareManager(NewsActivity activity) {
        this.activity = activity;
        // Registers this object through the activity so that the @Subscribe methods below receive
        // bus events.
        activity.safeRegister(this);
        this.share = new ShareContent();
    }

    /**
     * Runs at the top of every overload, so a chain such as attemptShare(url) into the
     * three-argument form runs it twice; showLoading keeps that to one dialog.
     */
    private void setUp() {
        this.shortUrlKey = null;
        showLoading();
    }

    public void attemptShare(String feedConfig, StoryTeaser teaser) {
        setUp();
        // The story result arrives later in onStoryLoaded and is matched by this key.
        storyKey = activity.getApp().getApi().loadStory(feedConfig, teaser.getId());
    }


    public void attemptShare(Story story) {
        setUp();
        // The canonical URL becomes the share URL, the teaser title the subject and the teaser
        // text the body.
        attemptShare(story.getCanonicalUrl(), story.getTeaserTitle(), story.getTeaserText());
    }

    /**
     * Set all share properties
     *
     * @param url share url
     */
    public void attemptShare(String url) {
        setUp();
        attemptShare(url, null, null);
    }

    public void attemptShare(String url, String subject) {
        setUp();
        attemptShare(url, subject, null);
    }

    public void attemptShare(String url, String subject, String text) {
        setUp();
        share.subject = subject;
        share.text = text;

        if (shortenUrls) {
            shortUrlKey = activity.getApp().getApi().loadShortUrl(url);
        } else {
            shortUrlKey = null;
            share.url = url;
            showShareFragment();
        }
    }

    public void showShareFragment() {
        // The loading dialog is dismissed first so that the two dialogs are not on screen
        // together.
        this.dismissLoading();

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();

        Bundle args = new Bundle();
        // ShareContent is Parcelable, which lets it travel in the fragment arguments.
        args.putParcelable(ShareDialogFragment.CONTENT, share);
        shareDialogFragment.setArguments(args);
        shareDialogFragment.show(ft, "share_dialog");
    }

    @Subscribe
    public void onShortUrl(GetShortUrlResult result) {
        // A null stored key never equals a result key, so results that arrive after a cancel or
        // after completion are dropped.
        if (result.getKey().equals(shortUrlKey)) {

            shortUrlKey = null;

            // A blank short URL counts as a failure, and the share is abandoned with an alert.
            if (!StringUtil.isBlank(result.getShortUrl())) {
                this.share.url = result.getShortUrl();
                showShareFragment();
            } else {
                // notify failure error
                activity.showGenericAlert("Unable To Share", "Could not generate a short URL for this content.");
                LOG.w("Could not get short url for shared content");
            }

        }
    }

    private void showLoading() {
        // Null means no loading dialog is showing; dismissLoading clears the field again.
        if (loadingDialogFragment == null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            loadingDialogFragment = new LoadingDialogFragment();
            loadingDialogFragment.show(ft, "loading_dialog");
        }
    }

    private void dismissLoading() {
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismiss();
            loadingDialogFragment = null;
        }
    }

    @Subscribe
    public void onStoryLoaded(MalcolmStoryRequestResult result) {
        if (result.getKey().equals(storyKey)) {
            this.storyKey = null;

            if (result.isSuccessful()) {
                // On success this re-enters the Story overload, which shows loading only if it was
                // dismissed and then opens the dialog.
                attemptShare(result.getResponseValue());
            } else {
                // show alert
                dismissLoading();
                activity.showGenericAlert("Unable To Share", "Could not load the content to share");
                LOG.w("Could not load story for shared content");
            }
        }
    }

    @Subscribe
    public void onCancel(LoadingDialogFragment.CancelEvent cancel) {
        // Clearing both keys makes any result still on its way fail the key checks.
        dismissLoading();
        shortUrlKey = null;
        storyKey = null;
    }
}
