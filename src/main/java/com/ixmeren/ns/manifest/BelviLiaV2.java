/*
 * Holds one city's settings as an immutable message: enabled flag, identifiers, coordinates,
 * radius, country, unit, overlay and header flag, plus a repeated list of OptionalCity entries.
 * ADAPTER encodes and decodes it by the tag numbers below. Instances come from the constructors or
 * from Builder.build(). newBuilder() copies every field back into a Builder for edits. The list is
 * the one field that is never null in a message. equals and hashCode depend on that, because they
 * call the list directly while every scalar field is checked for null.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class BelviLiaV2 extends Message<BelviLiaV2, BelviLiaV2.Builder> {
    public static final ProtoAdapter<BelviLiaV2> ADAPTER = ProtoAdapter.newMessageAdapter(BelviLiaV2.class);
    /**
     * Neither the constructor nor build() reads these DEFAULT_ constants. Any field not set on the
     * Builder reaches the message as null, not as the value listed here.
     */
    public static final Integer DEFAULT_CITYID = Integer.valueOf(0);
    public static final String DEFAULT_CITYNAME = "";
    public static final String DEFAULT_STATE = "";
    public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0d);
    public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0d);
    public static final Integer DEFAULT_RADARRADIUSKM = Integer.valueOf(0);
    public static final String DEFAULT_COUNTRYCODE = "";
    public static final String DEFAULT_COUNTRYNAME = "";
    public static final String DEFAULT_DEFAULTRADAROVERLAY = "";
    public static final Boolean DEFAULT_ENABLED = Boolean.valueOf(false);
    public static final UnitOfMeasure DEFAULT_DEFAULTUNITOFMEASURE = UnitOfMeasure.US;
    public static final Boolean DEFAULT_SHOWHEADERTEASE = Boolean.valueOf(false);
    private static final long serialVersionUID = 0;
    /**
     * The tag numbers set the encoded layout. Renumbering or reusing one makes previously encoded
     * data decode into the wrong field or be kept as unknown bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 1)
    public final Boolean Enabled;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer CityID;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String CityName;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String State;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 5)
    public final Double Latitude;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", tag = 6)
    public final Double Longitude;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer RadarRadiusKM;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String CountryCode;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String CountryName;
    @WireField(adapter = "com.ixmeren.ns.manifest.UnitOfMeasure#ADAPTER", tag = 10)
    public final UnitOfMeasure DefaultUnitOfMeasure;
    /**
     * As a repeated field, each OptionalCity is written as its own tag-11 entry. On decode they
     * are gathered into the list in the order they appear.
     */
    @WireField(adapter = "com.ixmeren.ns.manifest.OptionalCity#ADAPTER", label = WireField.Label.REPEATED, tag = 11)
    public final List<OptionalCity> OptionalCities;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String DefaultRadarOverlay;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 13)
    public final Boolean ShowHeaderTease;

    public BelviLiaV2(Boolean Enabled, Integer CityID, String CityName, String State, Double Latitude, Double Longitude, Integer RadarRadiusKM, String CountryCode, String CountryName, UnitOfMeasure DefaultUnitOfMeasure, List<OptionalCity> OptionalCities, String DefaultRadarOverlay, Boolean ShowHeaderTease) {
        // Passes ByteString.EMPTY, so a message made this way carries no unknown fields and
        // compares equal to a decoded one only if that one had none either.
        this(Enabled, CityID, CityName, State, Latitude, Longitude, RadarRadiusKM, CountryCode, CountryName, DefaultUnitOfMeasure, OptionalCities, DefaultRadarOverlay, ShowHeaderTease, ByteString.EMPTY);
    }

    public BelviLiaV2(Boolean Enabled, Integer CityID, String CityName, String State, Double Latitude, Double Longitude, Integer RadarRadiusKM, String CountryCode, String CountryName, UnitOfMeasure DefaultUnitOfMeasure, List<OptionalCity> OptionalCities, String DefaultRadarOverlay, Boolean ShowHeaderTease, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.Enabled = Enabled;
        this.CityID = CityID;
        this.CityName = CityName;
        this.State = State;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.RadarRadiusKM = RadarRadiusKM;
        this.CountryCode = CountryCode;
        this.CountryName = CountryName;
        this.DefaultUnitOfMeasure = DefaultUnitOfMeasure;
        // The list is stored through Internal.immutableCopyOf, so the message does not keep the
        // caller's list for later edits. equals and hashCode rely on this field being non-null.
        this.OptionalCities = Internal.immutableCopyOf("OptionalCities", OptionalCities);
        this.DefaultRadarOverlay = DefaultRadarOverlay;
        this.ShowHeaderTease = ShowHeaderTease;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BelviLiaV2)) {
            return false;
        }
        BelviLiaV2 belviLiaV2 = (BelviLiaV2) obj;
        // Unknown fields are checked first, then each scalar null-safely. The list is compared
        // with List.equals, so the same cities in a different order make the messages unequal.
        return unknownFields().equals(belviLiaV2.unknownFields()) && Internal.equals(this.Enabled, belviLiaV2.Enabled) && Internal.equals(this.CityID, belviLiaV2.CityID) && Internal.equals(this.CityName, belviLiaV2.CityName) && Internal.equals(this.State, belviLiaV2.State) && Internal.equals(this.Latitude, belviLiaV2.Latitude) && Internal.equals(this.Longitude, belviLiaV2.Longitude) && Internal.equals(this.RadarRadiusKM, belviLiaV2.RadarRadiusKM) && Internal.equals(this.CountryCode, belviLiaV2.CountryCode) && Internal.equals(this.CountryName, belviLiaV2.CountryName) && Internal.equals(this.DefaultUnitOfMeasure, belviLiaV2.DefaultUnitOfMeasure) && this.OptionalCities.equals(belviLiaV2.OptionalCities) && Internal.equals(this.DefaultRadarOverlay, belviLiaV2.DefaultRadarOverlay) && Internal.equals(this.ShowHeaderTease, belviLiaV2.ShowHeaderTease);
    }

    public int hashCode() {
        // A cached 0 means the hash is not yet computed, so a message whose hash is truly 0
        // recomputes it on every call.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Each field in tag order is added after multiplying the running total by 37, with null
        // counting as 0. For example, with unknown-fields hash u and every field null except an
        // empty OptionalCities list (hash 1), the result is u*37^13 + 37^2, with int overflow
        // wrapping silently.
        int result = (((((((((((((((((((((((((unknownFields().hashCode() * 37) + (this.Enabled != null ? this.Enabled.hashCode() : 0)) * 37) + (this.CityID != null ? this.CityID.hashCode() : 0)) * 37) + (this.CityName != null ? this.CityName.hashCode() : 0)) * 37) + (this.State != null ? this.State.hashCode() : 0)) * 37) + (this.Latitude != null ? this.Latitude.hashCode() : 0)) * 37) + (this.Longitude != null ? this.Longitude.hashCode() : 0)) * 37) + (this.RadarRadiusKM != null ? this.RadarRadiusKM.hashCode() : 0)) * 37) + (this.CountryCode != null ? this.CountryCode.hashCode() : 0)) * 37) + (this.CountryName != null ? this.CountryName.hashCode() : 0)) * 37) + (this.DefaultUnitOfMeasure != null ? this.DefaultUnitOfMeasure.hashCode() : 0)) * 37) + this.OptionalCities.hashCode()) * 37) + (this.DefaultRadarOverlay != null ? this.DefaultRadarOverlay.hashCode() : 0)) * 37) + (this.ShowHeaderTease != null ? this.ShowHeaderTease.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    /**
     * Copies every field and the unknown bytes, so build() on an untouched result gives a message
     * equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.Enabled = this.Enabled;
        builder.CityID = this.CityID;
        builder.CityName = this.CityName;
        builder.State = this.State;
        builder.Latitude = this.Latitude;
        builder.Longitude = this.Longitude;
        builder.RadarRadiusKM = this.RadarRadiusKM;
        builder.CountryCode = this.CountryCode;
        builder.CountryName = this.CountryName;
        builder.DefaultUnitOfMeasure = this.DefaultUnitOfMeasure;
        // The builder gets its own mutable copy of the list, so adding to builder.OptionalCities
        // cannot alter this immutable message.
        builder.OptionalCities = Internal.copyOf("OptionalCities", this.OptionalCities);
        builder.DefaultRadarOverlay = this.DefaultRadarOverlay;
        builder.ShowHeaderTease = this.ShowHeaderTease;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<BelviLiaV2, Builder> {
        public Integer CityID;
        public String CityName;
        public String CountryCode;
        public String CountryName;
        public String DefaultRadarOverlay;
        public UnitOfMeasure DefaultUnitOfMeasure;
        public Boolean Enabled;
        public Double Latitude;
        public Double Longitude;
        public Integer RadarRadiusKM;
        public Boolean ShowHeaderTease;
        public String State;
        /**
         * Starts as an empty mutable list rather than null, so build() on a fresh builder yields
         * an empty OptionalCities.
         */
        public List<OptionalCity> OptionalCities = Internal.newMutableList();

        public Builder CityID(Integer CityID) {
            this.CityID = CityID;
            return this;
        }

        public Builder CityName(String CityName) {
            this.CityName = CityName;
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

        public Builder DefaultRadarOverlay(String DefaultRadarOverlay) {
            this.DefaultRadarOverlay = DefaultRadarOverlay;
            return this;
        }

        public Builder DefaultUnitOfMeasure(UnitOfMeasure DefaultUnitOfMeasure) {
            this.DefaultUnitOfMeasure = DefaultUnitOfMeasure;
            return this;
        }

        public Builder Enabled(Boolean Enabled) {
            this.Enabled = Enabled;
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

        public Builder OptionalCities(List<OptionalCity> OptionalCities) {
            // Only the elements are checked for null. The caller's list object itself is kept by
            // reference until build() copies it, so changes made to it before then show up in the
            // message.
            Internal.checkElementsNotNull(OptionalCities);
            this.OptionalCities = OptionalCities;
            return this;
        }

        public Builder RadarRadiusKM(Integer RadarRadiusKM) {
            this.RadarRadiusKM = RadarRadiusKM;
            return this;
        }

        public Builder ShowHeaderTease(Boolean ShowHeaderTease) {
            this.ShowHeaderTease = ShowHeaderTease;
            return this;
        }

        public Builder State(String State) {
            this.State = State;
            return this;
        }

        public BelviLiaV2 build() {
            // Hands the builder's list to the constructor, which makes the immutable copy. Calling
            // build() twice therefore gives two independent messages.
            return new BelviLiaV2(this.Enabled, this.CityID, this.CityName, this.State, this.Latitude, this.Longitude, this.RadarRadiusKM, this.CountryCode, this.CountryName, this.DefaultUnitOfMeasure, this.OptionalCities, this.DefaultRadarOverlay, this.ShowHeaderTease, super.buildUnknownFields());
        }
    }
}
