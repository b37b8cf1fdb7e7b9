/*
 * Holds an immutable protobuf message for one display: a time window, ad settings, nested
 * settings, a tease image and a repeated list of V2Display children. The children make displays a
 * tree, which the reflective ADAPTER encodes and decodes recursively through the tag-11 field.
 * Builder gathers the field values, each setter returning the Builder for chaining, and build()
 * passes them with the collected unknown fields to the full constructor. The constructor stores
 * ChildDisplays as an immutable copy, while newBuilder hands back a mutable copy, so editing a
 * builder's list never changes an existing message. equals and hashCode walk every field plus
 * unknownFields and reach into each child display in turn.
 */
package com.ixmeren.ns.manifest;

import bcl.DateTime;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

/**
 * @summary A v2 display.
 */
public final class V2Display extends Message<V2Display, V2Display.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<V2Display> ADAPTER = ProtoAdapter.newMessageAdapter(V2Display.class);

  /**
   * The constructors and build() never substitute these DEFAULT_ values, so any field left unset
   * stays null.
   */
  public static final Integer DEFAULT_DISPLAYID = 0;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_DISPLAYTYPE = "";

  public static final String DEFAULT_EVENTNAME = "";

  public static final Boolean DEFAULT_HIDEAD = false;

  public static final String DEFAULT_ADKEYWORDS = "";

  public static final String DEFAULT_FEEDCONFIG = "";

  public static final Integer DEFAULT_TILEID = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer DisplayID;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String Name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String DisplayType;

  /**
   * The adapter is found by its string name, which the compiler does not check, so renaming the
   * DateTime class or its ADAPTER is not caught at build time.
   */
  @WireField(
      adapter = "bcl.DateTime#ADAPTER",
      tag = 4
  )
  public final DateTime StartDateUtc;

  @WireField(
      adapter = "bcl.DateTime#ADAPTER",
      tag = 5
  )
  public final DateTime EndDateUtc;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String EventName;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 7
  )
  public final Boolean HideAd;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String AdKeywords;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String FeedConfig;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.DisplaySettings#ADAPTER",
      tag = 10
  )
  public final DisplaySettings Settings;

  /**
   * @summary The list of child displays.
   */
  @WireField(
      tag = 11,
      adapter = "com.ixmeren.ns.manifest.V2Display#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<V2Display> ChildDisplays;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 12
  )
  public final Integer TileID;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.TeaseImageInfo#ADAPTER",
      tag = 13
  )
  public final TeaseImageInfo TeaseImage;

  public V2Display(Integer DisplayID, String Name, String DisplayType, DateTime StartDateUtc, DateTime EndDateUtc, String EventName, Boolean HideAd, String AdKeywords, String FeedConfig, DisplaySettings Settings, List<V2Display> ChildDisplays, Integer TileID, TeaseImageInfo TeaseImage) {
    // A message made in code carries no unrecognized wire data, so unknownFields starts as the
    // empty ByteString.
    this(DisplayID, Name, DisplayType, StartDateUtc, EndDateUtc, EventName, HideAd, AdKeywords, FeedConfig, Settings, ChildDisplays, TileID, TeaseImage, ByteString.EMPTY);
  }

  public V2Display(Integer DisplayID, String Name, String DisplayType, DateTime StartDateUtc, DateTime EndDateUtc, String EventName, Boolean HideAd, String AdKeywords, String FeedConfig, DisplaySettings Settings, List<V2Display> ChildDisplays, Integer TileID, TeaseImageInfo TeaseImage, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.DisplayID = DisplayID;
    this.Name = Name;
    this.DisplayType = DisplayType;
    this.StartDateUtc = StartDateUtc;
    this.EndDateUtc = EndDateUtc;
    this.EventName = EventName;
    this.HideAd = HideAd;
    this.AdKeywords = AdKeywords;
    this.FeedConfig = FeedConfig;
    this.Settings = Settings;
    // Storing an immutable copy detaches the message from the caller's list. equals and hashCode
    // call ChildDisplays directly with no null check, so they rely on this field always holding a
    // list.
    this.ChildDisplays = Internal.immutableCopyOf("ChildDisplays", ChildDisplays);
    this.TileID = TileID;
    this.TeaseImage = TeaseImage;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.DisplayID = DisplayID;
    builder.Name = Name;
    builder.DisplayType = DisplayType;
    builder.StartDateUtc = StartDateUtc;
    builder.EndDateUtc = EndDateUtc;
    builder.EventName = EventName;
    builder.HideAd = HideAd;
    builder.AdKeywords = AdKeywords;
    builder.FeedConfig = FeedConfig;
    builder.Settings = Settings;
    // A mutable copy lets the builder's list be added to without touching this message's immutable
    // one, and build() copies it again.
    builder.ChildDisplays = Internal.copyOf("ChildDisplays", ChildDisplays);
    builder.TileID = TileID;
    builder.TeaseImage = TeaseImage;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof V2Display)) return false;
    V2Display o = (V2Display) other;
    // Every comparison is null-safe except ChildDisplays. Its list equals compares the children in
    // order, each by this same method, so the whole tree is walked.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(DisplayID, o.DisplayID)
        && Internal.equals(Name, o.Name)
        && Internal.equals(DisplayType, o.DisplayType)
        && Internal.equals(StartDateUtc, o.StartDateUtc)
        && Internal.equals(EndDateUtc, o.EndDateUtc)
        && Internal.equals(EventName, o.EventName)
        && Internal.equals(HideAd, o.HideAd)
        && Internal.equals(AdKeywords, o.AdKeywords)
        && Internal.equals(FeedConfig, o.FeedConfig)
        && Internal.equals(Settings, o.Settings)
        && ChildDisplays.equals(o.ChildDisplays)
        && Internal.equals(TileID, o.TileID)
        && Internal.equals(TeaseImage, o.TeaseImage);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and a computed 0 is not kept but
    // recomputed on later calls. The fields are final, so a cached value stays valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (DisplayID != null ? DisplayID.hashCode() : 0);
      result = result * 37 + (Name != null ? Name.hashCode() : 0);
      result = result * 37 + (DisplayType != null ? DisplayType.hashCode() : 0);
      result = result * 37 + (StartDateUtc != null ? StartDateUtc.hashCode() : 0);
      result = result * 37 + (EndDateUtc != null ? EndDateUtc.hashCode() : 0);
      result = result * 37 + (EventName != null ? EventName.hashCode() : 0);
      result = result * 37 + (HideAd != null ? HideAd.hashCode() : 0);
      result = result * 37 + (AdKeywords != null ? AdKeywords.hashCode() : 0);
      result = result * 37 + (FeedConfig != null ? FeedConfig.hashCode() : 0);
      result = result * 37 + (Settings != null ? Settings.hashCode() : 0);
      // The list hash combines each child's own hashCode, so hashing a display hashes its whole
      // subtree. An empty list contributes 1 under List.hashCode.
      result = result * 37 + ChildDisplays.hashCode();
      result = result * 37 + (TileID != null ? TileID.hashCode() : 0);
      result = result * 37 + (TeaseImage != null ? TeaseImage.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<V2Display, Builder> {
    public Integer DisplayID;

    public String Name;

    public String DisplayType;

    public DateTime StartDateUtc;

    public DateTime EndDateUtc;

    public String EventName;

    public Boolean HideAd;

    public String AdKeywords;

    public String FeedConfig;

    public DisplaySettings Settings;

    /**
     * @summary The list of child displays.
     */
    public List<V2Display> ChildDisplays;

    public Integer TileID;

    public TeaseImageInfo TeaseImage;

    public Builder() {
      // Starting with an empty mutable list means build() gives an empty ChildDisplays when the
      // setter is never called, and callers can also add to this public list in place.
      ChildDisplays = Internal.newMutableList();
    }

    public Builder DisplayID(Integer DisplayID) {
      this.DisplayID = DisplayID;
      return this;
    }

    public Builder Name(String Name) {
      this.Name = Name;
      return this;
    }

    public Builder DisplayType(String DisplayType) {
      this.DisplayType = DisplayType;
      return this;
    }

    public Builder StartDateUtc(DateTime StartDateUtc) {
      this.StartDateUtc = StartDateUtc;
      return this;
    }

    public Builder EndDateUtc(DateTime EndDateUtc) {
      this.EndDateUtc = EndDateUtc;
      return this;
    }

    public Builder EventName(String EventName) {
      this.EventName = EventName;
      return this;
    }

    public Builder HideAd(Boolean HideAd) {
      this.HideAd = HideAd;
      return this;
    }

    public Builder AdKeywords(String AdKeywords) {
      this.AdKeywords = AdKeywords;
      return this;
    }

    public Builder FeedConfig(String FeedConfig) {
      this.FeedConfig = FeedConfig;
      return this;
    }

    public Builder Settings(DisplaySettings Settings) {
      this.Settings = Settings;
      return this;
    }

    /**
     * @summary The list of child displays.
     */
    public Builder ChildDisplays(List<V2Display> ChildDisplays) {
      // Null elements are rejected here before the list is stored. The list itself is kept as
      // given, not copied, so changes the caller makes to it before build() still appear in the
      // result.
      Internal.checkElementsNotNull(ChildDisplays);
      this.ChildDisplays = ChildDisplays;
      return this;
    }

    public Builder TileID(Integer TileID) {
      this.TileID = TileID;
      return this;
    }

    public Builder TeaseImage(TeaseImageInfo TeaseImage) {
      this.TeaseImage = TeaseImage;
      return this;
    }

    @Override
    public V2Display build() {
      // Each build() makes a fresh immutable copy of ChildDisplays, so one builder can build
      // several messages, and later edits to its list do not alter messages already built.
      return new V2Display(DisplayID, Name, DisplayType, StartDateUtc, EndDateUtc, EventName, HideAd, AdKeywords, FeedConfig, Settings, ChildDisplays, TileID, TeaseImage, super.buildUnknownFields());
    }
  }
}
