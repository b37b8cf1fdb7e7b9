/*
 * Groups a tablet display's widgets into four ordered regions, Left, Right, Main and Feature, as
 * an immutable Wire protobuf message whose repeated fields share one element adapter,
 * TabletWidget. The constructor freezes each list into an unmodifiable copy, newBuilder() hands
 * back mutable copies, and the Builder's lists start empty, so every region list is non-null in a
 * built message. equals and hashCode rely on that to compare and hash the lists directly, in
 * element order.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class TabletRegionCollection extends Message<TabletRegionCollection, TabletRegionCollection.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<TabletRegionCollection> ADAPTER = ProtoAdapter.newMessageAdapter(TabletRegionCollection.class);

  /**
   * The widgets in the Left region
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.TabletWidget#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<TabletWidget> Left;

  /**
   * The widgets in the Right region
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.TabletWidget#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
  )
  public final List<TabletWidget> Right;

  /**
   * The widgets in the Main region
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.TabletWidget#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 3
  )
  public final List<TabletWidget> Main;

  /**
   * The widgets in the Feature region
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.TabletWidget#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 4
  )
  public final List<TabletWidget> Feature;

  public TabletRegionCollection(List<TabletWidget> Left, List<TabletWidget> Right, List<TabletWidget> Main, List<TabletWidget> Feature) {
    this(Left, Right, Main, Feature, ByteString.EMPTY);
  }

  /**
   * Each list is copied into an unmodifiable list, so later edits to the caller's list cannot
   * change this message; the name passed along is used in the error if a null list is given.
   */
  public TabletRegionCollection(List<TabletWidget> Left, List<TabletWidget> Right, List<TabletWidget> Main, List<TabletWidget> Feature, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.Left = Internal.immutableCopyOf("Left", Left);
    this.Right = Internal.immutableCopyOf("Right", Right);
    this.Main = Internal.immutableCopyOf("Main", Main);
    this.Feature = Internal.immutableCopyOf("Feature", Feature);
  }

  /**
   * Gives the builder its own mutable copies, so adding or removing widgets there leaves this
   * message unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.Left = Internal.copyOf("Left", Left);
    builder.Right = Internal.copyOf("Right", Right);
    builder.Main = Internal.copyOf("Main", Main);
    builder.Feature = Internal.copyOf("Feature", Feature);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * No null checks are needed because the constructor never stores a null list; order matters, so
   * the same widgets in a different order are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TabletRegionCollection)) return false;
    TabletRegionCollection other = (TabletRegionCollection) o;
    return unknownFields().equals(other.unknownFields())
        && Left.equals(other.Left)
        && Right.equals(other.Right)
        && Main.equals(other.Main)
        && Feature.equals(other.Feature);
  }

  /**
   * An empty region still adds its list hash, so moving a widget from Left to Right changes the
   * result.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Left.hashCode();
      result = result * 37 + Right.hashCode();
      result = result * 37 + Main.hashCode();
      result = result * 37 + Feature.hashCode();
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TabletRegionCollection, Builder> {
    /**
     * Starting with empty lists means a region never touched by the caller builds as an empty
     * list, not null.
     */
    public List<TabletWidget> Left = Internal.newMutableList();

    public List<TabletWidget> Right = Internal.newMutableList();

    public List<TabletWidget> Main = Internal.newMutableList();

    public List<TabletWidget> Feature = Internal.newMutableList();

    public Builder() {
    }

    /**
     * Rejects a null list or any null element up front, then keeps the caller's own list without
     * copying, so edits to it before build() still show up; build() makes the frozen copy.
     */
    public Builder Left(List<TabletWidget> Left) {
      Internal.checkElementsNotNull(Left);
      this.Left = Left;
      return this;
    }

    public Builder Right(List<TabletWidget> Right) {
      Internal.checkElementsNotNull(Right);
      this.Right = Right;
      return this;
    }

    public Builder Main(List<TabletWidget> Main) {
      Internal.checkElementsNotNull(Main);
      this.Main = Main;
      return this;
    }

    public Builder Feature(List<TabletWidget> Feature) {
      Internal.checkElementsNotNull(Feature);
      this.Feature = Feature;
      return this;
    }

    /**
     * Copies happen here through the constructor, so one Builder can be reused and built again
     * without affecting earlier results.
     */
    @Override
    public TabletRegionCollection build() {
      return new TabletRegionCollection(Left, Right, Main, Feature, super.buildUnknownFields());
    }
  }
}
