/*
 * Reads a service response whose Result carries zero or more AlertDetail entries, each an alert
 * with its text, type, read flag, story and display identifiers, and UTC timestamps kept as raw
 * strings. Every AlertDetail element is optional, so any getter except isRead and
 * getExpiresUtcDate may return null. getExpiresUtcDate is the only place a timestamp is turned
 * into a Date.
 */
package com.ixmeren.norlezo.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

public class GetAlertsResponse extends DataServiceResponse {

    @Element(name="Result")
    private GetAlertsResult result;

    public GetAlertsResult getResult() {
        return result;
    }

    public void setResult(GetAlertsResult result) {
        this.result = result;
    }

    @Root(name="Result", strict=false)
    public static class GetAlertsResult extends Result {
        /**
         * With inline, AlertDetail elements sit straight under Result; when there are none the
         * field stays null rather than empty, so callers of getAlerts must check for null.
         */
        @ElementList(inline = true, required = false)
        private List<AlertDetail> alerts;

        public GetAlertsResult() {
            super("ArrayOfAlertDetail");
        }

        public List<AlertDetail> getAlerts() {
            return alerts;
        }

        public void setAlerts(List<AlertDetail> alerts) {
            this.alerts = alerts;
        }
    }

    /**
     * With strict=false, unknown elements inside an AlertDetail are skipped instead of failing the
     * read.
     */
    @Root(name="AlertDetail", strict=false)
    public static class AlertDetail {
        @Element(name = "AlertID", required = false)
        private String alertId;

        @Element(name = "AlertText", required = false)
        private String alertText;

        @Element(name = "AlertType", required = false)
        private String alertType;

        @Element(name = "ExpiresUtc", required = false)
        private String expiresUtc;

        @Element(name = "TargetSendUtc", required = false)
        private String targetSendUtc;

        @Element(name = "IsRead", required = false)
        private Boolean read;

        @Element(name = "StoryID", required = false)
        private String storyId;

        @Element(name = "DisplayID", required = false)
        private Integer displayId;

        @Element(name = "FeedConfig", required = false)
        private String feedConfig;

        @Element(name = "HasFullContents", required = false)
        private Boolean hasFullContents;

        public Boolean getHasFullContents() {
            return hasFullContents;
        }

        public void setHasFullContents(Boolean hasFullContents) {
            this.hasFullContents = hasFullContents;
        }

        /**
         * Maps a missing IsRead to false, while getRead keeps the null.
         */
        public boolean isRead() {
            return Boolean.TRUE.equals(read);
        }

        public Boolean getRead() {
            return read;
        }

        public void setRead(Boolean read) {
            this.read = read;
        }

        public Integer getDisplayId() {
            return displayId;
        }

        public void setDisplayId(Integer displayId) {
            this.displayId = displayId;
        }

        public String getAlertId() {
            return alertId;
        }

        public void setAlertId(String alertId) {
            this.alertId = alertId;
        }

        public String getAlertText() {
            return alertText;
        }

        public void setAlertText(String alertText) {
            this.alertText = alertText;
        }

        public String getAlertType() {
            return alertType;
        }

        public void setAlertType(String alertType) {
            this.alertType = alertType;
        }

        public String getExpiresUtc() {
            return expiresUtc;
        }

        /**
         * Parses ExpiresUtc as UTC with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS and falls back to
         * the current time when the value is null or does not parse. For example, a value without
         * the millisecond part fails and yields the moment of the call.
         */
        public Date getExpiresUtcDate() {
            // Holds the fallback, the current time, which is returned unchanged unless parsing
            // succeeds.
            Date expiresUtc = new Date();
            if (getExpiresUtc() == null) {
                return expiresUtc;
            }
            // A formatter is created per call and never shared, since SimpleDateFormat keeps
            // mutable state and is not thread-safe.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            // Without this the string would be read in the device's default zone and shifted by
            // its offset.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                expiresUtc = dateFormat.parse(getExpiresUtc());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return expiresUtc;
        }

        public void setExpiresUtc(String expiresUtc) {
            this.expiresUtc = expiresUtc;
        }

        public String getTargetSendUtc() {
            return targetSendUtc;
        }

        public void setTargetSendUtc(String targetSendUtc) {
            this.targetSendUtc = targetSendUtc;
        }

        public String getStoryId() {
            return storyId;
        }

        public void setStoryId(String storyId) {
            this.storyId = storyId;
        }

        public String getFeedConfig() {
            return feedConfig;
        }

        public void setFeedConfig(String feedConfig) {
            this.feedConfig = feedConfig;
        }
    }
}
