/*
 * Copies a story id and feed config from an incoming intent into a StoryActivity intent, keeping
 * the same two extra keys.
 */
package com.ixmeren.android.news.content;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.base.app.LaunchHandler;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;

/**
 * Reads the story id and feed config extras from a launch intent
 * and builds the intent to launch the StoryActivity.
 */
public class StoryLaunchHandler implements LaunchHandler {
	private static final Logger LOG = new Logger(StoryLaunchHandler.class);

	/**
	 * Both extras must be non-blank. If either is missing or blank the result is null, and no
	 * intent is built with only one of the two values.
	 */
	public Intent buildLaunchIntent(Context context, Intent storeIntent) {
		LOG.i("Checking for story info");
		Intent launchIntent;
		String storyId = storeIntent.getStringExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID");
		String feedConfig = storeIntent.getStringExtra("com.ixmeren.android.news.app.FEED_CONFIG");
		// StringUtil.isBlank decides emptiness here, so a value that isBlank treats as blank
		// counts the same as a missing extra.
		if (!StringUtil.isBlank(storyId) && !StringUtil.isBlank(feedConfig)) {
			LOG.i("Building launch intent for " + feedConfig + "/" + storyId);
			launchIntent = new Intent(context, StoryActivity.class);
			launchIntent.putExtra("com.ixmeren.android.news.app.SELECTED_STORY_ID", storyId);
			launchIntent.putExtra("com.ixmeren.android.news.app.FEED_CONFIG", feedConfig);
		} else {
			LOG.i("Intent did not contain story data");
			launchIntent = null;
		}
		return launchIntent;
	}
}
