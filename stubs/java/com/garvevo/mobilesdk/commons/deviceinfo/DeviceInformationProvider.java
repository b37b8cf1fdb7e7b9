// Stand-in for the Garvevo mobile SDK: device facts for ad requests; holds what it is given.
package com.garvevo.mobilesdk.commons.deviceinfo;

import android.content.Context;

import com.garvevo.mobilesdk.commons.monitors.NetworkMonitor;

public class DeviceInformationProvider {
    private final Context context;
    private final NetworkMonitor networkMonitor;

    public DeviceInformationProvider(Context context, NetworkMonitor networkMonitor) {
        this.context = context;
        this.networkMonitor = networkMonitor;
    }
}
