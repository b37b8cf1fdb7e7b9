/*
 * Holds one immutable Wire protobuf message with a provider name, a provider id and a repeated
 * list of PreRollVideoConfigurationItemV2 entries, plus any unknown fields read from the wire.
 * Code builds instances either through the constructors or through the nested Builder, whose
 * build() passes the collected values to the full constructor. newBuilder() goes the other way and
 * seeds a Builder from an existing message, so an edit is copy, change, rebuild. ADAPTER encodes
 * and decodes by reading the WireField tags on the public fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.util.List;

import okio.ByteString;

public final class PreRollVideoSettingsV2 extends Message<PreRollVideoSettingsV2, PreRollVideoSettingsV2.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Wire builds this adapter by reflection over the class and its WireField annotations, so the
     * tag numbers below define the encoded form.
     */
    public static final ProtoAdapter<PreRollVideoSettingsV2> ADAPTER = ProtoAdapter.newMessageAdapter(PreRollVideoSettingsV2.class);

    /**
     * Neither constructor applies these defaults: a field passed as null stays null in the
     * message.
     */
    public static final Integer DEFAULT_PROVIDERID = 0;

    public static final String DEFAULT_PROVIDERNAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ProviderName;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ProviderId;

    @WireField(
            tag = 3,
            adapter = "com.ixmeren.ns.manifest.PreRollVideoConfigurationItemV2#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<PreRollVideoConfigurationItemV2> PreRollVideoConfiguration;
    
    /**
     * For messages made in code, which carry no unknown fields.
     */
    public PreRollVideoSettingsV2(String ProviderName, Integer ProviderId, List<PreRollVideoConfigurationItemV2> PreRollVideoConfiguration) {
        this(ProviderName, ProviderId, PreRollVideoConfiguration, ByteString.EMPTY);
    }

    public PreRollVideoSettingsV2(String ProviderName, Integer ProviderId, List<PreRollVideoConfigurationItemV2> PreRollVideoConfiguration, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ProviderName = ProviderName;
        this.ProviderId = ProviderId;
        // The message keeps an immutable list, so later edits to the caller's list, such as a
        // Builder's, do not reach it.
        this.PreRollVideoConfiguration = Internal.immutableCopyOf("PreRollVideoConfiguration", PreRollVideoConfiguration);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ProviderName = ProviderName;
        builder.ProviderId = ProviderId;
        // The builder gets its own mutable list, so adding items there leaves this message
        // untouched.
        builder.PreRollVideoConfiguration = Internal.copyOf("PreRollVideoConfiguration", PreRollVideoConfiguration);
        // Carrying the unknown bytes across means a copy-edit-rebuild cycle keeps fields this
        // class does not declare.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PreRollVideoSettingsV2)) return false;
        PreRollVideoSettingsV2 o = (PreRollVideoSettingsV2) other;
        // Unknown fields count too, so two messages with equal known fields but different unread
        // bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields()) 
        		   && Internal.equals(ProviderName, o.ProviderName) 
        		   && Internal.equals(ProviderId, o.ProviderId) 
        		   && Internal.equals(PreRollVideoConfiguration, o.PreRollVideoConfiguration);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field from Message where 0 means not yet computed, so a message
        // whose real hash is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (ProviderName != null ? ProviderName.hashCode() : 0);
            result = result * 37 + (ProviderId != null ? ProviderId.hashCode() : 0);
            // A list hash depends on element order, so the same items in another order hash
            // differently, which matches equals.
            result = result * 37 + PreRollVideoConfiguration.hashCode();
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PreRollVideoSettingsV2, Builder> {
        public String ProviderName;
        public Integer ProviderId;
        public List<PreRollVideoConfigurationItemV2> PreRollVideoConfiguration;
        
        public Builder() {
            // Starting with an empty list means build() without a call to the list setter yields
            // an empty list, not null.
            this.PreRollVideoConfiguration = Internal.newMutableList();
        }
        public Builder ProviderName(String ProviderName) {
            this.ProviderName = ProviderName;
            return this;
        }

        public Builder ProviderId(Integer ProviderId) {
            this.ProviderId = ProviderId;
            return this;
        }

        public Builder PreRollVideoConfiguration(List<PreRollVideoConfigurationItemV2> PreRollVideoConfiguration) {
            // The elements are checked but the list itself is stored by reference, so changes the
            // caller makes to it before build() still show up in the result.
            Internal.checkElementsNotNull(PreRollVideoConfiguration);
            this.PreRollVideoConfiguration = PreRollVideoConfiguration;
            return this;
        }
        
        @Override
        public PreRollVideoSettingsV2 build() {
            // buildUnknownFields() supplies whatever addUnknownFields collected, for example
            // everything newBuilder() copied in.
            return new PreRollVideoSettingsV2(ProviderName, ProviderId, PreRollVideoConfiguration, super.buildUnknownFields());
        }
    }
}
