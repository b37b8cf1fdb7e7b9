package com.ixmeren.android.news.adpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixmeren.android.adpay.AdPayAd;
import com.ixmeren.android.adpay.AdPayAdImage;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.ads.AdFragment;
import com.ixmeren.android.news.app.PagedFragmentActivity;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.android.news.content.StoryFragment;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a list of AdPay ads as swipeable story pages and adds "internal:ad" slot entries between
 * them that render as ad fragments. onNewIntent reads the list and the selected ad id from the
 * intent extras. injectAds then inserts slots, and draw turns to the selected ad once. The adapter
 * makes one page per list entry, and the page watcher removes every other slot once the user lands
 * on one. Position, count and up-next answers skip slots and build story data straight from the
 * ads.
 */
public class AdPayAdActivity extends StoryActivity {

    public static final String
        EXTRA_ADS_LIST = "AdPayAdActivityAdsList",
        EXTRA_AD_ID = "AdPayActivityAdId";

    /**
     * Ordered page list shared by the adapter, the page watcher and the story lookups. It holds
     * the real ads plus any "internal:ad" slots, and every page index is an index into it.
     */
    private ArrayList<AdPayAd> ads;
    /**
     * Id of the ad the activity was opened on. draw uses it once to choose the first page.
     */
    private String selectedAdId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getPager().setOnPageChangeListener(new AdPayAdWatcher());
    }

    @Override
    public ThumbnailDisplayMode getThumbMode() {
        return ThumbnailDisplayMode.DisplayStoryImagesOnly;
    }

    @Override
    protected void onNewIntent(Intent data) {

        // Kept as the activity's intent, which onReady hands in again on each resume.
        this.setIntent(data);
        Intent intent = this.getIntent();

        // Any exception while reading the extras or inserting slots sets ads to null, so the
        // adapter reports zero pages.
        try {
            this.ads = (ArrayList<AdPayAd>) intent.getSerializableExtra(AdPayAdActivity.EXTRA_ADS_LIST);
            this.selectedAdId = intent.getStringExtra(AdPayAdActivity.EXTRA_AD_ID);
            this.injectAds();
        } catch (Exception e) {
            this.ads = null;
        }

        this.draw();
    }

    @Override
    protected void injectAds() {

        // Slots are added only when the manifest setting is true. A null setting counts as off.
        boolean enabled = Boolean.TRUE.equals(this.getApp().getManifest().Settings.StorySlideAdsEnabled);

        if (!enabled) return;

        if (this.ads.isEmpty()) return;

        AdPayAd selected = null;

        for (AdPayAd ad : this.ads) {
            if (ad.getAdId().equals(this.selectedAdId)) {
                selected = ad;
                break;
            }
        }

        // Stays -1 when no ad matches the selected id.
        int selectedIndex = -1;

        if (selected != null) {
            selectedIndex = this.ads.indexOf(selected);
        }

        AdPayAd swipeAd = new AdPayAd();
        swipeAd.setAdId("internal:ad");

        // The selected ad at index 0 also lands here, so a slot never goes before the first ad.
        // With X as a slot, [A,B] with A selected becomes [A,X,B].
        if (selectedIndex < 1) {
            // one space after the start
            this.ads.add(1, swipeAd);
            this.updateAdapter();
            return;
        }
        
        // one ad slot on each side of the selected ad
        this.ads.add(selectedIndex, swipeAd);
        // The first insert moves the selected ad to selectedIndex + 1, so this puts the second
        // slot right after it. [A,B,C] with C selected becomes [A,B,X,C] and then [A,B,X,C,X].
        // Both slots are the same object.
        this.ads.add(selectedIndex + 2, swipeAd);
        this.updateAdapter();
    }

    @Override
    protected void draw() {
        this.getAdapter().notifyDataSetChanged();

        // selects chosen fragment on the first draw
        if (!this.drawn) {

            if (this.selectedAdId != null) {

                // find selected position
                AdPayAd selected = null;
                for (AdPayAd ad : this.ads) {
                    if (ad.getAdId().equals(this.selectedAdId)) {
                        selected = ad;
                        break;
                    }
                }

                // The index already counts inserted slots: C in [A,B,X,C,X] is page 3.
                int selectedIndex = this.ads.indexOf(selected);
                this.initialIndex = selectedIndex;
                this.getPager().setCurrentItem(selectedIndex);
            }

            this.drawn = true;
        }
    }

    @Override
    public boolean isChannelLoaded() {
        return true; // AdPay ads are all loaded
    }

    @Override
    public List<StoryTeaser> getUpNext(String currentId, int max) {

        List<StoryTeaser> upNext = new ArrayList<StoryTeaser>();

        // Returns teasers for the real ads that follow currentId in list order, at most max of
        // them. The list is empty when currentId is not in the list.
        if (this.ads == null || currentId == null || max <= 0) {
            return upNext;
        }

        boolean found = false;

        for (AdPayAd ad : this.ads) {

            if (currentId.equals(ad.getAdId())) {
                found = true;
                continue;
            }

            // Skips ads before the current one, and slot entries.
            if (!found || ad.getAdId().equals("internal:ad")) {
                continue;
            }

            StoryTeaser teaser = new StoryTeaser();
            teaser.setTeaserTitle(ad.getAdTitle());
            teaser.setId(ad.getAdId());
            teaser.setCreationDate(ad.getAdStartDate());

            // Only the first image is used, and only when its URL is non-empty.
            if (ad.getImages() != null && ad.getImages().size() > 0) {
                AdPayAdImage image = ad.getImages().get(0);

                if (image.getImage() != null && !image.getImage().equals("")) {
                    ImageTeaser imageTeaser = new ImageTeaser();
                    imageTeaser.setUrl(image.getImage());

                    teaser.setImage(imageTeaser);
                }
            }

            upNext.add(teaser);

            if (upNext.size() >= max) {
                break;
            }
        }

        return upNext;
    }

    @Override
    public Story getManualStory(String storyId) {
        AdPayAd src = null;
        for (AdPayAd test : this.ads) {
            if (test.getAdId().equals(storyId)) {
                src = test;
                break;
            }
        }

        // Slot entries have no story content, so they get null.
        if ("internal:ad".equals(src.getAdId())) {
            return null;
        }

        Story target = new Story();

        target.setId(src.getAdId());
        target.setCreationDate(src.getAdStartDate());
        target.setPublicationDate(src.getAdStartDate());
        target.setTitle(src.getAdTitle());
        target.setContent(src.getAdContent());
        target.setCanonicalUrl(src.getAdpayUrl());
        target.setExternalUrl(src.getAdpayUrl());

        if (src.getImages() != null && src.getImages().size() > 0) {

            // A gallery list is made only for ads with two or more images. A single image becomes
            // just the lead image.
            if (src.getImages().size() > 1) {
                target.setMedia(new ArrayList<ContentReference>());
            }

            for (int i = 0; i < src.getImages().size(); i++) {
                AdPayAdImage image = src.getImages().get(i);

                if (image.getImage() != null && !image.getImage().equals("")) {

                    ImageTeaser imageTeaser = new ImageTeaser();
                    imageTeaser.setThumbUrl(image.getImage());
                    imageTeaser.setUrl(image.getImage());

                    // The lead image comes only from index 0. If that URL is empty, the story has
                    // no lead image even when later images exist.
                    if (i == 0) {
                        target.setImage(imageTeaser);
                    }

                    // Every non-empty image, the first included, becomes a gallery slide.
                    if (src.getImages().size() > 1) {
                        ContentReference ref = new ContentReference();
                        ref.setReferenceType(ReferenceType.GALLERY_SLIDE);
                        ref.setImage(imageTeaser);

                        target.getMedia().add(ref);
                    }
                }
            }
        }

        return target;
    }

    @Override
    public void goToStory(String storyId) {

        // Opens a new instance with the current list, slots included, and the chosen id as the
        // selected ad.
        Intent intent = new Intent(this, AdPayAdActivity.class);
        intent.putExtra(AdPayAdActivity.EXTRA_ADS_LIST, this.ads);
        intent.putExtra(AdPayAdActivity.EXTRA_AD_ID, storyId);
        this.startActivity(intent);
    }

    @Override
    public int getUserPosition(String storyId) {

        // One-based position among real ads, with slots before the match not counted. For
        // [A,X,B,C] and C the result is 3. An id not in the list gives the real-ad count plus one.
        int pos = 1;
        for (AdPayAd ad : this.ads) {
            if (storyId.equals(ad.getAdId())) {
                break;
            }

            if (!"internal:ad".equals(ad.getAdId())) {
                pos++;
            }
        }

        return pos;
    }

    @Override
    public int getUserStoryCount() {
        // Counts real ads only, so [A,X,B,X] gives 2.
        int count = 0;
        for (AdPayAd ad : this.ads) {
            if ("internal:ad".equals(ad.getAdId())) {
                continue;
            }
            count ++;
        }

        return count;
    }

    @Override
    protected PagedFragmentActivity.NewsFragmentAdapter buildAdapter() {
        return new AdPayAdapter();
    }

    protected class AdPayAdWatcher implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // NOOP
        }

        /**
         * Keeps at most one slot in the list once the user lands on a slot. Selecting a real ad
         * changes nothing.
         */
        @Override
        public void onPageSelected(int position) {

            AdPayAd current = AdPayAdActivity.this.ads.get(position);

            if (!"internal:ad".equals(current.getAdId())) {
                return;
            }

            // drop every other ad slot, keeping the selected one
            int pos = 0;
            boolean changed = false;
            // Counts the slots removed before the current page, which is how far the current
            // slot's index drops.
            int shift = 0;
            for (Iterator<AdPayAd> iter = AdPayAdActivity.this.ads.iterator(); iter.hasNext();) {
                AdPayAd id = iter.next();

                if (pos != position) {
                    if ("internal:ad".equals(id.getAdId())) {
                        iter.remove();
                        changed = true;

                        if (pos < position) {
                            shift --;
                        }
                    }
                }

                pos ++;
            }

            if (changed) {
                AdPayAdActivity.this.updateAdapter();
                if (shift != 0) {
                    // Moves the pager to the same slot at its new index. Landing on page 4 of
                    // [A,B,X,C,X] removes page 2, leaving [A,B,C,X], and selects page 3.
                    AdPayAdActivity.this.getPager().setCurrentItem(position + shift);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // NOOP
        }

    }

    protected class AdPayAdapter extends PagedFragmentActivity.NewsFragmentAdapter {

        protected AdPayAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // Zero pages while ads is null.
            return AdPayAdActivity.this.ads == null ? 0 : AdPayAdActivity.this.ads.size();
        }

        @Override
        public String getTag(int position) {
            // Ad ids serve as page tags, so every slot shares the tag "internal:ad".
            return AdPayAdActivity.this.ads.get(position).getAdId();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on each data change, since
            // inserting and removing slots moves ads to new indices.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            AdPayAd ad = AdPayAdActivity.this.ads.get(position);

            NewsFragment fragment;

            // Slot entries become ad fragments. Every other entry becomes a story page keyed by
            // its ad id.
            if ("internal:ad".equals(ad.getAdId())) {
                fragment = new AdFragment();
            } else {
                StoryFragment story = new StoryFragment();
                story.setStoryInfo("0", ad.getAdId());
                fragment = story;
            }

            return fragment;
        }
    }
}
