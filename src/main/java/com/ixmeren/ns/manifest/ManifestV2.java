/*
 * Assembles the top-level manifest as an immutable Wire protobuf message whose fields are
 * themselves messages: single sections such as Urls, Settings and Tiles, and three repeated lists
 * for Displays, TabletDisplays and Widgets. ADAPTER reads and writes the whole tree by calling
 * each field's own ADAPTER, named in its @WireField. The Builder collects sections, and build()
 * passes them with the gathered unknown fields to the full constructor. newBuilder() copies an
 * instance back for editing, and equals and hashCode call into every section.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class ManifestV2 extends Message<ManifestV2, ManifestV2.Builder> {
  /**
   * Builds its codec from the annotations below; every adapter string names another message's
   * ADAPTER field, so decoding a manifest decodes each nested section in turn.
   */
  public static final ProtoAdapter<ManifestV2> ADAPTER = ProtoAdapter.newMessageAdapter(ManifestV2.class);

  private static final long serialVersionUID = 0L;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.V2Urls#ADAPTER",
      tag = 1
  )
  public final V2Urls Urls;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.V2Settings#ADAPTER",
      tag = 2
  )
  public final V2Settings Settings;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.ReportingV2#ADAPTER",
      tag = 3
  )
  public final ReportingV2 Reporting;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.AdPayV2#ADAPTER",
      tag = 4
  )
  public final AdPayV2 AdPay;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.BelviLiaV2#ADAPTER",
      tag = 5
  )
  public final BelviLiaV2 BelviLia;

  /**
   * The three repeated fields, Displays, TabletDisplays and Widgets, are dereferenced directly in
   * equals and hashCode, so they must be non-null after construction, while the single sections
   * may be null.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.V2Display#ADAPTER",
      tag = 6,
      label = WireField.Label.REPEATED
  )
  public final List<V2Display> Displays;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.TabletDisplay#ADAPTER",
      tag = 7,
      label = WireField.Label.REPEATED
  )
  public final List<TabletDisplay> TabletDisplays;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.TileInfo#ADAPTER",
      tag = 8
  )
  public final TileInfo Tiles;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.WidgetDataV2#ADAPTER",
      tag = 9,
      label = WireField.Label.REPEATED
  )
  public final List<WidgetDataV2> Widgets;

  /**
   * Field numbering goes from 9 straight to 11. No field here has tag 10, so a tag 10 in decoded
   * bytes is kept among the unknown fields rather than dropped.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.WsiWeatherV2#ADAPTER",
      tag = 11
  )
  public final WsiWeatherV2 Wsi;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.ExtensionsV2#ADAPTER",
      tag = 12
  )
  public final ExtensionsV2 Extensions;

  @WireField(
      adapter = "com.ixmeren.ns.manifest.VelocityWeatherV2#ADAPTER",
      tag = 13
  )
  public final VelocityWeatherV2 VelocityWeather;

  public ManifestV2(V2Urls Urls, V2Settings Settings, ReportingV2 Reporting, AdPayV2 AdPay,
      BelviLiaV2 BelviLia, List<V2Display> Displays, List<TabletDisplay> TabletDisplays,
      TileInfo Tiles, List<WidgetDataV2> Widgets, WsiWeatherV2 Wsi, ExtensionsV2 Extensions,
      VelocityWeatherV2 VelocityWeather) {
    // Delegates with ByteString.EMPTY, so a manifest built this way has no unknown fields.
    this(Urls, Settings, Reporting, AdPay, BelviLia, Displays, TabletDisplays, Tiles, Widgets, Wsi, Extensions, VelocityWeather, ByteString.EMPTY);
  }

  public ManifestV2(V2Urls Urls, V2Settings Settings, ReportingV2 Reporting, AdPayV2 AdPay,
      BelviLiaV2 BelviLia, List<V2Display> Displays, List<TabletDisplay> TabletDisplays,
      TileInfo Tiles, List<WidgetDataV2> Widgets, WsiWeatherV2 Wsi, ExtensionsV2 Extensions,
      VelocityWeatherV2 VelocityWeather, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Urls = Urls;
    this.Settings = Settings;
    this.Reporting = Reporting;
    this.AdPay = AdPay;
    this.BelviLia = BelviLia;
    this.Displays = Internal.immutableCopyOf("Displays", Displays);
    this.TabletDisplays = Internal.immutableCopyOf("TabletDisplays", TabletDisplays);
    this.Tiles = Tiles;
    this.Widgets = Internal.immutableCopyOf("Widgets", Widgets);
    this.Wsi = Wsi;
    this.Extensions = Extensions;
    this.VelocityWeather = VelocityWeather;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Urls = Urls;
    builder.Settings = Settings;
    builder.Reporting = Reporting;
    builder.AdPay = AdPay;
    builder.BelviLia = BelviLia;
    // Lists reach the builder through Internal.copyOf rather than as the message's own field
    // references, while the single sections are assigned by reference.
    builder.Displays = Internal.copyOf("Displays", Displays);
    builder.TabletDisplays = Internal.copyOf("TabletDisplays", TabletDisplays);
    builder.Tiles = Tiles;
    builder.Widgets = Internal.copyOf("Widgets", Widgets);
    builder.Wsi = Wsi;
    builder.Extensions = Extensions;
    builder.VelocityWeather = VelocityWeather;
    // Keeps undeclared tags, such as a tag 10 value, in the builder so a rebuilt manifest still
    // writes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ManifestV2)) return false;
    ManifestV2 o = (ManifestV2) other;
    // Compares the unknown bytes first, then each section through Internal.equals, which tolerates
    // nulls. The lists are compared with List.equals, element by element in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(Urls, o.Urls)
        && Internal.equals(Settings, o.Settings)
        && Internal.equals(Reporting, o.Reporting)
        && Internal.equals(AdPay, o.AdPay)
        && Internal.equals(BelviLia, o.BelviLia)
        && Displays.equals(o.Displays)
        && TabletDisplays.equals(o.TabletDisplays)
        && Internal.equals(Tiles, o.Tiles)
        && Widgets.equals(o.Widgets)
        && Internal.equals(Wsi, o.Wsi)
        && Internal.equals(Extensions, o.Extensions)
        && Internal.equals(VelocityWeather, o.VelocityWeather);
  }

  @Override
  public int hashCode() {
    // Uses the hash cached in Message; 0 means not yet computed, so a genuine hash of 0 is worked
    // out again on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each of the twelve fields is folded in as result * 37 + hash, in declaration order, with
      // null sections counting as 0; for example, a running value of 4 and a Urls hash of 9 give 4
      // * 37 + 9 = 157.
      result = result * 37 + (Urls != null ? Urls.hashCode() : 0);
      result = result * 37 + (Settings != null ? Settings.hashCode() : 0);
      result = result * 37 + (Reporting != null ? Reporting.hashCode() : 0);
      result = result * 37 + (AdPay != null ? AdPay.hashCode() : 0);
      result = result * 37 + (BelviLia != null ? BelviLia.hashCode() : 0);
      result = result * 37 + Displays.hashCode();
      result = result * 37 + TabletDisplays.hashCode();
      result = result * 37 + (Tiles != null ? Tiles.hashCode() : 0);
      result = result * 37 + Widgets.hashCode();
      result = result * 37 + (Wsi != null ? Wsi.hashCode() : 0);
      result = result * 37 + (Extensions != null ? Extensions.hashCode() : 0);
      result = result * 37 + (VelocityWeather != null ? VelocityWeather.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ManifestV2, Builder> {
    public V2Urls Urls;

    public V2Settings Settings;

    public ReportingV2 Reporting;

    public AdPayV2 AdPay;

    public BelviLiaV2 BelviLia;

    public List<V2Display> Displays;

    public List<TabletDisplay> TabletDisplays;

    public TileInfo Tiles;

    public List<WidgetDataV2> Widgets;

    public WsiWeatherV2 Wsi;

    public ExtensionsV2 Extensions;

    public VelocityWeatherV2 VelocityWeather;

    /**
     * Starts the three lists empty so that a manifest built without calling their setters still
     * meets the non-null use in equals and hashCode.
     */
    public Builder() {
      Displays = Internal.newMutableList();
      TabletDisplays = Internal.newMutableList();
      Widgets = Internal.newMutableList();
    }

    public Builder Urls(V2Urls Urls) {
      this.Urls = Urls;
      return this;
    }

    public Builder Settings(V2Settings Settings) {
      this.Settings = Settings;
      return this;
    }

    public Builder Reporting(ReportingV2 Reporting) {
      this.Reporting = Reporting;
      return this;
    }

    public Builder AdPay(AdPayV2 AdPay) {
      this.AdPay = AdPay;
      return this;
    }

    public Builder BelviLia(BelviLiaV2 BelviLia) {
      this.BelviLia = BelviLia;
      return this;
    }

    /**
     * Rejects a list that contains null; the list is then held by reference, so edits the caller
     * makes before build() are included. TabletDisplays and Widgets behave the same way.
     */
    public Builder Displays(List<V2Display> Displays) {
      Internal.checkElementsNotNull(Displays);
      this.Displays = Displays;
      return this;
    }

    public Builder TabletDisplays(List<TabletDisplay> TabletDisplays) {
      Internal.checkElementsNotNull(TabletDisplays);
      this.TabletDisplays = TabletDisplays;
      return this;
    }

    public Builder Tiles(TileInfo Tiles) {
      this.Tiles = Tiles;
      return this;
    }

    public Builder Widgets(List<WidgetDataV2> Widgets) {
      Internal.checkElementsNotNull(Widgets);
      this.Widgets = Widgets;
      return this;
    }

    public Builder Wsi(WsiWeatherV2 Wsi) {
      this.Wsi = Wsi;
      return this;
    }

    public Builder Extensions(ExtensionsV2 Extensions) {
      this.Extensions = Extensions;
      return this;
    }

    public Builder VelocityWeather(VelocityWeatherV2 VelocityWeather) {
      this.VelocityWeather = VelocityWeather;
      return this;
    }

    @Override
    public ManifestV2 build() {
      // buildUnknownFields() supplies whatever addUnknownFields collected, such as the bytes
      // newBuilder() copied across.
      return new ManifestV2(Urls, Settings, Reporting, AdPay, BelviLia, Displays, TabletDisplays, Tiles, Widgets, Wsi, Extensions, VelocityWeather, buildUnknownFields());
    }
  }
}
