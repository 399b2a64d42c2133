package nativesdk.ad.adsdk;

public final class R {

    public static final class attr {
        public static final int adSize = 0x7f010021;
        public static final int adSizes = 0x7f010022;
        public static final int adUnitId = 0x7f010023;
        public static final int buttonSize = 0x7f010180;
        public static final int colorScheme = 0x7f010181;
        public static final int scopeUris = 0x7f010182;
        public static final int imageAspectRatioAdjust = 0x7f01011f;
        public static final int imageAspectRatio = 0x7f010120;
        public static final int circleCrop = 0x7f010121;
    }

    public static final class color {
        public static final int table_bg = 0x7f0e00fd;
        public static final int text_white = 0x7f0e00ff;
        public static final int bg_gray = 0x7f0e001d;
        public static final int color_title_bar = 0x7f0e0044;
        public static final int transparent_black = 0x7f0e0106;
        public static final int text_gray = 0x7f0e00fe;
        public static final int color_launch = 0x7f0e0042;
        public static final int color_progress = 0x7f0e0043;
        public static final int color_install = 0x7f0e0041;
        public static final int ad_calltoaction = 0x7f0e0007;
        public static final int common_plus_signin_btn_text_dark = 0x7f0e011c;
        public static final int common_plus_signin_btn_text_light = 0x7f0e011d;
        public static final int common_google_signin_btn_text_dark = 0x7f0e011a;
        public static final int common_google_signin_btn_text_light = 0x7f0e011b;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f0e005b;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0e005e;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f0e005d;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0e005c;
        public static final int common_plus_signin_btn_text_light_default = 0x7f0e005f;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f0e0062;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f0e0061;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f0e0060;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0e0053;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0e0056;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0e0055;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0e0054;
        public static final int common_google_signin_btn_text_light_default = 0x7f0e0057;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0e005a;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0e0059;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0e0058;
        public static final int retry_btn = 0x7f0e00d1;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f0200e3;
        public static final int common_google_signin_btn_icon_dark = 0x7f0200e4;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f0200e5;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f0200e6;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f0200e7;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f0200e8;
        public static final int common_google_signin_btn_icon_light = 0x7f0200e9;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f0200ea;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f0200eb;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f0200ec;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f0200ed;
        public static final int common_google_signin_btn_text_dark = 0x7f0200ee;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0200ef;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0200f0;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f0200f1;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0200f2;
        public static final int common_google_signin_btn_text_light = 0x7f0200f3;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0200f4;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0200f5;
        public static final int common_google_signin_btn_text_light_normal = 0x7f0200f6;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0200f7;
        public static final int common_ic_googleplayservices = 0x7f0200f8;
        public static final int common_plus_signin_btn_icon_dark = 0x7f0200f9;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f0200fa;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f0200fb;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f0200fc;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f0200fd;
        public static final int common_plus_signin_btn_icon_light = 0x7f0200fe;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f0200ff;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f020100;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f020101;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020102;
        public static final int common_plus_signin_btn_text_dark = 0x7f020103;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020104;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f020105;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020106;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020107;
        public static final int common_plus_signin_btn_text_light = 0x7f020108;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f020109;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f02010a;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f02010b;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f02010c;
    }

    public static final class id {
        public static final int none = 0x7f0f0011;
        public static final int adjust_height = 0x7f0f0053;
        public static final int adjust_width = 0x7f0f0054;
        public static final int icon_only = 0x7f0f006d;
        public static final int standard = 0x7f0f006e;
        public static final int wide = 0x7f0f006f;
        public static final int auto = 0x7f0f0070;
        public static final int dark = 0x7f0f0071;
        public static final int light = 0x7f0f0072;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0c0006;
    }

    public static final class string {
        public static final int common_google_play_services_api_unavailable_text = 0x7f090023;
        public static final int common_google_play_services_enable_button = 0x7f090024;
        public static final int common_google_play_services_enable_text = 0x7f090025;
        public static final int common_google_play_services_enable_title = 0x7f090026;
        public static final int common_google_play_services_install_button = 0x7f090027;
        public static final int common_google_play_services_install_text_phone = 0x7f090028;
        public static final int common_google_play_services_install_text_tablet = 0x7f090029;
        public static final int common_google_play_services_install_title = 0x7f09002a;
        public static final int common_google_play_services_invalid_account_text = 0x7f09002b;
        public static final int common_google_play_services_invalid_account_title = 0x7f09002c;
        public static final int common_google_play_services_network_error_text = 0x7f09002d;
        public static final int common_google_play_services_network_error_title = 0x7f09002e;
        public static final int common_google_play_services_notification_ticker = 0x7f09002f;
        public static final int common_google_play_services_resolution_required_text = 0x7f090030;
        public static final int common_google_play_services_resolution_required_title = 0x7f090031;
        public static final int common_google_play_services_restricted_profile_text = 0x7f090032;
        public static final int common_google_play_services_restricted_profile_title = 0x7f090033;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f090034;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f090035;
        public static final int common_google_play_services_unknown_issue = 0x7f090036;
        public static final int common_google_play_services_unsupported_text = 0x7f090037;
        public static final int common_google_play_services_unsupported_title = 0x7f090038;
        public static final int common_google_play_services_update_button = 0x7f090039;
        public static final int common_google_play_services_update_text = 0x7f09003a;
        public static final int common_google_play_services_update_title = 0x7f09003b;
        public static final int common_google_play_services_updating_text = 0x7f09003c;
        public static final int common_google_play_services_updating_title = 0x7f09003d;
        public static final int common_google_play_services_wear_update_text = 0x7f09003e;
        public static final int common_open_on_phone = 0x7f09003f;
        public static final int common_signin_button_text = 0x7f090040;
        public static final int common_signin_button_text_long = 0x7f090041;

        public static final int accept = 0x7f090352;
        public static final int store_picture_message = 0x7f090394;
        public static final int create_calendar_title = 0x7f09036c;
        public static final int decline = 0x7f09036d;
        public static final int store_picture_title = 0x7f090395;
        public static final int create_calendar_message = 0x7f09036b;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 0x7f0b0133;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010021, 0x7f010022, 0x7f010023
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {
            0x7f01011f, 0x7f010120, 0x7f010121
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {
            0x7f010180, 0x7f010181, 0x7f010182
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

}
