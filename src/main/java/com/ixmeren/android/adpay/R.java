package com.ixmeren.android.adpay;

public final class R {
    public static final class attr {
        public static final int action_enabled = 0x7f01001f;
        public static final int ambientEnabled = 0x7f01005b;
        public static final int aspect_ratio_height = 0x7f010043;
        public static final int aspect_ratio_width = 0x7f010042;
        public static final int buttonSize = 0x7f010078;
        public static final int cameraBearing = 0x7f01004c;
        public static final int cameraTargetLat = 0x7f01004d;
        public static final int cameraTargetLng = 0x7f01004e;
        public static final int cameraTilt = 0x7f01004f;
        public static final int cameraZoom = 0x7f010050;
        public static final int circleCrop = 0x7f01004a;
        public static final int colorScheme = 0x7f010079;
        public static final int fix_width = 0x7f010044;
        public static final int imageAspectRatio = 0x7f010049;
        public static final int imageAspectRatioAdjust = 0x7f010048;
        public static final int label_text = 0x7f01001e;
        public static final int layoutManager = 0x7f010063;
        public static final int left_symbol_name = 0x7f01001c;
        public static final int liteMode = 0x7f010051;
        public static final int mapType = 0x7f01004b;
        public static final int reverseLayout = 0x7f010065;
        public static final int right_symbol_name = 0x7f01001d;
        public static final int scopeUris = 0x7f01007a;
        public static final int spanCount = 0x7f010064;
        public static final int stackFromEnd = 0x7f010066;
        public static final int symbol_name = 0x7f010086;
        public static final int uiCompass = 0x7f010052;
        public static final int uiMapToolbar = 0x7f01005a;
        public static final int uiRotateGestures = 0x7f010053;
        public static final int uiScrollGestures = 0x7f010054;
        public static final int uiTiltGestures = 0x7f010055;
        public static final int uiZoomControls = 0x7f010056;
        public static final int uiZoomGestures = 0x7f010057;
        public static final int useViewLifecycle = 0x7f010058;
        public static final int zOrderOnTop = 0x7f010059;
    }

    public static final class bool {
        public static final int is_staging = 0x7f0a0008;
    }

    public static final class color {
        public static final int alert_text = 0x7f0c0008;
        public static final int background = 0x7f0c000a;
        public static final int closings_header_background = 0x7f0c001f;
        public static final int common_action_bar_splitter = 0x7f0c0020;
        public static final int common_google_signin_btn_text_dark = 0x7f0c008b;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0c0021;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0c0022;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0c0023;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0c0024;
        public static final int common_google_signin_btn_text_light = 0x7f0c008c;
        public static final int common_google_signin_btn_text_light_default = 0x7f0c0025;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0c0026;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0c0027;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0c0028;
        public static final int common_plus_signin_btn_text_dark = 0x7f0c008d;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f0c0029;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0c002a;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f0c002b;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0c002c;
        public static final int common_plus_signin_btn_text_light = 0x7f0c008e;
        public static final int common_plus_signin_btn_text_light_default = 0x7f0c002d;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f0c002e;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f0c002f;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f0c0030;
        public static final int dark_contrast_color = 0x7f0c0031;
        public static final int default_accent_color = 0x7f0c0032;
        public static final int default_main_color = 0x7f0c0033;
        public static final int faded_detail = 0x7f0c0039;
        public static final int favorite = 0x7f0c003a;
        public static final int foreground = 0x7f0c003b;
        public static final int image_fill = 0x7f0c0048;
        public static final int info_text = 0x7f0c0049;
        public static final int light_contrast_color = 0x7f0c004f;
        public static final int place_autocomplete_prediction_primary_text = 0x7f0c0057;
        public static final int place_autocomplete_prediction_primary_text_highlight = 0x7f0c0058;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0c0059;
        public static final int place_autocomplete_search_hint = 0x7f0c005a;
        public static final int place_autocomplete_search_text = 0x7f0c005b;
        public static final int place_autocomplete_separator = 0x7f0c005c;
        public static final int text = 0x7f0c007d;
        public static final int timestamp = 0x7f0c007e;
        public static final int transparent = 0x7f0c007f;
    }

    public static final class dimen {
        public static final int action_button_height = 0x7f080040;
        public static final int action_button_height_sm = 0x7f080041;
        public static final int double_spacing = 0x7f080049;
        public static final int extra_spacing = 0x7f08004a;
        public static final int half_spacing = 0x7f08004b;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08004c;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08004d;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f08004e;
        public static final int min_column_size = 0x7f080058;
        public static final int mini_spacing = 0x7f08005a;
        public static final int nav_width = 0x7f08005b;
        public static final int place_autocomplete_button_padding = 0x7f08005f;
        public static final int place_autocomplete_powered_by_google_height = 0x7f080060;
        public static final int place_autocomplete_powered_by_google_start = 0x7f080061;
        public static final int place_autocomplete_prediction_height = 0x7f080062;
        public static final int place_autocomplete_prediction_horizontal_margin = 0x7f080063;
        public static final int place_autocomplete_prediction_primary_text = 0x7f080064;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f080065;
        public static final int place_autocomplete_progress_horizontal_margin = 0x7f080066;
        public static final int place_autocomplete_progress_size = 0x7f080067;
        public static final int place_autocomplete_separator_start = 0x7f080068;
        public static final int standard_spacing = 0x7f08006b;
        public static final int toolbar_size = 0x7f08006d;
    }

    public static final class drawable {
        public static final int action_button_negative_border = 0x7f02003b;
        public static final int common_full_open_on_phone = 0x7f020042;
        public static final int common_google_signin_btn_icon_dark = 0x7f020043;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020044;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020045;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020046;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020047;
        public static final int common_google_signin_btn_icon_light = 0x7f020048;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020049;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02004a;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02004b;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f02004c;
        public static final int common_google_signin_btn_text_dark = 0x7f02004d;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f02004e;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02004f;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020050;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020051;
        public static final int common_google_signin_btn_text_light = 0x7f020052;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020053;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020054;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020055;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020056;
        public static final int common_ic_googleplayservices = 0x7f020057;
        public static final int common_plus_signin_btn_icon_dark = 0x7f020058;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f020059;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02005a;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02005b;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f02005c;
        public static final int common_plus_signin_btn_icon_light = 0x7f02005d;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f02005e;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f02005f;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f020060;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020061;
        public static final int common_plus_signin_btn_text_dark = 0x7f020062;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020063;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f020064;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020065;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020066;
        public static final int common_plus_signin_btn_text_light = 0x7f020067;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f020068;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f020069;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f02006a;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f02006b;
        public static final int edit_text = 0x7f020074;
        public static final int icon = 0x7f020080;
        public static final int logo = 0x7f020093;
        public static final int outline_action_button_interior = 0x7f02009b;
        public static final int places_ic_clear = 0x7f02009d;
        public static final int places_ic_search = 0x7f02009e;
        public static final int powered_by_google_dark = 0x7f0200a2;
        public static final int powered_by_google_light = 0x7f0200a3;
        public static final int tab_off = 0x7f0200ad;
        public static final int tab_on = 0x7f0200ae;
    }

    public static final class id {
        public static final int activity_content = 0x7f0d0123;
        public static final int adjust_height = 0x7f0d0020;
        public static final int adjust_width = 0x7f0d0021;
        public static final int app_logo = 0x7f0d011d;
        public static final int audio = 0x7f0d011f;
        public static final int auto = 0x7f0d002d;
        public static final int banner_container = 0x7f0d0124;
        public static final int breaking = 0x7f0d0122;
        public static final int container = 0x7f0d0064;
        public static final int dark = 0x7f0d002e;
        public static final int drawer = 0x7f0d011a;
        public static final int drawer_nav = 0x7f0d0125;
        public static final int errorMessage = 0x7f0d0146;
        public static final int fixed_nav = 0x7f0d011b;
        public static final int gear = 0x7f0d015f;
        public static final int header_widget_right = 0x7f0d0120;
        public static final int hybrid = 0x7f0d0022;
        public static final int icon_left = 0x7f0d0065;
        public static final int icon_only = 0x7f0d002a;
        public static final int icon_right = 0x7f0d0067;
        public static final int interior = 0x7f0d0083;
        public static final int item_touch_helper_previous_elevation = 0x7f0d0007;
        public static final int label = 0x7f0d0066;
        public static final int light = 0x7f0d002f;
        public static final int main = 0x7f0d00c4;
        public static final int menu = 0x7f0d011e;
        public static final int none = 0x7f0d0014;
        public static final int normal = 0x7f0d0010;
        public static final int pager = 0x7f0d00bd;
        public static final int password = 0x7f0d0145;
        public static final int place_autocomplete_clear_button = 0x7f0d013d;
        public static final int place_autocomplete_powered_by_google = 0x7f0d013f;
        public static final int place_autocomplete_prediction_primary_text = 0x7f0d0141;
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0d0142;
        public static final int place_autocomplete_progress = 0x7f0d0140;
        public static final int place_autocomplete_search_button = 0x7f0d013b;
        public static final int place_autocomplete_search_input = 0x7f0d013c;
        public static final int place_autocomplete_separator = 0x7f0d013e;
        public static final int post_register_login_root = 0x7f0d0143;
        public static final int progress_error = 0x7f0d0148;
        public static final int progress_loading = 0x7f0d0121;
        public static final int progress_ready = 0x7f0d0147;
        public static final int satellite = 0x7f0d0023;
        public static final int standard = 0x7f0d002b;
        public static final int terrain = 0x7f0d0024;
        public static final int toolbar = 0x7f0d011c;
        public static final int username = 0x7f0d0144;
        public static final int wide = 0x7f0d002c;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0b0004;
        public static final int max_columns = 0x7f0b0005;
        public static final int min_columns = 0x7f0b0007;
        public static final int splash_delay_ms = 0x7f0b000b;
    }

    public static final class layout {
        public static final int action_button = 0x7f030019;
        public static final int display_activity = 0x7f030028;
        public static final int navigation_activity = 0x7f03007a;
        public static final int outline_action_button = 0x7f030088;
        public static final int paged_display_activity = 0x7f030089;
        public static final int place_autocomplete_fragment = 0x7f03008a;
        public static final int place_autocomplete_item_powered_by_google = 0x7f03008b;
        public static final int place_autocomplete_item_prediction = 0x7f03008c;
        public static final int place_autocomplete_progress = 0x7f03008d;
        public static final int post_register_login = 0x7f03008e;
        public static final int progress_manager = 0x7f03008f;
        public static final int settings_header_widget = 0x7f03009b;
        public static final int simple_menu_activity = 0x7f0300a0;
    }

    public static final class string {
        public static final int app_id = 0x7f07015a;
        public static final int app_name = 0x7f07015b;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f07015c;
        public static final int auth_google_play_services_client_google_display_name = 0x7f07015d;
        public static final int common_google_play_services_api_unavailable_text = 0x7f07000d;
        public static final int common_google_play_services_enable_button = 0x7f07000e;
        public static final int common_google_play_services_enable_text = 0x7f07000f;
        public static final int common_google_play_services_enable_title = 0x7f070010;
        public static final int common_google_play_services_install_button = 0x7f070011;
        public static final int common_google_play_services_install_text_phone = 0x7f070012;
        public static final int common_google_play_services_install_text_tablet = 0x7f070013;
        public static final int common_google_play_services_install_title = 0x7f070014;
        public static final int common_google_play_services_invalid_account_text = 0x7f070015;
        public static final int common_google_play_services_invalid_account_title = 0x7f070016;
        public static final int common_google_play_services_network_error_text = 0x7f070017;
        public static final int common_google_play_services_network_error_title = 0x7f070018;
        public static final int common_google_play_services_notification_ticker = 0x7f070019;
        public static final int common_google_play_services_restricted_profile_text = 0x7f07001a;
        public static final int common_google_play_services_restricted_profile_title = 0x7f07001b;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f07001c;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f07001d;
        public static final int common_google_play_services_unknown_issue = 0x7f07001e;
        public static final int common_google_play_services_unsupported_text = 0x7f07001f;
        public static final int common_google_play_services_unsupported_title = 0x7f070020;
        public static final int common_google_play_services_update_button = 0x7f070021;
        public static final int common_google_play_services_update_text = 0x7f070022;
        public static final int common_google_play_services_update_title = 0x7f070023;
        public static final int common_google_play_services_updating_text = 0x7f070024;
        public static final int common_google_play_services_updating_title = 0x7f070025;
        public static final int common_google_play_services_wear_update_text = 0x7f070026;
        public static final int common_open_on_phone = 0x7f070027;
        public static final int common_signin_button_text = 0x7f070028;
        public static final int common_signin_button_text_long = 0x7f070029;
        public static final int gcm_project_id = 0x7f07017c;
        public static final int network_error_text = 0x7f0701b3;
        public static final int network_error_title = 0x7f0701b4;
        public static final int ns_admin_base_path = 0x7f0701ba;
        public static final int ns_admin_feed_path = 0x7f0701bb;
        public static final int place_autocomplete_clear_button = 0x7f07002a;
        public static final int place_autocomplete_search_hint = 0x7f07002b;
        public static final int pr_password_hint = 0x7f0701c2;
        public static final int pr_title = 0x7f0701c3;
        public static final int pr_username_hint = 0x7f0701c4;
        public static final int staging_ns_admin_base_path = 0x7f0701ea;
        public static final int staging_ns_admin_feed_path = 0x7f0701eb;
        public static final int unit_cm_label = 0x7f0701fe;
        public static final int unit_deg_c_label = 0x7f0701ff;
        public static final int unit_deg_f_label = 0x7f070200;
        public static final int unit_in_label = 0x7f070201;
        public static final int unit_mph_label = 0x7f070202;
        public static final int unit_pct_label = 0x7f070203;
        public static final int uri_scheme = 0x7f070206;
    }

    public static final class style {
        public static final int ActionButton = 0x7f090074;
        public static final int FormEditText = 0x7f0900b0;
        public static final int FormField = 0x7f0900b1;
        public static final int GameDetailSubHeader = 0x7f0900b4;
        public static final int NavigationMenuButton = 0x7f0900cb;
        public static final int PageTitle = 0x7f0900cc;
        public static final int TabButton = 0x7f0900dc;
        public static final int TeaserDisplayHeader = 0x7f0900dd;
        public static final int TeaserDisplayHeaderSymbol = 0x7f0900de;
    }

    public static final class styleable {
        public static final int[] ActionButton = { 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
        public static final int ActionButton_action_enabled = 3;
        public static final int ActionButton_label_text = 2;
        public static final int ActionButton_left_symbol_name = 0;
        public static final int ActionButton_right_symbol_name = 1;
        public static final int[] FixedAspectRatioFrameLayout = { 0x7f010042, 0x7f010043, 0x7f010044 };
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_height = 1;
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_width = 0;
        public static final int FixedAspectRatioFrameLayout_fix_width = 2;
        public static final int[] LoadingImageView = { 0x7f010048, 0x7f010049, 0x7f01004a };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] MapAttrs = { 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b };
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
        public static final int[] RecyclerView = { 0x010100c4, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066 };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] SignInButton = { 0x7f010078, 0x7f010079, 0x7f01007a };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SymbolTextView = { 0x7f010086 };
        public static final int SymbolTextView_symbol_name = 0;
    }
}
