package com.homework.lib_techain_push;

public final class R {
    public static final class color {
        public static final int emui_color_gray_1 = 2131099920;
        public static final int emui_color_gray_10 = 2131099921;
        public static final int emui_color_gray_7 = 2131099922;

        private color() {
        }
    }
    public static final class drawable {
        public static final int b_b = 2131230841;
        public static final int back = 2131230842;
        public static final int backwh = 2131230844;
        public static final int n_b_s0 = 2131231910;
        public static final int n_b_s1 = 2131231911;
        public static final int n_b_s2 = 2131231912;
        public static final int n_b_s3 = 2131231913;
        public static final int stat_sys_third_app_notify = 2131232198;

        private drawable() {
        }
    }
    public static final class id {
        public static final int act_go_back = 2131361834;
        public static final int download_info_progress = 2131362327;
        public static final int enable_service_text = 2131362356;
        public static final int hms_message_text = 2131362549;
        public static final int hms_progress_bar = 2131362550;
        public static final int hms_progress_text = 2131362551;
        public static final int notification_btn_3 = 2131363204;
        public static final int notification_lbtn_4 = 2131363205;
        public static final int notification_pic_0 = 2131363208;
        public static final int notification_pic_1 = 2131363209;
        public static final int notification_pic_2 = 2131363210;
        public static final int notification_pic_3 = 2131363211;
        public static final int notification_pic_4 = 2131363212;
        public static final int notification_pic_5 = 2131363213;
        public static final int notification_progress_5 = 2131363214;
        public static final int notification_rbtn_4 = 2131363215;
        public static final int notification_text_0 = 2131363216;
        public static final int notification_text_1 = 2131363217;
        public static final int notification_text_3 = 2131363218;
        public static final int notification_text_4 = 2131363219;
        public static final int notification_timer_0 = 2131363220;
        public static final int notification_timer_1 = 2131363221;
        public static final int notification_timer_4 = 2131363222;
        public static final int notification_title_0 = 2131363223;
        public static final int notification_title_1 = 2131363224;
        public static final int notification_title_3 = 2131363225;
        public static final int notification_title_4 = 2131363226;
        public static final int notification_title_5 = 2131363227;
        public static final int push_big_bigtext_defaultView = 2131363452;
        public static final int push_big_bigview_defaultView = 2131363453;
        public static final int push_big_defaultView = 2131363454;
        public static final int push_big_notification = 2131363455;
        public static final int push_big_notification_content = 2131363456;
        public static final int push_big_notification_date = 2131363457;
        public static final int push_big_notification_icon = 2131363458;
        public static final int push_big_notification_icon2 = 2131363459;
        public static final int push_big_notification_title = 2131363460;
        public static final int push_big_pic_default_Content = 2131363461;
        public static final int push_big_text_notification_area = 2131363462;
        public static final int push_custom_notification_layout = 2131363463;
        public static final int push_pure_bigview_banner = 2131363464;
        public static final int push_pure_bigview_expanded = 2131363465;
        public static final int style_0 = 2131363804;
        public static final int style_1 = 2131363805;
        public static final int style_2 = 2131363806;
        public static final int style_3 = 2131363807;
        public static final int style_4 = 2131363808;
        public static final int style_5 = 2131363809;
        public static final int title_bar = 2131363931;
        public static final int title_text = 2131363955;
        public static final int webview = 2131364460;

        private id() {
        }
    }
    public static final class layout {
        public static final int a_a = 2131492864;
        public static final int activity_endisable_service = 2131492909;
        public static final int back_title = 2131492998;
        public static final int hms_download_progress = 2131493190;
        public static final int push_expandable_big_image_notification = 2131493433;
        public static final int push_expandable_big_text_notification = 2131493434;
        public static final int push_pure_pic_notification = 2131493435;
        public static final int wb_notify = 2131493602;

        private layout() {
        }
    }
    public static final class string {
        public static final int app_name = 2131689524;
        public static final int hms_abort = 2131689779;
        public static final int hms_abort_message = 2131689780;
        public static final int hms_base_google = 2131689781;
        public static final int hms_base_vmall = 2131689782;
        public static final int hms_bindfaildlg_message = 2131689783;
        public static final int hms_bindfaildlg_title = 2131689784;
        public static final int hms_cancel = 2131689785;
        public static final int hms_check_failure = 2131689786;
        public static final int hms_check_no_update = 2131689787;
        public static final int hms_checking = 2131689788;
        public static final int hms_confirm = 2131689789;
        public static final int hms_download_failure = 2131689790;
        public static final int hms_download_no_space = 2131689791;
        public static final int hms_download_retry = 2131689792;
        public static final int hms_downloading = 2131689793;
        public static final int hms_downloading_loading = 2131689794;
        public static final int hms_downloading_new = 2131689795;
        public static final int hms_gamebox_name = 2131689800;
        public static final int hms_install = 2131689801;
        public static final int hms_install_message = 2131689802;
        public static final int hms_push_channel = 2131689803;
        public static final int hms_push_google = 2131689804;
        public static final int hms_push_vmall = 2131689805;
        public static final int hms_retry = 2131689806;
        public static final int hms_update = 2131689807;
        public static final int hms_update_continue = 2131689808;
        public static final int hms_update_message = 2131689809;
        public static final int hms_update_message_new = 2131689810;
        public static final int hms_update_nettype = 2131689811;
        public static final int hms_update_title = 2131689812;
        public static final int push_cat_body = 2131690089;
        public static final int push_cat_head = 2131690090;
        public static final int system_default_channel = 2131690155;

        private string() {
        }
    }
    public static final class style {
        public static final int BD_TranslucentTheme = 2131755017;

        private style() {
        }
    }
}
