package com.dradenor.parent.base;

import androidx.annotation.NonNull;

import app.prefs.PreferenceHelper;

/**
 * The app's common preference keys, each with the value that a read gives before anything was
 * stored. They share one namespace, the class name; META_PREFERENCE_NAME names it when the
 * application opens the file at start-up.
 */
public enum CommonPreference implements PreferenceHelper.DefaultedKey {
    META_PREFERENCE_NAME(null),
    ALLOWED_PERSONAL_ADS_SWITCH(false),
    DURATION_WAKE_UP_STRATEGY_ONE(0),
    FIRST_NOT_SHOW_UPDATE(false),
    FIRST_TO_CORRECT_CAMERA(false),
    FORCE_UPDATE(false),
    FUSE_CAMERA_GUIDE_IS_SHOW(false),
    FUSE_GUIDE_IS_SHOW(null),
    FUSE_RESULT_WRONG_GUIDE_IS_SHOW(false),
    GDT_SPLASH_SDKID(null),
    GUIDE_IS_SHOWED(false),
    HAND_WRITE_MODEL_OCRRECORDAMOUNT(0),
    HAND_WRITE_WRONG_TOAST(false),
    HAS_SHOW_MULTI_GUIDE(false),
    HISTORICAL_INQUIRY_SEARCH(""),
    HOMEPAGE_CORRECT_CAMERA_GUIDE(false),
    HOME_BANNER_SHOW_MULTI_FRAME(null),
    IMAGE_COLOR_THRESHOLD(0),
    INIT_USER_INFO(null),
    IS_AUTO_ANSWER_ON(false),
    IS_FIRST_ENTER_HANDWRITE_SETTING(false),
    IS_FIRST_ENTER_SHUSHI_SETTING(false),
    IS_NO_REQUEST_ADX_POP(false),
    IS_NO_REQUEST_LOCATION(null),
    IS_SHOW_ADX_POP(false),
    IS_SHOW_HOME_BANNER_SPECIAL_ACTIVE(false),
    IS_SHOW_HOME_IMP_AD(false),
    IS_SHOW_HOME_IMP_ENTRANCES(false),
    KEY_ACTIVITY_ICON_CONFIG(""),
    KEY_ANALYSIS_PAGE(false),
    KEY_APP_INSTALL_TIME(0L),
    KEY_ARTIFICIAL(false),
    KEY_BEFORE_GRADE_ID(0L),
    KEY_CAMERAWEBVIEWCACHE(false),
    KEY_CHECK_LOGIN_AGREEMENT(false),
    KEY_CLOSE_TOPIC_RECOMMEND(false),
    KEY_COMMING_FROM_QUERY(false),
    KEY_CORRECTION_COUNT(0),
    KEY_CUID(""),
    KEY_CUID_GRADE_CHANGE_TIME(0),
    KEY_EARNESTLY_VIDEO(false),
    KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW(false),
    KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM(""),
    KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME(0L),
    KEY_EXERCISE_BOOK_SEE_ANSWER_TIPS(false),
    KEY_FE_LOAD_USE_FE_PAGE_SEARCH_INIT(false),
    KEY_FE_PIC_SEARCH_SHOW(false),
    KEY_FIRST_PICASK(false),
    KEY_FUSE_SEARCH_AUTO_SHOW_DIALOG(false),
    KEY_FUSE_SEARCH_BACK_HOME(false),
    KEY_FUSE_SEARCH_INSTALL_TIME(0L),
    KEY_FUSE_SEARCH_NEW_INSTALL(false),
    KEY_FUSE_SEARCH_OPEN_GUIDE(false),
    KEY_FUSE_SHOWED_TRANSLATE_BTN_FIRST_ANIMATOR(false),
    KEY_FUSE_WRITING_RESULT_FAILED_COUNT(0),
    KEY_GET_SKU_CATE(null),
    KEY_HAS_SEARCH_HISTORY(false),
    KEY_HAS_SHOW_NOTIFICATION(0),
    KEY_HOMEWORK_CORRECT_GUIDE(false),
    KEY_ICONSIZE_ANALYSIS(0),
    KEY_ICONSIZE_CORRECTION(0),
    KEY_INSPIRE_DIALOG_SHOW_DETAIL(""),
    KEY_IPUA_UPLOAD_FAILURE_URL(""),
    KEY_ISUSE_WEBVIEW_CACHE(null),
    KEY_IS_GUIDE_ADD_WRONG_BOOK(false),
    KEY_IS_GUIDE_WRONG_BOOK_ADDTO_PREVIEW(false),
    KEY_IS_GUIDE_WRONG_BOOK_ADD_ANSWER(false),
    KEY_IS_GUIDE_WRONG_BOOK_ADD_CONFIRM(false),
    KEY_IS_GUIDE_WRONG_BOOK_CLICK_SELECT(false),
    KEY_IS_GUIDE_WRONG_BOOK_CROP_VIEW(false),
    KEY_IS_GUIDE_WRONG_BOOK_TAKE_PHOTO(false),
    KEY_IS_PROMPT_ADD_WRONG_BOOK(false),
    KEY_IS_SHOW_PRACTICE_SELECT_GRADE_GUIDE(false),
    KEY_IS_USE_ADD_WRONG_BOOK(false),
    KEY_JZ_MODE(0),
    KEY_KN_POINT_VIDEO(false),
    KEY_KN_SAME_VIDEO(false),
    KEY_KN_SIMILAR_VIDEO(false),
    KEY_LAST_CUID_CHANGE_TIME(0L),
    KEY_LAUNCH_COUNT(0),
    KEY_LAUNCH_FIRST_STAT(null),
    KEY_LIVE_EVLUEATE_DIALOG(null),
    KEY_LIVE_GRADE_ID(null),
    KEY_LIVE_LESSON_INFO(null),
    KEY_LIVE_LOGIN_USERS(null),
    KEY_LIVE_SEARCH_HOT_INFO(null),
    KEY_LIVE_SELL_USE_WEB_CASE(null),
    KEY_LIVE_USER_LOGIN_STATE(null),
    KEY_LOCATION_ACCU(0f),
    KEY_LOCATION_ADDR(""),
    KEY_LOCATION_CITY(""),
    KEY_LOCATION_CITY_CODE(0),
    KEY_LOCATION_DISTRICT(""),
    KEY_LOCATION_LAT(""),
    KEY_LOCATION_LON(""),
    KEY_LOCATION_POI(""),
    KEY_LOCATION_PROVINCE(""),
    KEY_NEW_USER_IN_WHOLE_PAGE(false),
    KEY_NOTIFY_INDEX_SHOW_COUNT(0),
    KEY_NOTIFY_LAST_MONTH(0),
    KEY_NPS_LAST_SHOW(0L),
    KEY_NPS_SHOW_INTERVAL(0),
    KEY_NPS_STAY_SECOND(0),
    KEY_N_FEEDBACK_TITLE_SWITCH(null),
    KEY_OPEN_CHROME_DEBUG(null),
    KEY_PASSPORT_ZYBUSS(""),
    KEY_PERMISSION_AGREEMENT(""),
    KEY_PHONE_NUMBER(""),
    KEY_PHOTOGRAPH_STUDY_TASK_SUNSHINE(false),
    KEY_PIGAISUBMITCORRECTSEARCH_URL(""),
    KEY_SEARCH_COUNT(0),
    KEY_SEARCH_NO_ANSWER(0),
    KEY_SELECT_CITY(""),
    KEY_SELECT_PROVINCE(""),
    KEY_SHOW_BOTTOM_PAGE_ONE_LAST_DATE(""),
    KEY_SHOW_BOTTOM_PAGE_THREE_LAST_DATE(""),
    KEY_SHOW_BOTTOM_PAGE_TWO_LAST_DATE(""),
    KEY_STAR_IN(false),
    KEY_STAR_SHOW_TIME(0L),
    KEY_STUDY_TASK_RECEIVE_REWARDS_DOT_SHOW(false),
    KEY_STUDY_TASK_WEEK_STAGE(""),
    KEY_STUDY_WEEKLY_NOTIFY_LAST_DAY(null),
    KEY_STUDY_WEEKLY_NOTIFY_SHOW_COUNT(null),
    KEY_STUDY_WEEKLY_NOTIFY_USER_BEHAVIOR(null),
    KEY_SUBMISSION_SATISFACTION(null),
    KEY_SUBMISSION_SATISFACTION_LAST_TIME(null),
    KEY_SUPPORT_OTHER_IMAGE_TYPE(false),
    KEY_TIPS2(false),
    KEY_TIPSNO(0),
    KEY_UID_GRADE_CHANGE_TIME(0),
    KEY_UPDATE_LAST_NORMAL_CLICK_VERSION_NAME(""),
    KEY_UPDATE_LAST_NORMAL_VERSION_NAME(""),
    KEY_UPDATE_LAST_VERSION_NAME(""),
    KEY_USER_INFO(""),
    KEY_USER_INSPIRE_TODAY_LAST_TIME(0L),
    KEY_USER_LOGIN_TODAY_LAST_TIME(0L),
    KEY_USE_HYBRID_WEBVIEW_X5(null),
    KEY_USE_LOCAL_HTML(false),
    KEY_USE_WEB_VIEW_PAGER_SEARCH_CACHE(false),
    KEY_USE_X5_WEB(null),
    KEY_VERTICAL_CHECKED(false),
    KEY_VIP_INFO(null),
    KEY_WAKE_UP_STRATEGY(false),
    KEY_WEB_USER_AGENT_DEFAULT(""),
    KEY_WX_MIMIPROGRAM_NAME(""),
    KEY_WX_MIMIPROGRAM_TYPE(0),
    KEY_ZHENG_YE_PAI_DUO_JIE_GUO(false),
    LAST_ACTIVE_TIME(""),
    MESSAGE_NOTIFY_OPEN_DIALOG_SHOW(null),
    NEED_SHOW_DOT_SUPPORT_TYPE(false),
    NEED_SHOW_SINGLE_SEARCH(null),
    PHOTOGRAPH_SYNC_PRACTICE_DOWN(false),
    PHOTO_BLUR(0),
    PHOTO_WIDTH(0),
    PICFUSE_PHOTO_QUALITY(0),
    PICFUSE_PHOTO_WIDTH(0),
    PICFUSE_SEARCH_RESULT_FAILED_COUNT(0),
    PICSEARCH_PHOTO_QUALITY(0),
    PICSEARCH_PHOTO_WIDTH(0),
    PRACTICE_ADD_TIP_SHOW(false),
    PRACTICE_BACKGROUND_MUSIC_SWITCH(false),
    PRACTICE_SETTING_PROTECT_EYE_TIP(false),
    PRACTICE_SETTING_SOUND_EYE_TIP(false),
    PRIORITYORDER_GDT_SPLASH(null),
    RECOMMEND_APP_TO_FRIENDS_IMAGE_URL(""),
    SCORESHOP_CLICKED(null),
    SDK_PICFUSE_PHOTO_QUALITY(0),
    SDK_PICFUSE_PHOTO_WIDTH(0),
    SEARCH_BIZ_INPUT_AB_KEYS(""),
    SEARCH_SERVICE_USED(false),
    SERVER_VC_NAME(""),
    SETTING_PROTECT_EYE_MODE(false),
    SETTING_SOUND_EFFECTS(false),
    SET_GRADE_DIALOG_IS_SHOW(false),
    SHOW_DIALOG_REMAIN_TIMES(0),
    SHOW_PHOTO_CORRECT_GUIDE(null),
    SUPPORT_NEW_ID(0),
    SWITCH_WAKE_UP_STRATEGY(false),
    TEEN_GUARDIAN_AGREEMENT_CLICK(0),
    TEEN_GUARDIAN_DIALOG_SHOW(0),
    TEEN_GUARDIAN_EXIT_APP_CLICK(0),
    TEEN_PROTECT_14_HIGHER_CLICK(0),
    TEEN_PROTECT_14_LOWER_CLICK(0),
    TEEN_PROTECT_DIALOG_SHOW(0),
    THIRD_PARTY_LOGIN_TYPE(0),
    TIME_STAMP_WAKE_UP_DIALOG(0L),
    TYPED_ADD_LOGIN_SHOW(false),
    TYPED_ADD_TIP_SHOW(false),
    USER_ACTIVE_ID(""),
    USER_INFO_SHOW_ALL_GRADES(false),
    VIDEO_PLAY_GUIDE(null),
    WRITING_GUIDE_IS_SHOW(null);

    private final Object defaultValue;

    CommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The stored value read as the given type: Boolean, Integer, Long, Float, String or an object. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Class cls) {
        if (cls == Boolean.class) {
            return (T) Boolean.valueOf(PreferenceHelper.getBoolean(this));
        } else if (cls == Integer.class) {
            return (T) Integer.valueOf(PreferenceHelper.getInt(this));
        } else if (cls == Long.class) {
            return (T) PreferenceHelper.getLong(this);
        } else if (cls == Float.class) {
            return (T) Float.valueOf(PreferenceHelper.getFloat(this));
        } else if (cls == String.class) {
            return (T) PreferenceHelper.getString(this);
        }
        return (T) PreferenceHelper.getObject(this, cls);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @NonNull
    @Override
    public String getNameSpace() {
        return getDeclaringClass().getSimpleName();
    }
}
