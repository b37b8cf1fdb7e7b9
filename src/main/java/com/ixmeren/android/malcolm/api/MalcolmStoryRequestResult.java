/*
 * Result holder for a single Story response, tied to its request key.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.Story;

public class MalcolmStoryRequestResult extends ApiRequestResult<Story, Void> {
    public MalcolmStoryRequestResult(ApiRequestKey key) {
        super(key);
    }
}
