/*
 * Immutable protobuf message, encoded and decoded by its Wire ADAPTER, holding seven optional
 * settings for a web page: a URL, a tease text, a frame height and four boolean switches. Values
 * go into Builder's public fields, and build() passes them, with any unknown fields gathered so
 * far, to the full constructor. newBuilder() copies a message back into a builder so it can be
 * changed and rebuilt. equals and hashCode cover every field plus the unknown fields.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class WebPage extends Message<WebPage, WebPage.Builder> {

    public static final ProtoAdapter<WebPage> ADAPTER = ProtoAdapter.newMessageAdapter(WebPage.class);

    private static final long serialVersionUID = 0L;

    /**
     * Proto default values for the fields. Neither constructor applies them, so a field that is
     * never set stays null rather than taking these values.
     */
    public static final Boolean DEFAULT_USEWEBPAGETITLE = false;

    public static final String DEFAULT_URL = "";

    public static final Boolean DEFAULT_ALLOWTOOLSBAR = false;

    public static final Integer DEFAULT_FRAMEHEIGHT = 0;

    public static final Boolean DEFAULT_ZOOMTOFIT = false;

    public static final Boolean DEFAULT_OPENINNATIVEBROWSER = false;

    public static final String DEFAULT_TEASETEXT = "";

    /**
     * 
     * Opt as to whether to use the Title of the WebPage instead of the Title of the Item.
     * 
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean UseWebpageTitle;

    /**
     * Each tag is the field's number on the wire, so changing one makes earlier encoded data
     * decode into a different field or into unknown fields.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Url;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean AllowToolsBar;

    /**
     * INT32 is written as a varint, so a height from 0 to 127 takes one byte while any negative
     * height takes ten.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer FrameHeight;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean ZoomToFit;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean OpenInNativeBrowser;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String TeaseText;

    public WebPage(Boolean UseWebpageTitle, String Url, Boolean AllowToolsBar, Integer FrameHeight, Boolean ZoomToFit, Boolean OpenInNativeBrowser, String TeaseText) {
        // Passing ByteString.EMPTY gives a message with no unknown fields, as when it is built in
        // code rather than decoded.
        this(UseWebpageTitle, Url, AllowToolsBar, FrameHeight, ZoomToFit, OpenInNativeBrowser, TeaseText, ByteString.EMPTY);
    }

    public WebPage(Boolean UseWebpageTitle, String Url, Boolean AllowToolsBar, Integer FrameHeight, Boolean ZoomToFit, Boolean OpenInNativeBrowser, String TeaseText, ByteString unknownFields) {
        // The base class keeps the unknown fields, so tags this class does not declare survive a
        // decode and re-encode.
        super(ADAPTER, unknownFields);
        this.UseWebpageTitle = UseWebpageTitle;
        this.Url = Url;
        this.AllowToolsBar = AllowToolsBar;
        this.FrameHeight = FrameHeight;
        this.ZoomToFit = ZoomToFit;
        this.OpenInNativeBrowser = OpenInNativeBrowser;
        this.TeaseText = TeaseText;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.UseWebpageTitle = UseWebpageTitle;
        builder.Url = Url;
        builder.AllowToolsBar = AllowToolsBar;
        builder.FrameHeight = FrameHeight;
        builder.ZoomToFit = ZoomToFit;
        builder.OpenInNativeBrowser = OpenInNativeBrowser;
        builder.TeaseText = TeaseText;
        // Carrying over unknown fields means newBuilder().build() yields a message equal to this
        // one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof WebPage)) return false;
        WebPage o = (WebPage) other;
        // Internal.equals treats two nulls as equal, so an unset field only matches another unset
        // field; unknown fields must also match byte for byte.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(UseWebpageTitle, o.UseWebpageTitle)
            && Internal.equals(Url, o.Url)
            && Internal.equals(AllowToolsBar, o.AllowToolsBar)
            && Internal.equals(FrameHeight, o.FrameHeight)
            && Internal.equals(ZoomToFit, o.ZoomToFit)
            && Internal.equals(OpenInNativeBrowser, o.OpenInNativeBrowser)
            && Internal.equals(TeaseText, o.TeaseText);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a result that is really 0 is recomputed on each call. Example: with unknown-field hash u
        // and only FrameHeight = 300 set, the steps give u*37^4 + 300 and then three more
        // multiplications by 37, so the result is (u*37^4 + 300)*37^3, with int overflow wrapping.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (UseWebpageTitle != null ? UseWebpageTitle.hashCode() : 0);
            result = result * 37 + (Url != null ? Url.hashCode() : 0);
            result = result * 37 + (AllowToolsBar != null ? AllowToolsBar.hashCode() : 0);
            result = result * 37 + (FrameHeight != null ? FrameHeight.hashCode() : 0);
            result = result * 37 + (ZoomToFit != null ? ZoomToFit.hashCode() : 0);
            result = result * 37 + (OpenInNativeBrowser != null ? OpenInNativeBrowser.hashCode() : 0);
            result = result * 37 + (TeaseText != null ? TeaseText.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder whose setters return the builder for chaining; it checks nothing, so any
     * field may be left null.
     */
    public static final class Builder extends Message.Builder<WebPage, Builder> {

        public Boolean UseWebpageTitle;

        public String Url;

        public Boolean AllowToolsBar;

        public Integer FrameHeight;

        public Boolean ZoomToFit;

        public Boolean OpenInNativeBrowser;

        public String TeaseText;

        public Builder() {
        }

        /**
         * 
         * Opt as to whether to use the Title of the WebPage instead of the Title of the Item.
         * 
         */
        public Builder UseWebpageTitle(Boolean UseWebpageTitle) {
            this.UseWebpageTitle = UseWebpageTitle;
            return this;
        }

        public Builder Url(String Url) {
            this.Url = Url;
            return this;
        }

        public Builder AllowToolsBar(Boolean AllowToolsBar) {
            this.AllowToolsBar = AllowToolsBar;
            return this;
        }

        public Builder FrameHeight(Integer FrameHeight) {
            this.FrameHeight = FrameHeight;
            return this;
        }

        public Builder ZoomToFit(Boolean ZoomToFit) {
            this.ZoomToFit = ZoomToFit;
            return this;
        }

        public Builder OpenInNativeBrowser(Boolean OpenInNativeBrowser) {
            this.OpenInNativeBrowser = OpenInNativeBrowser;
            return this;
        }

        public Builder TeaseText(String TeaseText) {
            this.TeaseText = TeaseText;
            return this;
        }

        @Override
        public WebPage build() {
            // super.buildUnknownFields() hands over the unknown fields added to this builder, such
            // as those copied in by newBuilder().
            return new WebPage(UseWebpageTitle, Url, AllowToolsBar, FrameHeight, ZoomToFit, OpenInNativeBrowser, TeaseText, super.buildUnknownFields());
        }
    }
}
