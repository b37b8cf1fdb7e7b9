/*
 * Plain bean for one city match; every field starts null, and nothing checks the values set.
 */
package com.ixmeren.norlezo.model;

/**
 * One match of the international city search.
 */
public class CitySearchItem {
    private String cityId;
    private String city;
    private String state;
    /**
     * Boxed, so a missing coordinate can be null, distinct from 0.0; auto-unboxing a null one
     * throws.
     */
    private Double lat;
    private Double lon;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }
}
