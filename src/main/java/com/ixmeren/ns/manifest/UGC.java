/*
 * Holds an immutable protobuf message of two fields, a tease string and a display flag, which the
 * reflective ADAPTER encodes and decodes by the @WireField tags. Instances come from the
 * constructors or from Builder, and newBuilder copies an existing instance back into a Builder so
 * that a changed copy can be built. Unknown fields kept from decoding pass through both paths
 * unchanged. equals and hashCode cover the same fields plus unknownFields, so two messages that
 * differ only in unrecognized wire data are unequal.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * @summary User Genreated Content Settings
 */
public final class UGC extends  Message<UGC, UGC.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<UGC> ADAPTER = ProtoAdapter.newMessageAdapter(UGC.class);

  /**
   * Neither constructor nor build() substitutes this value or
   * DEFAULT_ISCELLJOURNALISTDISABLEDFORDISPLAY, so a field that is never set stays null.
   */
  public static final String DEFAULT_TEASETEXT = "";

  public static final Boolean DEFAULT_ISCELLJOURNALISTDISABLEDFORDISPLAY = false;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String TeaseText;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 2
  )
  public final Boolean IsCellJournalistDisabledForDisplay;

  public UGC(String TeaseText, Boolean IsCellJournalistDisabledForDisplay) {
    // A message made in code carries no unrecognized wire data, which is why this passes the empty
    // ByteString.
    this(TeaseText, IsCellJournalistDisabledForDisplay, ByteString.EMPTY);
  }

  public UGC(String TeaseText, Boolean IsCellJournalistDisabledForDisplay, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.TeaseText = TeaseText;
    this.IsCellJournalistDisabledForDisplay = IsCellJournalistDisabledForDisplay;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.TeaseText = TeaseText;
    builder.IsCellJournalistDisabledForDisplay = IsCellJournalistDisabledForDisplay;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UGC)) return false;
    UGC o = (UGC) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(TeaseText, o.TeaseText)
        && Internal.equals(IsCellJournalistDisabledForDisplay, o.IsCellJournalistDisabledForDisplay);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and 0 means not yet computed, so a result
    // that comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
      result = result * 37 + (IsCellJournalistDisabledForDisplay != null ? IsCellJournalistDisabledForDisplay.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UGC, Builder> {
    public String TeaseText;

    public Boolean IsCellJournalistDisabledForDisplay;

    public Builder() {
    }

    public Builder TeaseText(String TeaseText) {
      this.TeaseText = TeaseText;
      return this;
    }

    public Builder IsCellJournalistDisabledForDisplay(Boolean IsCellJournalistDisabledForDisplay) {
      this.IsCellJournalistDisabledForDisplay = IsCellJournalistDisabledForDisplay;
      return this;
    }

    @Override
    public UGC build() {
      return new UGC(TeaseText, IsCellJournalistDisabledForDisplay, super.buildUnknownFields());
    }
  }
}
