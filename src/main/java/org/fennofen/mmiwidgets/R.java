package org.fennofen.mmiwidgets;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010006;
        public static final int adSizes=0x7f010007;
        public static final int adUnitId=0x7f010008;
        public static final int buttonSize=0x7f010003;
        public static final int colorScheme=0x7f010004;
        public static final int imageAspectRatio=0x7f010001;
        public static final int imageAspectRatioAdjust=0x7f010000;
        public static final int circleCrop=0x7f010002;
        public static final int scopeUris=0x7f010005;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark=0x7f050008;
        public static final int common_google_signin_btn_text_dark_default=0x7f050000;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f050001;
        public static final int common_google_signin_btn_text_dark_focused=0x7f050002;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f050003;
        public static final int common_google_signin_btn_text_light=0x7f050009;
        public static final int common_google_signin_btn_text_light_default=0x7f050004;
        public static final int common_google_signin_btn_text_light_disabled=0x7f050005;
        public static final int common_google_signin_btn_text_light_focused=0x7f050006;
        public static final int common_google_signin_btn_text_light_pressed=0x7f050007;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone=0x7f020000;
        public static final int common_google_signin_btn_icon_dark=0x7f020001;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f020002;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020003;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020004;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f020005;
        public static final int common_google_signin_btn_icon_light=0x7f020006;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f020007;
        public static final int common_google_signin_btn_icon_light_focused=0x7f020008;
        public static final int common_google_signin_btn_icon_light_normal=0x7f020009;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f02000a;
        public static final int common_google_signin_btn_text_dark=0x7f02000b;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f02000c;
        public static final int common_google_signin_btn_text_dark_focused=0x7f02000d;
        public static final int common_google_signin_btn_text_dark_normal=0x7f02000e;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f02000f;
        public static final int common_google_signin_btn_text_light=0x7f020010;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020011;
        public static final int common_google_signin_btn_text_light_focused=0x7f020012;
        public static final int common_google_signin_btn_text_light_normal=0x7f020013;
        public static final int common_google_signin_btn_text_light_pressed=0x7f020014;
        public static final int dialpad_widget_1x1_panel110_background=0x7f020015;
        public static final int dialpad_widget_2x1_panel210_background=0x7f020016;
        public static final int dialpad_widget_4x1_panel410_background=0x7f020017;
        public static final int icon=0x7f020018;
    }
    public static final class id {
        public static final int adjust_height=0x7f090000;
        public static final int adjust_width=0x7f090001;
        public static final int auto=0x7f090006;
        public static final int dark=0x7f090007;
        public static final int dialpad_widget_1x1_imageview111=0x7f09000b;
        public static final int dialpad_widget_1x1_imageview111a=0x7f09000d;
        public static final int dialpad_widget_1x1_label111=0x7f09000a;
        public static final int dialpad_widget_1x1_panel11=0x7f090009;
        public static final int dialpad_widget_1x1_panel110=0x7f09000c;
        public static final int dialpad_widget_2x1_imageview211=0x7f090011;
        public static final int dialpad_widget_2x1_imageview211a=0x7f090014;
        public static final int dialpad_widget_2x1_imageview212=0x7f090012;
        public static final int dialpad_widget_2x1_imageview212a=0x7f090015;
        public static final int dialpad_widget_2x1_label211=0x7f09000f;
        public static final int dialpad_widget_2x1_label212=0x7f090010;
        public static final int dialpad_widget_2x1_panel21=0x7f09000e;
        public static final int dialpad_widget_2x1_panel210=0x7f090013;
        public static final int dialpad_widget_4x1_imageview411=0x7f09001b;
        public static final int dialpad_widget_4x1_imageview411a=0x7f090020;
        public static final int dialpad_widget_4x1_imageview412=0x7f09001c;
        public static final int dialpad_widget_4x1_imageview412a=0x7f090021;
        public static final int dialpad_widget_4x1_imageview413=0x7f09001d;
        public static final int dialpad_widget_4x1_imageview413a=0x7f090022;
        public static final int dialpad_widget_4x1_imageview414=0x7f09001e;
        public static final int dialpad_widget_4x1_imageview414a=0x7f090023;
        public static final int dialpad_widget_4x1_label411=0x7f090017;
        public static final int dialpad_widget_4x1_label412=0x7f090018;
        public static final int dialpad_widget_4x1_label413=0x7f090019;
        public static final int dialpad_widget_4x1_label414=0x7f09001a;
        public static final int dialpad_widget_4x1_panel41=0x7f090016;
        public static final int dialpad_widget_4x1_panel410=0x7f09001f;
        public static final int icon_only=0x7f090003;
        public static final int light=0x7f090008;
        public static final int none=0x7f090002;
        public static final int standard=0x7f090004;
        public static final int wide=0x7f090005;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int dialpad_widget_1x1_layout=0x7f030000;
        public static final int dialpad_widget_2x1_layout=0x7f030001;
        public static final int dialpad_widget_4x1_layout=0x7f030002;
    }
    public static final class string {
        public static final int accept=0x7f060011;
        public static final int common_google_play_services_enable_button=0x7f060000;
        public static final int common_google_play_services_enable_text=0x7f060001;
        public static final int common_google_play_services_enable_title=0x7f060002;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text=0x7f060004;
        public static final int common_google_play_services_install_title=0x7f060005;
        public static final int common_google_play_services_notification_ticker=0x7f060006;
        public static final int common_google_play_services_unknown_issue=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f060007;
        public static final int common_google_play_services_update_button=0x7f060008;
        public static final int common_google_play_services_update_text=0x7f060009;
        public static final int common_google_play_services_update_title=0x7f06000a;
        public static final int common_google_play_services_updating_text=0x7f06000b;
        public static final int common_google_play_services_wear_update_text=0x7f06000c;
        public static final int common_open_on_phone=0x7f06000d;
        public static final int common_signin_button_text=0x7f06000e;
        public static final int common_signin_button_text_long=0x7f06000f;
        public static final int create_calendar_message=0x7f060012;
        public static final int create_calendar_title=0x7f060013;
        public static final int debug_menu_ad_information=0x7f060014;
        public static final int debug_menu_creative_preview=0x7f060015;
        public static final int debug_menu_title=0x7f060016;
        public static final int debug_menu_troubleshooting=0x7f060017;
        public static final int decline=0x7f060018;
        public static final int default_web_client_id=0x7f060021;
        public static final int firebase_database_url=0x7f06001b;
        public static final int gcm_defaultSenderId=0x7f06001c;
        public static final int google_api_key=0x7f060020;
        public static final int google_app_id=0x7f06001e;
        public static final int google_crash_reporting_api_key=0x7f06001f;
        public static final int google_storage_bucket=0x7f06001d;
        public static final int store_picture_message=0x7f060019;
        public static final int store_picture_title=0x7f06001a;
    }
    public static final class style {
        public static final int Theme_IAPTheme=0x7f080000;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    };
    public static final class xml {
        public static final int dialpad_widget_1x1_info=0x7f040000;
        public static final int dialpad_widget_2x1_info=0x7f040001;
        public static final int dialpad_widget_4x1_info=0x7f040002;
    }
}
