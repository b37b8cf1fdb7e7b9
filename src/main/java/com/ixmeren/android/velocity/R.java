package com.ixmeren.android.velocity;

public final class R {
	public static final class attr {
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
		public static final int liteMode = 2130772049;
		public static final int mapType = 2130772043;
		public static final int scopeUris = 2130772090;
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

	public static final class color {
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
	}

	public static final class drawable {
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
	}

	public static final class id {
		public static final int adjust_height = 2131558432;
		public static final int adjust_width = 2131558433;
		public static final int auto = 2131558445;
		public static final int color_field = 2131558674;
		public static final int container = 2131558500;
		public static final int dark = 2131558446;
		public static final int hybrid = 2131558434;
		public static final int icon_only = 2131558442;
		public static final int image = 2131558461;
		public static final int left = 2131558657;
		public static final int light = 2131558447;
		public static final int none = 2131558420;
		public static final int normal = 2131558416;
		public static final int right = 2131558658;
		public static final int satellite = 2131558435;
		public static final int standard = 2131558443;
		public static final int terrain = 2131558436;
		public static final int value_field = 2131558675;
		public static final int wide = 2131558444;
	}

	public static final class integer {
		public static final int google_play_services_version = 2131427332;
	}

	public static final class string {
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
		public static final int velocity_base_path = 2131165703;
		public static final int velocity_key = 2131165704;
		public static final int velocity_legend_heavy = 2131165705;
		public static final int velocity_legend_light = 2131165706;
		public static final int velocity_secret = 2131165707;
		public static final int velocity_static_base_path = 2131165708;
		public static final int wx_radar_future = 2131165825;
		public static final int wx_radar_past = 2131165826;
	}

	public static final class layout {
		/** Legend views
		*/
		public static final int image_legend = 2130903146;

		/** Template for legend entry
		*/
		public static final int legend_entry = 2130903153;

		public static final int list_legend = 2130903154;
	}

	public static final class styleable {
		public static final int[] LoadingImageView = {
			2130772040, 2130772041, 2130772042
		};
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;

		public static final int[] FixedAspectRatioFrameLayout = {
				2130772034, 2130772035, 2130772036
		};
		public static final int FixedAspectRatioFrameLayout_aspect_ratio_height = 1;
		public static final int FixedAspectRatioFrameLayout_aspect_ratio_width = 0;
		public static final int FixedAspectRatioFrameLayout_fix_width = 2;

		public static final int[] SignInButton = {
				2130772088, 2130772089, 2130772090
		};
		public static final int SignInButton_scopeUris = 2;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_buttonSize = 0;

		public static final int[] MapAttrs = {
				2130772043, 2130772044, 2130772045,
				2130772046, 2130772047, 2130772048,
				2130772049, 2130772050, 2130772051,
				2130772052, 2130772053, 2130772054,
				2130772055, 2130772056, 2130772057,
				2130772058, 2130772059
		};
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_ambientEnabled = 16;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_zOrderOnTop = 14;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_uiMapToolbar = 15;
	}
}
