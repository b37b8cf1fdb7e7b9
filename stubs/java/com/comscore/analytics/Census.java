// Stand-in for the comScore analytics SDK (com.comscore.analytics.Census): records what it is given; no network.
package com.comscore.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Census {

    private static final Census INSTANCE = new Census();

    /** Each notifyStart call as {c2 value, secret}, in order, so a run can read them back. */
    private final List<String[]> starts = Collections.synchronizedList(new ArrayList<String[]>());

    public static Census getInstance() {
        return INSTANCE;
    }

    /**
     * The comScore library reports a start over the network; this stub only appends the pair to
     * starts.
     */
    public void notifyStart(Context context, String c2Value, String secretCode) {
        starts.add(new String[] { c2Value, secretCode });
    }

    public List<String[]> getStarts() {
        return starts;
    }
}
