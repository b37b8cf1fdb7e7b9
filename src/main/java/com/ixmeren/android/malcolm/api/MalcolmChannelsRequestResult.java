/*
 * Result holder for the channel list, a list of ChannelTeaser, tied to its request key.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.ChannelTeaser;

import java.util.List;

public class MalcolmChannelsRequestResult extends ApiRequestResult<List<ChannelTeaser>, Void> {
    public MalcolmChannelsRequestResult(ApiRequestKey key) {
        super(key);
    }
}
