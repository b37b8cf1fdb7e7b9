/*
 * Pairs a zigzag-encoded signed 64-bit value with a unit enum as an immutable protobuf message.
 * Wire's reflective adapter encodes and decodes the two tagged fields. Builder gathers optional
 * fields, and build() snapshots them with any unknown tags; newBuilder copies those tags back, so
 * a decoded message re-encodes them. equals and hashCode include those unknown fields.
 */
package bcl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

// 命名空间: bcl
public final class DateTime extends Message<DateTime, DateTime.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DateTime> ADAPTER = ProtoAdapter.newMessageAdapter(DateTime.class);

  /**
   * Defaults are only exposed as constants; the constructor keeps an absent field null instead of
   * substituting 0 or DAYS.
   */
  public static final Long DEFAULT_VALUE = 0L;

  public static final TimeSpanScale DEFAULT_SCALE = TimeSpanScale.DAYS;

  /**
   * SINT64 zigzag varints keep small negatives short: -1 encodes as 1 and 1 as 2, one byte each.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#SINT64"
  )
  public final Long value;

  /**
   * The enum is resolved reflectively by its binary name, so renaming or moving the nested enum
   * breaks the adapter lookup.
   */
  @WireField(
      tag = 2,
      adapter = "bcl.DateTime$TimeSpanScale#ADAPTER"
  )
  public final TimeSpanScale scale;

  public DateTime(Long value, TimeSpanScale scale) {
    this(value, scale, ByteString.EMPTY);
  }

  public DateTime(Long value, TimeSpanScale scale, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.value = value;
    this.scale = scale;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.value = value;
    builder.scale = scale;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DateTime)) return false;
    DateTime o = (DateTime) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(value, o.value)
        && Internal.equals(scale, o.scale);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field; 0 means not yet computed, so a true hash of 0 is recomputed
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static enum TimeSpanScale implements WireEnum {
    DAYS(0),

    HOURS(1),

    MINUTES(2),

    SECONDS(3),

    MILLISECONDS(4),

    TICKS(5),

    MINMAX(15);

    public static final ProtoAdapter<TimeSpanScale> ADAPTER = ProtoAdapter.newEnumAdapter(TimeSpanScale.class);

    private final int value;

    private TimeSpanScale(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Any number outside 0-5 and 15, such as 6, yields null rather than throwing.
     */
    public static TimeSpanScale fromValue(int value) {
      switch (value) {
        case 0: return DAYS;
        case 1: return HOURS;
        case 2: return MINUTES;
        case 3: return SECONDS;
        case 4: return MILLISECONDS;
        case 5: return TICKS;
        case 15: return MINMAX;
        default: return null;
      }
    }
  }

  public static final class Builder extends Message.Builder<DateTime, Builder> {
    public Long value;

    public TimeSpanScale scale;

    public Builder() {
    }

    public Builder value(Long value) {
      this.value = value;
      return this;
    }

    public Builder scale(TimeSpanScale scale) {
      this.scale = scale;
      return this;
    }

    @Override
    public DateTime build() {
      return new DateTime(value, scale, super.buildUnknownFields());
    }
  }
}
