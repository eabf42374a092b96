package com.google.android.gms.ads;

public final class R {

    public static final class attr {
        public static final int adSize = 2130903040;
        public static final int adSizes = 2130903041;
        public static final int adUnitId = 2130903042;
        public static final int buttonSize = 2130903043;
        public static final int circleCrop = 2130903044;
        public static final int colorScheme = 2130903045;
        public static final int imageAspectRatio = 2130903050;
        public static final int imageAspectRatioAdjust = 2130903051;
        public static final int scopeUris = 2130903058;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2130968585;
        public static final int common_google_signin_btn_text_dark = 2130968586;
        public static final int common_google_signin_btn_text_dark_default = 2130968587;
        public static final int common_google_signin_btn_text_dark_disabled = 2130968588;
        public static final int common_google_signin_btn_text_dark_focused = 2130968589;
        public static final int common_google_signin_btn_text_dark_pressed = 2130968590;
        public static final int common_google_signin_btn_text_light = 2130968591;
        public static final int common_google_signin_btn_text_light_default = 2130968592;
        public static final int common_google_signin_btn_text_light_disabled = 2130968593;
        public static final int common_google_signin_btn_text_light_focused = 2130968594;
        public static final int common_google_signin_btn_text_light_pressed = 2130968595;
        public static final int common_plus_signin_btn_text_dark = 2130968596;
        public static final int common_plus_signin_btn_text_dark_default = 2130968597;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130968598;
        public static final int common_plus_signin_btn_text_dark_focused = 2130968599;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130968600;
        public static final int common_plus_signin_btn_text_light = 2130968601;
        public static final int common_plus_signin_btn_text_light_default = 2130968602;
        public static final int common_plus_signin_btn_text_light_disabled = 2130968603;
        public static final int common_plus_signin_btn_text_light_focused = 2130968604;
        public static final int common_plus_signin_btn_text_light_pressed = 2130968605;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131099666;
        public static final int common_google_signin_btn_icon_dark = 2131099667;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131099668;
        public static final int common_google_signin_btn_icon_dark_focused = 2131099669;
        public static final int common_google_signin_btn_icon_dark_normal = 2131099670;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131099671;
        public static final int common_google_signin_btn_icon_light = 2131099672;
        public static final int common_google_signin_btn_icon_light_disabled = 2131099673;
        public static final int common_google_signin_btn_icon_light_focused = 2131099674;
        public static final int common_google_signin_btn_icon_light_normal = 2131099675;
        public static final int common_google_signin_btn_icon_light_pressed = 2131099676;
        public static final int common_google_signin_btn_text_dark = 2131099677;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099678;
        public static final int common_google_signin_btn_text_dark_focused = 2131099679;
        public static final int common_google_signin_btn_text_dark_normal = 2131099680;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099681;
        public static final int common_google_signin_btn_text_light = 2131099682;
        public static final int common_google_signin_btn_text_light_disabled = 2131099683;
        public static final int common_google_signin_btn_text_light_focused = 2131099684;
        public static final int common_google_signin_btn_text_light_normal = 2131099685;
        public static final int common_google_signin_btn_text_light_pressed = 2131099686;
        public static final int common_ic_googleplayservices = 2131099687;
        public static final int common_plus_signin_btn_icon_dark = 2131099688;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131099689;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131099690;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131099691;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131099692;
        public static final int common_plus_signin_btn_icon_light = 2131099693;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131099694;
        public static final int common_plus_signin_btn_icon_light_focused = 2131099695;
        public static final int common_plus_signin_btn_icon_light_normal = 2131099696;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131099697;
        public static final int common_plus_signin_btn_text_dark = 2131099698;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099699;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099700;
        public static final int common_plus_signin_btn_text_dark_normal = 2131099701;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099702;
        public static final int common_plus_signin_btn_text_light = 2131099703;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099704;
        public static final int common_plus_signin_btn_text_light_focused = 2131099705;
        public static final int common_plus_signin_btn_text_light_normal = 2131099706;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099707;
    }

    public static final class id {
        public static final int adjust_height = 2131165184;
        public static final int adjust_width = 2131165185;
        public static final int auto = 2131165186;
        public static final int dark = 2131165203;
        public static final int icon_only = 2131165209;
        public static final int light = 2131165219;
        public static final int none = 2131165237;
        public static final int standard = 2131165245;
        public static final int wide = 2131165271;
    }

    public static final class raw {
    }

    public static final class integer {
        public static final int google_play_services_version = 2131230720;
    }

    public static final class dimen {
    }

    public static final class string {
        public static final int accept = 2131361794;
        public static final int auth_google_play_services_client_facebook_display_name = 2131361798;
        public static final int auth_google_play_services_client_google_display_name = 2131361799;
        public static final int common_google_play_services_api_unavailable_text = 2131361814;
        public static final int common_google_play_services_enable_button = 2131361815;
        public static final int common_google_play_services_enable_text = 2131361816;
        public static final int common_google_play_services_enable_title = 2131361817;
        public static final int common_google_play_services_install_button = 2131361818;
        public static final int common_google_play_services_install_text_phone = 2131361819;
        public static final int common_google_play_services_install_text_tablet = 2131361820;
        public static final int common_google_play_services_install_title = 2131361821;
        public static final int common_google_play_services_invalid_account_text = 2131361822;
        public static final int common_google_play_services_invalid_account_title = 2131361823;
        public static final int common_google_play_services_network_error_text = 2131361824;
        public static final int common_google_play_services_network_error_title = 2131361825;
        public static final int common_google_play_services_notification_ticker = 2131361826;
        public static final int common_google_play_services_restricted_profile_text = 2131361827;
        public static final int common_google_play_services_restricted_profile_title = 2131361828;
        public static final int common_google_play_services_sign_in_failed_text = 2131361829;
        public static final int common_google_play_services_sign_in_failed_title = 2131361830;
        public static final int common_google_play_services_unknown_issue = 2131361831;
        public static final int common_google_play_services_unsupported_text = 2131361832;
        public static final int common_google_play_services_unsupported_title = 2131361833;
        public static final int common_google_play_services_update_button = 2131361834;
        public static final int common_google_play_services_update_text = 2131361835;
        public static final int common_google_play_services_update_title = 2131361836;
        public static final int common_google_play_services_updating_text = 2131361837;
        public static final int common_google_play_services_updating_title = 2131361838;
        public static final int common_google_play_services_wear_update_text = 2131361839;
        public static final int common_open_on_phone = 2131361840;
        public static final int common_signin_button_text = 2131361841;
        public static final int common_signin_button_text_long = 2131361842;
        public static final int create_calendar_message = 2131361849;
        public static final int create_calendar_title = 2131361850;
        public static final int decline = 2131361851;
        public static final int store_picture_message = 2131361905;
        public static final int store_picture_title = 2131361906;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131427337;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130903040, 2130903041, 2130903042};
        public static final int AdsAttrs_adSize = 0x00000000;
        public static final int AdsAttrs_adSizes = 0x00000001;
        public static final int AdsAttrs_adUnitId = 0x00000002;
        public static final int[] LoadingImageView = {2130903044, 2130903050, 2130903051};
        public static final int LoadingImageView_circleCrop = 0x00000000;
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000002;
        public static final int[] SignInButton = {2130903043, 2130903045, 2130903058};
        public static final int SignInButton_buttonSize = 0x00000000;
        public static final int SignInButton_colorScheme = 0x00000001;
        public static final int SignInButton_scopeUris = 0x00000002;
    }
}
