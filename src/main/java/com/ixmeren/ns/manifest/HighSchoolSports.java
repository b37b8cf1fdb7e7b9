/*
 * Immutable protobuf message holding three strings for a high school sports setting: a selected
 * league id, a selected league sport id and tease text, under tags 1 to 3. ADAPTER encodes and
 * decodes it from the @WireField annotations. Builder collects the values and build() produces an
 * instance, while newBuilder() copies an instance back so one value can be replaced. Unknown bytes
 * kept from decoding are part of equality and hashing.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class HighSchoolSports extends Message<HighSchoolSports, HighSchoolSports.Builder> {
  public static final ProtoAdapter<HighSchoolSports> ADAPTER = ProtoAdapter.newMessageAdapter(HighSchoolSports.class);

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults, so an unset field is null here rather than an
   * empty string.
   */
  public static final String DEFAULT_HIGHSCHOOLSELECTEDLEAGUEID = "";

  public static final String DEFAULT_HIGHSCHOOLSELECTEDLEAGUESPORTID = "";

  public static final String DEFAULT_TEASETEXT = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String HighSchoolSelectedLeagueId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String HighSchoolSelectedLeagueSportId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String TeaseText;

  public HighSchoolSports(String HighSchoolSelectedLeagueId,
      String HighSchoolSelectedLeagueSportId, String TeaseText) {
    this(HighSchoolSelectedLeagueId, HighSchoolSelectedLeagueSportId, TeaseText, ByteString.EMPTY);
  }

  public HighSchoolSports(String HighSchoolSelectedLeagueId,
      String HighSchoolSelectedLeagueSportId, String TeaseText, ByteString unknownFields) {
    // Storing unknownFields in the superclass keeps unrecognised tags so that they are written
    // back on re-encoding.
    super(ADAPTER, unknownFields);
    this.HighSchoolSelectedLeagueId = HighSchoolSelectedLeagueId;
    this.HighSchoolSelectedLeagueSportId = HighSchoolSelectedLeagueSportId;
    this.TeaseText = TeaseText;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.HighSchoolSelectedLeagueId = HighSchoolSelectedLeagueId;
    builder.HighSchoolSelectedLeagueSportId = HighSchoolSelectedLeagueSportId;
    builder.TeaseText = TeaseText;
    // Copying unknown bytes into the builder keeps them after rebuilding, so an unchanged copy
    // equals the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HighSchoolSports)) return false;
    HighSchoolSports o = (HighSchoolSports) other;
    // Unknown bytes are checked first, then the three strings, with null equal only to null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(HighSchoolSelectedLeagueId, o.HighSchoolSelectedLeagueId)
        && Internal.equals(HighSchoolSelectedLeagueSportId, o.HighSchoolSelectedLeagueSportId)
        && Internal.equals(TeaseText, o.TeaseText);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. With
    // unknown-field hash u, a league id hashing to a, and the other two fields null, the result is
    // (u * 37 + a) * 37 * 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (HighSchoolSelectedLeagueId != null ? HighSchoolSelectedLeagueId.hashCode() : 0);
      result = result * 37 + (HighSchoolSelectedLeagueSportId != null ? HighSchoolSelectedLeagueSportId.hashCode() : 0);
      result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<HighSchoolSports, Builder> {
    public String HighSchoolSelectedLeagueId;

    public String HighSchoolSelectedLeagueSportId;

    public String TeaseText;

    public Builder() {
    }

    public Builder HighSchoolSelectedLeagueId(String HighSchoolSelectedLeagueId) {
      this.HighSchoolSelectedLeagueId = HighSchoolSelectedLeagueId;
      return this;
    }

    public Builder HighSchoolSelectedLeagueSportId(String HighSchoolSelectedLeagueSportId) {
      this.HighSchoolSelectedLeagueSportId = HighSchoolSelectedLeagueSportId;
      return this;
    }

    public Builder TeaseText(String TeaseText) {
      this.TeaseText = TeaseText;
      return this;
    }

    @Override
    public HighSchoolSports build() {
      // Unknown bytes added to this builder, including any copied by newBuilder(), become part of
      // the built message.
      return new HighSchoolSports(HighSchoolSelectedLeagueId, HighSchoolSelectedLeagueSportId, TeaseText, super.buildUnknownFields());
    }
  }
}
