/*
 * Holds the display settings for a story list as an immutable protobuf message on the Wire
 * runtime, with twelve optional fields each bound to a numeric tag and read or written through the
 * reflective ADAPTER. Instances come from a constructor or from filling a Builder and calling
 * build(), and newBuilder() goes back the other way, copying every field plus the preserved
 * unknown-field bytes so an edited copy can be built. equals and hashCode both cover the unknown
 * fields as well as all twelve values, and the hash is computed once and then cached in the
 * inherited hashCode field.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class StoryList extends Message<StoryList, StoryList.Builder> {
  /**
   * Message is Serializable, so the UID is pinned here rather than derived from the class shape.
   */
  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are published for readers of the message; nothing in this class
   * substitutes them, so a field left unset in the Builder stays null in the built StoryList
   * rather than taking its default.
   */
  public static final String DEFAULT_BYLINELABEL = "";

  public static final ThumbnailDisplayMode DEFAULT_THUMBMODE = ThumbnailDisplayMode.AlwaysDisplayThumbnails;

  public static final ThumbnailZoomMode DEFAULT_THUMBZOOM = ThumbnailZoomMode.AppDefaultThumbnailZoomMode;

  public static final DetailImageDisplayMode DEFAULT_DETAILIMAGEMODE = DetailImageDisplayMode.DisplayStoryImage;

  public static final StoryDisplayMode DEFAULT_DISPLAYMODE = StoryDisplayMode.AppDefaultStoryDisplayMode;

  public static final Boolean DEFAULT_ISADINJECTIONENABLED = false;

  public static final Boolean DEFAULT_USEDISPLAYTILE = false;

  /**
   * Boxed Integer lets a caller tell an absent count (null) from an explicit 0, which this default
   * alone would hide.
   */
  public static final Integer DEFAULT_TEASEITEMCOUNT = 0;

  public static final String DEFAULT_LAYOUT = "";

  public static final Boolean DEFAULT_DISABLETIMESTAMPONLIST = false;

  public static final Boolean DEFAULT_OPENDIRECTLYTOVIDEO = false;

  public static final Boolean DEFAULT_CHECKFORCONTENT = false;

  public static final ProtoAdapter<StoryList> ADAPTER = ProtoAdapter.newMessageAdapter(StoryList.class);

  /**
   * Label of the version descriptor that appears by the date on the News StoryListActivity
   *  and the start of the News StoryDetailActivity activity.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String BylineLabel;

  /**
   * This attribute specifies if thumbnails should be displayed on stories in a story-list,
   *  and if so, the type of thumbnail display to use.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.ThumbnailDisplayMode#ADAPTER",
      tag = 2
  )
  public final ThumbnailDisplayMode ThumbMode;

  /**
   * The amount the thumbnail will zoom.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.ThumbnailZoomMode#ADAPTER",
      tag = 3
  )
  public final ThumbnailZoomMode ThumbZoom;

  /**
   * This attribute determines the image that will be displayed in the detail
   *  view of the story. Generally this is the story image, but it may also
   *  be overridden to display an icon.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.DetailImageDisplayMode#ADAPTER",
      tag = 4
  )
  public final DetailImageDisplayMode DetailImageMode;

  /**
   * Display mode to use for the story that is displayed
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.StoryDisplayMode#ADAPTER",
      tag = 5
  )
  public final StoryDisplayMode DisplayMode;

  /**
   * This attribute specifies if story list pages should automatically have ad content injected.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 6
  )
  public final Boolean IsAdInjectionEnabled;

  /**
   * Tags 7, 8, 9, 10 and 11 carry no description; their meaning rests only on how callers read
   * them.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 7
  )
  public final Boolean UseDisplayTile;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
  )
  public final Integer TeaseItemCount;

  /**
   * Like BylineLabel, an unset Layout is null here, not the empty-string DEFAULT_LAYOUT.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String Layout;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 10
  )
  public final Boolean DisableTimestampOnList;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 11
  )
  public final Boolean OpenDirectlyToVideo;

  /**
   * A value indicating whether the app should check for additional content.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 12
  )
  public final Boolean CheckForContent;

  /**
   * Convenience constructor for messages built in code, passing ByteString.EMPTY so the instance
   * carries no unknown fields.
   */
  public StoryList(String BylineLabel, ThumbnailDisplayMode ThumbMode, ThumbnailZoomMode ThumbZoom, DetailImageDisplayMode DetailImageMode, StoryDisplayMode DisplayMode, Boolean IsAdInjectionEnabled, Boolean UseDisplayTile, Integer TeaseItemCount, String Layout, Boolean DisableTimestampOnList, Boolean OpenDirectlyToVideo, Boolean CheckForContent) {
    this(BylineLabel, ThumbMode, ThumbZoom, DetailImageMode, DisplayMode, IsAdInjectionEnabled, UseDisplayTile, TeaseItemCount, Layout, DisableTimestampOnList, OpenDirectlyToVideo, CheckForContent, ByteString.EMPTY);
  }

  /**
   * Main constructor; the Builder and the adapter's decoding path reach it with the unknown-field
   * bytes they collected, and every argument is stored as given with no null check or default
   * applied.
   */
  public StoryList(String BylineLabel, ThumbnailDisplayMode ThumbMode, ThumbnailZoomMode ThumbZoom, DetailImageDisplayMode DetailImageMode, StoryDisplayMode DisplayMode, Boolean IsAdInjectionEnabled, Boolean UseDisplayTile, Integer TeaseItemCount, String Layout, Boolean DisableTimestampOnList, Boolean OpenDirectlyToVideo, Boolean CheckForContent, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.BylineLabel = BylineLabel;
    this.ThumbMode = ThumbMode;
    this.ThumbZoom = ThumbZoom;
    this.DetailImageMode = DetailImageMode;
    this.DisplayMode = DisplayMode;
    this.IsAdInjectionEnabled = IsAdInjectionEnabled;
    this.UseDisplayTile = UseDisplayTile;
    this.TeaseItemCount = TeaseItemCount;
    this.Layout = Layout;
    this.DisableTimestampOnList = DisableTimestampOnList;
    this.OpenDirectlyToVideo = OpenDirectlyToVideo;
    this.CheckForContent = CheckForContent;
  }

  /**
   * Copies all twelve values and the unknown fields into a fresh Builder, so unknown tags survive
   * a round trip of newBuilder(), edit, build().
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.BylineLabel = BylineLabel;
    builder.ThumbMode = ThumbMode;
    builder.ThumbZoom = ThumbZoom;
    builder.DetailImageMode = DetailImageMode;
    builder.DisplayMode = DisplayMode;
    builder.IsAdInjectionEnabled = IsAdInjectionEnabled;
    builder.UseDisplayTile = UseDisplayTile;
    builder.TeaseItemCount = TeaseItemCount;
    builder.Layout = Layout;
    builder.DisableTimestampOnList = DisableTimestampOnList;
    builder.OpenDirectlyToVideo = OpenDirectlyToVideo;
    builder.CheckForContent = CheckForContent;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown fields first, so two messages with identical known values but different
   * unrecognised bytes are not equal; Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof StoryList)) return false;
    StoryList other = (StoryList) o;
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(BylineLabel, other.BylineLabel)
        && Internal.equals(ThumbMode, other.ThumbMode)
        && Internal.equals(ThumbZoom, other.ThumbZoom)
        && Internal.equals(DetailImageMode, other.DetailImageMode)
        && Internal.equals(DisplayMode, other.DisplayMode)
        && Internal.equals(IsAdInjectionEnabled, other.IsAdInjectionEnabled)
        && Internal.equals(UseDisplayTile, other.UseDisplayTile)
        && Internal.equals(TeaseItemCount, other.TeaseItemCount)
        && Internal.equals(Layout, other.Layout)
        && Internal.equals(DisableTimestampOnList, other.DisableTimestampOnList)
        && Internal.equals(OpenDirectlyToVideo, other.OpenDirectlyToVideo)
        && Internal.equals(CheckForContent, other.CheckForContent);
  }

  /**
   * A cached value of 0 means not yet computed. Example: with unknown fields hashing to h and only
   * BylineLabel set to s, the result is h*37^12 + s.hashCode()*37^11, wrapping on int overflow; a
   * hash that truly comes out as 0 is simply recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (BylineLabel != null ? BylineLabel.hashCode() : 0);
      result = result * 37 + (ThumbMode != null ? ThumbMode.hashCode() : 0);
      result = result * 37 + (ThumbZoom != null ? ThumbZoom.hashCode() : 0);
      result = result * 37 + (DetailImageMode != null ? DetailImageMode.hashCode() : 0);
      result = result * 37 + (DisplayMode != null ? DisplayMode.hashCode() : 0);
      result = result * 37 + (IsAdInjectionEnabled != null ? IsAdInjectionEnabled.hashCode() : 0);
      result = result * 37 + (UseDisplayTile != null ? UseDisplayTile.hashCode() : 0);
      result = result * 37 + (TeaseItemCount != null ? TeaseItemCount.hashCode() : 0);
      result = result * 37 + (Layout != null ? Layout.hashCode() : 0);
      result = result * 37 + (DisableTimestampOnList != null ? DisableTimestampOnList.hashCode() : 0);
      result = result * 37 + (OpenDirectlyToVideo != null ? OpenDirectlyToVideo.hashCode() : 0);
      result = result * 37 + (CheckForContent != null ? CheckForContent.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable, not thread-safe staging area; each setter returns this so calls can be chained before
   * a single build().
   */
  public static final class Builder extends Message.Builder<StoryList, Builder> {
    /**
     * Builder fields start null, which build() passes straight through, so only the fields a
     * caller sets end up non-null.
     */
    public String BylineLabel;

    public ThumbnailDisplayMode ThumbMode;

    public ThumbnailZoomMode ThumbZoom;

    public DetailImageDisplayMode DetailImageMode;

    public StoryDisplayMode DisplayMode;

    public Boolean IsAdInjectionEnabled;

    public Boolean UseDisplayTile;

    public Integer TeaseItemCount;

    public String Layout;

    public Boolean DisableTimestampOnList;

    public Boolean OpenDirectlyToVideo;

    public Boolean CheckForContent;

    public Builder() {
    }

    public Builder BylineLabel(String BylineLabel) {
      this.BylineLabel = BylineLabel;
      return this;
    }

    public Builder ThumbMode(ThumbnailDisplayMode ThumbMode) {
      this.ThumbMode = ThumbMode;
      return this;
    }

    public Builder ThumbZoom(ThumbnailZoomMode ThumbZoom) {
      this.ThumbZoom = ThumbZoom;
      return this;
    }

    public Builder DetailImageMode(DetailImageDisplayMode DetailImageMode) {
      this.DetailImageMode = DetailImageMode;
      return this;
    }

    public Builder DisplayMode(StoryDisplayMode DisplayMode) {
      this.DisplayMode = DisplayMode;
      return this;
    }

    public Builder IsAdInjectionEnabled(Boolean IsAdInjectionEnabled) {
      this.IsAdInjectionEnabled = IsAdInjectionEnabled;
      return this;
    }

    public Builder UseDisplayTile(Boolean UseDisplayTile) {
      this.UseDisplayTile = UseDisplayTile;
      return this;
    }

    public Builder TeaseItemCount(Integer TeaseItemCount) {
      this.TeaseItemCount = TeaseItemCount;
      return this;
    }

    public Builder Layout(String Layout) {
      this.Layout = Layout;
      return this;
    }

    public Builder DisableTimestampOnList(Boolean DisableTimestampOnList) {
      this.DisableTimestampOnList = DisableTimestampOnList;
      return this;
    }

    public Builder OpenDirectlyToVideo(Boolean OpenDirectlyToVideo) {
      this.OpenDirectlyToVideo = OpenDirectlyToVideo;
      return this;
    }

    public Builder CheckForContent(Boolean CheckForContent) {
      this.CheckForContent = CheckForContent;
      return this;
    }

    /**
     * Passes the unknown fields gathered by the base Builder, either those copied in by
     * newBuilder() or, when decoding, those the adapter met.
     */
    @Override
    public StoryList build() {
      return new StoryList(BylineLabel, ThumbMode, ThumbZoom, DetailImageMode, DisplayMode, IsAdInjectionEnabled, UseDisplayTile, TeaseItemCount, Layout, DisableTimestampOnList, OpenDirectlyToVideo, CheckForContent, super.buildUnknownFields());
    }
  }
}
