/*
 * Models a saved weather location: identity by LocationID, place fields used to build a display
 * name, a locked flag, and a map of loaded weather data shared with its readers. State and country
 * have no getters here and are read only through getFormattedName.
 */
package com.norlezo.common.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A weather location: a row of the Location table (LocationID, City, State, Country, Latitude,
 * Longitude), a locked flag for locations the user cannot delete, and the weather data loaded for
 * it (keys WxAlerts, WxCurrentConditions, WxForecast). Two locations are equal when their
 * LocationIDs are.
 */
public class Location {

    private String mLocationID;
    private String mCity;
    private String mState;
    private String mCountry;
    /**
     * These are primitives, so an unset coordinate reads 0.0.
     */
    private double mLatitude;
    private double mLongitude;
    private boolean mLocked;

    // Never null: callers synchronize on it.
    private final Map<String, Object> mLocationData = new HashMap<String, Object>();

    public String getLocationID() {
        return mLocationID;
    }

    public void setLocationID(String locationID) {
        mLocationID = locationID;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setState(String state) {
        mState = state;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    /**
     * "City, State"; the country stands in when there is no state, and the city alone is returned
     * when neither is set.
     */
    public String getFormattedName() {
        // A null city counts as empty, so city Boston with state MA gives "Boston, MA", and no
        // city with country France gives ", France".
        String city = mCity == null ? "" : mCity;
        if (mState != null && mState.length() > 0) {
            return city + ", " + mState;
        } else if (mCountry != null && mCountry.length() > 0) {
            return city + ", " + mCountry;
        }
        return city;
    }

    /**
     * Returns the map itself, so writes through it change this location's data.
     */
    public Map<String, Object> getLocationData() {
        return mLocationData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A location without an ID equals only itself, which the identity check above catches.
        if (!(o instanceof Location) || mLocationID == null) {
            return false;
        }
        return mLocationID.equals(((Location) o).mLocationID);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when there is no ID, keeping hashCode consistent with
        // equals.
        return mLocationID == null ? System.identityHashCode(this) : mLocationID.hashCode();
    }
}
