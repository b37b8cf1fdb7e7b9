/*
 * Result type for preroll requests, carrying the request key and the parsed Vast response value.
 */
package com.ixmeren.android.ads.dfp;

import com.ixmeren.android.ads.dfp.vast.Vast;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class DfpPrerollResult extends ApiRequestResult<Vast, Void> {

  public DfpPrerollResult(ApiRequestKey key) {
    super(key);
  }
}
