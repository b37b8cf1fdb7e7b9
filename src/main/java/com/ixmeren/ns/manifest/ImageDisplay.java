/*
 * Holds image-display settings as an immutable Wire protobuf message with five tagged fields, one
 * of them a repeated list of FixedImage messages. ADAPTER encodes and decodes it from the
 * @WireField annotations. The Builder gathers values and build() calls the full constructor, while
 * newBuilder() turns an instance back into a Builder that still carries its unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class ImageDisplay extends Message<ImageDisplay, ImageDisplay.Builder> {
  public static final ProtoAdapter<ImageDisplay> ADAPTER = ProtoAdapter.newMessageAdapter(ImageDisplay.class);

  private static final long serialVersionUID = 0L;

  /**
   * No DEFAULT_ constant is applied by the constructors or the Builder, so an unset scalar field
   * stays null.
   */
  public static final Integer DEFAULT_ANIMATIONSPEED = 0;

  public static final Boolean DEFAULT_ISANIMATION = false;

  public static final Boolean DEFAULT_HIDECAPTIONS = false;

  public static final Integer DEFAULT_TEASEITEMCOUNT = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer AnimationSpeed;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 2
  )
  public final Boolean IsAnimation;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 3
  )
  public final Boolean HideCaptions;

  /**
   * equals and hashCode dereference this list directly rather than through Internal.equals or a
   * null check, so it must be non-null; the Builder starts it as an empty list, so an unset list
   * reaches the constructor empty rather than null.
   */
  @WireField(
      adapter = "com.ixmeren.ns.manifest.FixedImage#ADAPTER",
      tag = 4,
      label = WireField.Label.REPEATED
  )
  public final List<FixedImage> FixedImages;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer TeaseItemCount;

  public ImageDisplay(Integer AnimationSpeed, Boolean IsAnimation, Boolean HideCaptions,
      List<FixedImage> FixedImages, Integer TeaseItemCount) {
    this(AnimationSpeed, IsAnimation, HideCaptions, FixedImages, TeaseItemCount, ByteString.EMPTY);
  }

  public ImageDisplay(Integer AnimationSpeed, Boolean IsAnimation, Boolean HideCaptions,
      List<FixedImage> FixedImages, Integer TeaseItemCount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.AnimationSpeed = AnimationSpeed;
    this.IsAnimation = IsAnimation;
    this.HideCaptions = HideCaptions;
    this.FixedImages = Internal.immutableCopyOf("FixedImages", FixedImages);
    this.TeaseItemCount = TeaseItemCount;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.AnimationSpeed = AnimationSpeed;
    builder.IsAnimation = IsAnimation;
    builder.HideCaptions = HideCaptions;
    builder.FixedImages = Internal.copyOf("FixedImages", FixedImages);
    builder.TeaseItemCount = TeaseItemCount;
    // Carries tags this class does not declare into the builder, so build() writes them back out
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageDisplay)) return false;
    ImageDisplay o = (ImageDisplay) other;
    // Unknown fields are compared first, so two instances with identical declared fields still
    // differ if they were decoded from bytes with different extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(AnimationSpeed, o.AnimationSpeed)
        && Internal.equals(IsAnimation, o.IsAnimation)
        && Internal.equals(HideCaptions, o.HideCaptions)
        && FixedImages.equals(o.FixedImages)
        && Internal.equals(TeaseItemCount, o.TeaseItemCount);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached value inherited from Message; 0 means not yet computed, so a message
    // whose hash really comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result * 37 + fieldHash, with null counting as 0; for example, a running
      // value of 2 and AnimationSpeed 5 give 2 * 37 + 5 = 79.
      result = result * 37 + (AnimationSpeed != null ? AnimationSpeed.hashCode() : 0);
      result = result * 37 + (IsAnimation != null ? IsAnimation.hashCode() : 0);
      result = result * 37 + (HideCaptions != null ? HideCaptions.hashCode() : 0);
      result = result * 37 + FixedImages.hashCode();
      result = result * 37 + (TeaseItemCount != null ? TeaseItemCount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ImageDisplay, Builder> {
    public Integer AnimationSpeed;

    public Boolean IsAnimation;

    public Boolean HideCaptions;

    public List<FixedImage> FixedImages;

    public Integer TeaseItemCount;

    public Builder() {
      FixedImages = Internal.newMutableList();
    }

    public Builder AnimationSpeed(Integer AnimationSpeed) {
      this.AnimationSpeed = AnimationSpeed;
      return this;
    }

    public Builder IsAnimation(Boolean IsAnimation) {
      this.IsAnimation = IsAnimation;
      return this;
    }

    public Builder HideCaptions(Boolean HideCaptions) {
      this.HideCaptions = HideCaptions;
      return this;
    }

    public Builder FixedImages(List<FixedImage> FixedImages) {
      // Rejects a list holding null elements up front; the list itself is kept by reference, so
      // changes the caller makes to it before build() are included.
      Internal.checkElementsNotNull(FixedImages);
      this.FixedImages = FixedImages;
      return this;
    }

    public Builder TeaseItemCount(Integer TeaseItemCount) {
      this.TeaseItemCount = TeaseItemCount;
      return this;
    }

    @Override
    public ImageDisplay build() {
      return new ImageDisplay(AnimationSpeed, IsAnimation, HideCaptions, FixedImages, TeaseItemCount, buildUnknownFields());
    }
  }
}
