/*
 * Builds a feed config and story id from a story URI path; parse returns null for any URI it
 * cannot read.
 */
package com.ixmeren.android.news.content;

import android.net.Uri;

import java.util.List;

public class StoryIntentData {
	public final String feedConfig;
	public final String storyId;

	/**
	 * Segments 0 and 3 joined by a dot form feedConfig, and segment 5 is the id. Fewer than six
	 * segments throws, which parse turns into null.
	 */
	private StoryIntentData(Uri uri) {
		List<String> segments = uri.getPathSegments();
		String feed = segments.get(0);
		String segment = segments.get(3);
		feedConfig = feed + "." + segment;
		storyId = segments.get(5);
	}

	public static StoryIntentData parse(Uri uri) {
		StoryIntentData result = null;
		try {
			result = new StoryIntentData(uri);
		} catch(Exception e) {
			// Ignore
		}
		return result;
	}
}
