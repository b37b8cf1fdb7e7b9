/*
 * Pages through story ids with a ViewPager, showing a StoryFragment per id and an AdFragment per
 * AD_ID marker. onReady shows a login dialog or handles the intent. onNewIntent takes feed config,
 * selected story and optional ids from the intent, resolves the display and requests the channel;
 * onChannelLoaded then replaces the list, injects ads, draws and announces up-next stories. The
 * adapter, draw, the position helpers and AdWatcher all share storyIds, so each change is followed
 * by a data-set notification.
 */
package com.ixmeren.android.news.content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.base.postregister.PostRegisterManager;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.ads.AdFragment;
import com.ixmeren.android.news.app.PagedFragmentActivity;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.StoryList;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.ixmeren.ns.manifest.V2Display;
import com.ixmeren.ns.manifest.V2Settings;
import com.squareup.otto.Subscribe;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StoryActivity extends PagedFragmentActivity implements StoryProvider, PostRegisterManager.PostRegisterManagerCallbacks {
	public static final String EXTRA_STORY_IDS = "com.ixmeren.android.news.app.STORY_IDS";
	public static final String EXTRA_SECTION_TITLE = "com.ixmeren.android.news.app.SECTION_TITLE";
	public static final String EXTRA_DISPLAY_ID = "com.ixmeren.android.news.app.DISPLAY_ID";
	public static final String AD_ID = "internal:ad";
	
	@Bind(R.id.pager)
	ViewPager pager;

	/**
	 * Null when no display could be resolved; 0 read from the intent means none was given.
	 */
	private Integer displayId;
	private String feedConfig;
	private String selectedStoryId;
	private List<String> storyIds;
	/**
	 * Key of the pending channel request, cleared when its result arrives so results for other
	 * requests are ignored.
	 */
	private ApiRequestKey channelKey;
	private Channel channel;
	private StoryFragment currentFragment;
	/**
	 * Set once draw has positioned the pager for the current list; cleared when the channel
	 * replaces the list.
	 */
	public boolean drawn = false;
	private PostRegisterManager prm;
	
	public int initialIndex = 0;
	private V2Display display;
	private String adKeywords;
	
	/**
	 * Read once in onCreate and set by loginSuccessful.
	 */
	private boolean userLoggedIn;
	
	public ViewPager getPager() {
		return pager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.story_activity);
		ButterKnife.bind(this);
		
		prm = new PostRegisterManager(this);
		userLoggedIn = prm.alreadyLoggedIn();

		pager.setAdapter(getAdapter());
		pager.setOnPageChangeListener(new AdWatcher());
	}
	
	@Override
	public void onReady() {
		super.onReady();
		
		boolean postRegisterEnabled = Wire.get(getApp().getManifest().Settings.ForcePostRegisterUserAuthentication, V2Settings.DEFAULT_FORCEPOSTREGISTERUSERAUTHENTICATION);
		
		// When login is forced and missing, intent handling waits until loginSuccessful reruns
		// onNewIntent.
		if (postRegisterEnabled && !userLoggedIn) {
			prm.loadLoginDialog("");
		} else {
			onNewIntent(getIntent());
		}
		
	}
	
	@Override
	public ThumbnailDisplayMode getThumbMode() {
		ThumbnailDisplayMode thumbMode;				
		// Any failure walking the settings chain, such as a null display before the intent is
		// handled, falls back to the default mode.
		try{
			thumbMode = Wire.get(display.Settings.StoryList.ThumbMode, StoryList.DEFAULT_THUMBMODE);
		} catch (Exception e){
			thumbMode = StoryList.DEFAULT_THUMBMODE;
		}
		
		return thumbMode;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		// A parsable data URI supplies feed and story; otherwise the extras do. Only the extras
		// path replaces storyIds, so with a URI the previous list, or null, stays until the
		// channel arrives.
		StoryIntentData data = StoryIntentData.parse(intent.getData());
		
		displayId = intent.getIntExtra(EXTRA_DISPLAY_ID, 0);
		
		if (data != null) {
			feedConfig = data.feedConfig;
			selectedStoryId = data.storyId;
		} else {
			feedConfig = intent.getStringExtra("com.ixmeren.android.news.app.FEED_CONFIG");
			List<String> intentStoryIds = intent.getStringArrayListExtra(EXTRA_STORY_IDS);
			selectedStoryId = intent.getStringExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID");
			storyIds = new ArrayList<String>();
			// Tells the pager the old list is gone before the new ids are copied in.
			getAdapter().notifyDataSetChanged();
			if (intentStoryIds != null) {
				storyIds.addAll(intentStoryIds);
				updateAdapter();
			}
			
			injectAds();
		}
		
		// Without a display id in the intent, the display is looked up by feed config; a failed
		// lookup leaves displayId null.
		if (displayId == 0) {
			try {
				displayId = getDisplayManager().getDisplayByFeedConfig(feedConfig).DisplayID;
			} catch (Exception e) {
				LOG.w("No display found for StoryActivity");				
				displayId = null;
			}
		}
		
		if (feedConfig != null) {
			channelKey = getApi().loadChannel(feedConfig);
		}
		
		if (displayId != null) {
			display = getDisplayManager().getDisplayById(displayId);
		} else {
			display = null;
		}
		
		// With ids from the extras the pager can draw now; otherwise drawing waits for the
		// channel.
		if (storyIds != null && !storyIds.isEmpty()) {
			draw();
		}
	}
	
	/**
	 * Acts only when the manifest enables slide ads. Example with [a,b,c,d]: selecting c at index
	 * 2 gives [a,b,AD,c,AD,d], an ad on each side; no selection, an unlisted one or a at index 0
	 * gives [a,AD,b,c,d].
	 */
	protected void injectAds() {
		if (Boolean.TRUE.equals(getApp().getManifest().Settings.StorySlideAdsEnabled)) {
			if (!storyIds.isEmpty()) {
				int selectedIndex = -1;
				if (selectedStoryId != null) {
					selectedIndex = storyIds.indexOf(selectedStoryId);
				}
				
				if (selectedIndex < 1) {
					storyIds.add(1, AD_ID);
					updateAdapter();
				} else {
					storyIds.add(selectedIndex, AD_ID);
					storyIds.add(selectedIndex + 2, AD_ID);
					updateAdapter();
				}
			}
		}
	}
	
	@Override
	public boolean isChannelLoaded() {
		return channel != null;
	}
	
	@Override
	public List<StoryTeaser> getUpNext(String currentId, int max) {
		List<StoryTeaser> upNext = new ArrayList<>();
		
		if (channel != null && currentId != null && max > 0) {
			boolean found = false;
			for (StoryTeaser teaser : channel.getStories()) {
				if (currentId.equals(teaser.getId())) {
					found = true;
				} else if (found) {
					upNext.add(teaser);
					if (upNext.size() >= max) {
						break;
					}
				}
			}
		}
		
		return upNext;
	}

	@Subscribe
	public void onChannelLoaded(MalcolmChannelRequestResult result) {
		// Only this activity's own request counts; a failed response leaves the channel and list
		// unchanged.
		if (result.getKey().equals(channelKey)) {
			channelKey = null;
			if (result.isSuccessful()) {
				channel = result.getResponseValue();
				storyIds = ContentUtil.storyIdsFromChannel(channel);
				// Reset so draw positions the pager again for the new list.
				drawn = false;
				
				injectAds();
				
				draw();
				
				//announce that the up next stories are ready
				getApp().getBus().post(new StoryProvider.UpNextReady(this));
			}
		}
	}
	
	protected void updateAdapter() {
		if (getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
	}
	
	/**
	 * Positions the pager once per list: the selected story is prepended when the list lacks it,
	 * then made current.
	 */
	protected void draw() {
		getAdapter().notifyDataSetChanged();
		if (!drawn) {
			if (selectedStoryId != null) {
				if (!storyIds.contains(selectedStoryId)) {
					storyIds.add(0, selectedStoryId);
					updateAdapter();
				}
				
				initialIndex = storyIds.indexOf(selectedStoryId);
				pager.setCurrentItem(initialIndex);
			}
			drawn = true;
		}
	}
	

	@Override
	protected NewsFragmentAdapter buildAdapter() {
		return new StoryPagerAdapter();
	}

	/**
	 * Stays in this pager when the id is listed; otherwise opens a new StoryActivity for the same
	 * feed and display with that story selected.
	 */
	@Override
	public void goToStory(String storyId) {
		if (storyIds.contains(storyId)) {
			pager.setCurrentItem(storyIds.indexOf(storyId));
		} else {
			Intent intent = new Intent(this, StoryActivity.class);
			intent.putExtra(EXTRA_DISPLAY_ID, displayId);
			intent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", feedConfig);
			intent.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", storyId);
			startActivity(intent);
		}
	}

	protected class StoryPagerAdapter extends NewsFragmentAdapter {
		protected StoryPagerAdapter() {
			super();
		}
		
		@Override
		public int getCount() {
			return storyIds == null ? 0 : storyIds.size();
		}

		@Override
		public String getTag(int position) {
			return storyIds.get(position);
		}

		/**
		 * POSITION_NONE makes the pager rebuild every page on each notification, which is needed
		 * because inserting or removing ads shifts positions.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			String storyId = storyIds.get(position);
			
			NewsFragment fragment;
			
			if (AD_ID.equals(storyId)) {
				fragment = new AdFragment();
			} else {
				StoryFragment storyFragment = new StoryFragment();
				// Saved stories come without a feed config; each favorite keeps its own.
				storyFragment.setStoryInfo(feedConfig != null ? feedConfig : getApp().getLocalConfig().getFavoriteFeedConfig(storyId), storyId);
				fragment = storyFragment;
			}
			return fragment;
		}
	}
	
	@Override
	public int getUserPosition(String storyId) {
		int i=1;
		
		for (String cId : storyIds) {
			if(storyId.equals(cId)){
				break;
			} else if (!AD_ID.equals(cId)){
				i++;
			}
		}
		
		return i;
	}

	@Override
	public int getUserStoryCount() {
		int i=0;
		
		for (String cId : storyIds) {
			if (!AD_ID.equals(cId)) {
				i++;
			}
		}
		
		return i;
	}

	@Override
	public AdProperties getAdProperties() {
        AdProperties adProperties = new AdProperties();
        if (display != null) {
        	adProperties.setKeywords(getDisplayManager().getAdKeywords(display));
        }
        return adProperties;
	}
	
	@Override
	public Story getManualStory(String storyId) {
		return null;
	}

	@Override
	public boolean isShareable() {
		return true;
	}

	@Override
	public int getDisplayId() {
		// 0 stands for no resolved display.
		return displayId == null ? 0 : displayId;
	}
	
	protected class AdWatcher implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			//when an ad page is selected, drop every other ad and keep the pager on the same page
			
			if (AD_ID.equals(storyIds.get(position))) {
				// pos walks the original indices, so removed ads still advance it, and offset
				// counts the ads removed before the selected page. Example: [a,AD,b,AD,c,AD,d]
				// with page 3 selected becomes [a,b,AD,c,d] and the pager moves to 2, still on the
				// ad.
				int pos = 0;
				boolean changed = false;
				int offset = 0;
				Iterator<String> iter = storyIds.iterator();
				while (iter.hasNext()) {
					String id = iter.next();
					if (pos != position && AD_ID.equals(id)) {
						iter.remove();
						changed = true;
						
						if (pos < position) {
							offset--;
						}
					}
					pos++;
				}
				
				if (changed) {
					updateAdapter();
					if (offset != 0) {
						pager.setCurrentItem(position + offset);
					}
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void loginSuccessful() {
		userLoggedIn = true;
		
		// Intent handling touches the pager, so it is posted to the UI thread whichever thread
		// reports the login.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onNewIntent(getIntent());				
			}
		});
	}

	@Override
	public void loginFailed(final String message) {
		// Shows the login dialog again with the failure message.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				prm.loadLoginDialog(message);				
			}
		});
	}
}
