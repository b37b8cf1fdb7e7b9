/*
 * Bundles four int32 key fields, a type-name string and an opaque byte payload into an immutable
 * Wire protobuf message, on tags 1-4, 8 and 10. The reflective adapter encodes only the non-null
 * fields. Builder sets each field, and build() snapshots them with any unknown tags, which
 * newBuilder copies back so re-encoding keeps them. equals and hashCode compare all six fields
 * plus those unknown tags.
 */
package bcl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

// 命名空间: bcl
public final class NetObjectProxy extends Message<NetObjectProxy, NetObjectProxy.Builder> {
  public static final String DEFAULT_TYPENAME = "";

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<NetObjectProxy> ADAPTER = ProtoAdapter.newMessageAdapter(NetObjectProxy.class);

  /**
   * Defaults are constants only; the constructors pass fields through, so an unset key stays null
   * rather than becoming 0.
   */
  public static final Integer DEFAULT_EXISTINGOBJECTKEY = 0;

  public static final Integer DEFAULT_NEWOBJECTKEY = 0;

  public static final Integer DEFAULT_EXISTINGTYPEKEY = 0;

  public static final Integer DEFAULT_NEWTYPEKEY = 0;

  public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

  /**
   * INT32 sign-extends negatives, so a key of -1 takes ten bytes on the wire while 1 takes one.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer existingObjectKey;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer newObjectKey;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer existingTypeKey;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer newTypeKey;

  /**
   * Tags jump from 4 to 8 and then to 10. These numbers are the wire format, so renumbering a
   * field makes existing encodings land in the wrong field or among unknown fields.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String typeName;

  /**
   * BYTES is length-delimited; the payload is kept as an immutable ByteString and not parsed here.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString payload;

  public NetObjectProxy(Integer existingObjectKey, Integer newObjectKey, Integer existingTypeKey,
      Integer newTypeKey, String typeName, ByteString payload) {
    this(existingObjectKey, newObjectKey, existingTypeKey, newTypeKey, typeName, payload, ByteString.EMPTY);
  }

  public NetObjectProxy(Integer existingObjectKey, Integer newObjectKey, Integer existingTypeKey,
      Integer newTypeKey, String typeName, ByteString payload, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.existingObjectKey = existingObjectKey;
    this.newObjectKey = newObjectKey;
    this.existingTypeKey = existingTypeKey;
    this.newTypeKey = newTypeKey;
    this.typeName = typeName;
    this.payload = payload;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.existingObjectKey = existingObjectKey;
    builder.newObjectKey = newObjectKey;
    builder.existingTypeKey = existingTypeKey;
    builder.newTypeKey = newTypeKey;
    builder.typeName = typeName;
    builder.payload = payload;
    // Without copying unknown fields, a rebuilt message would drop tags this class does not
    // declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NetObjectProxy)) return false;
    NetObjectProxy o = (NetObjectProxy) other;
    // Internal.equals treats two nulls as equal, so an absent key matches only another absent key,
    // not 0.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(existingObjectKey, o.existingObjectKey)
        && Internal.equals(newObjectKey, o.newObjectKey)
        && Internal.equals(existingTypeKey, o.existingTypeKey)
        && Internal.equals(newTypeKey, o.newTypeKey)
        && Internal.equals(typeName, o.typeName)
        && Internal.equals(payload, o.payload);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass; 0 means unset, so a true hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (existingObjectKey != null ? existingObjectKey.hashCode() : 0);
      result = result * 37 + (newObjectKey != null ? newObjectKey.hashCode() : 0);
      result = result * 37 + (existingTypeKey != null ? existingTypeKey.hashCode() : 0);
      result = result * 37 + (newTypeKey != null ? newTypeKey.hashCode() : 0);
      result = result * 37 + (typeName != null ? typeName.hashCode() : 0);
      result = result * 37 + (payload != null ? payload.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<NetObjectProxy, Builder> {
    public Integer existingObjectKey;

    public Integer newObjectKey;

    public Integer existingTypeKey;

    public Integer newTypeKey;

    public String typeName;

    public ByteString payload;

    public Builder() {
    }

    /**
     * Setters return this for chaining; passing null clears the field, so it is omitted when
     * encoded.
     */
    public Builder existingObjectKey(Integer existingObjectKey) {
      this.existingObjectKey = existingObjectKey;
      return this;
    }

    public Builder newObjectKey(Integer newObjectKey) {
      this.newObjectKey = newObjectKey;
      return this;
    }

    public Builder existingTypeKey(Integer existingTypeKey) {
      this.existingTypeKey = existingTypeKey;
      return this;
    }

    public Builder newTypeKey(Integer newTypeKey) {
      this.newTypeKey = newTypeKey;
      return this;
    }

    public Builder typeName(String typeName) {
      this.typeName = typeName;
      return this;
    }

    public Builder payload(ByteString payload) {
      this.payload = payload;
      return this;
    }

    @Override
    public NetObjectProxy build() {
      // Each call creates a new message from the current builder state, so one builder can produce
      // several independent messages.
      return new NetObjectProxy(existingObjectKey, newObjectKey, existingTypeKey, newTypeKey, typeName, payload, super.buildUnknownFields());
    }
  }
}
