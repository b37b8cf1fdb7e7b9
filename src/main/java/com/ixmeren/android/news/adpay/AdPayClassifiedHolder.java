/*
 * Shows an inline card for a classifieds display: a colored header with the display's name, and up
 * to two ad rows built from the result of an AdPay request. setTeaser calls loadAds, which either
 * starts a request tracked by key or, when no URL is configured, draws at once. The Otto handler
 * adPayLoaded accepts only the result that matches the pending key, fills ads and draws. The same
 * ads list is passed on in intents, both to the full classifieds display and to AdPayAdActivity
 * when a row is tapped.
 */
package com.ixmeren.android.news.adpay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.adpay.AdPayAd;
import com.ixmeren.android.adpay.AdPayAdImage;
import com.ixmeren.android.adpay.AdPayApi;
import com.ixmeren.android.adpay.AdPayResponse;
import com.ixmeren.android.adpay.AdPayResult;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.StoryListItem;
import com.ixmeren.android.news.content.StoryTeaserHolder;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.squareup.otto.Subscribe;
import com.squareup.wire.Wire;

import java.util.ArrayList;

public class AdPayClassifiedHolder extends DisplayTeaserHolder {
    /**
     * Caps the rows drawn in the card. With five ads, only the first two are shown, though every
     * intent still carries the whole list.
     */
    private static final int MAX_ITEMS = 2;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.arrow)
    TextView arrow;
    @Bind(R.id.header)
    View header;
    @Bind(R.id.content)
    ViewGroup content;

    private final int spacing;
    private final AdPayApi adPayApi;
    private final ArrayList<AdPayAd> ads = new ArrayList<>();
    /**
     * Key of the outstanding request. It is null when nothing is pending, so a late or repeated
     * result is ignored.
     */
    private ApiRequestKey key;

    public AdPayClassifiedHolder(View itemView) {
        super(itemView);
        adPayApi = new AdPayApi(getNewsActivity(), getNewsActivity().getApi());
        // Registers before any load can start, so the @Subscribe handler is in place to receive
        // AdPayResult events.
        getNewsActivity().safeRegister(this);
        ButterKnife.bind(this, itemView);
        // getDimension returns pixels as a float. The cast truncates it for use as the top padding
        // between rows.
        spacing = (int) itemView.getContext().getResources().getDimension(R.dimen.standard_spacing);
    }

    public void loadAds() {
        // Wire.get substitutes the default when AdPayUrl is null, so a missing URL and a blank URL
        // take the same branch.
        String adPayUrl = Wire.get(getTeaser().getDisplay().Settings.AdPayClassifieds.AdPayUrl, "");
        // Because the list is cleared first, prepareIntent hands on an empty list until a result
        // arrives.
        ads.clear();
        if (!StringUtil.isBlank(adPayUrl)) {
            key = adPayApi.loadAd(adPayUrl);
        } else {
            // With no URL there is no request to wait for, so the card is drawn now with its
            // header and no rows.
            key = null;
            draw();
        }
    }

    @Override
    public void setTeaser(DisplayTeaser teaser) {
        super.setTeaser(teaser);
        loadAds();
    }

    @Subscribe
    public void adPayLoaded(AdPayResult event) {
        // A result with any other key, such as one from a request replaced by a later setTeaser,
        // is left untouched.
        if (event.getKey().equals(key)) {
            key = null;
            ads.clear();
            AdPayResponse response = event.getResponseValue();
            // A null response or a null ad list leaves ads empty, so draw removes all rows.
            if (response != null && response.getAds() != null) {
                ads.addAll(event.getResponseValue().getAds());
            }
            draw();
        }
    }

    @Override
    protected Intent prepareIntent() {
        Intent displayIntent = null;
        // Without a display, no intent is built and null is returned.
        if (getTeaser().getDisplay() != null) {
            displayIntent = getNewsActivity().getIntentFactory().getDisplayIntent(getTeaser().getDisplay());
            // AdPayClassifiedsFragment reads this list back with getSerializableExtra under the
            // same key.
            displayIntent.putExtra(AdPayClassifiedsFragment.EXTRA_ADS_LIST, ads);
        }
        return displayIntent;
    }

    @Override
    public void draw() {
        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());
        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        title.setText(getTeaser().getDisplay().Name);
        content.removeAllViews();
        for(int i = 0; i < ads.size() && i < MAX_ITEMS; i++) {
            // This local header is the inflated row view and shadows the header field used above.
            View header = getInflater().inflate(R.layout.story_teaser_thumb, content, false);
            StoryTeaserHolder holder = new StoryTeaserHolder(header, StoryListItem.Type.THUMB);
            AdPayAd ad = ads.get(i);
            // Built for each row and captured as final, so each click listener opens the ad of its
            // own row.
            final Intent intent = buildIntent(ad);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getNewsActivity().startActivity(intent);
                }
            });

            StoryTeaser teaser = new StoryTeaser();
            teaser.setTeaserTitle(ad.getAdTitle());
            teaser.setCreationDate(ad.getAdStartDate());
            // Only the first image is used, and only when its URL is non-empty; otherwise the
            // teaser has no image.
            if (ad.getImages() != null && ad.getImages().size() > 0) {
                AdPayAdImage image = ad.getImages().get(0);
                if (image.getImage() != null && !image.getImage().equals("")) {
                    ImageTeaser imageTeaser = new ImageTeaser();
                    imageTeaser.setUrl(image.getImage());
                    teaser.setImage(imageTeaser);
                }
            }
            StoryListItem item = new StoryListItem();
            // Rows after the first get top padding. With two ads, row 0 has none and row 1 gets
            // spacing.
            if (i > 0) {
                holder.itemView.setPadding(0, spacing, 0,0);
            }
            item.type = holder.getType();
            item.teaser = teaser;
            item.thumbMode = ThumbnailDisplayMode.DisplayStoryImagesOnly;
            content.addView(header);
            holder.setItem(item);
        }
    }

    /**
     * Sends the full ads list plus the tapped ad's id, under the same extra keys that
     * AdPayClassifiedsFragment.onItemClick uses.
     */
    protected Intent buildIntent(AdPayAd ad) {
        Intent intent = new Intent(getNewsActivity(), AdPayAdActivity.class);
        intent.putExtra("AdPayAdActivityAdsList", ads);
        intent.putExtra("AdPayActivityAdId", ad.getAdId());
        return intent;
    }

    public static class Builder extends DisplayTeaserHolderBuilderBase {
        public Builder() {
            // Ties this builder to the AdPayClassifieds display type and the classifieds holder
            // layout.
            super(AdPayClassifiedsFragment.DISPLAY_TYPE, R.layout.ad_pay_classifieds_holder);
        }

        @Override
        protected AdPayClassifiedHolder buildHolder(View view) {
            return new AdPayClassifiedHolder(view);
        }
    }
}
