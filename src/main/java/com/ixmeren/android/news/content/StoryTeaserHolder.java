/*
 * Shows one story teaser in a channel list: its title, an optional thumbnail, a play marker, a
 * timestamp with a clock icon and a share button. The constructor binds the annotated views and
 * keeps the context as the activity only when it is a NewsActivity; otherwise the share button is
 * hidden and clickShare does nothing. setIntent makes the whole row launch the given intent with
 * the selected story id added. draw fills the views from getItem() and leaves them untouched when
 * the item has no teaser.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.share.ShareManager;
import com.ixmeren.android.news.util.TimestampFormatter;
import com.ixmeren.android.util.FixedAspectRatioFrameLayout;
import com.ixmeren.android.util.Logger;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.norlezo.util.ManifestUtil;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.ixmeren.ns.manifest.ThumbnailZoomMode;
import com.ixmeren.ns.manifest.V2Settings;
import com.squareup.wire.Wire;

import java.util.Date;

/** Layout holder for a StoryTeaser from the channel queue */
public class StoryTeaserHolder extends StoryListItemHolder {
    private final static Logger LOG = new Logger(StoryTeaserHolder.class);
    private final static TimestampFormatter DF = new TimestampFormatter();

    @Bind(R.id.clock) View clock;
    @Bind(R.id.story_title) TextView title;
    @Bind(R.id.image_frame) FixedAspectRatioFrameLayout imageFrame;
    @Bind(R.id.image) ImageView image;
    @Bind(R.id.timestamp) TextView timestamp;
    @Bind(R.id.share) View share;
    @Bind(R.id.play) View play;

    /**
     * Non-null only when the view's context is a NewsActivity; clickShare checks it before
     * sharing.
     */
    private NewsActivity activity;
    /**
     * Created on the first share and reused for later shares from this holder.
     */
    private ShareManager shareManager;

    @OnClick(R.id.share)
    public void clickShare(){
        // Both an activity and a teaser are needed; without either one the click is ignored.
        if (activity != null && getItem().teaser != null){
            if (shareManager == null){
                shareManager = new ShareManager(activity);
            }
            shareManager.attemptShare(getItem().feedConfig, getItem().teaser);
        }
    }

    public StoryTeaserHolder(View v, StoryListItem.Type type) {
        super(v, type);
        // Binding has to come before the context check, because the else branch uses share.
        ButterKnife.bind(this, v);
        if (v.getContext() instanceof NewsActivity){
            this.activity = (NewsActivity)v.getContext();
        }else{
            // sharing only allowed on the activity
            share.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIntent(Intent intent){
        super.setIntent(intent);
        // The listener reads getIntent() and getItem() at click time, so a holder rebound to
        // another item launches with the current item's id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The same intent object is reused, and the extra is overwritten on each
                    // click. Any exception, such as a missing teaser or no activity for the
                    // intent, is logged instead of thrown.
                    getIntent().putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", getItem().teaser.getId());
                    itemView.getContext().startActivity(getIntent());
                } catch (Exception ex) {
                    LOG.w("Could not start intent for story teaser.", ex);
                }
            }
        });
    }

    @Override
    protected void draw(){
        if (getItem().teaser != null){
            // Fallback thumbnail URL from the manifest, used when thumbnails must always be shown.
            String defaultThumb = ManifestUtil.getDefaultThumbnailUrl(getApp().getManifest());

            title.setText(getItem().teaser.getTeaserTitle());

            // The play marker shows only when the teaser has at least one stream.
            if (ContentUtil.getFirstStream(getItem().teaser) == null){
                play.setVisibility(View.GONE);
            }else{
                play.setVisibility(View.VISIBLE);
            }

            // HideAllThumbnails hides the frame whatever images the teaser has.
            if(getItem().thumbMode == ThumbnailDisplayMode.HideAllThumbnails){
                imageFrame.setVisibility(View.GONE);
            }else{
                // Wire.get substitutes the settings default when ThumbnailZoom is unset. Center
                // mode fits the whole image; any other mode crops it to fill the view.
                if (Wire.get(getApp().getManifest().Settings.ThumbnailZoom,V2Settings.DEFAULT_THUMBNAILZOOM) == ThumbnailZoomMode.CenterThumbnailInView){
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }else{
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ImageTeaser it = ContentUtil.getFirstImage(getItem().teaser);
                if (it != null){
                    String url = getApp().getApi().getDeviceFitUrlForImage(getItem().feedConfig, it);
                    // In AlwaysDisplayThumbnails mode the default thumbnail is passed along with
                    // the teaser URL; other modes pass only the teaser URL.
                    if(getItem().thumbMode == ThumbnailDisplayMode.AlwaysDisplayThumbnails){
                        ViewUtil.assignImage(image, imageFrame, url, defaultThumb, null);
                    }else{
                        ViewUtil.assignImage(image, imageFrame, url);
                    }
                }else{
                    // With no teaser image, the default thumbnail is shown only in
                    // AlwaysDisplayThumbnails mode; otherwise the frame is hidden.
                    if (getItem().thumbMode == ThumbnailDisplayMode.AlwaysDisplayThumbnails){
                        ViewUtil.assignImage(image, imageFrame, defaultThumb, null);
                    }else{
                        imageFrame.setVisibility(View.GONE);
                    }
                }
            }

            // The publication date is preferred, and the creation date is the fallback.
            Date timestamp = getItem().teaser.getPublicationDate();
            if (timestamp == null){
                // default to the creation date
                timestamp = getItem().teaser.getCreationDate();
            }
            if (getItem().disableTimestamp || timestamp == null ){
                // some display types disable timestamp and clock visibility and
                // so do teasers that don't have them.
                this.timestamp.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps the space these views take in the row layout.
                clock.setVisibility(View.INVISIBLE);
            }else{
                this.timestamp.setText(DF.format(timestamp));
                this.timestamp.setVisibility(View.VISIBLE);
                clock.setVisibility(View.VISIBLE);
            }
        }
    }

}
