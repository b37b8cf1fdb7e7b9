/*
 * Shows one story as a scrolling list under a header image that moves at half the scroll speed,
 * and plays the story's first stream either as in-place video or as background audio. The story
 * comes from the attached StoryProvider's manual story or from an API request started in onReady.
 * The request's result arrives on the Otto bus and is matched by key, and setStory then rebuilds
 * the list. Bus events for story results, up-next readiness, video completion and background audio
 * drive the playing, audioPending, audioInitiated and upNextWaiting flags. setStoryInfo, or
 * restored instance state, must supply feedConfig and storyId before onReady runs.
 */
package com.ixmeren.android.news.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.audio.BackgroundAudioControl;
import com.ixmeren.android.base.audio.BackgroundAudioService;
import com.ixmeren.android.base.audio.BackgroundAudioUpdate;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.malcolm.api.MalcolmStoryRequestResult;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.share.ShareManager;
import com.ixmeren.android.news.widget.AdaptingStaggeredGridLayoutManager;
import com.ixmeren.android.news.widget.StaggeredItemDecoration;
import com.ixmeren.android.news.widget.VideoPlayer;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.malcolm.StreamTeaser;
import com.ixmeren.ns.manifest.StoryList;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;
import com.squareup.wire.Wire;

import java.util.List;

public class StoryFragment extends NewsFragment<NavigationActivity> implements StoryListAdapter.OnItemClickListener {
	/**
	 * Number of teasers requested from the provider for the "Up Next" section.
	 */
	private static final int UP_NEXT_MAX = 5;

	// Instance state keys
	private static final String STATE_STORY_ID = "story_id";
	private static final String STATE_FEED_CONFIG = "feed_config";

	// Views
	@Bind(R.id.content_area) ViewGroup contentArea;
	@Bind(R.id.content) RecyclerView content;
	@Bind(R.id.image) ImageView image;
	@Bind(R.id.image_frame) View imageFrame;
	@Bind(R.id.video_frame) FrameLayout videoFrame;
	@Bind(R.id.play_button) View playButton;
	@Bind(R.id.video_player) VideoPlayer player;

	// UI state
	private MediaController mediaController;
	private BackgroundAudioControl audioControl;
	private boolean playing;
	private boolean audioInitiated;
	private boolean audioPending;
	/**
	 * Vertical offset of the header frame in pixels. It is kept at 0 or below, so the header can
	 * only move up from its laid-out position.
	 */
	private int imageFrameTop = 0;

	private StoryProvider storyProvider;

	private StoryListAdapter adapter;
	private String storyId;
	private String feedConfig;
	/**
	 * A separate subscriber object, registered on the activity in onCreateView, so
	 * background-audio updates reach handleAudioUpdate.
	 */
	private final BackgroundAudioSubscriber audioSubscriber = new BackgroundAudioSubscriber();

	private Story story;

	/**
	 * Set when the story has no related stories and the provider's channel is not loaded yet, so
	 * the up-next section is added later by onUpNextReady.
	 */
	private boolean upNextWaiting = false;

	private Boolean cachedHasStream = null;
	/**
	 * Lazily filled from the current story by getStream and getImage. setStory resets both caches.
	 */
	private StreamTeaser firstStream;
	private ImageTeaser firstImage;

	private ShareManager shareManager;

	/**
	 * Key of this fragment's pending story request. onStoryResult ignores results carrying any
	 * other key.
	 */
	private ApiRequestKey storyRequestKey;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Every story lookup, navigation and display id goes through the provider, so attaching to
		// any other activity fails immediately.
		if (!(activity instanceof StoryProvider)) {
			throw new IllegalStateException("Attached to an activity that is not a StoryProvider");
		}
		storyProvider = (StoryProvider)activity;
	}

	@Override
	public void onDetach() {
		storyProvider = null;
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.story_fragment, container, false);
		ButterKnife.bind(this, view);

		adapter = new StoryListAdapter(getNewsActivity(), this);
		adapter.setOnItemClickListener(this);
		content.setLayoutManager(new AdaptingStaggeredGridLayoutManager(getNewsActivity()));
		content.addItemDecoration(new LastItemDecoration(getNewsActivity()));
		content.addItemDecoration(new StaggeredItemDecoration(getNewsActivity()));
		content.setAdapter(adapter);
		content.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Parallax: the header moves by half of each scroll delta, with the division
				// truncating toward zero, and is clamped at 0. Example: starting at 0, dy=30 gives
				// -15; then dy=-50 gives -15+25=10, which is clamped back to 0.
				imageFrameTop -= (dy / 2);
				if (imageFrameTop > 0) {
					imageFrameTop = 0;
				}
				imageFrame.setY(imageFrameTop);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int s) {
			}
		});

		getNewsActivity().safeRegister(audioSubscriber);
		return view;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Resize the video frame for the new orientation
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape only a playing video goes full-screen; otherwise the normal layout is
			// restored.
			if (player.getVideoView().isPlaying()) {
				setupFullScreenVideo();
			} else {
				resetUi();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			resetUi();
		}
		// The old parallax offset no longer matches the new layout, so the header and the list
		// both return to the top.
		imageFrameTop = 0;
		imageFrame.setY(imageFrameTop);
		content.scrollToPosition(0);
	}

	/**
	 * Asks the activity for full-screen mode and sizes the video frame to the display's pixel
	 * size. It does nothing when the fragment has no activity.
	 */
	protected void setupFullScreenVideo() {
		NavigationActivity activity = getNewsActivity();
		if (activity != null) {
			activity.setupFullScreen();
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Make the video frame full screen,
			videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
		}
	}

	private void resetUi() {
		NavigationActivity activity = getNewsActivity();
		if (activity != null) {
			activity.resetFullScreen();
			// The video frame wraps the player's height; setupPlayer's spacer item holds the space
			// for the video in the list.
			if (videoFrame != null) videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public StreamTeaser getStream() {
		// A story without a stream yields null here, so that lookup is repeated on every call.
		if (firstStream == null) {
			firstStream = ContentUtil.getFirstStream(story);
		}
		return firstStream;
	}

	public ImageTeaser getImage() {
		if (firstImage == null) {
			firstImage = ContentUtil.getFirstImage(story);
		}
		return firstImage;
	}

	public boolean hasStream() {
		return getStream() != null;
	}

	public boolean hasImage() {
		// Requires the header frame to be visible, so once setStory hides the frame this returns
		// false even if the story has an image.
		return (imageFrame.getVisibility() == View.VISIBLE) && getImage() != null;
	}

	public void setupPlayer() {
		// The spacer item reserves room at the top of the list for the video frame. The list and
		// the header are moved back to the top so the video sits over that spacer.
		adapter.addSpacer();
		content.getLayoutManager().scrollToPosition(0);
		imageFrame.setY(0);
	}

	public void setupPlayButton() {
		if (playButton != null) {
			if (hasStream()) {
				playButton.setVisibility(View.VISIBLE);
			} else {
				playButton.setVisibility(View.GONE);
			}
		}
	}

	public void onClickPlay() {
		// While something is already playing, or there is no stream, a tap only re-shows the audio
		// media controller, if one exists.
		if (playing || !hasStream()) {
			if (mediaController != null) {
				mediaController.show();
			}
		} else {
			NavigationActivity activity = getNewsActivity();
			if (activity != null) {
				StreamTeaser stream = getStream();
				String uri = ContentUtil.getBestStreamUrl(stream);
				playing = true;
				// Audio streams are handed to BackgroundAudioService with the URI, the title and
				// the provider's display id. audioPending makes handleAudioUpdate ignore STOPPED
				// updates and show the controller on the next PLAYING update.
				if ("audio".equalsIgnoreCase(stream.getType())) {
					playButton.setVisibility(View.GONE);
					audioPending = true;
					audioInitiated = true;
					Intent startIntent = new Intent(getNewsActivity(), BackgroundAudioService.class);
					startIntent.putExtra("com.ixmeren.audio.uri", uri);
					startIntent.putExtra("com.ixmeren.audio.title", ContentUtil.getTitle(story));
					startIntent.putExtra("com.ixmeren.audio.display_id", storyProvider.getDisplayId());
					getNewsActivity().startService(startIntent);
				} else {
					setupPlayer();
					videoFrame.setVisibility(View.VISIBLE);

					if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						setupFullScreenVideo();
					}
					// While the video plays, the back key ends the video instead of leaving the
					// screen.
					getNewsActivity().setBackListener(new VideoBackListener());
					player.setDescription(getStreamDescription());
					player.play(uri, stream.getVttUrl());
				}
			}
		}
	}

	public void onImageClick() {
		Intent intent = new Intent(getNewsActivity(), ImageViewerActivity.class);
		// firstImage is read directly, so getImage must already have filled it; setStory does this
		// through hasImage when the header frame is visible.
		String imageUrl = firstImage.getUrl();
		intent.putExtra("com.ixmeren.IMAGE_URL", imageUrl);
		getNewsActivity().startActivity(intent);
	}

	public void onClickShare() {
		if (story != null) {
			// The ShareManager is created on first use and reused for later shares.
			if (shareManager == null) {
				shareManager = new ShareManager(getNewsActivity());
			}
			shareManager.attemptShare(story);
		}
	}

	@Override
	public void onItemClick(StoryListItem item) {
		// The detail row and rows without a teaser do not navigate; every other row opens the
		// teaser's story through the provider.
		if (item.type != StoryListItem.Type.DETAIL && item.teaser != null) {
			storyProvider.goToStory(item.teaser.getId());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			storyId = savedInstanceState.getString(STATE_STORY_ID);
			feedConfig = savedInstanceState.getString(STATE_FEED_CONFIG);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_STORY_ID, storyId);
		outState.putString(STATE_FEED_CONFIG, feedConfig);
	}

	@Override
	public void onReady() {
		super.onReady();
		// A story supplied by the provider is shown at once. Otherwise an API request is started,
		// and a failure to start it is only logged, leaving isLoaded false.
		Story manualStory = storyProvider.getManualStory(storyId);
		if (manualStory != null) {
			setStory(manualStory);
		}
		else {
			try {
				storyRequestKey = getApi().loadStory(feedConfig, storyId);
			} catch(Exception e) {
				LOG.e("Error requesting story");
			}
		}
	}

	@Override
	public void onDestroyView() {
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	/**
	 * Information about the story being worked with.
	 * @param feedConfig name.segment
	 * @param storyId story id
	 */
	public void setStoryInfo(String feedConfig, String storyId) {
		this.feedConfig = feedConfig;
		this.storyId = storyId;
	}

	/**
	 * Requires story to be set, because its id selects which up-next teasers the provider returns.
	 */
	private void addUpNext() {
		addRelated(storyProvider.getUpNext(story.getId(), getUpNextMax()), "Up Next");
	}

	private int getUpNextMax() {
		return UP_NEXT_MAX;
	}

	@Subscribe
	public void onUpNextReady(StoryProvider.UpNextReady upNextReady) {
		// Reacts only while waiting, and only to the same provider instance this fragment is
		// attached to.
		if (upNextWaiting && storyProvider != null && upNextReady.provider == storyProvider) {
			addUpNext();
			upNextWaiting = false;
		}
	}

	private void setStory(Story story) {
		// The stream and image caches are cleared before setupPlayButton and hasImage so both see
		// the new story.
		this.story = story;
		firstStream = null;
		firstImage = null;
		setupPlayButton();

		if (hasImage()) {
			LOG.i("Story has an image, requesting from API");
			String url = getApi().getDeviceFitUrlForImage(feedConfig, getImage());
			LOG.i("Image URL is: " + url);
			// The header image is loaded from a device-fitted URL. If loading fails, the adapter
			// is refreshed so the list redraws without it.
			ViewUtil.assignImage(image, imageFrame, url, "", new ViewUtil.AssignImageListener() {
				@Override
				public void assignImageFailed() {
					adapter.notifyDataSetChanged();
				}
			});
		} else if (!hasStream()){
			// Nothing to show in the header, so hide the frame
			imageFrame.setVisibility(View.GONE);
		}

		// The list is rebuilt from scratch: the story detail row, an ad slot, then either
		// "Related" teasers or "Up Next" teasers. Up-next teasers are added now if the channel is
		// loaded, otherwise later by onUpNextReady.
		adapter.clear();

		StoryListItem item;

		item = new StoryListItem();
		item.type = StoryListItem.Type.DETAIL;
		item.story = story;
		item.feedConfig = feedConfig;
		adapter.add(item);

		item = new StoryListItem();
		item.type = StoryListItem.Type.RECTANGLE_AD;
		adapter.add(item);

		if (story.getRelatedStories() != null && !story.getRelatedStories().isEmpty()) {
			addRelated(story.getRelatedStories(), "Related");
		} else {
			if (storyProvider.isChannelLoaded()) {
				addUpNext();
			} else {
				upNextWaiting = true;
			}
		}

		// Notify of the new story
		getApp().getBus().post(this);

		// If the configuration to open directly to video then do that
		V2Display display = getNewsActivity().getDisplayManager().getDisplayById(storyProvider.getDisplayId());
		// Wire.get falls back to the default when OpenDirectlyToVideo is unset. When the setting
		// is on, playback starts as soon as the story is shown.
		if (display.Settings.StoryList != null && Wire.get(display.Settings.StoryList.OpenDirectlyToVideo, StoryList.DEFAULT_OPENDIRECTLYTOVIDEO)) {
			onClickPlay();
		}
	}

	@Subscribe
	public void onStoryResult(MalcolmStoryRequestResult apiResult) {
		if (apiResult.getKey().equals(storyRequestKey)) {
			if (apiResult.isSuccessful()) {
				// The flag is cleared first so an up-next event from an earlier story cannot add
				// teasers to this one.
				upNextWaiting = false;
				setStory(apiResult.getResponseValue());
			} else {
				// On failure a dialog reports the story as not found, and its OK button opens
				// AlertActivity.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getNewsActivity());
				alertDialog.setMessage(getNewsActivity().getString(R.string.story_not_found));
				alertDialog.setPositiveButton(getNewsActivity().getString(R.string.ok_button_prompt),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getNewsActivity(), AlertActivity.class);
						getNewsActivity().startActivity(intent);
					}
				});
				alertDialog.show();
				LOG.e("Could not load story", apiResult.getLocalError());
			}
		}
	}

	private void addRelated(List<StoryTeaser> teasers, String label) {
		// A null or empty list adds nothing, not even the section header. Otherwise a
		// non-navigable header is followed by one THUMB row per teaser; for example, 3 teasers add
		// 4 rows.
		if (teasers != null && !teasers.isEmpty()) {
			StoryListItem item;

			item = new StoryListItem();
			item.feedConfig = feedConfig;
			item.section = label;
			item.navigable = false;
			item.type = StoryListItem.Type.SECTION;
			adapter.add(item);
			for (StoryTeaser teaser : teasers) {
				item = new StoryListItem();
				item.feedConfig = feedConfig;
				item.type = StoryListItem.Type.THUMB;
				item.teaser = teaser;
				item.thumbMode = storyProvider.getThumbMode();
				adapter.add(item);
			}
		}
	}

	@Override
	public boolean isLoaded() {
		return story != null;
	}

	@Override
	protected PageInfo getPageInfo() {
		PageInfo info = super.getPageInfo();
		info.setName(ContentUtil.getTitle(story));
		info.setDisplayType("article");
		info.setAuthor(ContentUtil.getAuthorText(story));
		info.setUrl(story.getCanonicalUrl());
		info.setContentId(story.getId());
		String contentSource = story.getCopyright();
		if (StringUtil.isBlank(contentSource)) {
			info.setContentSource(feedConfig);
		} else {
			info.setContentSource(contentSource);
		}
		return info;
	}

	@Override
	public void onLoseFocus() {
		// Removes the video back listener before ending the video, so the back key behaves
		// normally again.
		if (getNewsActivity() != null) {
			getNewsActivity().setBackListener(null);
		}
		endVideo();
		super.onLoseFocus();
	}

	/**
	 * Null checks on views and the adapter let this run after ButterKnife.unbind. It also clears
	 * playing and restores the play button.
	 */
	public void endVideo() {
		if (videoFrame != null) videoFrame.setVisibility(View.GONE);
		if (player != null) player.reset();
		if (adapter != null) adapter.removeSpacer();
		resetUi();
		setupPlayButton();
		playing = false;
	}

	@Override
	public void onPause() {
		endVideo();
		// Background audio is stopped on pause only if the user had already paused it.
		if (audioControl != null && audioControl.isPaused()) {
			getNewsActivity().stopAudio();
		}
		super.onPause();
	}

	public int getPositionInSequence() {
		return storyProvider.getUserPosition(storyId);
	}

	public int getSequenceCount() {
		return storyProvider.getUserStoryCount();
	}

	/**
	 * Builds "caption-id". A blank caption falls back to the story title and a blank id to the
	 * story id, and each becomes "none" if still blank. Example: blank caption, title "Storm", id
	 * "v9" gives "Storm-v9"; no stream gives "none-none".
	 */
	private String getStreamDescription() {
		String result;
		if (!hasStream()) {
			result = "none-none";
		} else {
			String caption = getStream().getCaption();
			String id = getStream().getId();
			if (StringUtil.isBlank(caption)) {
				caption = ContentUtil.getTitle(story);
			}
			if (StringUtil.isBlank(id)) {
				id = story.getId();
			}
			if (StringUtil.isBlank(caption)) {
				caption = "none";
			}
			if (StringUtil.isBlank(id)) {
				id = "none";
			}
			result = caption + "-" + id;
		}
		return result;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (adapter != null) {
			adapter.cleanUp();
		}
	}

	@Subscribe
	public void onVideoComplete(VideoPlayer.VideoCompleteEvent ignored) {
		// Ends the video only while something is playing; the event's content is not used.
		if (playing) {
			endVideo();
		}
	}

	public boolean isShareable() {
		return (storyProvider != null) ? storyProvider.isShareable() : false;
	}

	private void handleAudioUpdate(BackgroundAudioUpdate update) {
		try {
			// Only updates for this fragment's display id are handled. Any exception is logged and
			// dropped, including the one raised when storyProvider has been nulled by onDetach.
			if (update.getDisplayId() == storyProvider.getDisplayId()) {
				switch (update.getState()) {
					case PLAYING:
						// The first PLAYING update creates a controller that drives the service's
						// media player and is anchored to the content area.
						if (mediaController == null) {
							mediaController = new MediaController(getActivity());
							mediaController.setAnchorView(contentArea);
							audioControl = new BackgroundAudioControl(update.getMediaPlayer());
							mediaController.setMediaPlayer(audioControl);
							mediaController.show();
						}
						if (audioPending) {
							audioPending = false;
							mediaController.show();
						}
						// Audio that was not started through onClickPlay is adopted here: the play
						// button is hidden and the fragment is marked as playing.
						if (!audioInitiated) {
							playButton.setVisibility(View.GONE);
							audioInitiated = true;
							playing = true;
							mediaController.show();
						}
						break;
					case STOPPED:
						// A STOPPED update is ignored while playback requested by onClickPlay is
						// still pending. Otherwise the controller is dropped and the play button
						// returns.
						if (!audioPending) {
							if (mediaController != null) {
								mediaController.hide();
								mediaController = null;
							}
							playing = false;
							setupPlayButton();
							audioInitiated = false;
						}
				}
			}
		} catch(Exception e) {
			LOG.i("Could not accept audio event.");
		}
	}

	/**
	 * Consumes the back press only while playing, ending the video; otherwise returns false.
	 */
	private class VideoBackListener implements NewsActivity.BackListener {

		@Override
		public boolean onBackPressed() {
			boolean result = false;
			if (playing) {
				endVideo();
				result = true;
			}
			return result;
		}
	}

	private class BackgroundAudioSubscriber {

		@Subscribe
		public void onAudioUpdate(BackgroundAudioUpdate update) {
			handleAudioUpdate(update);
		}

	}
}
