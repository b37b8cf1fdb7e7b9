/*
 * Result holder for a decoded Bitmap, tied to its request key.
 */
package com.ixmeren.android.malcolm.api;

import android.graphics.Bitmap;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class MalcolmImageRequestResult extends ApiRequestResult<Bitmap, Void> {
    public MalcolmImageRequestResult(ApiRequestKey key) {
        super(key);
    }
}
