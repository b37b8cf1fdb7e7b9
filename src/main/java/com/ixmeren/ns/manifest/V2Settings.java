/*
 * Holds one immutable block of app display and behaviour settings, which is decoded from and
 * encoded to protocol buffers through the Wire runtime. ADAPTER reads the @WireField annotations
 * by reflection. It decodes each tag into the matching Builder field, then calls build(), which
 * passes every value and any unrecognised bytes to the full constructor. An instance is changed
 * only by copying it into a Builder with newBuilder(), editing that, and building again. Fields
 * missing from the input stay null rather than taking the DEFAULT_ values, and bytes for tags this
 * class does not declare are kept in unknownFields so that re-encoding does not drop them.
 */
package com.ixmeren.ns.manifest;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class V2Settings extends Message<V2Settings, V2Settings.Builder> {

    public static final ProtoAdapter<V2Settings> ADAPTER = ProtoAdapter.newMessageAdapter(V2Settings.class);

    private static final long serialVersionUID = 0L;

    /**
     * The shown code never applies these defaults, so a field absent from the input reads as null
     * and callers must fall back to these constants themselves.
     */
    public static final String DEFAULT_FEEDBACKDESCRIPTION = "";

    public static final String DEFAULT_COPYRIGHT = "";

    public static final Boolean DEFAULT_SPLASHSCREENONRESUME = false;

    public static final Boolean DEFAULT_REVIEWAPPPOPUP = false;

    public static final Boolean DEFAULT_STORYSWIPING = false;

    public static final Boolean DEFAULT_SYNDICASTERVIDEO = false;

    public static final String DEFAULT_APPLOGO = "";

    public static final String DEFAULT_DEFAULTSTORYTHUMB = "";

    /**
     * The enum default is a concrete constant rather than null, so a missing ThumbnailZoom (null)
     * and an explicit default compare as different unless the caller maps null first.
     */
    public static final ThumbnailZoomMode DEFAULT_THUMBNAILZOOM = ThumbnailZoomMode.AppDefaultThumbnailZoomMode;

    public static final Boolean DEFAULT_STORYSLIDEADSENABLED = false;

    public static final Boolean DEFAULT_DISABLETILEHOMESCREEN = false;

    public static final Boolean DEFAULT_FORCEPOSTREGISTERUSERAUTHENTICATION = false;

    /**
     * A null MaxNavigationItems means the tag was absent; only a null check tells that apart from
     * an explicit 0.
     */
    public static final Integer DEFAULT_MAXNAVIGATIONITEMS = 0;

    /**
     * The tag number, not the Java name or declaration order, identifies the field on the wire, so
     * a tag must not change once data has been written; the adapter string names the static codec
     * used for the value.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String FeedbackDescription;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String Copyright;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean SplashScreenOnResume;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean ReviewAppPopup;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean StorySwiping;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean SyndicasterVideo;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String AppLogo;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String DefaultStoryThumb;

    @WireField(
            tag = 9,
            adapter = "com.ixmeren.ns.manifest.ThumbnailZoomMode#ADAPTER"
    )
    public final ThumbnailZoomMode ThumbnailZoom;

    /**
     * Tags jump from 9 to 11. A tag-10 field in incoming bytes has no binding here, so the adapter
     * keeps it in unknownFields and writes it back unchanged on re-encoding.
     */
    @WireField(
            tag = 11,
            adapter = "com.ixmeren.ns.manifest.PreRollVideoSettingsV2#ADAPTER"
    )
    public final PreRollVideoSettingsV2 PreRollSettings;

    /**
     * Nested messages are decoded by their own ADAPTER; a missing one is null, not an empty
     * instance, so readers must null-check before reaching into it.
     */
    @WireField(
            tag = 12,
            adapter = "com.ixmeren.ns.manifest.AdsV2#ADAPTER"
    )
    public final AdsV2 Ads;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean StorySlideAdsEnabled;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean DisableTileHomescreen;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean ForcePostRegisterUserAuthentication;

    /**
     * The field shares its name with its type: Java resolves BrandingColors as the type in
     * declarations and as this field in expressions, and the reflective binding needs the Builder
     * field and setter to keep this exact name.
     */
    @WireField(
            tag = 16,
            adapter = "com.ixmeren.ns.manifest.BrandingColors#ADAPTER"
    )
    public final BrandingColors BrandingColors;

    @WireField(
            tag = 17,
            adapter = "com.ixmeren.ns.manifest.UpNextSettings#ADAPTER"
    )
    public final UpNextSettings UpNextSettings;

    /**
     * INT32 is written as a varint, so a negative value takes ten bytes on the wire; no range
     * check is made here.
     */
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer MaxNavigationItems;

    /**
     * For messages built in code: passes ByteString.EMPTY, so the instance carries no unknown
     * fields.
     */
    public V2Settings(String feedbackDescription, String copyright, Boolean splashScreenOnResume, Boolean reviewAppPopup, Boolean storySwiping, Boolean syndicasterVideo, String appLogo, String defaultStoryThumb, ThumbnailZoomMode thumbnailZoom, PreRollVideoSettingsV2 preRollSettings, AdsV2 ads, Boolean storySlideAdsEnabled, Boolean disableTileHomescreen, Boolean forcePostRegisterUserAuthentication, BrandingColors brandingColors, UpNextSettings upNextSettings, Integer maxNavigationItems) {
        this(feedbackDescription, copyright, splashScreenOnResume, reviewAppPopup, storySwiping, syndicasterVideo, appLogo, defaultStoryThumb, thumbnailZoom, preRollSettings, ads, storySlideAdsEnabled, disableTileHomescreen, forcePostRegisterUserAuthentication, brandingColors, upNextSettings, maxNavigationItems, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, with no null checks or default substitution; the
     * unknownFields bytes go to the Message base, where equals, hashCode and the encoder read
     * them.
     */
    public V2Settings(String feedbackDescription, String copyright, Boolean splashScreenOnResume, Boolean reviewAppPopup, Boolean storySwiping, Boolean syndicasterVideo, String appLogo, String defaultStoryThumb, ThumbnailZoomMode thumbnailZoom, PreRollVideoSettingsV2 preRollSettings, AdsV2 ads, Boolean storySlideAdsEnabled, Boolean disableTileHomescreen, Boolean forcePostRegisterUserAuthentication, BrandingColors brandingColors, UpNextSettings upNextSettings, Integer maxNavigationItems, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.FeedbackDescription = feedbackDescription;
        this.Copyright = copyright;
        this.SplashScreenOnResume = splashScreenOnResume;
        this.ReviewAppPopup = reviewAppPopup;
        this.StorySwiping = storySwiping;
        this.SyndicasterVideo = syndicasterVideo;
        this.AppLogo = appLogo;
        this.DefaultStoryThumb = defaultStoryThumb;
        this.ThumbnailZoom = thumbnailZoom;
        this.PreRollSettings = preRollSettings;
        this.Ads = ads;
        this.StorySlideAdsEnabled = storySlideAdsEnabled;
        this.DisableTileHomescreen = disableTileHomescreen;
        this.ForcePostRegisterUserAuthentication = forcePostRegisterUserAuthentication;
        this.BrandingColors = brandingColors;
        this.UpNextSettings = upNextSettings;
        this.MaxNavigationItems = maxNavigationItems;
    }

    /**
     * Copies every field reference into a fresh Builder, and nested messages are shared rather
     * than copied; setting a field on the Builder replaces a reference there without altering this
     * instance.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.FeedbackDescription = FeedbackDescription;
        builder.Copyright = Copyright;
        builder.SplashScreenOnResume = SplashScreenOnResume;
        builder.ReviewAppPopup = ReviewAppPopup;
        builder.StorySwiping = StorySwiping;
        builder.SyndicasterVideo = SyndicasterVideo;
        builder.AppLogo = AppLogo;
        builder.DefaultStoryThumb = DefaultStoryThumb;
        builder.ThumbnailZoom = ThumbnailZoom;
        builder.PreRollSettings = PreRollSettings;
        builder.Ads = Ads;
        builder.StorySlideAdsEnabled = StorySlideAdsEnabled;
        builder.DisableTileHomescreen = DisableTileHomescreen;
        builder.ForcePostRegisterUserAuthentication = ForcePostRegisterUserAuthentication;
        builder.BrandingColors = BrandingColors;
        builder.UpNextSettings = UpNextSettings;
        builder.MaxNavigationItems = MaxNavigationItems;
        // Without this, a decode, edit and encode round trip through the Builder would lose tags
        // this class does not declare.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof V2Settings)) return false;
        V2Settings o = (V2Settings) other;
        // Unknown bytes are compared first, so two messages with the same declared fields but
        // different unrecognised tags are unequal; Internal.equals treats two nulls as equal and a
        // null against a value as unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(FeedbackDescription, o.FeedbackDescription)
                && Internal.equals(Copyright, o.Copyright)
                && Internal.equals(SplashScreenOnResume, o.SplashScreenOnResume)
                && Internal.equals(ReviewAppPopup, o.ReviewAppPopup)
                && Internal.equals(StorySwiping, o.StorySwiping)
                && Internal.equals(SyndicasterVideo, o.SyndicasterVideo)
                && Internal.equals(AppLogo, o.AppLogo)
                && Internal.equals(DefaultStoryThumb, o.DefaultStoryThumb)
                && Internal.equals(ThumbnailZoom, o.ThumbnailZoom)
                && Internal.equals(PreRollSettings, o.PreRollSettings)
                && Internal.equals(Ads, o.Ads)
                && Internal.equals(StorySlideAdsEnabled, o.StorySlideAdsEnabled)
                && Internal.equals(DisableTileHomescreen, o.DisableTileHomescreen)
                && Internal.equals(ForcePostRegisterUserAuthentication, o.ForcePostRegisterUserAuthentication)
                && Internal.equals(BrandingColors, o.BrandingColors)
                && Internal.equals(UpNextSettings, o.UpNextSettings)
                && Internal.equals(MaxNavigationItems, o.MaxNavigationItems);
    }

    @Override
    public int hashCode() {
        // hashCode is a transient cache inherited from Message, and 0 means not yet computed. A
        // message whose real hash comes out as 0 is recomputed on every call and gives the same
        // answer each time, because all inputs are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (FeedbackDescription != null ? FeedbackDescription.hashCode() : 0);
            result = result * 37 + (Copyright != null ? Copyright.hashCode() : 0);
            result = result * 37 + (SplashScreenOnResume != null ? SplashScreenOnResume.hashCode() : 0);
            result = result * 37 + (ReviewAppPopup != null ? ReviewAppPopup.hashCode() : 0);
            result = result * 37 + (StorySwiping != null ? StorySwiping.hashCode() : 0);
            result = result * 37 + (SyndicasterVideo != null ? SyndicasterVideo.hashCode() : 0);
            result = result * 37 + (AppLogo != null ? AppLogo.hashCode() : 0);
            result = result * 37 + (DefaultStoryThumb != null ? DefaultStoryThumb.hashCode() : 0);
            result = result * 37 + (ThumbnailZoom != null ? ThumbnailZoom.hashCode() : 0);
            result = result * 37 + (PreRollSettings != null ? PreRollSettings.hashCode() : 0);
            result = result * 37 + (Ads != null ? Ads.hashCode() : 0);
            result = result * 37 + (StorySlideAdsEnabled != null ? StorySlideAdsEnabled.hashCode() : 0);
            result = result * 37 + (DisableTileHomescreen != null ? DisableTileHomescreen.hashCode() : 0);
            result = result * 37 + (ForcePostRegisterUserAuthentication != null ? ForcePostRegisterUserAuthentication.hashCode() : 0);
            result = result * 37 + (BrandingColors != null ? BrandingColors.hashCode() : 0);
            result = result * 37 + (UpNextSettings != null ? UpNextSettings.hashCode() : 0);
            result = result * 37 + (MaxNavigationItems != null ? MaxNavigationItems.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable collector filled both by callers and by ADAPTER while decoding. Its public fields
     * start null, and its setters store values without checks and return this for chaining.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<V2Settings, Builder> {
        public String FeedbackDescription;

        public String Copyright;

        public Boolean SplashScreenOnResume;

        public Boolean ReviewAppPopup;

        public Boolean StorySwiping;

        public Boolean SyndicasterVideo;

        public String AppLogo;

        public String DefaultStoryThumb;

        public ThumbnailZoomMode ThumbnailZoom;

        public PreRollVideoSettingsV2 PreRollSettings;

        public AdsV2 Ads;

        public Boolean StorySlideAdsEnabled;

        public Boolean DisableTileHomescreen;

        public Boolean ForcePostRegisterUserAuthentication;

        public BrandingColors BrandingColors;

        public UpNextSettings UpNextSettings;

        public Integer MaxNavigationItems;

        public Builder() {
        }

        /**
         * The reflective adapter calls each setter by name with the field's type during decoding,
         * so every setter name must match its field name exactly.
         */
        public Builder FeedbackDescription(String FeedbackDescription) {
            this.FeedbackDescription = FeedbackDescription;
            return this;
        }

        public Builder Copyright(String Copyright) {
            this.Copyright = Copyright;
            return this;
        }

        public Builder SplashScreenOnResume(Boolean SplashScreenOnResume) {
            this.SplashScreenOnResume = SplashScreenOnResume;
            return this;
        }

        public Builder ReviewAppPopup(Boolean ReviewAppPopup) {
            this.ReviewAppPopup = ReviewAppPopup;
            return this;
        }

        public Builder StorySwiping(Boolean StorySwiping) {
            this.StorySwiping = StorySwiping;
            return this;
        }

        public Builder SyndicasterVideo(Boolean SyndicasterVideo) {
            this.SyndicasterVideo = SyndicasterVideo;
            return this;
        }

        public Builder AppLogo(String AppLogo) {
            this.AppLogo = AppLogo;
            return this;
        }

        public Builder DefaultStoryThumb(String DefaultStoryThumb) {
            this.DefaultStoryThumb = DefaultStoryThumb;
            return this;
        }

        public Builder ThumbnailZoom(ThumbnailZoomMode ThumbnailZoom) {
            this.ThumbnailZoom = ThumbnailZoom;
            return this;
        }

        public Builder PreRollSettings(PreRollVideoSettingsV2 PreRollSettings) {
            this.PreRollSettings = PreRollSettings;
            return this;
        }

        public Builder Ads(AdsV2 Ads) {
            this.Ads = Ads;
            return this;
        }

        public Builder StorySlideAdsEnabled(Boolean StorySlideAdsEnabled) {
            this.StorySlideAdsEnabled = StorySlideAdsEnabled;
            return this;
        }

        public Builder DisableTileHomescreen(Boolean DisableTileHomescreen) {
            this.DisableTileHomescreen = DisableTileHomescreen;
            return this;
        }

        public Builder ForcePostRegisterUserAuthentication(Boolean ForcePostRegisterUserAuthentication) {
            this.ForcePostRegisterUserAuthentication = ForcePostRegisterUserAuthentication;
            return this;
        }

        public Builder BrandingColors(BrandingColors BrandingColors) {
            this.BrandingColors = BrandingColors;
            return this;
        }

        public Builder UpNextSettings(UpNextSettings UpNextSettings) {
            this.UpNextSettings = UpNextSettings;
            return this;
        }

        public Builder MaxNavigationItems(Integer MaxNavigationItems) {
            this.MaxNavigationItems = MaxNavigationItems;
            return this;
        }

        @Override
        public V2Settings build() {
            // buildUnknownFields() returns the bytes gathered by addUnknownFields or by the
            // decoder, or an empty ByteString when none were added.
            return new V2Settings(FeedbackDescription, Copyright, SplashScreenOnResume, ReviewAppPopup, StorySwiping, SyndicasterVideo, AppLogo, DefaultStoryThumb, ThumbnailZoom, PreRollSettings, Ads, StorySlideAdsEnabled, DisableTileHomescreen, ForcePostRegisterUserAuthentication, BrandingColors, UpNextSettings, MaxNavigationItems, super.buildUnknownFields());
        }
    }
}
