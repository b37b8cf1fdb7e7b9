/*
 * Holds an immutable Wire protobuf message with two optional fields: an int32 SelectedDisplayID
 * under tag 1 and a string Title under tag 2. ADAPTER encodes it and decodes it through the
 * Builder, and tags this class does not declare are kept in unknownFields. newBuilder() and
 * build() convert between the immutable and mutable forms, and equals and hashCode cover both
 * fields plus those unknown bytes.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ExtensionDisplayConfigurationV2 extends Message<ExtensionDisplayConfigurationV2, ExtensionDisplayConfigurationV2.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ExtensionDisplayConfigurationV2> ADAPTER = ProtoAdapter.newMessageAdapter(ExtensionDisplayConfigurationV2.class);

  /**
   * Neither constructor nor build() applies these defaults. A field left unset stays null, and the
   * adapter skips null fields when encoding.
   */
  public static final Integer DEFAULT_SELECTEDDISPLAYID = 0;

  public static final String DEFAULT_TITLE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer SelectedDisplayID;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Title;

  public ExtensionDisplayConfigurationV2(Integer SelectedDisplayID, String Title) {
    this(SelectedDisplayID, Title, ByteString.EMPTY);
  }

  public ExtensionDisplayConfigurationV2(Integer SelectedDisplayID, String Title, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.SelectedDisplayID = SelectedDisplayID;
    this.Title = Title;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.SelectedDisplayID = SelectedDisplayID;
    builder.Title = Title;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExtensionDisplayConfigurationV2)) return false;
    ExtensionDisplayConfigurationV2 o = (ExtensionDisplayConfigurationV2) other;
    // Differing unknown bytes alone make two instances unequal, and a null SelectedDisplayID does
    // not equal an explicit 0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(SelectedDisplayID, o.SelectedDisplayID)
        && Internal.equals(Title, o.Title);
  }

  @Override
  public int hashCode() {
    // Worked case: with unknown bytes hashing to u, SelectedDisplayID 5 and Title null, the result
    // is (u*37 + 5)*37 + 0 = u*1369 + 185. A final value of 0 is never cached, because 0 marks not
    // yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (SelectedDisplayID != null ? SelectedDisplayID.hashCode() : 0);
      result = result * 37 + (Title != null ? Title.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ExtensionDisplayConfigurationV2, Builder> {
    public Integer SelectedDisplayID;

    public String Title;

    public Builder() {
    }

    public Builder SelectedDisplayID(Integer SelectedDisplayID) {
      this.SelectedDisplayID = SelectedDisplayID;
      return this;
    }

    public Builder Title(String Title) {
      this.Title = Title;
      return this;
    }

    @Override
    public ExtensionDisplayConfigurationV2 build() {
      // Both fields are optional, so nulls pass straight through to the constructor.
      return new ExtensionDisplayConfigurationV2(SelectedDisplayID, Title, super.buildUnknownFields());
    }
  }
}
