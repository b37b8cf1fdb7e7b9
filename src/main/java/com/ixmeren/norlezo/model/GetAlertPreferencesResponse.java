/*
 * Reads a service response whose Result holds a list of DeviceAlertPreferences, with
 * "ArrayOfDeviceAlertPreferences" passed to the Result constructor.
 */
package com.ixmeren.norlezo.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

public class GetAlertPreferencesResponse extends DataServiceResponse {

    @Element(name="Result")
    private GetAlertPreferencesResult result;

    public GetAlertPreferencesResult getResult() {
        return result;
    }

    public void setResult(GetAlertPreferencesResult result) {
        this.result = result;
    }

    @Root(name="Result", strict=false)
    public static class GetAlertPreferencesResult extends Result {
        /**
         * With inline, each DeviceAlertPreferences element sits directly under Result; when none
         * are present the list stays null, so getPreferences can return null.
         */
        @ElementList(inline = true, required = false)
        private List<DeviceAlertPreferences> alerts;

        public GetAlertPreferencesResult() {
            super("ArrayOfDeviceAlertPreferences");
        }

        public List<DeviceAlertPreferences> getPreferences() {
            return alerts;
        }

        public void setAlerts(List<DeviceAlertPreferences> alerts) {
            this.alerts = alerts;
        }
    }
}
