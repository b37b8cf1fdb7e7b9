/*
 * Shows a channel's stories in a RecyclerView that has swipe-to-refresh. onCreateView wires the
 * decorations, layout manager and adapter. onReady reads the StoryList display settings, requests
 * the channel and draws. Each request key goes into pending. onChannelLoaded, an Otto bus
 * subscriber, acts only on results whose key is pending, then stores the channel and redraws.
 * Tapping a row starts StoryActivity with the display, feed and story ids.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.AdaptingStaggeredGridLayoutManager;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.StoryList;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;
import com.squareup.wire.Wire;

import java.util.HashSet;
import java.util.Set;

public class StoryListFragment extends DisplayFragment<DisplayActivity>
  implements StoryListAdapter.OnItemClickListener {

  public static final String CHANNEL_ERROR = "Could not load channel";
  public static final String DISPLAY_TYPE = "StoryList";

  private Channel channel;
  /**
   * Keys from getApi().loadChannel for requests not yet answered; isLoaded is true only when this
   * is empty.
   */
  private Set<ApiRequestKey> pending = new HashSet<>();
  /**
   * Used until initSettings finds StoryList settings; a missing or unmatched Layout string then
   * replaces it, see StoryListMode.fromString.
   */
  private StoryListMode layout = StoryListMode.THUMB;
  private boolean disableTimestamps;
  private ThumbnailDisplayMode thumbMode;
  private RecyclerView recycler;
  private StoryListAdapter adapter;
  private SwipeRefreshLayout refresh;

  public StoryListAdapter getAdapter() {
    return adapter;
  }

  private void initSettings() {
    // Any exception while reading the settings is logged, and the fields keep whatever values were
    // assigned before it was thrown.
    try {
      StoryList settings = getDisplay().Settings.StoryList;
      if (settings == null) return;

      // A missing Layout becomes "", which StoryListMode.fromString resolves to TITLE because only
      // TITLE's empty description is a prefix of "".
      layout = StoryListMode.fromString(Wire.get(settings.Layout, ""));
      disableTimestamps = Wire.get(settings.DisableTimestampOnList,
                                   StoryList.DEFAULT_DISABLETIMESTAMPONLIST);
      thumbMode = Wire.get(settings.ThumbMode,
                           StoryList.DEFAULT_THUMBMODE);
    }
    catch (Exception e) {
      LOG.w("Could not get display settings");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.story_list_fragment, container, false);
    recycler = (RecyclerView) view.findViewById(R.id.recycler);
    refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

    recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));
    recycler.addItemDecoration(new StoryListItemDecoration(getNewsActivity()));
    recycler.setLayoutManager(new AdaptingStaggeredGridLayoutManager(getNewsActivity()));

    adapter = new StoryListAdapter(getNewsActivity(), this);
    adapter.setOnItemClickListener(this);
    recycler.setAdapter(adapter);

    // A pull issues a new channel request; the spinner is stopped in onChannelLoaded when the
    // matching result arrives.
    refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadContent();
      }
    });

    return view;
  }

  @Override
  public void onItemClick(StoryListItem item) {
    Intent intent = new Intent(getNewsActivity(), StoryActivity.class);
    intent.putExtra("com.ixmeren.android.news.app.DISPLAY_ID", getNewsActivity().getV2Display().DisplayID);
    intent.putExtra("com.ixmeren.android.news.app.SECTION_TITLE", item.section);
    intent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", getNewsActivity().getV2Display().FeedConfig);

    if (channel != null) {
      intent.putStringArrayListExtra("com.ixmeren.android.news.app.STORY_IDS", ContentUtil.storyIdsFromChannel(channel));
    }

    if (item.teaser != null) {
      intent.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", item.teaser.getId());
    }

    startActivity(intent);
  }

  @Override
  public void onReady() {
    super.onReady();
    // Settings must be read before draw, which copies layout, thumbMode and disableTimestamps into
    // every row. The load is asynchronous, so this first draw can show only a header, and the rows
    // come with the redraw in onChannelLoaded.
    initSettings();
    loadContent();
    draw();
  }

  protected void loadContent() {
    // No request is made when the app is not ready or the display has no FeedConfig, and pending
    // is then left unchanged.
    if (getApp().isReady()) {
      V2Display display = getNewsActivity().getV2Display();

      if (display.FeedConfig != null) {
        pending.add(getApi().loadChannel(display.FeedConfig));
      }
    }
  }

  protected StoryListItem createHeader() {
    // The display's Name wins over the channel title. If neither is available, for example before
    // the channel arrives, there is no header.
    String title = getNewsActivity().getV2Display().Name;

    if (title == null) {
      if (channel == null) {
        return null;
      }

      title = channel.getTitle();
    }

    StoryListItem item = new StoryListItem();
    item.section = title;
    item.type = StoryListItem.Type.SECTION;

    return item;
  }

  protected void draw() {
    // Each draw rebuilds the whole list; clear also drops any spacer.
    adapter.clear();
    boolean rendered = true;

    StoryListItem header = createHeader();
    if (header != null) adapter.add(header);

    if (channel != null) {
      int i = 0;
      for (StoryTeaser st : channel.getStories()) {
        StoryListItem item = new StoryListItem();
        item.teaser = st;
        item.feedConfig = getDisplay().FeedConfig;
        // i counts teasers from 0, so in FEATURE mode the first story becomes FULL and every later
        // one THUMB.
        item.type = layout.getTeaserType(i++);
        item.thumbMode = thumbMode;
        item.disableTimestamp = disableTimestamps;
        adapter.add(item);
      }
    }
    else {
      rendered = false;
    }

    // The fragment posts itself on the bus only when channel stories were laid out; a draw made
    // before the channel exists posts nothing.
    if (rendered) {
      getApp().getBus().post(this);
    }
  }

  @Subscribe
  public void onChannelLoaded(MalcolmChannelRequestResult result) {
    // Results whose keys are not in pending belong to other requests and are ignored.
    if (pending.contains(result.getKey())) {
      pending.remove(result.getKey());
      // The spinner stops on failure as well as on success.
      refresh.setRefreshing(false);

      if (result.isSuccessful()) {
        channel = result.getResponseValue();
        draw();
      }
      else {
        LOG.e(CHANNEL_ERROR, result.getLocalError());
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // adapter stays null if onCreateView never ran.
    if (adapter != null) adapter.cleanUp();
  }

  @Override
  public boolean isLoaded() {
    return pending.isEmpty();
  }

  public static class Builder implements DisplayFragmentBuilder {
    @Override
    public StoryListFragment build(V2Display display) {
      // Returns a fragment only for displays whose DisplayType is "StoryList", and null for a null
      // or other display.
      if (display != null && DISPLAY_TYPE.equals(display.DisplayType)) {
        return new StoryListFragment();
      }
      return null;
    }
  }
}
