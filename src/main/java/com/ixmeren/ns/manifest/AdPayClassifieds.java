/*
 * Immutable Wire protobuf message with two string fields, tags 1 and 2, plus any unknown fields
 * kept as raw bytes. ADAPTER encodes and decodes it. Changes go through newBuilder, which copies
 * every value into a mutable Builder whose build() makes a new message.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class AdPayClassifieds extends Message<AdPayClassifieds, AdPayClassifieds.Builder> {
    public static final ProtoAdapter<AdPayClassifieds> ADAPTER = ProtoAdapter.newMessageAdapter(AdPayClassifieds.class);

    private static final long serialVersionUID = 0L;

    /**
     * The constructors and Builder do not apply these defaults, so a field that is never set stays
     * null and readers must fall back to them themselves.
     */
    public static final String DEFAULT_ADPAYURL = "";

    public static final String DEFAULT_SEARCHCATEGORYID = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String AdPayUrl;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String SearchCategoryID;

    /**
     * Passes ByteString.EMPTY, so the message carries no unknown fields.
     */
    public AdPayClassifieds(String AdPayUrl, String SearchCategoryID) {
        this(AdPayUrl, SearchCategoryID, ByteString.EMPTY);
    }

    public AdPayClassifieds(String AdPayUrl, String SearchCategoryID, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.AdPayUrl = AdPayUrl;
        this.SearchCategoryID = SearchCategoryID;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.AdPayUrl = AdPayUrl;
        builder.SearchCategoryID = SearchCategoryID;
        // Copying the unknown fields keeps tags this class does not declare, so they survive when
        // the edited message is encoded again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdPayClassifieds)) return false;
        AdPayClassifieds o = (AdPayClassifieds) other;
        // Unknown fields count too, so two messages with equal known fields but different unknown
        // bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(AdPayUrl, o.AdPayUrl)
                && Internal.equals(SearchCategoryID, o.SearchCategoryID);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed. Each
        // field folds in as result * 37 + its hash, and a null field counts as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (AdPayUrl != null ? AdPayUrl.hashCode() : 0);
            result = result * 37 + (SearchCategoryID != null ? SearchCategoryID.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AdPayClassifieds, Builder> {
        public String AdPayUrl;

        public String SearchCategoryID;

        public Builder() {
        }

        public Builder AdPayUrl(String AdPayUrl) {
            this.AdPayUrl = AdPayUrl;
            return this;
        }

        public Builder SearchCategoryID(String SearchCategoryID) {
            this.SearchCategoryID = SearchCategoryID;
            return this;
        }

        @Override
        public AdPayClassifieds build() {
            return new AdPayClassifieds(AdPayUrl, SearchCategoryID, super.buildUnknownFields());
        }
    }
}
