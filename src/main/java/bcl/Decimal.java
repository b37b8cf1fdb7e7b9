/*
 * Carries three integer fields as an immutable Wire message: an unsigned 64-bit lo, an unsigned
 * 32-bit hi and a zigzag-encoded signed signScale. The reflective adapter reads the annotated
 * tags. Builder sets fields one at a time, and build() snapshots them together with any unknown
 * tags, which newBuilder copies back. equals and hashCode compare all three fields plus the
 * unknown tags.
 */
package bcl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

// 命名空间: bcl
public final class Decimal extends Message<Decimal, Decimal.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Decimal> ADAPTER = ProtoAdapter.newMessageAdapter(Decimal.class);

  public static final Long DEFAULT_LO = 0L;

  public static final Integer DEFAULT_HI = 0;

  public static final Integer DEFAULT_SIGNSCALE = 0;

  /**
   * UINT64 is held in a signed Long, so a wire value above Long.MAX_VALUE reads as negative:
   * 2^64-1 arrives as -1. Use Long.toUnsignedString to display it.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long lo;

  /**
   * Likewise unsigned on the wire but signed here, so 2^32-1 arrives as -1.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer hi;

  /**
   * Zigzag-encoded, unlike lo and hi, so negatives stay short: -1 takes one byte.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#SINT32"
  )
  public final Integer signScale;

  public Decimal(Long lo, Integer hi, Integer signScale) {
    this(lo, hi, signScale, ByteString.EMPTY);
  }

  public Decimal(Long lo, Integer hi, Integer signScale, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lo = lo;
    this.hi = hi;
    this.signScale = signScale;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lo = lo;
    builder.hi = hi;
    builder.signScale = signScale;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Decimal)) return false;
    Decimal o = (Decimal) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(lo, o.lo)
        && Internal.equals(hi, o.hi)
        && Internal.equals(signScale, o.signScale);
  }

  @Override
  public int hashCode() {
    // 0 doubles as the not-computed marker, so a true hash of 0 is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lo != null ? lo.hashCode() : 0);
      result = result * 37 + (hi != null ? hi.hashCode() : 0);
      result = result * 37 + (signScale != null ? signScale.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Decimal, Builder> {
    public Long lo;

    public Integer hi;

    public Integer signScale;

    public Builder() {
    }

    public Builder lo(Long lo) {
      this.lo = lo;
      return this;
    }

    public Builder hi(Integer hi) {
      this.hi = hi;
      return this;
    }

    public Builder signScale(Integer signScale) {
      this.signScale = signScale;
      return this;
    }

    @Override
    public Decimal build() {
      return new Decimal(lo, hi, signScale, super.buildUnknownFields());
    }
  }
}
