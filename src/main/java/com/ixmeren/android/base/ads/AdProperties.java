/*
 * Holds sanitized targeting keywords and one result listener for an ad request.
 */
package com.ixmeren.android.base.ads;

import com.ixmeren.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains properties and callbacks for the ad display calls.  Override these properties by
 * extending this class.
 * 
 * @see DefaultAdProperties
 */
public class AdProperties {
	/**
	 * Returned only while no keyword has been added.
	 */
	private static final String DEFAULT_KEYWORD = "news";

	private final List<String> keywords = new ArrayList<String>();
	private Listener listener;
	
	public void setKeywords(List<String> keywords) {
		this.keywords.clear();
		// Replaces the whole list; null just empties it.
		if (keywords != null) for (String keyword : keywords) addKeyword(keyword);
	}

	public void addKeyword(String keyword) {
		// Blank keywords are dropped, and any character outside letters, digits and underscore
		// becomes an underscore, e.g. "world news!" gives "world_news_".
		if (!StringUtil.isBlank(keyword)) {
			keyword = keyword.replaceAll("[^A-Za-z0-9_]", "_");
			keywords.add(keyword);
		}
	}
	
	public void loadKeywords(String keywords) {
		if (keywords != null) {
			// Spaces around commas survive the split and become underscores, so "a, b" gives "a"
			// and "_b".
			for (String keyword : keywords.split(",")) addKeyword(keyword);
		}
	}
	
	public List<String> getKeywords() {
		// Returns a copy, so callers cannot change the stored list.
		List<String> result = new ArrayList<String>();
		result.addAll(keywords);
		return result;
	}
	
	public String getDefaultKeyword() {
		// The first keyword added counts as the default.
		return keywords.size() > 0 ? keywords.get(0) : DEFAULT_KEYWORD;
	}
	
	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public String toString() {
		return String.format("keywords: %s", keywords.toString());
	}

	public static interface Listener {
		public void onSuccess();
		public void onFailure();
	}

	public static class DefaultListener implements Listener {
		public void onSuccess() {}
		public void onFailure() {}
	}
}
