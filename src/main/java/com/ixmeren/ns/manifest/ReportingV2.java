/*
 * Holds one immutable Wire protobuf message of twelve string settings, tags 1 to 12, plus any
 * unknown fields read from the wire. Values arrive through the twelve-argument constructors or
 * through the nested Builder, whose build() forwards every field in tag order to the full
 * constructor. newBuilder() copies a message back into a Builder, so code changes one setting by
 * copying, setting that field and rebuilding. ADAPTER handles encoding and decoding from the
 * WireField tags. Equality and hashing cover all twelve fields and the unknown bytes.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ReportingV2 extends Message<ReportingV2, ReportingV2.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Built by reflection from this class's WireField annotations, so the tags below, not the Java
     * names, define the wire format.
     */
    public static final ProtoAdapter<ReportingV2> ADAPTER = ProtoAdapter.newMessageAdapter(ReportingV2.class);

    /**
     * All twelve defaults are empty strings, one per field. The constructors never apply them, so
     * an unset field reads as null on the message, not as an empty string.
     */
    public static final String DEFAULT_FLURRYPHONEKEY = "";

    public static final String DEFAULT_FLURRYTABLETKEY = "";

    public static final String DEFAULT_COMSCOREC2VALUE = "";

    public static final String DEFAULT_COMSCORESECRETCODE = "";

    public static final String DEFAULT_OMNITUREACCOUNTID = "";

    public static final String DEFAULT_OMNITURETRACKINGSERVER = "";

    public static final String DEFAULT_ADMINISTRATIVEMOBILEAPPGOOGLEANALYTICSID = "";

    public static final String DEFAULT_FLURRYWATCHKEY = "";

    public static final String DEFAULT_GOOGLEANALYTICSCLIENTID = "";

    public static final String DEFAULT_ADMINISTRATIVEGLOBALGOOGLEANALYTICSID = "";

    public static final String DEFAULT_GOOGLEANALYTICSGLOBALCLIENTID = "";

    public static final String DEFAULT_CLIENTGROUPNAME = "";
    
    /**
     * Tag numbers run 1 to 12 in declaration order. A Java name may change freely, but changing a
     * tag makes earlier encoded data decode into a different field, or into unknownFields if the
     * tag is gone.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FlurryPhoneKey;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FlurryTabletKey;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ComScoreC2Value;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ComScoreSecretCode;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String OmnitureAccountID;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String OmnitureTrackingServer;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String AdministrativeMobileAppGoogleAnalyticsID;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FlurryWatchKey;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String GoogleAnalyticsClientID;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String AdministrativeGlobalGoogleAnalyticsID;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String GoogleAnalyticsGlobalClientID;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ClientGroupName;

    /**
     * All twelve parameters are Strings in tag order, so swapping two arguments compiles without
     * complaint. The Builder's named setters avoid that risk.
     */
    public ReportingV2(String FlurryPhoneKey, String FlurryTabletKey, String ComScoreC2Value, String ComScoreSecretCode, String OmnitureAccountID, String OmnitureTrackingServer, String AdministrativeMobileAppGoogleAnalyticsID, String FlurryWatchKey, String GoogleAnalyticsClientID, String AdministrativeGlobalGoogleAnalyticsID, String GoogleAnalyticsGlobalClientID, String ClientGroupName) {
        this(FlurryPhoneKey, FlurryTabletKey, ComScoreC2Value, ComScoreSecretCode, OmnitureAccountID, OmnitureTrackingServer, AdministrativeMobileAppGoogleAnalyticsID, FlurryWatchKey, GoogleAnalyticsClientID, AdministrativeGlobalGoogleAnalyticsID, GoogleAnalyticsGlobalClientID, ClientGroupName, ByteString.EMPTY);
    }

    /**
     * Values are stored as given, null included. unknownFields keeps bytes for tags this class
     * does not declare, so re-encoding can write them back out.
     */
    public ReportingV2(String FlurryPhoneKey, String FlurryTabletKey, String ComScoreC2Value, String ComScoreSecretCode, String OmnitureAccountID, String OmnitureTrackingServer, String AdministrativeMobileAppGoogleAnalyticsID, String FlurryWatchKey, String GoogleAnalyticsClientID, String AdministrativeGlobalGoogleAnalyticsID, String GoogleAnalyticsGlobalClientID, String ClientGroupName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.FlurryPhoneKey = FlurryPhoneKey;
        this.FlurryTabletKey = FlurryTabletKey;
        this.ComScoreC2Value = ComScoreC2Value;
        this.ComScoreSecretCode = ComScoreSecretCode;
        this.OmnitureAccountID = OmnitureAccountID;
        this.OmnitureTrackingServer = OmnitureTrackingServer;
        this.AdministrativeMobileAppGoogleAnalyticsID = AdministrativeMobileAppGoogleAnalyticsID;
        this.FlurryWatchKey = FlurryWatchKey;
        this.GoogleAnalyticsClientID = GoogleAnalyticsClientID;
        this.AdministrativeGlobalGoogleAnalyticsID = AdministrativeGlobalGoogleAnalyticsID;
        this.GoogleAnalyticsGlobalClientID = GoogleAnalyticsGlobalClientID;
        this.ClientGroupName = ClientGroupName;
    }

    @Override
    public Builder newBuilder() {
        // Each field is copied by reference; Strings are immutable, so the builder and message
        // share nothing that can change.
        Builder builder = new Builder();
        builder.FlurryPhoneKey = FlurryPhoneKey;
        builder.FlurryTabletKey = FlurryTabletKey;
        builder.ComScoreC2Value = ComScoreC2Value;
        builder.ComScoreSecretCode = ComScoreSecretCode;
        builder.OmnitureAccountID = OmnitureAccountID;
        builder.OmnitureTrackingServer = OmnitureTrackingServer;
        builder.AdministrativeMobileAppGoogleAnalyticsID = AdministrativeMobileAppGoogleAnalyticsID;
        builder.FlurryWatchKey = FlurryWatchKey;
        builder.GoogleAnalyticsClientID = GoogleAnalyticsClientID;
        builder.AdministrativeGlobalGoogleAnalyticsID = AdministrativeGlobalGoogleAnalyticsID;
        builder.GoogleAnalyticsGlobalClientID = GoogleAnalyticsGlobalClientID;
        builder.ClientGroupName = ClientGroupName;
        // Without this line, a copy-edit-rebuild cycle would drop fields this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ReportingV2)) return false;
        ReportingV2 o = (ReportingV2) other;
        // Unknown fields are compared first. Each field uses a null-aware comparison, so two null
        // values count as equal but null and an empty string do not.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(FlurryPhoneKey, o.FlurryPhoneKey)
                && Internal.equals(FlurryTabletKey, o.FlurryTabletKey)
                && Internal.equals(ComScoreC2Value, o.ComScoreC2Value)
                && Internal.equals(ComScoreSecretCode, o.ComScoreSecretCode)
                && Internal.equals(OmnitureAccountID, o.OmnitureAccountID)
                && Internal.equals(OmnitureTrackingServer, o.OmnitureTrackingServer)
                && Internal.equals(AdministrativeMobileAppGoogleAnalyticsID, o.AdministrativeMobileAppGoogleAnalyticsID)
                && Internal.equals(FlurryWatchKey, o.FlurryWatchKey)
                && Internal.equals(GoogleAnalyticsClientID, o.GoogleAnalyticsClientID)
                && Internal.equals(AdministrativeGlobalGoogleAnalyticsID, o.AdministrativeGlobalGoogleAnalyticsID)
                && Internal.equals(GoogleAnalyticsGlobalClientID, o.GoogleAnalyticsGlobalClientID)
                && Internal.equals(ClientGroupName, o.ClientGroupName);
    }

    @Override
    public int hashCode() {
        // The result is cached in Message's hashCode field, where 0 means not yet computed. A
        // message whose real hash is 0 therefore recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, or 0 for null, so field
            // order matters. For example, a running value of 2 and a FlurryPhoneKey hash of 5 give
            // 2 * 37 + 5 = 79, which the next line multiplies by 37 again. Overflow simply wraps
            // around in int arithmetic.
            result = result * 37 + (FlurryPhoneKey != null ? FlurryPhoneKey.hashCode() : 0);
            result = result * 37 + (FlurryTabletKey != null ? FlurryTabletKey.hashCode() : 0);
            result = result * 37 + (ComScoreC2Value != null ? ComScoreC2Value.hashCode() : 0);
            result = result * 37 + (ComScoreSecretCode != null ? ComScoreSecretCode.hashCode() : 0);
            result = result * 37 + (OmnitureAccountID != null ? OmnitureAccountID.hashCode() : 0);
            result = result * 37 + (OmnitureTrackingServer != null ? OmnitureTrackingServer.hashCode() : 0);
            result = result * 37 + (AdministrativeMobileAppGoogleAnalyticsID != null ? AdministrativeMobileAppGoogleAnalyticsID.hashCode() : 0);
            result = result * 37 + (FlurryWatchKey != null ? FlurryWatchKey.hashCode() : 0);
            result = result * 37 + (GoogleAnalyticsClientID != null ? GoogleAnalyticsClientID.hashCode() : 0);
            result = result * 37 + (AdministrativeGlobalGoogleAnalyticsID != null ? AdministrativeGlobalGoogleAnalyticsID.hashCode() : 0);
            result = result * 37 + (GoogleAnalyticsGlobalClientID != null ? GoogleAnalyticsGlobalClientID.hashCode() : 0);
            // A field added to the class needs a matching step here and in equals, or equal
            // messages could hash differently.
            result = result * 37 + (ClientGroupName != null ? ClientGroupName.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The mutable side of the message. Its fields are public, so they can be set directly or
     * through the chained setters. Nothing is validated, and build() accepts any mix of null and
     * set fields.
     */
    public static final class Builder extends Message.Builder<ReportingV2, Builder> {
        public String FlurryPhoneKey;

        public String FlurryTabletKey;

        public String ComScoreC2Value;

        public String ComScoreSecretCode;

        public String OmnitureAccountID;

        public String OmnitureTrackingServer;

        public String AdministrativeMobileAppGoogleAnalyticsID;

        public String FlurryWatchKey;

        public String GoogleAnalyticsClientID;

        public String AdministrativeGlobalGoogleAnalyticsID;

        public String GoogleAnalyticsGlobalClientID;

        public String ClientGroupName;

        public Builder() {
        }

        /**
         * Each setter stores its argument and returns this so calls can chain, as in new
         * Builder().FlurryPhoneKey(a).ClientGroupName(b).build(). Calling one twice keeps the last
         * value, and passing null clears the field.
         */
        public Builder FlurryPhoneKey(String FlurryPhoneKey) {
            this.FlurryPhoneKey = FlurryPhoneKey;
            return this;
        }

        public Builder FlurryTabletKey(String FlurryTabletKey) {
            this.FlurryTabletKey = FlurryTabletKey;
            return this;
        }

        public Builder ComScoreC2Value(String ComScoreC2Value) {
            this.ComScoreC2Value = ComScoreC2Value;
            return this;
        }

        public Builder ComScoreSecretCode(String ComScoreSecretCode) {
            this.ComScoreSecretCode = ComScoreSecretCode;
            return this;
        }

        public Builder OmnitureAccountID(String OmnitureAccountID) {
            this.OmnitureAccountID = OmnitureAccountID;
            return this;
        }

        public Builder OmnitureTrackingServer(String OmnitureTrackingServer) {
            this.OmnitureTrackingServer = OmnitureTrackingServer;
            return this;
        }

        /**
         * Like the other setters, this one does no checking; an empty string is kept as given and
         * stays distinct from null.
         */
        public Builder AdministrativeMobileAppGoogleAnalyticsID(String AdministrativeMobileAppGoogleAnalyticsID) {
            this.AdministrativeMobileAppGoogleAnalyticsID = AdministrativeMobileAppGoogleAnalyticsID;
            return this;
        }

        public Builder FlurryWatchKey(String FlurryWatchKey) {
            this.FlurryWatchKey = FlurryWatchKey;
            return this;
        }

        public Builder GoogleAnalyticsClientID(String GoogleAnalyticsClientID) {
            this.GoogleAnalyticsClientID = GoogleAnalyticsClientID;
            return this;
        }

        public Builder AdministrativeGlobalGoogleAnalyticsID(String AdministrativeGlobalGoogleAnalyticsID) {
            this.AdministrativeGlobalGoogleAnalyticsID = AdministrativeGlobalGoogleAnalyticsID;
            return this;
        }

        public Builder GoogleAnalyticsGlobalClientID(String GoogleAnalyticsGlobalClientID) {
            this.GoogleAnalyticsGlobalClientID = GoogleAnalyticsGlobalClientID;
            return this;
        }

        /**
         * This is the last field in tag order; it maps to tag 12.
         */
        public Builder ClientGroupName(String ClientGroupName) {
            this.ClientGroupName = ClientGroupName;
            return this;
        }

        @Override
        public ReportingV2 build() {
            // Arguments must stay in the constructor's tag order, because every one is a String
            // and a misplaced one still compiles.
            return new ReportingV2(FlurryPhoneKey, FlurryTabletKey, ComScoreC2Value, ComScoreSecretCode, OmnitureAccountID, OmnitureTrackingServer, AdministrativeMobileAppGoogleAnalyticsID, FlurryWatchKey, GoogleAnalyticsClientID, AdministrativeGlobalGoogleAnalyticsID, GoogleAnalyticsGlobalClientID, ClientGroupName, super.buildUnknownFields());
        }
    }
}
