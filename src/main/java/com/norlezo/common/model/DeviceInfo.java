/*
 * Plain holder for a device id, a udid and an HTTP user agent string; the setters store their
 * arguments as given, with no validation or defaults, so any value never set reads back as null.
 */
package com.norlezo.common.model;

public class DeviceInfo {

    // ==================================================================
    // fields:

    private String deviceId;
    private String udid;
    private String httpUserAgent;

    // ==================================================================
    // public accessors:

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setHttpUserAgent(String httpUserAgent) {
        this.httpUserAgent = httpUserAgent;
    }

    public String getUdid() {
        return udid;
    }

    public String getHttpUserAgent() {
        return httpUserAgent;
    }
}
