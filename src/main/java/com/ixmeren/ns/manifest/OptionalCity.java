/*
 * Describes an optional city as an immutable protobuf message, read and written by ADAPTER at tags
 * 1 to 8. It holds an enabled flag, a numeric city ID, city and state names, latitude and
 * longitude as doubles, and a country code and name. Every field is nullable and is handled in the
 * same order by the constructors, newBuilder, equals and hashCode. Adding a field therefore means
 * updating each of those, plus Builder and build().
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class OptionalCity extends Message<OptionalCity, OptionalCity.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<OptionalCity> ADAPTER = ProtoAdapter.newMessageAdapter(OptionalCity.class);

    /**
     * Defaults such as false and 0 are only declared; an unset Enabled stays null, and unboxing it
     * into a primitive boolean throws NullPointerException.
     */
    public static final Boolean DEFAULT_ENABLED = false;

    public static final Integer DEFAULT_CITYID = 0;

    public static final String DEFAULT_CITYNAME = "";

    public static final String DEFAULT_STATE = "";

    /**
     * Because unset fields stay null, a coordinate of 0.0 remains distinct from a missing one.
     */
    public static final Double DEFAULT_LATITUDE = 0.0;

    public static final Double DEFAULT_LONGITUDE = 0.0;

    public static final String DEFAULT_COUNTRYCODE = "";

    public static final String DEFAULT_COUNTRYNAME = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 1
    )
    public final Boolean Enabled;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 2
    )
    public final Integer CityID;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String CityName;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String State;

    /**
     * Encoded as a 64-bit double, so the stored coordinate keeps full Java double precision.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 5
    )
    public final Double Latitude;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
            tag = 6
    )
    public final Double Longitude;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String CountryCode;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    public final String CountryName;

    public OptionalCity(Boolean Enabled, Integer CityID, String CityName, String State, Double Latitude,
                        Double Longitude, String CountryCode, String CountryName) {
        // Convenience form for cities built in code; the nine-argument constructor also takes
        // unknown-field bytes, as build() supplies.
        this(Enabled, CityID, CityName, State, Latitude, Longitude, CountryCode, CountryName, ByteString.EMPTY);
    }

    public OptionalCity(Boolean Enabled, Integer CityID, String CityName, String State, Double Latitude,
                        Double Longitude, String CountryCode, String CountryName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.Enabled = Enabled;
        this.CityID = CityID;
        this.CityName = CityName;
        this.State = State;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.CountryCode = CountryCode;
        this.CountryName = CountryName;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Enabled = Enabled;
        builder.CityID = CityID;
        builder.CityName = CityName;
        builder.State = State;
        builder.Latitude = Latitude;
        builder.Longitude = Longitude;
        builder.CountryCode = CountryCode;
        builder.CountryName = CountryName;
        // Copies the unknown-field bytes too, so decoding a city, editing one field and
        // re-encoding it keeps tags this class does not declare.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OptionalCity)) return false;
        OptionalCity o = (OptionalCity) other;
        // Latitude and Longitude are compared with Double.equals, so 0.0 and -0.0 are unequal
        // while two NaN values are equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(Enabled, o.Enabled)
                && Internal.equals(CityID, o.CityID)
                && Internal.equals(CityName, o.CityName)
                && Internal.equals(State, o.State)
                && Internal.equals(Latitude, o.Latitude)
                && Internal.equals(Longitude, o.Longitude)
                && Internal.equals(CountryCode, o.CountryCode)
                && Internal.equals(CountryName, o.CountryName);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field after the first call; the eight fields are folded
        // in tag order with multiplier 37, starting from the unknown-field hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (Enabled != null ? Enabled.hashCode() : 0);
            result = result * 37 + (CityID != null ? CityID.hashCode() : 0);
            result = result * 37 + (CityName != null ? CityName.hashCode() : 0);
            result = result * 37 + (State != null ? State.hashCode() : 0);
            // Double.hashCode mixes the upper and lower 32 bits of the value's bit pattern, so 0.0
            // and -0.0 hash differently, matching equals.
            result = result * 37 + (Latitude != null ? Latitude.hashCode() : 0);
            result = result * 37 + (Longitude != null ? Longitude.hashCode() : 0);
            result = result * 37 + (CountryCode != null ? CountryCode.hashCode() : 0);
            result = result * 37 + (CountryName != null ? CountryName.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OptionalCity, Builder> {

        /**
         * The builder fields are public and can be set directly or through the chained setters;
         * build() reads them as they stand.
         */
        public Boolean Enabled;

        public Integer CityID;

        public String CityName;

        public String State;

        public Double Latitude;

        public Double Longitude;

        public String CountryCode;

        public String CountryName;

        public Builder() {
        }

        public Builder Enabled(Boolean Enabled) {
            this.Enabled = Enabled;
            return this;
        }

        public Builder CityID(Integer CityID) {
            this.CityID = CityID;
            return this;
        }

        public Builder CityName(String CityName) {
            this.CityName = CityName;
            return this;
        }

        public Builder State(String State) {
            this.State = State;
            return this;
        }

        public Builder Latitude(Double Latitude) {
            this.Latitude = Latitude;
            return this;
        }

        public Builder Longitude(Double Longitude) {
            this.Longitude = Longitude;
            return this;
        }

        public Builder CountryCode(String CountryCode) {
            this.CountryCode = CountryCode;
            return this;
        }

        public Builder CountryName(String CountryName) {
            this.CountryName = CountryName;
            return this;
        }

        @Override
        public OptionalCity build() {
            // CityName, State, CountryCode and CountryName are all Strings and Latitude and
            // Longitude are both Doubles, so passing any of them in the wrong position still
            // compiles.
            return new OptionalCity(Enabled, CityID, CityName, State, Latitude, Longitude, CountryCode, CountryName,
                    super.buildUnknownFields());
        }
    }
}
