/*
 * Holds the details of a user upload as a bean whose fields map to optional UgcUploadInfo
 * elements. wrap places the same object inside a PostData and Param pair, so the serializer writes
 * it as the request body. The nested classes have no accessors and serve only that layout.
 */
package com.ixmeren.norlezo.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The details sent with a user upload. Kept as JSON in the app's preferences between visits, and
 * posted to BeginUGC as &lt;PostData&gt;&lt;Param Name="info"&gt;&lt;UgcUploadInfo&gt;...
 */
@Root(name="UgcUploadInfo", strict=false)
public class Ugc {
    @Element(name="Name", required=false)
    private String name;
    @Element(name="Email", required=false)
    private String email;
    @Element(name="Phone", required=false)
    private String phone;
    @Element(name="Title", required=false)
    private String title;
    @Element(name="Description", required=false)
    private String description;
    /**
     * Boxed, so an upload without a position leaves both coordinates null, and with required=false
     * those elements are left out.
     */
    @Element(name="GeoLat", required=false)
    private Double geoLat;
    @Element(name="GeoLon", required=false)
    private Double geoLon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(Double geoLat) {
        this.geoLat = geoLat;
    }

    public Double getGeoLon() {
        return geoLon;
    }

    public void setGeoLon(Double geoLon) {
        this.geoLon = geoLon;
    }

    /**
     * Builds the BeginUGC request body, with this upload's details in a Param named "info".
     */
    public PostData wrap() {
        // The wrapper refers to this object rather than a copy, so setter calls made after wrap
        // still change what gets serialized.
        PostData data = new PostData();
        data.param = new PostData.Param();
        data.param.info = this;
        return data;
    }

    @Root(name = "PostData", strict = false)
    public static class PostData {
        /**
         * A required element, so a PostData whose param was never set cannot be serialized; wrap
         * always sets it.
         */
        @Element(name="Param")
        private Param param;

        @Root(name = "Param")
        public static class Param {
            /**
             * Always "info"; the attribute is required, so it is written on every Param.
             */
            @Attribute(name = "Name")
            private String name = "info";

            @Element(name = "UgcUploadInfo")
            private Ugc info;
        }
    }
}
