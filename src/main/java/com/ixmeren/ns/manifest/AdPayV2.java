/*
 * Immutable Wire protobuf message with a paper id, a search URL format, an upload switch and an
 * upload endpoint under tags 1 to 4, keeping unknown fields as raw bytes. ADAPTER encodes and
 * decodes it. To change a value, newBuilder copies everything into a Builder whose build() yields
 * a new message.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class AdPayV2 extends Message<AdPayV2, AdPayV2.Builder> {
    public static final ProtoAdapter<AdPayV2> ADAPTER = ProtoAdapter.newMessageAdapter(AdPayV2.class);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_PAPERID = "";

    public static final String DEFAULT_SEARCHURLFORMAT = "";

    /**
     * The constructors and Builder never apply these defaults. An unset EnableUpload stays null,
     * and unboxing a null Boolean to boolean throws NullPointerException, so read it with a null
     * check or compare it against DEFAULT_ENABLEUPLOAD.
     */
    public static final Boolean DEFAULT_ENABLEUPLOAD = false;

    public static final String DEFAULT_UPLOADSERVICEENDPOINT = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String PaperID;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String SearchUrlFormat;

    /**
     * Encoded as a protobuf bool; the boxed Boolean is what lets "absent" differ from false.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 3
    )
    public final Boolean EnableUpload;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String UploadServiceEndpoint;

    public AdPayV2(String PaperID, String SearchUrlFormat, Boolean EnableUpload, String UploadServiceEndpoint) {
        this(PaperID, SearchUrlFormat, EnableUpload, UploadServiceEndpoint, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, without filling in defaults or checking values.
     */
    public AdPayV2(String PaperID, String SearchUrlFormat, Boolean EnableUpload, String UploadServiceEndpoint, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.PaperID = PaperID;
        this.SearchUrlFormat = SearchUrlFormat;
        this.EnableUpload = EnableUpload;
        this.UploadServiceEndpoint = UploadServiceEndpoint;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.PaperID = PaperID;
        builder.SearchUrlFormat = SearchUrlFormat;
        builder.EnableUpload = EnableUpload;
        builder.UploadServiceEndpoint = UploadServiceEndpoint;
        // Unknown fields are carried over, so edits made through the Builder keep tags this class
        // does not declare.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdPayV2)) return false;
        AdPayV2 o = (AdPayV2) other;
        // unknownFields is compared first, then the four fields in order; Internal.equals treats
        // two nulls as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(PaperID, o.PaperID)
                && Internal.equals(SearchUrlFormat, o.SearchUrlFormat)
                && Internal.equals(EnableUpload, o.EnableUpload)
                && Internal.equals(UploadServiceEndpoint, o.UploadServiceEndpoint);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed. Each field adds as
        // result * 37 + its hash, with null as 0, so EnableUpload false adds 1237 where null adds
        // 0 and the two give different hashes.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (PaperID != null ? PaperID.hashCode() : 0);
            result = result * 37 + (SearchUrlFormat != null ? SearchUrlFormat.hashCode() : 0);
            result = result * 37 + (EnableUpload != null ? EnableUpload.hashCode() : 0);
            result = result * 37 + (UploadServiceEndpoint != null ? UploadServiceEndpoint.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AdPayV2, Builder> {
        public String PaperID;

        public String SearchUrlFormat;

        public Boolean EnableUpload;

        public String UploadServiceEndpoint;

        public Builder() {
        }

        public Builder PaperID(String PaperID) {
            this.PaperID = PaperID;
            return this;
        }

        public Builder SearchUrlFormat(String SearchUrlFormat) {
            this.SearchUrlFormat = SearchUrlFormat;
            return this;
        }

        public Builder EnableUpload(Boolean EnableUpload) {
            this.EnableUpload = EnableUpload;
            return this;
        }

        public Builder UploadServiceEndpoint(String UploadServiceEndpoint) {
            this.UploadServiceEndpoint = UploadServiceEndpoint;
            return this;
        }

        @Override
        public AdPayV2 build() {
            // buildUnknownFields gathers any unknown fields added to this Builder, such as those
            // copied by newBuilder.
            return new AdPayV2(PaperID, SearchUrlFormat, EnableUpload, UploadServiceEndpoint, super.buildUnknownFields());
        }
    }
}
