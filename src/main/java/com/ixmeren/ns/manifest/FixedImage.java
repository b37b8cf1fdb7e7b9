/*
 * Immutable protobuf message pairing an image URL with a title, as strings under tags 1 and 2.
 * Builder gathers the two values and build() creates the instance; newBuilder() copies an instance
 * back for editing. Unknown bytes from decoding are kept and take part in equality and hashing.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class FixedImage extends Message<FixedImage, FixedImage.Builder> {
  public static final ProtoAdapter<FixedImage> ADAPTER = ProtoAdapter.newMessageAdapter(FixedImage.class);

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied by the constructors, so an unset Url or Title is null rather than
   * an empty string.
   */
  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_TITLE = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String Url;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String Title;

  public FixedImage(String Url, String Title) {
    this(Url, Title, ByteString.EMPTY);
  }

  public FixedImage(String Url, String Title, ByteString unknownFields) {
    // The superclass holds the unknown bytes so that they are written back when the message is
    // encoded again.
    super(ADAPTER, unknownFields);
    this.Url = Url;
    this.Title = Title;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Url = Url;
    builder.Title = Title;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FixedImage)) return false;
    FixedImage o = (FixedImage) other;
    // Internal.equals treats two nulls as equal, so two instances that both lack a Title can still
    // match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Url, o.Url)
        && Internal.equals(Title, o.Title);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode once it is non-zero. With unknown-field hash u,
    // Url hash a and Title null, the result is (u * 37 + a) * 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Url != null ? Url.hashCode() : 0);
      result = result * 37 + (Title != null ? Title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FixedImage, Builder> {
    public String Url;

    public String Title;

    public Builder() {
    }

    public Builder Url(String Url) {
      this.Url = Url;
      return this;
    }

    public Builder Title(String Title) {
      this.Title = Title;
      return this;
    }

    @Override
    public FixedImage build() {
      return new FixedImage(Url, Title, super.buildUnknownFields());
    }
  }
}
