/*
 * Holds the settings for one live stream as an immutable Wire protobuf message: a LiveStreamType
 * plus six string fields, tagged 1 to 7. Values flow from the Builder's setters into build(),
 * which calls the full constructor with the collected unknown fields. newBuilder() reverses this,
 * so a decoded message can be edited and rebuilt. equals and hashCode walk every field in tag
 * order and include the unknown bytes.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class LiveStream extends Message<LiveStream, LiveStream.Builder> {
  public static final ProtoAdapter<LiveStream> ADAPTER = ProtoAdapter.newMessageAdapter(LiveStream.class);

  private static final long serialVersionUID = 0L;

  /**
   * DEFAULT_STREAMTYPE is Audio, the enum constant with wire value 0, but neither the constructors
   * nor the Builder apply any DEFAULT_ constant, so an unset field stays null rather than taking
   * these values.
   */
  public static final LiveStreamType DEFAULT_STREAMTYPE = LiveStreamType.Audio;

  public static final String DEFAULT_IOSSTREAMURL = "";

  public static final String DEFAULT_ANDROIDSTREAMURL = "";

  public static final String DEFAULT_DESCRIPTIONHTML = "";

  public static final String DEFAULT_SYNDICASTERSTREAMURL = "";

  public static final String DEFAULT_SYNDICASTERMARKUP = "";

  public static final String DEFAULT_TEASETEXT = "";

  /**
   * Null when never set; LiveStreamType.fromValue also yields null for numbers other than 0 and 1.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.LiveStreamType#ADAPTER",
      tag = 1
  )
  public final LiveStreamType StreamType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String IOSStreamUrl;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String AndroidStreamUrl;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String DescriptionHtml;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String SyndicasterStreamUrl;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String SyndicasterMarkup;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String TeaseText;

  public LiveStream(LiveStreamType StreamType, String IOSStreamUrl, String AndroidStreamUrl,
      String DescriptionHtml, String SyndicasterStreamUrl, String SyndicasterMarkup,
      String TeaseText) {
    this(StreamType, IOSStreamUrl, AndroidStreamUrl, DescriptionHtml, SyndicasterStreamUrl, SyndicasterMarkup, TeaseText, ByteString.EMPTY);
  }

  public LiveStream(LiveStreamType StreamType, String IOSStreamUrl, String AndroidStreamUrl,
      String DescriptionHtml, String SyndicasterStreamUrl, String SyndicasterMarkup,
      String TeaseText, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.StreamType = StreamType;
    this.IOSStreamUrl = IOSStreamUrl;
    this.AndroidStreamUrl = AndroidStreamUrl;
    this.DescriptionHtml = DescriptionHtml;
    this.SyndicasterStreamUrl = SyndicasterStreamUrl;
    this.SyndicasterMarkup = SyndicasterMarkup;
    this.TeaseText = TeaseText;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.StreamType = StreamType;
    builder.IOSStreamUrl = IOSStreamUrl;
    builder.AndroidStreamUrl = AndroidStreamUrl;
    builder.DescriptionHtml = DescriptionHtml;
    builder.SyndicasterStreamUrl = SyndicasterStreamUrl;
    builder.SyndicasterMarkup = SyndicasterMarkup;
    builder.TeaseText = TeaseText;
    // Copies the unknown bytes into the builder so build() writes them out again; without this,
    // tags this class does not declare would be lost on a rebuild.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveStream)) return false;
    LiveStream o = (LiveStream) other;
    // Internal.equals is used on every field because each may be null. unknownFields is checked
    // first, so instances with equal declared fields but different extra bytes still compare
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(StreamType, o.StreamType)
        && Internal.equals(IOSStreamUrl, o.IOSStreamUrl)
        && Internal.equals(AndroidStreamUrl, o.AndroidStreamUrl)
        && Internal.equals(DescriptionHtml, o.DescriptionHtml)
        && Internal.equals(SyndicasterStreamUrl, o.SyndicasterStreamUrl)
        && Internal.equals(SyndicasterMarkup, o.SyndicasterMarkup)
        && Internal.equals(TeaseText, o.TeaseText);
  }

  @Override
  public int hashCode() {
    // Reuses the hash cached in Message's hashCode field; 0 marks it as not computed, so a true
    // hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds the fields in declaration order as result * 37 + hash, with null as 0; for example,
      // a running value of 3 and a field hash of 10 give 3 * 37 + 10 = 121.
      result = result * 37 + (StreamType != null ? StreamType.hashCode() : 0);
      result = result * 37 + (IOSStreamUrl != null ? IOSStreamUrl.hashCode() : 0);
      result = result * 37 + (AndroidStreamUrl != null ? AndroidStreamUrl.hashCode() : 0);
      result = result * 37 + (DescriptionHtml != null ? DescriptionHtml.hashCode() : 0);
      result = result * 37 + (SyndicasterStreamUrl != null ? SyndicasterStreamUrl.hashCode() : 0);
      result = result * 37 + (SyndicasterMarkup != null ? SyndicasterMarkup.hashCode() : 0);
      result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<LiveStream, Builder> {
    public LiveStreamType StreamType;

    public String IOSStreamUrl;

    public String AndroidStreamUrl;

    public String DescriptionHtml;

    public String SyndicasterStreamUrl;

    public String SyndicasterMarkup;

    public String TeaseText;

    /**
     * Has nothing to initialise because, unlike ImageDisplay's Builder, this message has no
     * repeated field that needs a starting list.
     */
    public Builder() {
    }

    /**
     * Setters return this so calls can be chained before build(); none checks its argument, so
     * null is accepted for every field.
     */
    public Builder StreamType(LiveStreamType StreamType) {
      this.StreamType = StreamType;
      return this;
    }

    public Builder IOSStreamUrl(String IOSStreamUrl) {
      this.IOSStreamUrl = IOSStreamUrl;
      return this;
    }

    public Builder AndroidStreamUrl(String AndroidStreamUrl) {
      this.AndroidStreamUrl = AndroidStreamUrl;
      return this;
    }

    public Builder DescriptionHtml(String DescriptionHtml) {
      this.DescriptionHtml = DescriptionHtml;
      return this;
    }

    public Builder SyndicasterStreamUrl(String SyndicasterStreamUrl) {
      this.SyndicasterStreamUrl = SyndicasterStreamUrl;
      return this;
    }

    public Builder SyndicasterMarkup(String SyndicasterMarkup) {
      this.SyndicasterMarkup = SyndicasterMarkup;
      return this;
    }

    public Builder TeaseText(String TeaseText) {
      this.TeaseText = TeaseText;
      return this;
    }

    @Override
    public LiveStream build() {
      return new LiveStream(StreamType, IOSStreamUrl, AndroidStreamUrl, DescriptionHtml, SyndicasterStreamUrl, SyndicasterMarkup, TeaseText, buildUnknownFields());
    }
  }
}
