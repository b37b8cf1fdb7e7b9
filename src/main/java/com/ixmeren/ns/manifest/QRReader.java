/*
 * Holds one immutable Wire protobuf message with a single string field, TeaseText, plus unknown
 * fields. A Builder collects the value and build() hands it to the full constructor. newBuilder()
 * seeds a Builder from an existing message for edits.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class QRReader extends Message<QRReader, QRReader.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<QRReader> ADAPTER = ProtoAdapter.newMessageAdapter(QRReader.class);

    public static final String DEFAULT_TEASETEXT = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String TeaseText;

    public QRReader(String TeaseText) {
        // For messages made in code, with no unknown fields.
        this(TeaseText, ByteString.EMPTY);
    }

    public QRReader(String TeaseText, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.TeaseText = TeaseText;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.TeaseText = TeaseText;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QRReader)) return false;
        QRReader o = (QRReader) other;
        // Unknown bytes count here, so equal TeaseText alone is not enough for equality.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(TeaseText, o.TeaseText);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's field. For example, a starting value of 10 and a
        // TeaseText hash of 3 give 10 * 37 + 3 = 373. A null TeaseText adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QRReader, Builder> {
        public String TeaseText;

        public Builder() {
        }

        public Builder TeaseText(String TeaseText) {
            this.TeaseText = TeaseText;
            return this;
        }

        @Override
        public QRReader build() {
            // A TeaseText never set stays null; no default is filled in.
            return new QRReader(TeaseText, super.buildUnknownFields());
        }
    }
}
