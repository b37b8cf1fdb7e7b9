/*
 * Immutable Wire message carrying two string fields and a repeated list of nested ExternalApi
 * messages, decoded and encoded through the reflective ADAPTER. The list is the one field that is
 * never null: the Builder starts it empty, and the constructor turns whatever list it receives
 * into an immutable copy. equals and hashCode rely on this, because they call the list without a
 * null check.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class V2Urls extends Message<V2Urls, V2Urls.Builder> {

    public static final ProtoAdapter<V2Urls> ADAPTER = ProtoAdapter.newMessageAdapter(V2Urls.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ASSETROOT = "";

    public static final String DEFAULT_FEEDS = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String AssetRoot;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Feeds;

    /**
     * REPEATED means each occurrence of tag 3 in the input appends one element, in wire order; an
     * empty list encodes to no bytes at all.
     */
    @WireField(
            tag = 3,
            adapter = "com.ixmeren.ns.manifest.ExternalApi#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ExternalApi> ExternalApis;

    public V2Urls(String assetRoot, String feeds, List<ExternalApi> externalApis) {
        this(assetRoot, feeds, externalApis, ByteString.EMPTY);
    }

    public V2Urls(String assetRoot, String feeds, List<ExternalApi> externalApis, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.AssetRoot = assetRoot;
        this.Feeds = feeds;
        // The copy detaches the message from the caller's list, so later edits to that list cannot
        // change this instance or its cached hash; a null list is rejected.
        this.ExternalApis = Internal.immutableCopyOf("ExternalApis", externalApis);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.AssetRoot = AssetRoot;
        builder.Feeds = Feeds;
        // Gives the Builder its own mutable list, because the message's list is immutable.
        builder.ExternalApis = Internal.copyOf("ExternalApis", ExternalApis);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof V2Urls)) return false;
        V2Urls o = (V2Urls) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(AssetRoot, o.AssetRoot)
                && Internal.equals(Feeds, o.Feeds)
                && ExternalApis.equals(o.ExternalApis);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (AssetRoot != null ? AssetRoot.hashCode() : 0);
            result = result * 37 + (Feeds != null ? Feeds.hashCode() : 0);
            result = result * 37 + ExternalApis.hashCode();
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<V2Urls, Builder> {
        public String AssetRoot;

        public String Feeds;

        public List<ExternalApi> ExternalApis;

        /**
         * Starting with an empty list lets build() succeed when no API was ever set and lets the
         * decoder append elements as they arrive.
         */
        public Builder() {
            ExternalApis = Internal.newMutableList();
        }

        public Builder AssetRoot(String AssetRoot) {
            this.AssetRoot = AssetRoot;
            return this;
        }

        public Builder Feeds(String Feeds) {
            this.Feeds = Feeds;
            return this;
        }

        public Builder ExternalApis(List<ExternalApi> ExternalApis) {
            // Null elements are rejected here, but the list itself is kept by reference, so
            // changes the caller makes to it before build() still show up.
            Internal.checkElementsNotNull(ExternalApis);
            this.ExternalApis = ExternalApis;
            return this;
        }

        @Override
        public V2Urls build() {
            return new V2Urls(AssetRoot, Feeds, ExternalApis, super.buildUnknownFields());
        }
    }
}
