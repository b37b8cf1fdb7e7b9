/*
 * Describes one tablet screen as an immutable Wire protobuf message: a title, a display type, a
 * numeric id, an ad keyword and a nested TabletRegionCollection holding the widgets per region.
 * The reflective ADAPTER maps each field to its tag, and the nested Regions message is encoded and
 * decoded through TabletRegionCollection's own adapter. Instances are made with a constructor or a
 * Builder, newBuilder() copies the values back into a Builder, and equals and hashCode include the
 * unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * a grouping of widgets for a display on a tablet device.
 */
public final class TabletDisplay extends Message<TabletDisplay, TabletDisplay.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<TabletDisplay> ADAPTER = ProtoAdapter.newMessageAdapter(TabletDisplay.class);

  /**
   * Default values are exposed as constants only; an unset Type, Title, DisplayID or AdKeyWord
   * stays null in the built message.
   */
  public static final TabletDisplayType DEFAULT_TYPE = TabletDisplayType.VirtualTabletDisplay;

  public static final String DEFAULT_TITLE = "";

  public static final Integer DEFAULT_DISPLAYID = 0;

  public static final String DEFAULT_ADKEYWORD = "";

  /**
   * The name of the screen.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String Title;

  /**
   * The name of the Display name/type
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.TabletDisplayType#ADAPTER",
      tag = 2
  )
  public final TabletDisplayType Type;

  /**
   * The id of this display.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer DisplayID;

  /**
   * The regions that along with their aspects and widgets are contained in the display.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.TabletRegionCollection#ADAPTER",
      tag = 4
  )
  public final TabletRegionCollection Regions;

  /**
   * A string value representing the Key Word that should be used for ads.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String AdKeyWord;

  /**
   * Code-side constructor that supplies ByteString.EMPTY, so no unknown fields are attached.
   */
  public TabletDisplay(String Title, TabletDisplayType Type, Integer DisplayID, TabletRegionCollection Regions, String AdKeyWord) {
    this(Title, Type, DisplayID, Regions, AdKeyWord, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given; Regions is kept by reference, which works because
   * TabletRegionCollection is itself immutable.
   */
  public TabletDisplay(String Title, TabletDisplayType Type, Integer DisplayID, TabletRegionCollection Regions, String AdKeyWord, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Title = Title;
    this.Type = Type;
    this.DisplayID = DisplayID;
    this.Regions = Regions;
    this.AdKeyWord = AdKeyWord;
  }

  /**
   * Shares the same Regions instance with the Builder; to change widgets, rebuild the collection
   * through its own newBuilder() and set it back here.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Title = Title;
    builder.Type = Type;
    builder.DisplayID = DisplayID;
    builder.Regions = Regions;
    builder.AdKeyWord = AdKeyWord;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Regions equality delegates to TabletRegionCollection.equals, so two displays match only when
   * every region list matches element by element and in order.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TabletDisplay)) return false;
    TabletDisplay other = (TabletDisplay) o;
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(Title, other.Title)
        && Internal.equals(Type, other.Type)
        && Internal.equals(DisplayID, other.DisplayID)
        && Internal.equals(Regions, other.Regions)
        && Internal.equals(AdKeyWord, other.AdKeyWord);
  }

  /**
   * Same cached scheme as the other messages: 0 marks not-yet-computed, and with only Title set to
   * t over unknown-field hash h the result is h*37^5 + t.hashCode()*37^4.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (Title != null ? Title.hashCode() : 0);
      result = result * 37 + (Type != null ? Type.hashCode() : 0);
      result = result * 37 + (DisplayID != null ? DisplayID.hashCode() : 0);
      result = result * 37 + (Regions != null ? Regions.hashCode() : 0);
      result = result * 37 + (AdKeyWord != null ? AdKeyWord.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TabletDisplay, Builder> {
    public String Title;

    public TabletDisplayType Type;

    public Integer DisplayID;

    public TabletRegionCollection Regions;

    public String AdKeyWord;

    public Builder() {
    }

    public Builder Title(String Title) {
      this.Title = Title;
      return this;
    }

    public Builder Type(TabletDisplayType Type) {
      this.Type = Type;
      return this;
    }

    public Builder DisplayID(Integer DisplayID) {
      this.DisplayID = DisplayID;
      return this;
    }

    public Builder Regions(TabletRegionCollection Regions) {
      this.Regions = Regions;
      return this;
    }

    public Builder AdKeyWord(String AdKeyWord) {
      this.AdKeyWord = AdKeyWord;
      return this;
    }

    /**
     * Produces the immutable message; every field the caller did not set is passed as null.
     */
    @Override
    public TabletDisplay build() {
      return new TabletDisplay(Title, Type, DisplayID, Regions, AdKeyWord, super.buildUnknownFields());
    }
  }
}
