package com.google.android.gms.appindexing;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772045;
        public static final int circleCrop = 2130772020;
        public static final int colorScheme = 2130772046;
        public static final int imageAspectRatio = 2130772019;
        public static final int imageAspectRatioAdjust = 2130772018;
        public static final int scopeUris = 2130772047;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131492887;
        public static final int common_google_signin_btn_text_dark = 2131492965;
        public static final int common_google_signin_btn_text_dark_default = 2131492888;
        public static final int common_google_signin_btn_text_dark_disabled = 2131492889;
        public static final int common_google_signin_btn_text_dark_focused = 2131492890;
        public static final int common_google_signin_btn_text_dark_pressed = 2131492891;
        public static final int common_google_signin_btn_text_light = 2131492966;
        public static final int common_google_signin_btn_text_light_default = 2131492892;
        public static final int common_google_signin_btn_text_light_disabled = 2131492893;
        public static final int common_google_signin_btn_text_light_focused = 2131492894;
        public static final int common_google_signin_btn_text_light_pressed = 2131492895;
        public static final int common_plus_signin_btn_text_dark = 2131492967;
        public static final int common_plus_signin_btn_text_dark_default = 2131492896;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131492897;
        public static final int common_plus_signin_btn_text_dark_focused = 2131492898;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131492899;
        public static final int common_plus_signin_btn_text_light = 2131492968;
        public static final int common_plus_signin_btn_text_light_default = 2131492900;
        public static final int common_plus_signin_btn_text_light_disabled = 2131492901;
        public static final int common_plus_signin_btn_text_light_focused = 2131492902;
        public static final int common_plus_signin_btn_text_light_pressed = 2131492903;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837590;
        public static final int common_google_signin_btn_icon_dark = 2130837591;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837592;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837593;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837594;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837595;
        public static final int common_google_signin_btn_icon_light = 2130837596;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837597;
        public static final int common_google_signin_btn_icon_light_focused = 2130837598;
        public static final int common_google_signin_btn_icon_light_normal = 2130837599;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837600;
        public static final int common_google_signin_btn_text_dark = 2130837601;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837602;
        public static final int common_google_signin_btn_text_dark_focused = 2130837603;
        public static final int common_google_signin_btn_text_dark_normal = 2130837604;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837605;
        public static final int common_google_signin_btn_text_light = 2130837606;
        public static final int common_google_signin_btn_text_light_disabled = 2130837607;
        public static final int common_google_signin_btn_text_light_focused = 2130837608;
        public static final int common_google_signin_btn_text_light_normal = 2130837609;
        public static final int common_google_signin_btn_text_light_pressed = 2130837610;
        public static final int common_ic_googleplayservices = 2130837611;
        public static final int common_plus_signin_btn_icon_dark = 2130837612;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837613;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837614;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837615;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837616;
        public static final int common_plus_signin_btn_icon_light = 2130837617;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837618;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837619;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837620;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837621;
        public static final int common_plus_signin_btn_text_dark = 2130837622;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837623;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837624;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837625;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837626;
        public static final int common_plus_signin_btn_text_light = 2130837627;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837628;
        public static final int common_plus_signin_btn_text_light_focused = 2130837629;
        public static final int common_plus_signin_btn_text_light_normal = 2130837630;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837631;
    }

    public static final class id {
        public static final int adjust_height = 2131558425;
        public static final int adjust_width = 2131558426;
        public static final int auto = 2131558435;
        public static final int dark = 2131558436;
        public static final int icon_only = 2131558432;
        public static final int light = 2131558437;
        public static final int match_parent = 2131558410;
        public static final int none = 2131558417;
        public static final int normal = 2131558413;
        public static final int standard = 2131558433;
        public static final int wide = 2131558434;
        public static final int wrap_content = 2131558411;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427332;
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131165231;
        public static final int auth_google_play_services_client_google_display_name = 2131165232;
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
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{2130772018, 2130772019, 2130772020};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130772045, 2130772046, 2130772047};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
