/*
 * Immutable protobuf message describing one external API entry: an identifier, an on/off flag, a
 * base URL, a key, a type and a version, carried under tags 1 to 6. ADAPTER encodes and decodes it
 * from the @WireField annotations. Builder collects values and build() turns them into a new
 * instance, while newBuilder() copies an instance back into a builder so single fields can be
 * changed. equals and hashCode take all six fields and the retained unknown bytes into account.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class ExternalApi extends Message<ExternalApi, ExternalApi.Builder> {
  public static final ProtoAdapter<ExternalApi> ADAPTER = ProtoAdapter.newMessageAdapter(ExternalApi.class);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants record the protobuf default values; the constructors do not
   * substitute them, so a field that was never set stays null here.
   */
  public static final String DEFAULT_ID = "";

  public static final Boolean DEFAULT_ENABLED = false;

  public static final String DEFAULT_BASEURL = "";

  public static final String DEFAULT_KEY = "";

  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_VERSION = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String ID;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 2
  )
  public final Boolean Enabled;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String BaseUrl;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String Key;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String Type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String Version;

  public ExternalApi(String ID, Boolean Enabled, String BaseUrl, String Key, String Type,
      String Version) {
    this(ID, Enabled, BaseUrl, Key, Type, Version, ByteString.EMPTY);
  }

  public ExternalApi(String ID, Boolean Enabled, String BaseUrl, String Key, String Type,
      String Version, ByteString unknownFields) {
    // Passing unknownFields to the superclass keeps unrecognised tags from a decoded message, so
    // re-encoding writes them back out.
    super(ADAPTER, unknownFields);
    this.ID = ID;
    this.Enabled = Enabled;
    this.BaseUrl = BaseUrl;
    this.Key = Key;
    this.Type = Type;
    this.Version = Version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ID = ID;
    builder.Enabled = Enabled;
    builder.BaseUrl = BaseUrl;
    builder.Key = Key;
    builder.Type = Type;
    builder.Version = Version;
    // Copying the unknown bytes means that building from this builder without changes gives a
    // message equal to the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExternalApi)) return false;
    ExternalApi o = (ExternalApi) other;
    // Every field must match and null matches only null, so an Enabled of null and an Enabled of
    // false compare unequal even though DEFAULT_ENABLED is false.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ID, o.ID)
        && Internal.equals(Enabled, o.Enabled)
        && Internal.equals(BaseUrl, o.BaseUrl)
        && Internal.equals(Key, o.Key)
        && Internal.equals(Type, o.Type)
        && Internal.equals(Version, o.Version);
  }

  @Override
  public int hashCode() {
    // Folding starts from the unknown-field hash u, and each field adds as result * 37 + its hash,
    // with null adding 0 and int overflow wrapping. For example, with only ID set, to hash h, the
    // result is (u * 37 + h) * 37^5. The value is cached in the inherited hashCode, with 0 meaning
    // not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ID != null ? ID.hashCode() : 0);
      result = result * 37 + (Enabled != null ? Enabled.hashCode() : 0);
      result = result * 37 + (BaseUrl != null ? BaseUrl.hashCode() : 0);
      result = result * 37 + (Key != null ? Key.hashCode() : 0);
      result = result * 37 + (Type != null ? Type.hashCode() : 0);
      result = result * 37 + (Version != null ? Version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ExternalApi, Builder> {
    public String ID;

    public Boolean Enabled;

    public String BaseUrl;

    public String Key;

    public String Type;

    public String Version;

    public Builder() {
    }

    public Builder ID(String ID) {
      this.ID = ID;
      return this;
    }

    public Builder Enabled(Boolean Enabled) {
      this.Enabled = Enabled;
      return this;
    }

    public Builder BaseUrl(String BaseUrl) {
      this.BaseUrl = BaseUrl;
      return this;
    }

    public Builder Key(String Key) {
      this.Key = Key;
      return this;
    }

    public Builder Type(String Type) {
      this.Type = Type;
      return this;
    }

    public Builder Version(String Version) {
      this.Version = Version;
      return this;
    }

    @Override
    public ExternalApi build() {
      // buildUnknownFields() hands over whatever unknown bytes were added to this builder,
      // including those copied in by newBuilder().
      return new ExternalApi(ID, Enabled, BaseUrl, Key, Type, Version, super.buildUnknownFields());
    }
  }
}
