package com.ixmeren.android.base;

public final class R {
    public static final class attr {
        public static final int action_enabled = 2130771999;
        public static final int ambientEnabled = 2130772059;
        public static final int aspect_ratio_height = 2130772035;
        public static final int aspect_ratio_width = 2130772034;
        public static final int buttonSize = 2130772088;
        public static final int cameraBearing = 2130772044;
        public static final int cameraTargetLat = 2130772045;
        public static final int cameraTargetLng = 2130772046;
        public static final int cameraTilt = 2130772047;
        public static final int cameraZoom = 2130772048;
        public static final int circleCrop = 2130772042;
        public static final int colorScheme = 2130772089;
        public static final int fix_width = 2130772036;
        public static final int imageAspectRatio = 2130772041;
        public static final int imageAspectRatioAdjust = 2130772040;
        public static final int label_text = 2130771998;
        public static final int layoutManager = 2130772067;
        public static final int left_symbol_name = 2130771996;
        public static final int liteMode = 2130772049;
        public static final int mapType = 2130772043;
        public static final int reverseLayout = 2130772069;
        public static final int right_symbol_name = 2130771997;
        public static final int scopeUris = 2130772090;
        public static final int spanCount = 2130772068;
        public static final int stackFromEnd = 2130772070;
        public static final int symbol_name = 2130772102;
        public static final int uiCompass = 2130772050;
        public static final int uiMapToolbar = 2130772058;
        public static final int uiRotateGestures = 2130772051;
        public static final int uiScrollGestures = 2130772052;
        public static final int uiTiltGestures = 2130772053;
        public static final int uiZoomControls = 2130772054;
        public static final int uiZoomGestures = 2130772055;
        public static final int useViewLifecycle = 2130772056;
        public static final int zOrderOnTop = 2130772057;
    }

    public static final class bool {
        public static final int is_staging = 2131361800;
    }

    public static final class color {
        public static final int alert_text = 2131492872;
        public static final int background = 2131492874;
        public static final int closings_header_background = 2131492895;
        public static final int common_action_bar_splitter = 2131492896;
        public static final int common_google_signin_btn_text_dark = 2131493003;
        public static final int common_google_signin_btn_text_dark_default = 2131492897;
        public static final int common_google_signin_btn_text_dark_disabled = 2131492898;
        public static final int common_google_signin_btn_text_dark_focused = 2131492899;
        public static final int common_google_signin_btn_text_dark_pressed = 2131492900;
        public static final int common_google_signin_btn_text_light = 2131493004;
        public static final int common_google_signin_btn_text_light_default = 2131492901;
        public static final int common_google_signin_btn_text_light_disabled = 2131492902;
        public static final int common_google_signin_btn_text_light_focused = 2131492903;
        public static final int common_google_signin_btn_text_light_pressed = 2131492904;
        public static final int common_plus_signin_btn_text_dark = 2131493005;
        public static final int common_plus_signin_btn_text_dark_default = 2131492905;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131492906;
        public static final int common_plus_signin_btn_text_dark_focused = 2131492907;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131492908;
        public static final int common_plus_signin_btn_text_light = 2131493006;
        public static final int common_plus_signin_btn_text_light_default = 2131492909;
        public static final int common_plus_signin_btn_text_light_disabled = 2131492910;
        public static final int common_plus_signin_btn_text_light_focused = 2131492911;
        public static final int common_plus_signin_btn_text_light_pressed = 2131492912;
        public static final int dark_contrast_color = 2131492913;
        public static final int default_accent_color = 2131492914;
        public static final int default_main_color = 2131492915;
        public static final int faded_detail = 2131492921;
        public static final int favorite = 2131492922;
        public static final int foreground = 2131492923;
        public static final int image_fill = 2131492936;
        public static final int info_text = 2131492937;
        public static final int light_contrast_color = 2131492943;
        public static final int place_autocomplete_prediction_primary_text = 2131492951;
        public static final int place_autocomplete_prediction_primary_text_highlight = 2131492952;
        public static final int place_autocomplete_prediction_secondary_text = 2131492953;
        public static final int place_autocomplete_search_hint = 2131492954;
        public static final int place_autocomplete_search_text = 2131492955;
        public static final int place_autocomplete_separator = 2131492956;
        public static final int text = 2131492989;
        public static final int timestamp = 2131492990;
        public static final int transparent = 2131492991;
    }

    public static final class dimen {
        public static final int action_button_height = 2131230784;
        public static final int action_button_height_sm = 2131230785;
        public static final int double_spacing = 2131230793;
        public static final int extra_spacing = 2131230794;
        public static final int half_spacing = 2131230795;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230796;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230797;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230798;
        public static final int min_column_size = 2131230808;
        public static final int mini_spacing = 2131230810;
        public static final int nav_width = 2131230811;
        public static final int place_autocomplete_button_padding = 2131230815;
        public static final int place_autocomplete_powered_by_google_height = 2131230816;
        public static final int place_autocomplete_powered_by_google_start = 2131230817;
        public static final int place_autocomplete_prediction_height = 2131230818;
        public static final int place_autocomplete_prediction_horizontal_margin = 2131230819;
        public static final int place_autocomplete_prediction_primary_text = 2131230820;
        public static final int place_autocomplete_prediction_secondary_text = 2131230821;
        public static final int place_autocomplete_progress_horizontal_margin = 2131230822;
        public static final int place_autocomplete_progress_size = 2131230823;
        public static final int place_autocomplete_separator_start = 2131230824;
        public static final int standard_spacing = 2131230827;
        public static final int toolbar_size = 2131230829;
    }

    public static final class drawable {
        public static final int action_button_negative_border = 2130837563;
        public static final int common_full_open_on_phone = 2130837570;
        public static final int common_google_signin_btn_icon_dark = 2130837571;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837572;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837573;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837574;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837575;
        public static final int common_google_signin_btn_icon_light = 2130837576;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837577;
        public static final int common_google_signin_btn_icon_light_focused = 2130837578;
        public static final int common_google_signin_btn_icon_light_normal = 2130837579;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837580;
        public static final int common_google_signin_btn_text_dark = 2130837581;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837582;
        public static final int common_google_signin_btn_text_dark_focused = 2130837583;
        public static final int common_google_signin_btn_text_dark_normal = 2130837584;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837585;
        public static final int common_google_signin_btn_text_light = 2130837586;
        public static final int common_google_signin_btn_text_light_disabled = 2130837587;
        public static final int common_google_signin_btn_text_light_focused = 2130837588;
        public static final int common_google_signin_btn_text_light_normal = 2130837589;
        public static final int common_google_signin_btn_text_light_pressed = 2130837590;
        public static final int common_ic_googleplayservices = 2130837591;
        public static final int common_plus_signin_btn_icon_dark = 2130837592;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837593;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837594;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837595;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837596;
        public static final int common_plus_signin_btn_icon_light = 2130837597;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837598;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837599;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837600;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837601;
        public static final int common_plus_signin_btn_text_dark = 2130837602;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837603;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837604;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837605;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837606;
        public static final int common_plus_signin_btn_text_light = 2130837607;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837608;
        public static final int common_plus_signin_btn_text_light_focused = 2130837609;
        public static final int common_plus_signin_btn_text_light_normal = 2130837610;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837611;
        public static final int edit_text = 2130837620;
        public static final int icon = 2130837632;
        public static final int logo = 2130837651;
        public static final int outline_action_button_interior = 2130837659;
        public static final int places_ic_clear = 2130837661;
        public static final int places_ic_search = 2130837662;
        public static final int powered_by_google_dark = 2130837666;
        public static final int powered_by_google_light = 2130837667;
        public static final int tab_off = 2130837677;
        public static final int tab_on = 2130837678;
    }

    public static final class id {
        public static final int activity_content = 2131558691;
        public static final int adjust_height = 2131558432;
        public static final int adjust_width = 2131558433;
        public static final int app_logo = 2131558685;
        public static final int audio = 2131558687;
        public static final int auto = 2131558445;
        public static final int banner_container = 2131558692;
        public static final int breaking = 2131558690;
        public static final int container = 2131558500;
        public static final int dark = 2131558446;
        public static final int drawer = 2131558682;
        public static final int drawer_nav = 2131558693;
        public static final int errorMessage = 2131558726;
        public static final int fixed_nav = 2131558683;
        public static final int gear = 2131558751;
        public static final int header_widget_right = 2131558688;
        public static final int hybrid = 2131558434;
        public static final int icon_left = 2131558501;
        public static final int icon_only = 2131558442;
        public static final int icon_right = 2131558503;
        public static final int interior = 2131558531;
        public static final int item_touch_helper_previous_elevation = 2131558407;
        public static final int label = 2131558502;
        public static final int light = 2131558447;
        public static final int main = 2131558596;
        public static final int menu = 2131558686;
        public static final int none = 2131558420;
        public static final int normal = 2131558416;
        public static final int pager = 2131558589;
        public static final int password = 2131558725;
        public static final int place_autocomplete_clear_button = 2131558717;
        public static final int place_autocomplete_powered_by_google = 2131558719;
        public static final int place_autocomplete_prediction_primary_text = 2131558721;
        public static final int place_autocomplete_prediction_secondary_text = 2131558722;
        public static final int place_autocomplete_progress = 2131558720;
        public static final int place_autocomplete_search_button = 2131558715;
        public static final int place_autocomplete_search_input = 2131558716;
        public static final int place_autocomplete_separator = 2131558718;
        public static final int post_register_login_root = 2131558723;
        public static final int progress_error = 2131558728;
        public static final int progress_loading = 2131558689;
        public static final int progress_ready = 2131558727;
        public static final int satellite = 2131558435;
        public static final int standard = 2131558443;
        public static final int terrain = 2131558436;
        public static final int toolbar = 2131558684;
        public static final int username = 2131558724;
        public static final int wide = 2131558444;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427332;
        public static final int max_columns = 2131427333;
        public static final int min_columns = 2131427335;
        public static final int splash_delay_ms = 2131427339;
    }

    public static final class layout {
        public static final int action_button = 2130903065;
        public static final int display_activity = 2130903080;
        public static final int navigation_activity = 2130903162;
        public static final int outline_action_button = 2130903176;
        public static final int paged_display_activity = 2130903177;
        public static final int place_autocomplete_fragment = 2130903178;
        public static final int place_autocomplete_item_powered_by_google = 2130903179;
        public static final int place_autocomplete_item_prediction = 2130903180;
        public static final int place_autocomplete_progress = 2130903181;
        public static final int post_register_login = 2130903182;
        public static final int progress_manager = 2130903183;
        public static final int settings_header_widget = 2130903195;
        public static final int simple_menu_activity = 2130903200;
    }

    public static final class string {
        public static final int app_id = 2131165530;
        public static final int app_name = 2131165531;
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
        public static final int common_google_play_services_restricted_profile_text = 2131165210;
        public static final int common_google_play_services_restricted_profile_title = 2131165211;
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
        public static final int common_google_play_services_wear_update_text = 2131165222;
        public static final int common_open_on_phone = 2131165223;
        public static final int common_signin_button_text = 2131165224;
        public static final int common_signin_button_text_long = 2131165225;
        public static final int gcm_project_id = 2131165564;
        public static final int ns_admin_base_path = 2131165626;
        public static final int ns_admin_feed_path = 2131165627;
        public static final int place_autocomplete_clear_button = 2131165226;
        public static final int place_autocomplete_search_hint = 2131165227;
        public static final int pr_password_hint = 2131165634;
        public static final int pr_title = 2131165635;
        public static final int pr_username_hint = 2131165636;
        public static final int staging_ns_admin_base_path = 2131165674;
        public static final int staging_ns_admin_feed_path = 2131165675;
        public static final int network_error_text = 2131165619;
        public static final int network_error_title = 2131165620;
        public static final int unit_cm_label = 2131165694;
        public static final int unit_deg_c_label = 2131165695;
        public static final int unit_deg_f_label = 2131165696;
        public static final int unit_in_label = 2131165697;
        public static final int unit_mph_label = 2131165698;
        public static final int unit_pct_label = 2131165699;
        public static final int uri_scheme = 2131165702;
    }

    public static final class style {
        public static final int ActionButton = 2131296372;
        public static final int FormEditText = 2131296432;
        public static final int FormField = 2131296433;
        public static final int GameDetailSubHeader = 2131296436;
        public static final int NavigationMenuButton = 2131296459;
        public static final int PageTitle = 2131296460;
        public static final int TabButton = 2131296476;
        public static final int TeaserDisplayHeader = 2131296477;
        public static final int TeaserDisplayHeaderSymbol = 2131296478;
    }

    public static final class styleable {
        public static final int[] ActionButton = new int[]{2130771996, 2130771997, 2130771998, 2130771999};
        public static final int ActionButton_action_enabled = 3;
        public static final int ActionButton_label_text = 2;
        public static final int ActionButton_left_symbol_name = 0;
        public static final int ActionButton_right_symbol_name = 1;
        public static final int[] FixedAspectRatioFrameLayout = new int[]{2130772034, 2130772035, 2130772036};
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_height = 1;
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_width = 0;
        public static final int FixedAspectRatioFrameLayout_fix_width = 2;
        public static final int[] LoadingImageView = new int[]{2130772040, 2130772041, 2130772042};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] MapAttrs = new int[]{2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059};
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;
        public static final int[] RecyclerView = new int[]{16842948, 2130772067, 2130772068, 2130772069, 2130772070};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] SignInButton = new int[]{2130772088, 2130772089, 2130772090};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SymbolTextView = new int[]{2130772102};
        public static final int SymbolTextView_symbol_name = 0;
    }
}
