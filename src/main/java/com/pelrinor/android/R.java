package com.pelrinor.android;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772006;
        public static final int adSizes = 2130772007;
        public static final int adUnitId = 2130772008;
        public static final int aspect_ratio_height = 2130772035;
        public static final int aspect_ratio_width = 2130772034;
        public static final int circleCrop = 2130772042;
        public static final int fix_width = 2130772036;
        public static final int imageAspectRatio = 2130772041;
        public static final int imageAspectRatioAdjust = 2130772040;
    }

    public static final class bool {
        public static final int pelrinor_int__tablet = 2131361795;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131492896;
        public static final int pelrinor_int__action = 2131492938;
        public static final int pelrinor_int__action_dark = 2131492939;
        public static final int pelrinor_int__bg = 2131492940;
        public static final int pelrinor_int__highlight = 2131492941;
        public static final int pelrinor_int__text = 2131492942;
    }

    public static final class dimen {
        public static final int pelrinor_int__action_border_height = 2131230799;
        public static final int pelrinor_int__action_height = 2131230800;
        public static final int pelrinor_int__icon_offset = 2131230801;
        public static final int pelrinor_int__icon_padding = 2131230802;
        public static final int pelrinor_int__icon_radius = 2131230803;
        public static final int pelrinor_int__icon_size = 2131230804;
        public static final int pelrinor_int__spacing = 2131230805;
        public static final int pelrinor_int__star_padding = 2131230806;
        public static final int pelrinor_int__star_size = 2131230807;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837570;
        public static final int common_ic_googleplayservices = 2130837591;
        public static final int pelrinor_int__action_background = 2130837633;
        public static final int pelrinor_int__corner_bottom = 2130837634;
        public static final int pelrinor_int__corner_top = 2130837635;
        public static final int pelrinor_int__empty_star = 2130837636;
        public static final int pelrinor_int__full_star = 2130837637;
        public static final int pelrinor_int__half_star = 2130837638;
        public static final int pelrinor_int__icon_border = 2130837639;
    }

    public static final class id {
        public static final int adjust_height = 2131558432;
        public static final int adjust_width = 2131558433;
        public static final int pelrinor_int__action = 2131558671;
        public static final int pelrinor_int__app_icon = 2131558668;
        public static final int pelrinor_int__banner_holder = 2131558666;
        public static final int pelrinor_int__category = 2131558660;
        public static final int pelrinor_int__close_button = 2131558667;
        public static final int pelrinor_int__description = 2131558670;
        public static final int pelrinor_int__image_large = 2131558659;
        public static final int pelrinor_int__pelrinor_button = 2131558672;
        public static final int pelrinor_int__star_1 = 2131558661;
        public static final int pelrinor_int__star_2 = 2131558662;
        public static final int pelrinor_int__star_3 = 2131558663;
        public static final int pelrinor_int__star_4 = 2131558664;
        public static final int pelrinor_int__star_5 = 2131558665;
        public static final int pelrinor_int__title = 2131558669;
        public static final int none = 2131558420;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427332;
    }

    public static final class layout {
        public static final int pelrinor_int__banner_partial = 2130903148;
        public static final int pelrinor_int__extra_info = 2130903149;
        public static final int pelrinor_int__extra_info_container = 2130903150;
        public static final int pelrinor_int__interstitial_view = 2130903151;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131099648;
    }

    public static final class string {
        public static final int accept = 2131165524;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165532;
        public static final int auth_google_play_services_client_google_display_name = 2131165533;
        public static final int common_google_play_services_api_unavailable_text = 2131165197;
        public static final int common_google_play_services_enable_button = 2131165198;
        public static final int common_google_play_services_enable_text = 2131165199;
        public static final int common_google_play_services_enable_title = 2131165200;
        public static final int common_google_play_services_install_button = 2131165201;
        public static final int common_google_play_services_install_text_phone = 2131165202;
        public static final int common_google_play_services_install_text_tablet = 2131165203;
        public static final int common_google_play_services_install_title = 2131165204;
        public static final int common_google_play_services_invalid_account_text = 2131165205;
        public static final int common_google_play_services_invalid_account_title = 2131165206;
        public static final int common_google_play_services_network_error_text = 2131165207;
        public static final int common_google_play_services_network_error_title = 2131165208;
        public static final int common_google_play_services_notification_ticker = 2131165209;
        public static final int common_google_play_services_sign_in_failed_text = 2131165212;
        public static final int common_google_play_services_sign_in_failed_title = 2131165213;
        public static final int common_google_play_services_unknown_issue = 2131165214;
        public static final int common_google_play_services_unsupported_text = 2131165215;
        public static final int common_google_play_services_unsupported_title = 2131165216;
        public static final int common_google_play_services_update_button = 2131165217;
        public static final int common_google_play_services_update_text = 2131165218;
        public static final int common_google_play_services_update_title = 2131165219;
        public static final int common_google_play_services_updating_text = 2131165220;
        public static final int common_google_play_services_updating_title = 2131165221;
        public static final int common_open_on_phone = 2131165223;
        public static final int common_signin_button_text = 2131165224;
        public static final int common_signin_button_text_long = 2131165225;
        public static final int create_calendar_message = 2131165540;
        public static final int create_calendar_title = 2131165541;
        public static final int decline = 2131165544;
        public static final int store_picture_message = 2131165678;
        public static final int store_picture_title = 2131165679;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131296540;
        public static final int pelrinor_int__action = 2131296620;
        public static final int pelrinor_int__category = 2131296621;
        public static final int pelrinor_int__description = 2131296622;
        public static final int pelrinor_int__title = 2131296623;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130772006, 2130772007, 2130772008};
        public static final int[] FixedAspectRatioFrameLayout = {2130772034, 2130772035, 2130772036};
        public static final int[] LoadingImageView = {2130772040, 2130772041, 2130772042};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_height = 1;
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_width = 0;
        public static final int FixedAspectRatioFrameLayout_fix_width = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
