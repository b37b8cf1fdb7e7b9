// Stand-in for the Garvevo mobile SDK: no Flash player on the device.
package com.garvevo.mobilesdk.publisher.compatibility;

import android.content.Context;

public final class DeviceCompatibilities {
    private DeviceCompatibilities() {
    }

    /**
     * Returns null: there is no Flash player.
     */
    public static String getFlashPlayerVersion(Context context) {
        return null;
    }
}
