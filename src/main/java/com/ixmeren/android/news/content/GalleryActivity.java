/*
 * Shows an image gallery either as a grid overview or as a paged slideshow with title, caption and
 * counter, optionally advancing on a timer. onNewIntent picks the items from a display's fixed
 * images, from a channel or story fetched through the API, or from a list of URLs. API results
 * arrive on the event bus and are matched by request key, and every path ends in loadMediaItems.
 * That method fills galleryItems, which the pager adapter, counters and navigation all read, then
 * sets up the grid fragment. Leaving grid mode starts the auto-slide timer on handler; manual page
 * changes, arrow taps and returning to the grid stop it.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.app.LoggingWebChromeClient;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.malcolm.api.MalcolmStoryRequestResult;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.PagedFragmentActivity;
import com.ixmeren.android.news.share.ShareManager;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ContentReference;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.ReferenceType;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.malcolm.StreamTeaser;
import com.ixmeren.norlezo.util.ManifestUtil;
import com.ixmeren.ns.manifest.FixedImage;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends PagedFragmentActivity {

  public static final String EXTRA_FEED_CONFIG = "com.ixmeren.android.news.app.FEED_CONFIG";
  public static final String EXTRA_SECTION_TITLE = "com.ixmeren.android.news.app.SECTION_TITLE";
  public static final String EXTRA_STORY_ID = "com.ixmeren.android.news.app.STORY_ID";
  public static final String EXTRA_INITIAL_POSITION = "com.ixmeren.android.news.app.INITIAL_POSITION";
  public static final String EXTRA_URL_LIST = "com.ixmeren.android.news.app.URL_LIST";
  public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";

  @Bind(R.id.pager)
  ViewPager pager;
  @Bind(R.id.overview)
  ViewGroup overview;
  @Bind(R.id.underview)
  ScrollView underview;

  @Bind(R.id.page_title)
  TextView pageTitle;
  @Bind(R.id.slide_count)
  TextView slideCount;

  @Bind(R.id.title)
  TextView title;
  @Bind(R.id.count)
  TextView count;
  @Bind(R.id.caption)
  WebView caption;

  @Bind(R.id.forward)
  View forward;
  @Bind(R.id.backward)
  View backward;
  /**
   * Created with the activity, so AUTOSLIDE ticks posted here run on the main thread's looper.
   */
  private Handler handler = new Handler();
  private String feedConfig;
  private GalleryPagerAdapter adapter;
  private String storyId;
  private String sectionTitle;

  /**
   * Flips between the grid and the pager; updateOverviewState then starts or stops the slideshow
   * to match.
   */
  @OnClick(R.id.grid_toggle)
  public void clickToggle() {
    overviewMode = !overviewMode;
    updateOverviewState();
  }

  /**
   * true shows overview and hides underview. It starts true, so the grid appears first unless
   * setupOverview finds a single item or an initial position is jumped to.
   */
  private boolean overviewMode = true;
  /**
   * Request key of the pending channel or story load. Results with any other key are ignored, and
   * it is reset to null once its answer arrives.
   */
  private ApiRequestKey key;
  private ShareManager shareManager;
  private V2Display display;
  /**
   * Set while the slideshow is meant to run; AUTOSLIDE checks it and does nothing once
   * clearAutoSlide has reset it.
   */
  private boolean animating = false;
  /**
   * Set by AUTOSLIDE just before it turns the page, so onPageSelected can tell that change from
   * one the user made.
   */
  private boolean automatedChangePending = false;
  /**
   * -1 means no starting slide; loadMediaItems only jumps for values above 0.
   */
  private int initialPosition = -1;
  private int displayId = -1;
  /**
   * Current items in pager order. loadMediaItems replaces the contents as a whole, and the
   * adapter, counters and navigation read it.
   */
  private final List<MediaItem> galleryItems = new ArrayList<>();
  private Channel channel;
  private ApiRequestKey channelKey;
  private boolean gridMode = true;

  /**
   * Shows exactly one of overview and underview. In the grid the timer is cancelled; in the pager
   * setUpAutoSlide marks the slideshow as running and schedules a tick if the display enables it.
   */
  private void updateOverviewState() {
    if (overviewMode) {
      overview.setVisibility(View.VISIBLE);
      underview.setVisibility(View.GONE);
      handler.removeCallbacks(AUTOSLIDE);
      clearAutoSlide();
    } else {
      overview.setVisibility(View.GONE);
      underview.setVisibility(View.VISIBLE);
      setUpAutoSlide();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gallery_activity);
    ButterKnife.bind(this);
    pager.setAdapter(getAdapter());
    pager.setOnPageChangeListener(new GalleryInfoUpdater());
    // Captions are loaded as HTML in setInfoForPosition, so the WebView is set up once here with
    // JavaScript enabled.
    caption.getSettings().setJavaScriptEnabled(true);
    caption.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    caption.setWebChromeClient(new LoggingWebChromeClient());
    // Handles the launching intent through the same path as later ones, after the pager and
    // caption are ready, because loading can fill the info views right away.
    onNewIntent(getIntent());
  }

  @Override
  protected void onDestroy() {
    // Cancels any pending tick so AUTOSLIDE does not run after the activity is gone.
    clearAutoSlide();
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    sectionTitle = intent.getStringExtra(EXTRA_SECTION_TITLE);
    feedConfig = intent.getStringExtra(EXTRA_FEED_CONFIG);
    storyId = intent.getStringExtra(EXTRA_STORY_ID);
    initialPosition = intent.getIntExtra(EXTRA_INITIAL_POSITION, -1);
    displayId = intent.getIntExtra(EXTRA_DISPLAY_ID, -1);
    String[] urls = intent.getStringArrayExtra(EXTRA_URL_LIST);
    display = getDisplayManager().getDisplayById(displayId);
    pageTitle.setText(sectionTitle);
    // Sources are tried in order: the display's fixed images, then a channel or story load when a
    // feed config is present, then the URL list; if none applies, nothing is loaded. This local
    // list shadows the field, which only loadMediaItems fills.
    final List<MediaItem> galleryItems = galleryItemsFromDisplay(getApp(), display);
    if (!galleryItems.isEmpty()) {
      loadMediaItems(galleryItems);
    } else if (feedConfig != null) {
      if (storyId == null) {
        // The load is asynchronous: the answer comes to onChannelLoaded or onStoryLoaded, and key
        // is kept to recognise it. Without a story id the whole channel is loaded, otherwise just
        // that story.
        key = getApi().loadChannel(feedConfig, true);
      } else {
        key = getApi().loadStory(feedConfig, storyId);
      }
    } else if (urls != null && urls.length > 0) {
      final List<MediaItem> urlItems = new ArrayList<>();
      for (final String url : urls) {
        // Each bare URL becomes an image teaser with no title or caption.
        ImageTeaser tease = new ImageTeaser();
        tease.setUrl(url);
        MediaItem item = new MediaItem();
        item.image = tease;
        urlItems.add(item);
      }
      loadMediaItems(urlItems);
    }
  }

  private static List<MediaItem> galleryItemsFromStory(final NewsApplication app, final Story story) {
    // Gallery-slide references take priority; media references are used only when the story has no
    // gallery slides.
    List<MediaItem> galleryItems = ContentUtil.getReferencesOfType(story, ReferenceType.GALLERY_SLIDE, new MediaItemAccessor(app));
    if (galleryItems.isEmpty()) {
      galleryItems = ContentUtil.getReferencesOfType(story, ReferenceType.MEDIA, new MediaItemAccessor(app));
    }
    return galleryItems;
  }

  @Override
  protected NewsFragmentAdapter buildAdapter() {
    return new GalleryPagerAdapter();
  }

  /**
   * Puts a fresh GalleryFragment into overview each time items load, replacing the previous one. A
   * one-item gallery skips the grid and opens straight into the pager.
   */
  private void setupOverview() {
    final GalleryFragment galleryFragment = new GalleryFragment();
    getSupportFragmentManager().beginTransaction().replace(R.id.overview, galleryFragment, "overview").commit();
    // For example, 12 items give the label "12 Photos".
    slideCount.setText(getImageCount() + " Photos");
    if (galleryItems.size() == 1) overviewMode = false;
    updateOverviewState();
  }

  /**
   * Full stories are preferred, and every story's slides or media are flattened in story order.
   * Bare teasers, one image each, are used only when the channel has no full stories. Items
   * without their own title take their story's teaser title, which is written into the teaser
   * objects themselves.
   */
  public static List<MediaItem> galleryItemsFromChannel(final NewsApplication app, final Channel channel) {
    final List<MediaItem> items = new ArrayList<>();
    if (channel.getStoriesFull() != null) {
      for (final Story story : channel.getStoriesFull()) {
        final List<MediaItem> storyItems = galleryItemsFromStory(app, story);
        for (MediaItem storyItem : storyItems) {
          if (storyItem.image != null && storyItem.image.getTitle() == null) {
            storyItem.image.setTitle(story.getTeaserTitle());
          }
        }
        items.addAll(storyItems);
      }
    } else if (channel.getStories() != null) {
      for (final StoryTeaser story : channel.getStories()) {
        // Teasers without an image are skipped, since getTitle is called on it directly.
        ImageTeaser teaser = story.getImage();
        if (teaser == null) {
          continue;
        }
        MediaItem item = new MediaItem();
        item.image = teaser;
        if (teaser.getTitle() == null) {
          teaser.setTitle(story.getTeaserTitle());
        }
        items.add(item);
      }
    }
    return items;
  }

  /**
   * Each fixed image's Title serves as both title and caption. If Settings, ImageDisplay or
   * FixedImages is absent the list is empty, which makes onNewIntent fall through to the other
   * sources.
   */
  public static List<MediaItem> galleryItemsFromDisplay(final NewsApplication app, final V2Display display) {
    final List<MediaItem> items = new ArrayList<>();
    if (display.Settings != null && display.Settings.ImageDisplay != null && display.Settings.ImageDisplay.FixedImages != null) {
      for (final FixedImage image : display.Settings.ImageDisplay.FixedImages) {
        final ImageTeaser teaser = new ImageTeaser();
        teaser.setCaption(image.Title);
        teaser.setTitle(image.Title);
        teaser.setUrl(image.Url);
        final MediaItem item = new MediaItem();
        item.image = teaser;
        items.add(item);
      }
    }
    return items;
  }

  /**
   * False only on the last item or an empty list. With 5 items, position 3 gives 3 < 4, which is
   * true, while position 4 gives false; with no items the bound is -1.
   */
  public boolean canGoForward() {
    return getCurrentPosition() < galleryItems.size() - 1;
  }

  @OnClick(R.id.forward)
  public void goForward() {
    if (canGoForward()) {
      // The timer is cleared after the move because goToPosition leaves grid mode and reschedules
      // it; clearing first would let that restart the slideshow.
      goToPosition(getCurrentPosition() + 1);
      clearAutoSlide();
    }
  }

  public boolean canGoBackward() {
    return getCurrentPosition() > 0;
  }

  @OnClick(R.id.backward)
  public void goBackward() {
    if (canGoBackward()) {
      goToPosition(getCurrentPosition() - 1);
      clearAutoSlide();
    }
  }

  /**
   * Replaces the whole list. Info for slide 0 is filled in first, when there is one.
   */
  public void loadMediaItems(List<MediaItem> galleryItems) {
    this.galleryItems.clear();
    this.galleryItems.addAll(galleryItems);
    if (!this.galleryItems.isEmpty()) {
      setInfoForPosition(0);
    }
    // setInfoForPosition runs before the adapter is notified, and setupOverview settles grid or
    // pager mode before any initial jump.
    getAdapter().notifyDataSetChanged();
    setupOverview();
    // The jump goes through goToPosition, so it also leaves the grid; a start at position 0 is not
    // jumped to and keeps the grid.
    if (initialPosition > 0) {
      goToPosition(initialPosition);
    }
  }

  public void loadStory(Story story) {
    loadMediaItems(galleryItemsFromStory(getApp(), story));
  }

  public void loadChannel(Channel channel) {
    loadMediaItems(galleryItemsFromChannel(getApp(), channel));
  }

  @Subscribe
  public void onChannelLoaded(MalcolmChannelRequestResult result) {
    // Otto hands every posted channel result to this method while it is registered, so only the
    // one matching the pending key is handled. Nulling key makes a repeated delivery a no-op.
    if (result.getKey().equals(key)) {
      key = null;
      if (result.isSuccessful()) {
        loadChannel(result.getResponseValue());
      } else {
        LOG.e("Error loading channel", result.getLocalError());
      }
    }
  }

  @Subscribe
  public void onStoryLoaded(MalcolmStoryRequestResult result) {
    // Same key check as onChannelLoaded. key holds either kind of request, since each intent
    // starts at most one load.
    if (result.getKey().equals(key)) {
      key = null;
      if (result.isSuccessful()) {
        loadStory(result.getResponseValue());
      } else {
        LOG.e("Error loading story", result.getLocalError());
      }
    }
  }

  public MediaItem getMediaItem(int position) {
    // Returns null for any out-of-range position, including -1 and every position on an empty
    // list.
    return position >= 0 && position < galleryItems.size() ? galleryItems.get(position) : null;
  }

  public int getImageCount() {
    return galleryItems.size();
  }

  /**
   * The page count follows galleryItems, and each page is a new GalleryImageFragment given only
   * its position.
   */
  protected class GalleryPagerAdapter extends NewsFragmentAdapter {

    protected GalleryPagerAdapter() {
    }

    @Override
    public int getCount() {
      return getImageCount();
    }

    @Override
    public Fragment getItem(int position) {
      GalleryImageFragment fragment = new GalleryImageFragment();
      fragment.setPosition(position);
      return fragment;
    }
  }

  public String getFeedConfig() {
    return feedConfig;
  }

  public String getSectionTitle() {
    return sectionTitle;
  }

  /**
   * Because this leaves grid mode, every jump, manual or automatic, shows the pager and restarts
   * the slideshow timer through updateOverviewState.
   */
  public void goToPosition(int position) {
    pager.setCurrentItem(position);
    overviewMode = false;
    updateOverviewState();
  }

  public int getCurrentPosition() {
    return pager.getCurrentItem();
  }

  @OnClick(R.id.share)
  public void clickShare() {
    // ShareManager is built on the first share and reused. The shared link is the API's device-fit
    // URL for the image under feedConfig, sent with the image's title and caption.
    final MediaItem item = getMediaItem(getCurrentPosition());
    if (item != null && item.image != null) {
      if (shareManager == null) {
        shareManager = new ShareManager(this);
      }
      shareManager.attemptShare(getApi().getDeviceFitUrlForImage(feedConfig, item.image), item.image.getTitle(), item.image.getCaption());
    } else {
      LOG.w("Share was clicked, but teaser was null");
    }
  }

  protected void setInfoForPosition(int position) {
    // position must index an existing item, because getMediaItem returns null otherwise and .image
    // is read directly. The counter is 1-based: position 2 of 10 items reads "3 of 10". Arrow
    // visibility comes from the pager's current item, not from position.
    final ImageTeaser teaser = getMediaItem(position).image;

    ViewUtil.assignText(title, teaser.getTitle());
    if (!StringUtil.isBlank(teaser.getCaption())) {
      // fill in template variables in the caption
      caption.loadDataWithBaseURL(null, getApp().getTemplateEngine().applyContentTemplate(teaser.getCaption(), "", feedConfig), "text/html", "utf-8", null);
      caption.setVisibility(View.VISIBLE);
    } else {
      caption.setVisibility(View.GONE);
    }
    count.setText((position + 1) + " of " + getImageCount());
    forward.setVisibility(canGoForward() ? View.VISIBLE : View.GONE);
    backward.setVisibility(canGoBackward() ? View.VISIBLE : View.GONE);
  }

  protected class GalleryInfoUpdater implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      // a page change not triggered by the auto-slide stops the slideshow
      if (!automatedChangePending) {
        clearAutoSlide();
      }
      // Reset on every selection, so the flag covers only the one change AUTOSLIDE asked for.
      automatedChangePending = false;

      setInfoForPosition(position);
    }
  }

  /**
   * AnimationSpeed is read as milliseconds. If the display or any link in the settings chain is
   * null, the exception is swallowed and 5000 ms is used.
   */
  protected long getAutoSlideDurationMs() {
    long durationMs = 5000;
    try {
      durationMs = display.Settings.ImageDisplay.AnimationSpeed.intValue();
    } catch (Exception e) {
    }
    return durationMs;
  }

  /**
   * Same fallback: any failure reading IsAnimation leaves the slideshow off.
   */
  protected boolean isAutoSlideEnabled() {
    boolean enabled = false;
    try {
      enabled = display.Settings.ImageDisplay.IsAnimation;
    } catch (Exception e) {
    }
    return enabled;
  }

  /**
   * One tick moves to the next item, wrapping from the last back to 0 (with 4 items, position 3
   * goes to 0), then schedules the next tick. It does nothing if clearAutoSlide has run since the
   * tick was posted.
   */
  private final Runnable AUTOSLIDE = new Runnable() {
    @Override
    public void run() {
      if (animating) {
        automatedChangePending = true;
        if (canGoForward()) {
          goToPosition(getCurrentPosition() + 1);
        } else {
          goToPosition(0);
        }
        // goToPosition has already rescheduled through updateOverviewState. This call removes that
        // post before posting again, so only one tick stays queued.
        setUpAutoSlide();
      }
    }
  };

  private void setUpAutoSlide() {
    // animating is set even when auto-slide is disabled; no tick is posted then, so nothing
    // advances. Removing before posting keeps at most one AUTOSLIDE pending.
    animating = true;
    handler.removeCallbacks(AUTOSLIDE);
    if (isAutoSlideEnabled()) {
      handler.postDelayed(AUTOSLIDE, getAutoSlideDurationMs());
    }
  }

  private void clearAutoSlide() {
    handler.removeCallbacks(AUTOSLIDE);
    animating = false;
  }

  @Override
  public AdProperties getAdProperties() {
    final AdProperties adProperties = new AdProperties();
    // Looks the display up again by displayId instead of using the display field.
    adProperties.setKeywords(getDisplayManager().getAdKeywords(getDisplayManager().getDisplayById(displayId)));
    return adProperties;
  }

  @Override
  public PageInfo constructPageInfo() {
    // Analytics describe the admin display when one was found. Otherwise they use the intent's
    // section title, story id and feed config, with type "gallery".
    final PageInfo pageInfo = super.constructPageInfo();
    if (display != null) {
      pageInfo.setName(display.Name);
      pageInfo.setDisplayType(display.DisplayType);
      pageInfo.setContentId(String.valueOf(display.DisplayID));
      pageInfo.setContentSource("NS Admin Display");
    } else {
      pageInfo.setName(sectionTitle);
      pageInfo.setDisplayType("gallery");
      pageInfo.setContentId(storyId);
      pageInfo.setContentSource(feedConfig);
    }
    return pageInfo;
  }

  /**
   * Handles only displays of type "ImageDisplay". The intent carries the feed config and display
   * name, which onNewIntent reads back as EXTRA_FEED_CONFIG and EXTRA_SECTION_TITLE.
   */
  public static class IntentBuilder extends DisplayIntentBuilder {

    @Override
    public boolean canBuild(V2Display display) {
      return "ImageDisplay".equals(display.DisplayType);
    }

    @Override
    protected Intent getBaseIntent(final Context context, final V2Display display) {
      final Intent intent = new Intent(context, GalleryActivity.class);
      intent.putExtra(EXTRA_FEED_CONFIG, display.FeedConfig);
      intent.putExtra(EXTRA_SECTION_TITLE, display.Name);
      return intent;
    }
  }

  public static class MediaItemAccessor implements ContentUtil.ReferenceAccessor<MediaItem> {

    private final NewsApplication app;

    public MediaItemAccessor(final NewsApplication app) {
      this.app = app;
    }

    @Override
    public MediaItem getReference(final ContentReference ref) {
      if (ref != null) {
        MediaItem item = new MediaItem();
        item.image = ref.getImage();
        item.stream = ref.getStream();
        if (item.image != null || item.stream != null) {
          if (item.image == null) {
            item.image = buildDefaultImageTeaser();
          }
          return item;
        }
      }
      return null;
    }

    private ImageTeaser buildDefaultImageTeaser() {
      ImageTeaser imageTeaser = new ImageTeaser();
      String defaultThumb = ManifestUtil.getDefaultThumbnailUrl(app.getManifest());
      imageTeaser.setUrl(defaultThumb);
      return imageTeaser;
    }
  }

  /**
   * One gallery entry: image supplies the title, caption and URL used here, and stream is copied
   * only from references.
   */
  public static class MediaItem {

    public ImageTeaser image;
    public StreamTeaser stream;
  }
}
