/*
 * Concrete result for closings requests holding InstitutionInfo values; ClosingsFragment
 * subscribes to this class.
 */
package com.ixmeren.android.news.closings;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class ClosingsResult extends ApiRequestResult<InstitutionInfo, Void> {

    public ClosingsResult(ApiRequestKey key) {
        super(key);
    }

}
