/*
 * Result holder for a single Channel response, tied to the key of its request.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.Channel;

public class MalcolmChannelRequestResult extends ApiRequestResult<Channel, Void> {
    public MalcolmChannelRequestResult(ApiRequestKey key) {
        super(key);
    }
}
