package com.baidu.homework.live.im;

public final class R {
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689524;

        public static final int im_adduction_contract = 2131689844;

        public static final int im_cancel = 2131689845;

        public static final int im_delete = 2131689846;

        public static final int im_group_allocation_course_clear = 2131689847;

        public static final int im_group_allocation_course_clear_waiting = 2131689848;

        public static final int im_group_allocation_course_title = 2131689849;

        public static final int im_group_info_class_course_title = 2131689850;

        public static final int im_group_info_common_course_title = 2131689851;

        public static final int im_group_recommend_course_dialog_cancel = 2131689852;

        public static final int im_group_recommend_course_dialog_confirm = 2131689853;

        public static final int im_group_recommend_course_dialog_fans_group_title = 2131689854;

        public static final int im_group_recommend_course_dialog_normal_group_title = 2131689855;

        public static final int im_group_recommend_course_dialog_price_unit = 2131689856;

        public static final int im_group_recommend_course_empty_hint = 2131689857;

        public static final int im_group_recommend_course_fans_group_title = 2131689858;

        public static final int im_group_recommend_course_normal_group_title = 2131689859;

        public static final int im_group_recommend_course_set_course_success = 2131689860;

        public static final int im_group_recommend_course_set_waiting = 2131689861;

        public static final int im_group_recommend_course_waiting = 2131689862;

        public static final int im_group_recommend_default_money_hint = 2131689863;

        public static final int im_group_recommend_empty_course_hint = 2131689864;

        public static final int im_info_new_msg_notification = 2131689865;

        public static final int im_loading = 2131689866;

        public static final int im_net_work_error_msg = 2131689867;

        public static final int im_network_error = 2131689868;

        public static final int im_ok = 2131689869;

        public static final int im_session_at_me = 2131689870;

        public static final int im_session_enter_group_success = 2131689871;

        public static final int im_session_enter_session_group = 2131689872;

        public static final int im_session_fans_title = 2131689873;

        public static final int im_session_fans_warm_prompt = 2131689874;

        public static final int im_session_info_all_members = 2131689875;

        public static final int im_session_member_all = 2131689876;

        public static final int im_session_member_search_cancel = 2131689877;

        public static final int im_session_members = 2131689878;

        public static final int im_session_members_all = 2131689879;

        public static final int im_session_search_text_hint = 2131689880;

        public static final int im_session_unreade_msg_num = 2131689881;

        public static final int im_share_app_name = 2131689882;

        public static final int im_share_text = 2131689883;

        public static final int im_voice_hold_speak = 2131689884;

        public static final int im_voice_let_cancel_send = 2131689885;

        public static final int im_voice_release_end = 2131689886;

        public static final int im_voice_slide_cancel_send = 2131689887;

        public static final int im_voice_time_short = 2131689888;

        public static final int session_search = 2131690136;

    }
}
