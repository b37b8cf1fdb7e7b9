// Stand-in for the Fabric SDK: records the kits it is started with; reports nothing, no network.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static final List<Object> KITS = Collections.synchronizedList(new ArrayList<Object>());

    private Fabric() {
    }

    public static Fabric with(Context context, Crashlytics... kits) {
        KITS.addAll(Arrays.asList(kits));
        return new Fabric();
    }

    /** The kits started so far, for a run to read back. */
    public static List<Object> getKits() {
        return new ArrayList<Object>(KITS);
    }
}
