// Stand-in for the Garvevo mobile SDK: the ad server's URL format is not known here.
package com.garvevo.mobilesdk.publisher.adprovider.net;

import com.garvevo.mobilesdk.commons.deviceinfo.DeviceInformationProvider;
import com.garvevo.mobilesdk.commons.monitors.LocationMonitor;
import com.garvevo.mobilesdk.publisher.vast.AdType;
import com.garvevo.mobilesdk.publisher.vast.BaseVideoConfiguration;

/**
 * Names the video ad to fetch. The stand-in knows no ad server, so the name only tells the ad
 * kind; the stand-in requester answers "no fill" for any name.
 */
public class AdRequestURLFactory {
    public String createLinearVideoAdURL(BaseVideoConfiguration configuration, DeviceInformationProvider deviceInformation,
            AdType adType, String flashVersion, int option, LocationMonitor locationMonitor) {
        return "vast:" + adType;
    }

    public String createNonLinearVideoAdURL(BaseVideoConfiguration configuration, DeviceInformationProvider deviceInformation,
            String flashVersion, LocationMonitor locationMonitor) {
        return "vast:OVERLAY";
    }
}
