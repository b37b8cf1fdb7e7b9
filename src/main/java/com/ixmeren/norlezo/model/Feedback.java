/*
 * Collects a feedback form's text values and a few device facts through setters. toMap then
 * flattens them into an ordered map of form fields. Several fields have setters only, and toMap is
 * the one place they are read.
 */
package com.ixmeren.norlezo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A feedback submission: the form's values plus app and device details, posted as a form.
 */
public class Feedback {
    private String first;
    private String last;
    private String email;
    private String phone;
    private String feedback;
    private String version;
    private String device;
    private String manufacturer;
    private String product;
    private String carrier;
    /**
     * Primitives, so if never set they go out as 0 and false rather than null.
     */
    private int sdkLevel;
    private boolean geoEnabled;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setSdkLevel(int sdkLevel) {
        this.sdkLevel = sdkLevel;
    }

    public void setGeoEnabled(boolean geoEnabled) {
        this.geoEnabled = geoEnabled;
    }

    /**
     * The form fields feedback.ashx takes; unset values are left null (the writer sends them
     * empty).
     */
    public Map<String, String> toMap() {
        // LinkedHashMap keeps the insertion order, so the fields are always written in this fixed
        // order.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // The keys become the posted field names, so renaming one changes the request; the mixed
        // casing is kept exactly.
        map.put("firstname", first);
        map.put("lastname", last);
        map.put("email", email);
        map.put("phone", phone);
        map.put("feedback", feedback);
        map.put("AppVersion", version);
        map.put("Device", device);
        map.put("Manufacturer", manufacturer);
        map.put("Product", product);
        map.put("Carrier", carrier);
        // Example: sdkLevel 19 and geoEnabled true become the strings "19" and "true".
        map.put("SDK_Level", String.valueOf(sdkLevel));
        map.put("GEO_Enabled", String.valueOf(geoEnabled));
        return map;
    }
}
