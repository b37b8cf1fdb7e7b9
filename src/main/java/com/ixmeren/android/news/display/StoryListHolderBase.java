/*
 * Base for story list teaser holders: binds annotated views on construction, reads the StoryList
 * display settings whenever a teaser is set, and builds the intent that opens a tapped story in
 * StoryActivity with its display, feed and channel context.
 */
package com.ixmeren.android.news.display;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.malcolm.util.ContentUtil;
import com.ixmeren.android.news.content.StoryActivity;
import com.ixmeren.android.news.content.StoryListMode;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.StoryList;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;
import com.squareup.wire.Wire;

public abstract class StoryListHolderBase extends DisplayTeaserHolder {
	private StoryListMode layout;
	private ThumbnailDisplayMode thumbMode;
	private boolean disableTimestamps;
	private int teaseItemCount;

	public StoryListHolderBase(View view) {
		super(view);
		// Runs inside the base constructor, before subclass field initializers; the bound subclass
		// fields have no initializers, so the bound views stay set.
		ButterKnife.bind(this, view);

	}

	@Override
	public void setTeaser(DisplayTeaser teaser) {
		// Settings are read from the new teaser before the base class takes it.
		initSettings(teaser);
		super.setTeaser(teaser);
	}

	protected void initSettings(DisplayTeaser teaser) {
		StoryList settings;
		try {
			settings = teaser.getDisplay().Settings.StoryList;
			// A missing StoryList section, or any exception while reaching it, leaves all four
			// settings at their previous values, which are null, false and 0 on a fresh holder.
			if (null == settings) {
				return;
			}
		} catch (Exception e) {
			LOG.w("Could not get display settings");
			return;
		}

		// Wire.get substitutes the given default when a field is null; an absent layout is passed
		// on as an empty string.
		layout = StoryListMode.fromString(Wire.get(settings.Layout, ""));
		disableTimestamps = Wire.get(settings.DisableTimestampOnList, StoryList.DEFAULT_DISABLETIMESTAMPONLIST);
		thumbMode = Wire.get(settings.ThumbMode, StoryList.DEFAULT_THUMBMODE);
		teaseItemCount = Wire.get(settings.TeaseItemCount, StoryList.DEFAULT_TEASEITEMCOUNT);
	}

	protected Intent buildIntent(StoryTeaser teaser) {
		final Intent intent = new Intent(getNewsActivity(), StoryActivity.class);
		intent.putExtra("com.ixmeren.android.news.app.DISPLAY_ID", getTeaser().getDisplay().DisplayID);
		intent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", getTeaser().getDisplay().FeedConfig);
		// Section title and story id list are only added when the teaser has a channel; the
		// selected story id is always added.
		if (null != getTeaser().getChannel()) {
			intent.putExtra("com.ixmeren.android.news.app.SECTION_TITLE", getTeaser().getChannel().getTitle());
			intent.putStringArrayListExtra("com.ixmeren.android.news.app.STORY_IDS", ContentUtil.storyIdsFromChannel(getTeaser()
					.getChannel()));
		}
		intent.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", teaser.getId());
		return intent;
	}

	public StoryListMode getLayout() {
		return layout;
	}

	public int getTeaseItemCount() {
		return teaseItemCount;
	}

	public ThumbnailDisplayMode getThumbMode() {
		return thumbMode;
	}

	public boolean getDisableTimestamps() {
		return disableTimestamps;
	}
}
