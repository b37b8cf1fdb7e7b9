package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.StoryTeaser;

import java.util.List;

/**
 * Result type for search requests, carrying a list of story teasers.
 */
public class MalcolmSearchResultsRequestResult extends ApiRequestResult<List<StoryTeaser>, Void> {
    public MalcolmSearchResultsRequestResult(ApiRequestKey requestKey) {
        super(requestKey);
    }
}
