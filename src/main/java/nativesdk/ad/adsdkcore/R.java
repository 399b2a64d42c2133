package nativesdk.ad.adsdkcore;

public final class R {

    public static final class attr {
        public static final int adSize = 2130772001;
        public static final int adSizes = 2130772002;
        public static final int adUnitId = 2130772003;
        public static final int buttonSize = 2130772352;
        public static final int cardBackgroundColor = 2130772127;
        public static final int cardCornerRadius = 2130772128;
        public static final int cardElevation = 2130772129;
        public static final int cardMaxElevation = 2130772130;
        public static final int cardPreventCornerOverlap = 2130772132;
        public static final int cardUseCompatPadding = 2130772131;
        public static final int circleCrop = 2130772257;
        public static final int colorScheme = 2130772353;
        public static final int contentPadding = 2130772133;
        public static final int contentPaddingBottom = 2130772137;
        public static final int contentPaddingLeft = 2130772134;
        public static final int contentPaddingRight = 2130772135;
        public static final int contentPaddingTop = 2130772136;
        public static final int imageAspectRatio = 2130772256;
        public static final int imageAspectRatioAdjust = 2130772255;
        public static final int layoutManager = 2130772302;
        public static final int reverseLayout = 2130772304;
        public static final int scopeUris = 2130772354;
        public static final int spanCount = 2130772303;
        public static final int stackFromEnd = 2130772305;
    }

    public static final class color {
        public static final int ad_calltoaction = 2131623943;
        public static final int bg_gray = 2131623965;
        public static final int cardview_dark_background = 2131623981;
        public static final int cardview_light_background = 2131623982;
        public static final int cardview_shadow_end_color = 2131623983;
        public static final int cardview_shadow_start_color = 2131623984;
        public static final int color_install = 2131624001;
        public static final int color_launch = 2131624002;
        public static final int color_progress = 2131624003;
        public static final int color_title_bar = 2131624004;
        public static final int common_google_signin_btn_text_dark = 2131624218;
        public static final int common_google_signin_btn_text_dark_default = 2131624019;
        public static final int common_google_signin_btn_text_dark_disabled = 2131624020;
        public static final int common_google_signin_btn_text_dark_focused = 2131624021;
        public static final int common_google_signin_btn_text_dark_pressed = 2131624022;
        public static final int common_google_signin_btn_text_light = 2131624219;
        public static final int common_google_signin_btn_text_light_default = 2131624023;
        public static final int common_google_signin_btn_text_light_disabled = 2131624024;
        public static final int common_google_signin_btn_text_light_focused = 2131624025;
        public static final int common_google_signin_btn_text_light_pressed = 2131624026;
        public static final int common_plus_signin_btn_text_dark = 2131624220;
        public static final int common_plus_signin_btn_text_dark_default = 2131624027;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131624028;
        public static final int common_plus_signin_btn_text_dark_focused = 2131624029;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131624030;
        public static final int common_plus_signin_btn_text_light = 2131624221;
        public static final int common_plus_signin_btn_text_light_default = 2131624031;
        public static final int common_plus_signin_btn_text_light_disabled = 2131624032;
        public static final int common_plus_signin_btn_text_light_focused = 2131624033;
        public static final int common_plus_signin_btn_text_light_pressed = 2131624034;
        public static final int retry_btn = 2131624145;
        public static final int table_bg = 2131624189;
        public static final int text_gray = 2131624190;
        public static final int text_white = 2131624191;
        public static final int transparent_black = 2131624198;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131230894;
        public static final int cardview_default_elevation = 2131230895;
        public static final int cardview_default_radius = 2131230896;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230983;
    }

    public static final class drawable {
        public static final int btn_shape = 2130837637;
        public static final int common_full_open_on_phone = 2130837731;
        public static final int common_google_signin_btn_icon_dark = 2130837732;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837733;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837734;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837735;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837736;
        public static final int common_google_signin_btn_icon_light = 2130837737;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837738;
        public static final int common_google_signin_btn_icon_light_focused = 2130837739;
        public static final int common_google_signin_btn_icon_light_normal = 2130837740;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837741;
        public static final int common_google_signin_btn_text_dark = 2130837742;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837743;
        public static final int common_google_signin_btn_text_dark_focused = 2130837744;
        public static final int common_google_signin_btn_text_dark_normal = 2130837745;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837746;
        public static final int common_google_signin_btn_text_light = 2130837747;
        public static final int common_google_signin_btn_text_light_disabled = 2130837748;
        public static final int common_google_signin_btn_text_light_focused = 2130837749;
        public static final int common_google_signin_btn_text_light_normal = 2130837750;
        public static final int common_google_signin_btn_text_light_pressed = 2130837751;
        public static final int common_ic_googleplayservices = 2130837752;
        public static final int common_plus_signin_btn_icon_dark = 2130837753;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837754;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837755;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837756;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837757;
        public static final int common_plus_signin_btn_icon_light = 2130837758;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837759;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837760;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837761;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837762;
        public static final int common_plus_signin_btn_text_dark = 2130837763;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837764;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837765;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837766;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837767;
        public static final int common_plus_signin_btn_text_light = 2130837768;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837769;
        public static final int common_plus_signin_btn_text_light_focused = 2130837770;
        public static final int common_plus_signin_btn_text_light_normal = 2130837771;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837772;
        public static final int cta_text_border = 2130837796;
    }

    public static final class id {
        public static final int ad_choices_image = 2131690160;
        public static final int ad_cover_image = 2131690103;
        public static final int ad_cta_text = 2131690164;
        public static final int ad_flag = 2131690159;
        public static final int ad_icon_image = 2131690161;
        public static final int ad_subtitle_text = 2131690163;
        public static final int ad_title = 2131690162;
        public static final int adjust_height = 2131689555;
        public static final int adjust_width = 2131689556;
        public static final int auto = 2131689584;
        public static final int btn_install = 2131690214;
        public static final int cv_item = 2131690212;
        public static final int dark = 2131689585;
        public static final int icon_only = 2131689581;
        public static final int iv_icon = 2131690016;
        public static final int item_touch_helper_previous_elevation = 2131689478;
        public static final int layout_root = 2131690068;
        public static final int light = 2131689586;
        public static final int load_more_progressbar = 2131690313;
        public static final int load_more_tv = 2131690312;
        public static final int none = 2131689489;
        public static final int recycler_view = 2131690165;
        public static final int retry_bt = 2131690460;
        public static final int retry_tv = 2131690459;
        public static final int standard = 2131689582;
        public static final int tv_descirption = 2131690213;
        public static final int tv_item_title = 2131690249;
        public static final int wide = 2131689583;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492870;
    }

    public static final class layout {
        public static final int header_native_ad = 2130968704;
        public static final int header_popular = 2130968705;
        public static final int header_recommand = 2130968706;
        public static final int item_header_layout = 2130968727;
        public static final int item_title = 2130968739;
        public static final int loading_more = 2130968778;
        public static final int retry_load_layout = 2130968839;
    }

    public static final class string {
        public static final int accept = 2131297106;
        public static final int app_title = 2131297095;
        public static final int common_google_play_services_api_unavailable_text = 2131296291;
        public static final int common_google_play_services_enable_button = 2131296292;
        public static final int common_google_play_services_enable_text = 2131296293;
        public static final int common_google_play_services_enable_title = 2131296294;
        public static final int common_google_play_services_install_button = 2131296295;
        public static final int common_google_play_services_install_text_phone = 2131296296;
        public static final int common_google_play_services_install_text_tablet = 2131296297;
        public static final int common_google_play_services_install_title = 2131296298;
        public static final int common_google_play_services_invalid_account_text = 2131296299;
        public static final int common_google_play_services_invalid_account_title = 2131296300;
        public static final int common_google_play_services_network_error_text = 2131296301;
        public static final int common_google_play_services_network_error_title = 2131296302;
        public static final int common_google_play_services_notification_ticker = 2131296303;
        public static final int common_google_play_services_resolution_required_text = 2131296304;
        public static final int common_google_play_services_resolution_required_title = 2131296305;
        public static final int common_google_play_services_restricted_profile_text = 2131296306;
        public static final int common_google_play_services_restricted_profile_title = 2131296307;
        public static final int common_google_play_services_sign_in_failed_text = 2131296308;
        public static final int common_google_play_services_sign_in_failed_title = 2131296309;
        public static final int common_google_play_services_unknown_issue = 2131296310;
        public static final int common_google_play_services_unsupported_text = 2131296311;
        public static final int common_google_play_services_unsupported_title = 2131296312;
        public static final int common_google_play_services_update_button = 2131296313;
        public static final int common_google_play_services_update_text = 2131296314;
        public static final int common_google_play_services_update_title = 2131296315;
        public static final int common_google_play_services_updating_text = 2131296316;
        public static final int common_google_play_services_updating_title = 2131296317;
        public static final int common_google_play_services_wear_update_text = 2131296318;
        public static final int common_open_on_phone = 2131296319;
        public static final int common_signin_button_text = 2131296320;
        public static final int common_signin_button_text_long = 2131296321;
        public static final int create_calendar_message = 2131297131;
        public static final int create_calendar_title = 2131297132;
        public static final int decline = 2131297133;
        public static final int feature_title = 2131297096;
        public static final int game_title = 2131297097;
        public static final int guess = 2131297098;
        public static final int install = 2131297099;
        public static final int launch = 2131297100;
        public static final int loading = 2131297101;
        public static final int popular = 2131297102;
        public static final int recommand = 2131297103;
        public static final int retry = 2131297104;
        public static final int store_picture_message = 2131297172;
        public static final int store_picture_title = 2131297173;
        public static final int try_reload_market = 2131297105;
    }

    public static final class style {
        public static final int CardView = 2131427467;
        public static final int CardView_Dark = 2131427530;
        public static final int CardView_Light = 2131427531;
        public static final int Theme_IAPTheme = 2131427635;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130772001, 2130772002, 2130772003};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] CardView = {16843071, 16843072, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137};
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 12;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int[] LoadingImageView = {2130772255, 2130772256, 2130772257};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RecyclerView = {16842948, 2130772302, 2130772303, 2130772304, 2130772305};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] SignInButton = {2130772352, 2130772353, 2130772354};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
