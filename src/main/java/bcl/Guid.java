/*
 * Holds two 64-bit halves, lo and hi, as an immutable Wire protobuf message encoded as fixed-width
 * fields. Builder collects the halves, and build() snapshots them with unknown tags, which
 * newBuilder carries back. equals and hashCode cover both halves and those tags.
 */
package bcl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

// 命名空间: bcl
public final class Guid extends Message<Guid, Guid.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Guid> ADAPTER = ProtoAdapter.newMessageAdapter(Guid.class);

  public static final Long DEFAULT_LO = 0L;

  public static final Long DEFAULT_HI = 0L;

  /**
   * FIXED64 always writes 8 bytes whatever the value, so a small or negative Long costs the same
   * as a large one and round-trips unchanged.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FIXED64"
  )
  public final Long lo;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FIXED64"
  )
  public final Long hi;

  public Guid(Long lo, Long hi) {
    this(lo, hi, ByteString.EMPTY);
  }

  public Guid(Long lo, Long hi, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lo = lo;
    this.hi = hi;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lo = lo;
    builder.hi = hi;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Guid)) return false;
    Guid o = (Guid) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(lo, o.lo)
        && Internal.equals(hi, o.hi);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // lo is mixed in before hi, so swapping the halves generally changes the hash as well as
      // equality.
      result = unknownFields().hashCode();
      result = result * 37 + (lo != null ? lo.hashCode() : 0);
      result = result * 37 + (hi != null ? hi.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Guid, Builder> {
    public Long lo;

    public Long hi;

    public Builder() {
    }

    public Builder lo(Long lo) {
      this.lo = lo;
      return this;
    }

    public Builder hi(Long hi) {
      this.hi = hi;
      return this;
    }

    @Override
    public Guid build() {
      // Fields left unset stay null; no default is applied here.
      return new Guid(lo, hi, super.buildUnknownFields());
    }
  }
}
