// Stand-in for the Garvevo mobile SDK: no device monitoring; the monitors report nothing.
package com.garvevo.mobilesdk.commons.monitors;

import android.content.Context;

/**
 * The network and location monitors of ad requests.
 */
public class DeviceMonitors {
    private final NetworkMonitor networkMonitor = new NetworkMonitor();
    private final LocationMonitor locationMonitor = new LocationMonitor();

    public DeviceMonitors(Context context) {
    }

    public void reload(Context context) {
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public LocationMonitor getLocationMonitor() {
        return locationMonitor;
    }

    public void destroy() {
    }
}
