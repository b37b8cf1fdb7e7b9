/*
 * Holds one immutable protobuf message made of seventeen optional sub-messages, each kept in a
 * final field under its own wire tag, on the Wire runtime. ADAPTER reads the @WireField
 * annotations to encode and decode. Decoding fills a Builder and then calls build(). Bytes under
 * any tag this class does not declare are kept in unknownFields, so they survive re-encoding.
 * newBuilder() turns an instance back into a mutable Builder. equals and hashCode cover every
 * field plus unknownFields, and hashCode caches its result in a field inherited from Message.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Once built, an instance does not change: every field is final, and a null field means that
 * sub-message was absent.
 */
public final class DisplaySettings extends Message<DisplaySettings, DisplaySettings.Builder> {
  /**
   * Message is Serializable, and pinning this at 0 keeps serialized forms compatible when the
   * class is rebuilt.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Built by reflection from the annotations and the Builder. Each message field is matched to the
   * Builder field and setter of the same name, so a rename has to be made in all three places or
   * creating the adapter fails.
   */
  public static final ProtoAdapter<DisplaySettings> ADAPTER = ProtoAdapter.newMessageAdapter(DisplaySettings.class);

  /**
   * The tag is the protobuf field number written on the wire. Changing it makes bytes encoded
   * earlier decode into another field or into unknownFields. The adapter string names the ADAPTER
   * of the field's type, which is looked up by reflection.
   */
  @WireField(
      tag = 1,
      adapter = "com.ixmeren.ns.manifest.Menu#ADAPTER"
  )
  public final Menu Menu;

  @WireField(
      tag = 2,
      adapter = "com.ixmeren.ns.manifest.StoryList#ADAPTER"
  )
  public final StoryList StoryList;

  @WireField(
      tag = 3,
      adapter = "com.ixmeren.ns.manifest.MultiCat#ADAPTER"
  )
  public final MultiCat MultiCat;

  @WireField(
      tag = 4,
      adapter = "com.ixmeren.ns.manifest.BelviLia#ADAPTER"
  )
  public final BelviLia BelviLia;

  @WireField(
      tag = 5,
      adapter = "com.ixmeren.ns.manifest.AdPayClassifieds#ADAPTER"
  )
  public final AdPayClassifieds AdPayClassifieds;

  @WireField(
      tag = 6,
      adapter = "com.ixmeren.ns.manifest.UGC#ADAPTER"
  )
  public final UGC UGC;

  /**
   * The tags skip from 6 to 8 here, and later skip 11 and 13. Bytes that carry 7, 11 or 13 have no
   * field in this class and are kept in unknownFields.
   */
  @WireField(
      tag = 8,
      adapter = "com.ixmeren.ns.manifest.ImageDisplay#ADAPTER"
  )
  public final ImageDisplay ImageDisplay;

  @WireField(
      tag = 9,
      adapter = "com.ixmeren.ns.manifest.WebPage#ADAPTER"
  )
  public final WebPage WebPage;

  @WireField(
      tag = 10,
      adapter = "com.ixmeren.ns.manifest.QRReader#ADAPTER"
  )
  public final QRReader QRReader;

  @WireField(
      tag = 12,
      adapter = "com.ixmeren.ns.manifest.AdPayMenu#ADAPTER"
  )
  public final AdPayMenu AdPayMenu;

  @WireField(
      tag = 14,
      adapter = "com.ixmeren.ns.manifest.Deals#ADAPTER"
  )
  public final Deals Deals;

  @WireField(
      tag = 15,
      adapter = "com.ixmeren.ns.manifest.LiveStream#ADAPTER"
  )
  public final LiveStream LiveStream;

  @WireField(
      tag = 16,
      adapter = "com.ixmeren.ns.manifest.Traffic#ADAPTER"
  )
  public final Traffic Traffic;

  @WireField(
      tag = 17,
      adapter = "com.ixmeren.ns.manifest.GasTrackMap#ADAPTER"
  )
  public final GasTrackMap GasTrackMap;

  @WireField(
      tag = 18,
      adapter = "com.ixmeren.ns.manifest.HighSchoolSports#ADAPTER"
  )
  public final HighSchoolSports HighSchoolSports;

  @WireField(
      tag = 19,
      adapter = "com.ixmeren.ns.manifest.Closings#ADAPTER"
  )
  public final Closings Closings;

  @WireField(
      tag = 20,
      adapter = "com.ixmeren.ns.manifest.WeatherMenu#ADAPTER"
  )
  public final WeatherMenu WeatherMenu;

  /**
   * Meant for values built in code: it passes an empty unknownFields, so encoding writes only the
   * declared fields that are non-null.
   */
  public DisplaySettings(Menu Menu, StoryList StoryList, MultiCat MultiCat, BelviLia BelviLia, AdPayClassifieds AdPayClassifieds, UGC UGC, ImageDisplay ImageDisplay, WebPage WebPage, QRReader QRReader, AdPayMenu AdPayMenu, Deals Deals, LiveStream LiveStream, Traffic Traffic, GasTrackMap GasTrackMap, HighSchoolSports HighSchoolSports, Closings Closings, WeatherMenu WeatherMenu) {
    this(Menu, StoryList, MultiCat, BelviLia, AdPayClassifieds, UGC, ImageDisplay, WebPage, QRReader, AdPayMenu, Deals, LiveStream, Traffic, GasTrackMap, HighSchoolSports, Closings, WeatherMenu, ByteString.EMPTY);
  }

  /**
   * Used by build() and so by the adapter's decode path. Arguments are stored as given, nulls
   * included, with no checks, because every field is optional. unknownFields is handed to Message
   * and re-emitted whenever this instance is encoded.
   */
  public DisplaySettings(Menu Menu, StoryList StoryList, MultiCat MultiCat, BelviLia BelviLia, AdPayClassifieds AdPayClassifieds, UGC UGC, ImageDisplay ImageDisplay, WebPage WebPage, QRReader QRReader, AdPayMenu AdPayMenu, Deals Deals, LiveStream LiveStream, Traffic Traffic, GasTrackMap GasTrackMap, HighSchoolSports HighSchoolSports, Closings Closings, WeatherMenu WeatherMenu, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Menu = Menu;
    this.StoryList = StoryList;
    this.MultiCat = MultiCat;
    this.BelviLia = BelviLia;
    this.AdPayClassifieds = AdPayClassifieds;
    this.UGC = UGC;
    this.ImageDisplay = ImageDisplay;
    this.WebPage = WebPage;
    this.QRReader = QRReader;
    this.AdPayMenu = AdPayMenu;
    this.Deals = Deals;
    this.LiveStream = LiveStream;
    this.Traffic = Traffic;
    this.GasTrackMap = GasTrackMap;
    this.HighSchoolSports = HighSchoolSports;
    this.Closings = Closings;
    this.WeatherMenu = WeatherMenu;
  }

  @Override
  public Builder newBuilder() {
    // Only the references are copied, not the sub-messages they point to.
    Builder builder = new Builder();
    builder.Menu = Menu;
    builder.StoryList = StoryList;
    builder.MultiCat = MultiCat;
    builder.BelviLia = BelviLia;
    builder.AdPayClassifieds = AdPayClassifieds;
    builder.UGC = UGC;
    builder.ImageDisplay = ImageDisplay;
    builder.WebPage = WebPage;
    builder.QRReader = QRReader;
    builder.AdPayMenu = AdPayMenu;
    builder.Deals = Deals;
    builder.LiveStream = LiveStream;
    builder.Traffic = Traffic;
    builder.GasTrackMap = GasTrackMap;
    builder.HighSchoolSports = HighSchoolSports;
    builder.Closings = Closings;
    builder.WeatherMenu = WeatherMenu;
    // Carrying these bytes over keeps undeclared tags intact across a decode, edit and rebuild
    // round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // The class is final, so this test admits only DisplaySettings itself, and it rejects null.
    if (!(other instanceof DisplaySettings)) return false;
    DisplaySettings o = (DisplaySettings) other;
    // Two instances are unequal if their unknown bytes differ, even when every declared field
    // matches. Internal.equals counts two nulls as equal, so a sub-message absent on both sides
    // matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Menu, o.Menu)
        && Internal.equals(StoryList, o.StoryList)
        && Internal.equals(MultiCat, o.MultiCat)
        && Internal.equals(BelviLia, o.BelviLia)
        && Internal.equals(AdPayClassifieds, o.AdPayClassifieds)
        && Internal.equals(UGC, o.UGC)
        && Internal.equals(ImageDisplay, o.ImageDisplay)
        && Internal.equals(WebPage, o.WebPage)
        && Internal.equals(QRReader, o.QRReader)
        && Internal.equals(AdPayMenu, o.AdPayMenu)
        && Internal.equals(Deals, o.Deals)
        && Internal.equals(LiveStream, o.LiveStream)
        && Internal.equals(Traffic, o.Traffic)
        && Internal.equals(GasTrackMap, o.GasTrackMap)
        && Internal.equals(HighSchoolSports, o.HighSchoolSports)
        && Internal.equals(Closings, o.Closings)
        && Internal.equals(WeatherMenu, o.WeatherMenu);
  }

  @Override
  public int hashCode() {
    // hashCode is a transient int inherited from Message that starts at 0, and 0 means not yet
    // computed. A hash that really works out to 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      // Each field is folded in declaration order with multiplier 37, and null counts as 0. With
      // unknown bytes hashing to u and only Menu set, with hash m, the result is u*37^17 + m*37^16
      // in wrapping int arithmetic. Reordering these lines changes the value but keeps it
      // consistent with equals.
      result = unknownFields().hashCode();
      result = result * 37 + (Menu != null ? Menu.hashCode() : 0);
      result = result * 37 + (StoryList != null ? StoryList.hashCode() : 0);
      result = result * 37 + (MultiCat != null ? MultiCat.hashCode() : 0);
      result = result * 37 + (BelviLia != null ? BelviLia.hashCode() : 0);
      result = result * 37 + (AdPayClassifieds != null ? AdPayClassifieds.hashCode() : 0);
      result = result * 37 + (UGC != null ? UGC.hashCode() : 0);
      result = result * 37 + (ImageDisplay != null ? ImageDisplay.hashCode() : 0);
      result = result * 37 + (WebPage != null ? WebPage.hashCode() : 0);
      result = result * 37 + (QRReader != null ? QRReader.hashCode() : 0);
      result = result * 37 + (AdPayMenu != null ? AdPayMenu.hashCode() : 0);
      result = result * 37 + (Deals != null ? Deals.hashCode() : 0);
      result = result * 37 + (LiveStream != null ? LiveStream.hashCode() : 0);
      result = result * 37 + (Traffic != null ? Traffic.hashCode() : 0);
      result = result * 37 + (GasTrackMap != null ? GasTrackMap.hashCode() : 0);
      result = result * 37 + (HighSchoolSports != null ? HighSchoolSports.hashCode() : 0);
      result = result * 37 + (Closings != null ? Closings.hashCode() : 0);
      result = result * 37 + (WeatherMenu != null ? WeatherMenu.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable builder whose public fields mirror the message. The adapter writes into these same
   * fields while decoding.
   */
  public static final class Builder extends Message.Builder<DisplaySettings, Builder> {
    public Menu Menu;

    public StoryList StoryList;

    public MultiCat MultiCat;

    public BelviLia BelviLia;

    public AdPayClassifieds AdPayClassifieds;

    public UGC UGC;

    public ImageDisplay ImageDisplay;

    public WebPage WebPage;

    public QRReader QRReader;

    public AdPayMenu AdPayMenu;

    public Deals Deals;

    public LiveStream LiveStream;

    public Traffic Traffic;

    public GasTrackMap GasTrackMap;

    public HighSchoolSports HighSchoolSports;

    public Closings Closings;

    public WeatherMenu WeatherMenu;

    public Builder() {
    }

    /**
     * Each setter stores the reference and returns this for chaining. Passing null clears that
     * field.
     */
    public Builder Menu(Menu Menu) {
      this.Menu = Menu;
      return this;
    }

    public Builder StoryList(StoryList StoryList) {
      this.StoryList = StoryList;
      return this;
    }

    public Builder MultiCat(MultiCat MultiCat) {
      this.MultiCat = MultiCat;
      return this;
    }

    public Builder BelviLia(BelviLia BelviLia) {
      this.BelviLia = BelviLia;
      return this;
    }

    public Builder AdPayClassifieds(AdPayClassifieds AdPayClassifieds) {
      this.AdPayClassifieds = AdPayClassifieds;
      return this;
    }

    public Builder UGC(UGC UGC) {
      this.UGC = UGC;
      return this;
    }

    public Builder ImageDisplay(ImageDisplay ImageDisplay) {
      this.ImageDisplay = ImageDisplay;
      return this;
    }

    public Builder WebPage(WebPage WebPage) {
      this.WebPage = WebPage;
      return this;
    }

    public Builder QRReader(QRReader QRReader) {
      this.QRReader = QRReader;
      return this;
    }

    public Builder AdPayMenu(AdPayMenu AdPayMenu) {
      this.AdPayMenu = AdPayMenu;
      return this;
    }

    public Builder Deals(Deals Deals) {
      this.Deals = Deals;
      return this;
    }

    public Builder LiveStream(LiveStream LiveStream) {
      this.LiveStream = LiveStream;
      return this;
    }

    public Builder Traffic(Traffic Traffic) {
      this.Traffic = Traffic;
      return this;
    }

    public Builder GasTrackMap(GasTrackMap GasTrackMap) {
      this.GasTrackMap = GasTrackMap;
      return this;
    }

    public Builder HighSchoolSports(HighSchoolSports HighSchoolSports) {
      this.HighSchoolSports = HighSchoolSports;
      return this;
    }

    public Builder Closings(Closings Closings) {
      this.Closings = Closings;
      return this;
    }

    public Builder WeatherMenu(WeatherMenu WeatherMenu) {
      this.WeatherMenu = WeatherMenu;
      return this;
    }

    @Override
    public DisplaySettings build() {
      // No field is required, so build() never fails on unset fields. buildUnknownFields() returns
      // the bytes gathered by addUnknownFields or during decode, or an empty ByteString if there
      // are none.
      return new DisplaySettings(Menu, StoryList, MultiCat, BelviLia, AdPayClassifieds, UGC, ImageDisplay, WebPage, QRReader, AdPayMenu, Deals, LiveStream, Traffic, GasTrackMap, HighSchoolSports, Closings, WeatherMenu, super.buildUnknownFields());
    }
  }
}
