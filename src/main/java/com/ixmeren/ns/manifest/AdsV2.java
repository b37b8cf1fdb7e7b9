/*
 * Immutable Wire protobuf message with five keyword strings for different screens and an
 * interstitial delay in seconds, tags 1 to 6, plus unknown fields kept as raw bytes. ADAPTER
 * converts it to and from protobuf bytes. To change a value, newBuilder copies all six fields and
 * the unknown fields into a Builder, its setters chain, and build() returns a new message. equals
 * and hashCode cover every field, unknown ones included.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class AdsV2 extends Message<AdsV2, AdsV2.Builder> {
    public static final ProtoAdapter<AdsV2> ADAPTER = ProtoAdapter.newMessageAdapter(AdsV2.class);

    private static final long serialVersionUID = 0L;

    /**
     * The constructors and Builder apply none of these defaults, so unset keywords stay null
     * rather than empty.
     */
    public static final String DEFAULT_PHONEHOMESCREENADKEYWORDS = "";

    public static final String DEFAULT_LOCALINFOSCREENADKEYWORDS = "";

    public static final String DEFAULT_LOCALALERTSCREENADKEYWORDS = "";

    public static final String DEFAULT_LOCALINTERSTITIALADKEYWORDS = "";

    public static final String DEFAULT_MORESCREENADKEYWORDS = "";

    /**
     * Likewise not applied: an unset InterstitialDelayInSeconds is null, and unboxing it to int
     * throws NullPointerException, so check for null or fall back to this 0.
     */
    public static final Integer DEFAULT_INTERSTITIALDELAYINSECONDS = 0;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String PhoneHomeScreenAdKeywords;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String LocalInfoScreenAdKeyWords;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String LocalAlertScreenAdKeywords;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String LocalInterstitialAdKeywords;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String MoreScreenAdKeywords;

    /**
     * INT32 allows negative values, and nothing here checks the delay's range.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer InterstitialDelayInSeconds;

    /**
     * Convenience form that passes ByteString.EMPTY, giving a message with no unknown fields.
     */
    public AdsV2(String PhoneHomeScreenAdKeywords, String LocalInfoScreenAdKeyWords, String LocalAlertScreenAdKeywords, String LocalInterstitialAdKeywords, String MoreScreenAdKeywords, Integer InterstitialDelayInSeconds) {
        this(PhoneHomeScreenAdKeywords, LocalInfoScreenAdKeyWords, LocalAlertScreenAdKeywords, LocalInterstitialAdKeywords, MoreScreenAdKeywords, InterstitialDelayInSeconds, ByteString.EMPTY);
    }

    /**
     * Argument order must match the field order. The five keyword parameters are all String, so
     * swapping two still compiles and silently mixes up screens.
     */
    public AdsV2(String PhoneHomeScreenAdKeywords, String LocalInfoScreenAdKeyWords, String LocalAlertScreenAdKeywords, String LocalInterstitialAdKeywords, String MoreScreenAdKeywords, Integer InterstitialDelayInSeconds, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.PhoneHomeScreenAdKeywords = PhoneHomeScreenAdKeywords;
        this.LocalInfoScreenAdKeyWords = LocalInfoScreenAdKeyWords;
        this.LocalAlertScreenAdKeywords = LocalAlertScreenAdKeywords;
        this.LocalInterstitialAdKeywords = LocalInterstitialAdKeywords;
        this.MoreScreenAdKeywords = MoreScreenAdKeywords;
        this.InterstitialDelayInSeconds = InterstitialDelayInSeconds;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.PhoneHomeScreenAdKeywords = PhoneHomeScreenAdKeywords;
        builder.LocalInfoScreenAdKeyWords = LocalInfoScreenAdKeyWords;
        builder.LocalAlertScreenAdKeywords = LocalAlertScreenAdKeywords;
        builder.LocalInterstitialAdKeywords = LocalInterstitialAdKeywords;
        builder.MoreScreenAdKeywords = MoreScreenAdKeywords;
        builder.InterstitialDelayInSeconds = InterstitialDelayInSeconds;
        // Carrying unknown fields over means a message decoded from bytes with tags this class
        // lacks still has them after an edit and re-encode.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdsV2)) return false;
        AdsV2 o = (AdsV2) other;
        // Internal.equals treats two nulls as equal, but a null keyword and an empty one still
        // compare unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(PhoneHomeScreenAdKeywords, o.PhoneHomeScreenAdKeywords)
                && Internal.equals(LocalInfoScreenAdKeyWords, o.LocalInfoScreenAdKeyWords)
                && Internal.equals(LocalAlertScreenAdKeywords, o.LocalAlertScreenAdKeywords)
                && Internal.equals(LocalInterstitialAdKeywords, o.LocalInterstitialAdKeywords)
                && Internal.equals(MoreScreenAdKeywords, o.MoreScreenAdKeywords)
                && Internal.equals(InterstitialDelayInSeconds, o.InterstitialDelayInSeconds);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field; 0 means not yet computed.
        int result = hashCode;
        if (result == 0) {
            // Fields fold in declaration order as result * 37 + hash, with null as 0 and int
            // overflow wrapping. With unknown-field hash h and only a delay of 5 set, the five
            // null steps give h * 37^5 and the last step gives h * 37^6 + 5.
            result = unknownFields().hashCode();
            result = result * 37 + (PhoneHomeScreenAdKeywords != null ? PhoneHomeScreenAdKeywords.hashCode() : 0);
            result = result * 37 + (LocalInfoScreenAdKeyWords != null ? LocalInfoScreenAdKeyWords.hashCode() : 0);
            result = result * 37 + (LocalAlertScreenAdKeywords != null ? LocalAlertScreenAdKeywords.hashCode() : 0);
            result = result * 37 + (LocalInterstitialAdKeywords != null ? LocalInterstitialAdKeywords.hashCode() : 0);
            result = result * 37 + (MoreScreenAdKeywords != null ? MoreScreenAdKeywords.hashCode() : 0);
            result = result * 37 + (InterstitialDelayInSeconds != null ? InterstitialDelayInSeconds.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AdsV2, Builder> {
        public String PhoneHomeScreenAdKeywords;

        public String LocalInfoScreenAdKeyWords;

        public String LocalAlertScreenAdKeywords;

        public String LocalInterstitialAdKeywords;

        public String MoreScreenAdKeywords;

        /**
         * Public and mutable, so callers may assign it directly instead of using the setter;
         * build() reads it either way.
         */
        public Integer InterstitialDelayInSeconds;

        public Builder() {
        }

        /**
         * Each setter assigns and returns this so calls can chain, and none of them validates its
         * value.
         */
        public Builder PhoneHomeScreenAdKeywords(String PhoneHomeScreenAdKeywords) {
            this.PhoneHomeScreenAdKeywords = PhoneHomeScreenAdKeywords;
            return this;
        }

        public Builder LocalInfoScreenAdKeyWords(String LocalInfoScreenAdKeyWords) {
            this.LocalInfoScreenAdKeyWords = LocalInfoScreenAdKeyWords;
            return this;
        }

        public Builder LocalAlertScreenAdKeywords(String LocalAlertScreenAdKeywords) {
            this.LocalAlertScreenAdKeywords = LocalAlertScreenAdKeywords;
            return this;
        }

        public Builder LocalInterstitialAdKeywords(String LocalInterstitialAdKeywords) {
            this.LocalInterstitialAdKeywords = LocalInterstitialAdKeywords;
            return this;
        }

        public Builder MoreScreenAdKeywords(String MoreScreenAdKeywords) {
            this.MoreScreenAdKeywords = MoreScreenAdKeywords;
            return this;
        }

        public Builder InterstitialDelayInSeconds(Integer InterstitialDelayInSeconds) {
            this.InterstitialDelayInSeconds = InterstitialDelayInSeconds;
            return this;
        }

        @Override
        public AdsV2 build() {
            // Reads the Builder's current fields at call time, so later setter calls affect only
            // later builds.
            return new AdsV2(PhoneHomeScreenAdKeywords, LocalInfoScreenAdKeyWords, LocalAlertScreenAdKeywords, LocalInterstitialAdKeywords, MoreScreenAdKeywords, InterstitialDelayInSeconds, super.buildUnknownFields());
        }
    }
}
