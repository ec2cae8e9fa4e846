/*
 * Declares a flat set of string keys as static fields of one final class. Each string spells out
 * exactly the name of the field that holds it, so a key seen at run time maps back to its
 * declaration by name alone. The class has no methods and holds no logic; callers read the fields
 * directly. The static final fields are compile-time constants that the compiler copies into
 * calling code, while the four fields at the end are ordinary mutable statics assigned during
 * class initialization. Apart from those four fields and the single eagerly built instance, the
 * class keeps no state, so callers need no call order beyond class initialization having finished.
 */
package com.dradenor.parent.stat;

/**
 * Being final, the class cannot be subclassed, so any new key has to be declared here. With only a
 * private constructor, code outside the class cannot create further instances either.
 */
public final class Stat {
    /**
     * Built in the static initializer when Stat is first initialized. Reading one of the static
     * final String fields below does not trigger that initialization, because a constant variable
     * is inlined at the use site; reading INSTANCE or one of the non-final H1J fields does. The
     * private constructor is empty, so creating this object has no side effects, and its position
     * among the other lines only matters if the constructor gains code.
     */
    public static final Stat INSTANCE = new Stat();

    /**
     * Every value repeats its own field name letter for letter; for example,
     * ADX_PHOTOGRAPH_BANNER_CLICK holds "ADX_PHOTOGRAPH_BANNER_CLICK". A refactoring tool that
     * renames a field usually leaves the literal untouched. After such a rename the name and the
     * string no longer match, and consumers keep receiving the old text, so change both together
     * or neither.
     */
    public static final String ADX_PHOTOGRAPH_BANNER_CLICK = "ADX_PHOTOGRAPH_BANNER_CLICK";
    public static final String ADX_PHOTOGRAPH_BANNER_LOAD = "ADX_PHOTOGRAPH_BANNER_LOAD";
    public static final String ADX_PHOTOGRAPH_BANNER_SHOW = "ADX_PHOTOGRAPH_BANNER_SHOW";
    public static final String ADX_PHOTOGRAPH_YK_CLICK = "ADX_PHOTOGRAPH_YK_CLICK";
    /**
     * These literals are compile-time constants, so each class that uses one stores its own copy
     * of the text in its compiled form. If the string is changed here without recompiling the
     * callers, they keep sending the old value. That is the main hazard when editing an existing
     * key rather than adding a new one.
     */
    public static final String AGAINT_TO_FUSE_CLICK = "AGAINT_TO_FUSE_CLICK";
    public static final String APPFEEDBACK_NOTMYQUESTION_GOUPLOAD = "APPFEEDBACK_NOTMYQUESTION_GOUPLOAD";
    public static final String APPFEEDBACK_NOTMYQUESTION_NEXTTIME = "APPFEEDBACK_NOTMYQUESTION_NEXTTIME";
    /**
     * Because they are constant variables, these fields can serve as case labels in a switch over
     * a String, and two references to the same field point to one interned String object. A string
     * built at run time, such as one read from storage or concatenated, is not guaranteed to be
     * that object, so comparisons against it need equals rather than ==. A switch on a null String
     * throws NullPointerException.
     */
    public static final String APPLICATION_BACKGROUND = "APPLICATION_BACKGROUND";
    public static final String APPLICATION_FOREGROUND = "APPLICATION_FOREGROUND";
    /**
     * These declarations follow character-code order, the same order String.compareTo gives.
     * CAMERA_CLOSE_CLICK comes before CAMERA_CLOSE_CONFIRMATION_DIALOG because the first differing
     * characters are 'L' (0x4C) and 'O' (0x4F). Since each value equals its field name and the
     * compiler rejects a repeated field name, no two fields here can hold the same string.
     */
    public static final String CAMERA_CLOSE_CLICK = "CAMERA_CLOSE_CLICK";
    public static final String CAMERA_CLOSE_CONFIRMATION_DIALOG = "CAMERA_CLOSE_CONFIRMATION_DIALOG";
    public static final String CAMERA_CLOSE_CONFIRMATION_DIALOG_CONTINUE_CLICK = "CAMERA_CLOSE_CONFIRMATION_DIALOG_CONTINUE_CLICK";
    public static final String CAMERA_CLOSE_CONFIRMATION_DIALOG_OUT_CLICK = "CAMERA_CLOSE_CONFIRMATION_DIALOG_OUT_CLICK";
    public static final String CAMERA_EXAMPLE_CLICK = "CAMERA_EXAMPLE_CLICK";
    public static final String CAMERA_FLASH_CLICK = "CAMERA_FLASH_CLICK";
    public static final String CAMERA_GALLERY_CANCEL_CLICK = "CAMERA_GALLERY_CANCEL_CLICK";
    public static final String CAMERA_GALLERY_CLICK = "CAMERA_GALLERY_CLICK";
    public static final String CAMERA_GALLERY_CORRECT_CLICK = "CAMERA_GALLERY_CORRECT_CLICK";
    public static final String CAMERA_MODE_SELECT = "CAMERA_MODE_SELECT";
    public static final String CAMERA_MULTI_PHOTO_CHECK = "CAMERA_MULTI_PHOTO_CHECK";
    public static final String CAMERA_PAGE_SHOW = "CAMERA_PAGE_SHOW";
    public static final String CAMERA_PHOTO_CLICK = "CAMERA_PHOTO_CLICK";
    public static final String CAMERA_UPLOAD_BACK_DIALOG_CANCEL = "CAMERA_UPLOAD_BACK_DIALOG_CANCEL";
    public static final String CAMERA_UPLOAD_BACK_DIALOG_CONFIRM = "CAMERA_UPLOAD_BACK_DIALOG_CONFIRM";
    public static final String CAMERA_UPLOAD_PAGE_BACK_CLICK = "CAMERA_UPLOAD_PAGE_BACK_CLICK";
    public static final String CAMERA_UPLOAD_PAGE_BACK_DIALOG_SHOW = "CAMERA_UPLOAD_PAGE_BACK_DIALOG_SHOW";
    public static final String CAMERA_UPLOAD_PAGE_SHOW = "CAMERA_UPLOAD_PAGE_SHOW";
    public static final String CLASS_COVER_CLOSE = "CLASS_COVER_CLOSE";
    public static final String CLASS_COVER_PHOTO = "CLASS_COVER_PHOTO";
    public static final String CLASS_COVER_RECORD = "CLASS_COVER_RECORD";
    public static final String CLASS_HOME_SHOW = "CLASS_HOME_SHOW";
    public static final String CLASS_ONLINE_TASK_TO_PRACTICE_CLICK = "CLASS_ONLINE_TASK_TO_PRACTICE_CLICK";
    public static final String CLASS_PAPER_QUALITY_SUBMIT_TASK_CLICK = "CLASS_PAPER_QUALITY_SUBMIT_TASK_CLICK";
    /**
     * Exact equality separates these four keys, but a prefix test does not:
     * startsWith("CLASS_SHARE_TYPE_") selects all four, and startsWith("CLASS_SHARE_TYPE_DETAIL")
     * selects both DETAIL and DETAIL_CHANNEL_CICIK. Any prefix-based dispatch has to test the
     * longer name first.
     */
    public static final String CLASS_SHARE_TYPE_ALTER_SHOW = "CLASS_SHARE_TYPE_ALTER_SHOW";
    public static final String CLASS_SHARE_TYPE_CHANNEL_CICIK = "CLASS_SHARE_TYPE_CHANNEL_CICIK";
    public static final String CLASS_SHARE_TYPE_DETAIL = "CLASS_SHARE_TYPE_DETAIL";
    public static final String CLASS_SHARE_TYPE_DETAIL_CHANNEL_CICIK = "CLASS_SHARE_TYPE_DETAIL_CHANNEL_CICIK";
    public static final String COMMENT_BOX_ADD_PICTURES_CLICK = "COMMENT_BOX_ADD_PICTURES_CLICK";
    public static final String COMPOSITION_DETAIL_SHARE_CLICK = "COMPOSITION_DETAIL_SHARE_CLICK";
    public static final String COUPON_ENTRANCE_CLICK = "COUPON_ENTRANCE_CLICK";
    public static final String CUID_USERINFO_DIALOG_CLOSE = "CUID_USERINFO_DIALOG_CLOSE";
    public static final String CUID_USERINFO_DIALOG_DETERMINE = "CUID_USERINFO_DIALOG_DETERMINE";
    public static final String CUID_USERINFO_DIALOG_SHOW = "CUID_USERINFO_DIALOG_SHOW";
    public static final String CUID_USERINFO_PAGE_CLOSE = "CUID_USERINFO_PAGE_CLOSE";
    public static final String CUID_USERINFO_PAGE_DETERMINE = "CUID_USERINFO_PAGE_DETERMINE";
    public static final String CUID_USERINFO_PAGE_SHOW = "CUID_USERINFO_PAGE_SHOW";
    public static final String DEFAULT_WORD_SEARCH = "DEFAULT_WORD_SEARCH";
    public static final String DEMO_AUTO_SHOW = "DEMO_AUTO_SHOW";
    public static final String DEMO_DETAIL_BOTTOM_SHOW = "DEMO_DETAIL_BOTTOM_SHOW";
    public static final String DEMO_DETAIL_PAGE_SLIDE = "DEMO_DETAIL_PAGE_SLIDE";
    public static final String DICTATION_VOLUME_LOW_TOAST = "DICTATION_VOLUME_LOW_TOAST";
    /**
     * The literal carries the spelling of the name exactly as written. Editing even one letter of
     * a value here changes the key that consumers receive and separates it from anything already
     * recorded under the old text.
     */
    public static final String EMPTYING_HISTORY_INQUIRIES_CLICK = "EMPTYING_HISTORY_INQUIRIES_CLICK";
    public static final String EXPERT_CAREFULLY_SELECT_ARTICLE_EXHIBITION = "EXPERT_CAREFULLY_SELECT_ARTICLE_EXHIBITION";
    public static final String EXPERT_DETAIL_FOLLOW_BUTTON_CLICK = "EXPERT_DETAIL_FOLLOW_BUTTON_CLICK";
    public static final String EXPERT_FOLLOW_ARTICLE_EXHIBITION = "EXPERT_FOLLOW_ARTICLE_EXHIBITION";
    public static final String EXPERT_RECOMMEND_ARTICLE_EXHIBITION = "EXPERT_RECOMMEND_ARTICLE_EXHIBITION";
    public static final String EXPERT_RECOMMEND_ARTICLE_TOP_CLICK = "EXPERT_RECOMMEND_ARTICLE_TOP_CLICK";
    public static final String EXPERT_RECOMMEND_ARTICLE_TOP_EXHIBITION = "EXPERT_RECOMMEND_ARTICLE_TOP_EXHIBITION";
    public static final String FLOWER_CLICK = "FLOWER_CLICK";
    /**
     * The fields starting with FUSE_ run unbroken from here to FUSE_WRONG_SUBJECT_CLICK, 43 keys
     * in all. startsWith("FUSE_") selects exactly those 43. contains("FUSE") also picks up
     * AGAINT_TO_FUSE_CLICK, USER_FUSE_RECORD_CLICK and the seven WRONG_BOOK_FUSE_RESULT_ keys, 52
     * in total.
     */
    public static final String FUSE_DETAIL_NO_RESULT = "FUSE_DETAIL_NO_RESULT";
    public static final String FUSE_DETAIL_NO_RESULT_RELOAD = "FUSE_DETAIL_NO_RESULT_RELOAD";
    public static final String FUSE_MULTI_PIC_SELECT_CLICK = "FUSE_MULTI_PIC_SELECT_CLICK";
    public static final String FUSE_MULTI_PIC_SELECT_CLOSE = "FUSE_MULTI_PIC_SELECT_CLOSE";
    public static final String FUSE_MULTI_SEARCH_RESULT_SLIDE = "FUSE_MULTI_SEARCH_RESULT_SLIDE";
    public static final String FUSE_NEW_HANDLE_NO_RESULT = "FUSE_NEW_HANDLE_NO_RESULT";
    public static final String FUSE_NEW_RESULT_ANSWER_SELECT = "FUSE_NEW_RESULT_ANSWER_SELECT";
    public static final String FUSE_NEW_RESULT_CLOSE = "FUSE_NEW_RESULT_CLOSE";
    public static final String FUSE_NEW_RESULT_DIALOG_ADD_WRONG_CLICK = "FUSE_NEW_RESULT_DIALOG_ADD_WRONG_CLICK";
    public static final String FUSE_NEW_RESULT_DIALOG_EXPLAIN_QUERY = "FUSE_NEW_RESULT_DIALOG_EXPLAIN_QUERY";
    public static final String FUSE_NEW_RESULT_DIALOG_FE_EXPLAIN_CLICK = "FUSE_NEW_RESULT_DIALOG_FE_EXPLAIN_CLICK";
    public static final String FUSE_NEW_RESULT_DIALOG_FE_EXPLAIN_SHOW = "FUSE_NEW_RESULT_DIALOG_FE_EXPLAIN_SHOW";
    public static final String FUSE_NEW_RESULT_DIALOG_SHARE_CLICK = "FUSE_NEW_RESULT_DIALOG_SHARE_CLICK";
    /**
     * FUSE_NEW_RESULT_OPERATE_PICTURE and FUSE_RESULT_OPERATE_PICTURE further down are distinct
     * strings. An equality test tells them apart, but contains("RESULT_OPERATE_PICTURE") or
     * endsWith on that suffix matches both.
     */
    public static final String FUSE_NEW_RESULT_OPERATE_PICTURE = "FUSE_NEW_RESULT_OPERATE_PICTURE";
    public static final String FUSE_NEW_RESULT_PAGE_SELECT = "FUSE_NEW_RESULT_PAGE_SELECT";
    public static final String FUSE_NEW_RESULT_SHOW = "FUSE_NEW_RESULT_SHOW";
    public static final String FUSE_PIC_SEARCH_LOAD_TIME = "FUSE_PIC_SEARCH_LOAD_TIME";
    public static final String FUSE_PIC_SEARCH_REQUEST_MULTI = "FUSE_PIC_SEARCH_REQUEST_MULTI";
    public static final String FUSE_PIC_SEARCH_REQUEST_SINGLE = "FUSE_PIC_SEARCH_REQUEST_SINGLE";
    public static final String FUSE_RESPONSE_RESULT_SUCCESS = "FUSE_RESPONSE_RESULT_SUCCESS";
    public static final String FUSE_RESULT_DIALOG_DETAIL_CHECK = "FUSE_RESULT_DIALOG_DETAIL_CHECK";
    public static final String FUSE_RESULT_DIALOG_SCROLL_PAGE = "FUSE_RESULT_DIALOG_SCROLL_PAGE";
    public static final String FUSE_RESULT_OPERATE_PICTURE = "FUSE_RESULT_OPERATE_PICTURE";
    public static final String FUSE_RESULT_OPERATION_ANALYSE = "FUSE_RESULT_OPERATION_ANALYSE";
    public static final String FUSE_RESULT_UGC_FEED_BACK = "FUSE_RESULT_UGC_FEED_BACK";
    public static final String FUSE_RESULT_UGC_SWITCH = "FUSE_RESULT_UGC_SWITCH";
    public static final String FUSE_SEARCH_DETAIL_ERROR_REPORT = "FUSE_SEARCH_DETAIL_ERROR_REPORT";
    public static final String FUSE_SEARCH_QUESTION_TYPE_CLICK = "FUSE_SEARCH_QUESTION_TYPE_CLICK";
    public static final String FUSE_SEARCH_QUESTION_TYPE_SHOW = "FUSE_SEARCH_QUESTION_TYPE_SHOW";
    public static final String FUSE_SEARCH_RESULT_DISPLAY = "FUSE_SEARCH_RESULT_DISPLAY";
    public static final String FUSE_SEARCH_RESULT_FRAME_CLICK = "FUSE_SEARCH_RESULT_FRAME_CLICK";
    public static final String FUSE_SEARCH_RESULT_RETURN = "FUSE_SEARCH_RESULT_RETURN";
    public static final String FUSE_SEARCH_RESULT_SHARE_CLICK = "FUSE_SEARCH_RESULT_SHARE_CLICK";
    /**
     * The words are the same as in FUSE_PIC_SEARCH_REQUEST_SINGLE above, but in a different order.
     * To any string comparison the two keys are unrelated, and neither is a prefix of the other.
     */
    public static final String FUSE_SINGLE_PIC_REQUEST = "FUSE_SINGLE_PIC_REQUEST";
    public static final String FUSE_WRONG_ARRANGE_CLICK = "FUSE_WRONG_ARRANGE_CLICK";
    public static final String FUSE_WRONG_COLLECT_ENTER = "FUSE_WRONG_COLLECT_ENTER";
    public static final String FUSE_WRONG_ENTER_CLICK = "FUSE_WRONG_ENTER_CLICK";
    public static final String FUSE_WRONG_FILTER_TIME_CLICK = "FUSE_WRONG_FILTER_TIME_CLICK";
    public static final String FUSE_WRONG_ITEM_CLICK = "FUSE_WRONG_ITEM_CLICK";
    public static final String FUSE_WRONG_ORAL_PRACTICE_CLICK = "FUSE_WRONG_ORAL_PRACTICE_CLICK";
    public static final String FUSE_WRONG_PRINT_CLICK = "FUSE_WRONG_PRINT_CLICK";
    public static final String FUSE_WRONG_PRINT_LOGIN = "FUSE_WRONG_PRINT_LOGIN";
    public static final String FUSE_WRONG_SUBJECT_CLICK = "FUSE_WRONG_SUBJECT_CLICK";
    /**
     * The HOMEWORK_ keys sort before the HOME_B_ keys that follow. At the fifth character 'W'
     * (0x57) is below '_' (0x5F), so new names are placed by String.compareTo rather than word by
     * word.
     */
    public static final String HOMEWORK_CORRECT_BUTTON_CLICK = "HOMEWORK_CORRECT_BUTTON_CLICK";
    public static final String HOMEWORK_CORRECT_GUIDE_CLICK = "HOMEWORK_CORRECT_GUIDE_CLICK";
    public static final String HOMEWORK_CORRECT_GUIDE_SHOW = "HOMEWORK_CORRECT_GUIDE_SHOW";
    public static final String HOMEWORK_CORRECT_ITEM_ADD = "HOMEWORK_CORRECT_ITEM_ADD";
    public static final String HOMEWORK_CORRECT_ITEM_DELETE = "HOMEWORK_CORRECT_ITEM_DELETE";
    public static final String HOMEWORK_CORRECT_ITEM_MOVE = "HOMEWORK_CORRECT_ITEM_MOVE";
    public static final String HOMEWORK_CORRECT_ITEM_SCALE = "HOMEWORK_CORRECT_ITEM_SCALE";
    public static final String HOMEWORK_CORRECT_PAGE_CANCEL_CLICK = "HOMEWORK_CORRECT_PAGE_CANCEL_CLICK";
    public static final String HOMEWORK_CORRECT_PAGE_CLEAR_CLICK = "HOMEWORK_CORRECT_PAGE_CLEAR_CLICK";
    public static final String HOMEWORK_CORRECT_PAGE_SUBMIT_CLICK = "HOMEWORK_CORRECT_PAGE_SUBMIT_CLICK";
    public static final String HOMEWORK_PAPER_SUBMIT_CLICK = "HOMEWORK_PAPER_SUBMIT_CLICK";
    public static final String HOMEWORK_TEACHER_RESULT_SHARE_TO_MINIPROGRAM = "HOMEWORK_TEACHER_RESULT_SHARE_TO_MINIPROGRAM";
    public static final String HOME_B_ACTIVITY_ITEM_CLICK = "HOME_B_ACTIVITY_ITEM_CLICK";
    public static final String HOME_B_ACTIVITY_SHOW = "HOME_B_ACTIVITY_SHOW";
    public static final String HOME_CAMERA_POP_DISAPPEAR = "HOME_CAMERA_POP_DISAPPEAR";
    public static final String HOME_EXCELLENT_CLASS_SHOW = "HOME_EXCELLENT_CLASS_SHOW";
    public static final String HOT_DISCUSSION_ARTICLE_EXHIBITION = "HOT_DISCUSSION_ARTICLE_EXHIBITION";
    public static final String HOT_WORDS_CLICK = "HOT_WORDS_CLICK";
    public static final String INDEX_ENTRY = "INDEX_ENTRY";
    public static final String INDEX_PRACTICE_REPORT_GUIDE_CLICK = "INDEX_PRACTICE_REPORT_GUIDE_CLICK";
    public static final String INDEX_PRACTICE_REPORT_GUIDE_SHOW = "INDEX_PRACTICE_REPORT_GUIDE_SHOW";
    public static final String INDEX_STAR_DIALOG_CANCEL = "INDEX_STAR_DIALOG_CANCEL";
    public static final String INDEX_STAR_DIALOG_CLOSE = "INDEX_STAR_DIALOG_CLOSE";
    public static final String INDEX_STAR_DIALOG_FEEDBACK = "INDEX_STAR_DIALOG_FEEDBACK";
    public static final String INDEX_STAR_DIALOG_STAR = "INDEX_STAR_DIALOG_STAR";
    public static final String INDEX_TAB_CLASS_CLICK = "INDEX_TAB_CLASS_CLICK";
    public static final String INDEX_TAB_PHOTOGRAPH_CLICK = "INDEX_TAB_PHOTOGRAPH_CLICK";
    public static final String INDEX_TAB_PRACTICE_CLICK = "INDEX_TAB_PRACTICE_CLICK";
    public static final String INDEX_TAB_USER_CLICK = "INDEX_TAB_USER_CLICK";
    public static final String INIT_SPLASH_SHOW = "INIT_SPLASH_SHOW";
    public static final String INTERLOCUTION_ARTICLE_CLICK = "INTERLOCUTION_ARTICLE_CLICK";
    public static final String INTERLOCUTION_CAREFULLY_SELECT_ARTICLE_CLICK = "INTERLOCUTION_CAREFULLY_SELECT_ARTICLE_CLICK";
    public static final String INTERLOCUTION_CAREFULLY_SELECT_CLASSIFICATION_CLICK = "INTERLOCUTION_CAREFULLY_SELECT_CLASSIFICATION_CLICK";
    public static final String INTERLOCUTION_FOLLOW_ARTICLE_CLICK = "INTERLOCUTION_FOLLOW_ARTICLE_CLICK";
    public static final String INTERLOCUTION_FOLLOW_CLASSIFICATION_CLICK = "INTERLOCUTION_FOLLOW_CLASSIFICATION_CLICK";
    public static final String INTERLOCUTION_RECOMMEND_ARTICLE_CLICK = "INTERLOCUTION_RECOMMEND_ARTICLE_CLICK";
    public static final String INTERLOCUTION_RECOMMEND_CLASSIFICATION_CLICK = "INTERLOCUTION_RECOMMEND_CLASSIFICATION_CLICK";
    public static final String INTERLOCUTION_RECOMMEND_EXPERT_CLICK = "INTERLOCUTION_RECOMMEND_EXPERT_CLICK";
    public static final String INTERLOCUTION_RECOMMEND_EXPERT_FOLLOW_CLICK = "INTERLOCUTION_RECOMMEND_EXPERT_FOLLOW_CLICK";
    /**
     * startsWith("INTERLOCUTION_RECOMMEND_TOPIC_") selects these four keys: AD_CLICK, AD_SHOW,
     * CLICK and FOLLOW_CLICK. INTERLOCUTION_RECOMMEND_TOPIC_CLICK is not a prefix of the AD_ keys,
     * so only exact matching keeps the plain click apart from the others.
     */
    public static final String INTERLOCUTION_RECOMMEND_TOPIC_AD_CLICK = "INTERLOCUTION_RECOMMEND_TOPIC_AD_CLICK";
    public static final String INTERLOCUTION_RECOMMEND_TOPIC_AD_SHOW = "INTERLOCUTION_RECOMMEND_TOPIC_AD_SHOW";
    public static final String INTERLOCUTION_RECOMMEND_TOPIC_CLICK = "INTERLOCUTION_RECOMMEND_TOPIC_CLICK";
    public static final String INTERLOCUTION_RECOMMEND_TOPIC_FOLLOW_CLICK = "INTERLOCUTION_RECOMMEND_TOPIC_FOLLOW_CLICK";
    public static final String INTERLOCUTION_SEARCH_CLICK = "INTERLOCUTION_SEARCH_CLICK";
    /**
     * Like every other field, these opaque codes hold their own names. The KS_N11_ group precedes
     * the KS_N3_ group because comparison goes character by character: at index 4, '1' meets '3'.
     * As a result 11 sorts ahead of 3 here, not in numeric order.
     */
    public static final String KS_N11_10_2 = "KS_N11_10_2";
    public static final String KS_N11_11_1 = "KS_N11_11_1";
    public static final String KS_N11_2_1 = "KS_N11_2_1";
    public static final String KS_N11_3_2 = "KS_N11_3_2";
    public static final String KS_N11_4_2 = "KS_N11_4_2";
    public static final String KS_N11_5_1 = "KS_N11_5_1";
    public static final String KS_N11_6_2 = "KS_N11_6_2";
    public static final String KS_N11_7_2 = "KS_N11_7_2";
    public static final String KS_N11_8_1 = "KS_N11_8_1";
    public static final String KS_N11_9_2 = "KS_N11_9_2";
    public static final String KS_N3_10_1 = "KS_N3_10_1";
    public static final String KS_N3_11_2 = "KS_N3_11_2";
    public static final String KS_N3_12_1 = "KS_N3_12_1";
    public static final String KS_N3_12_2 = "KS_N3_12_2";
    public static final String KS_N3_13_2 = "KS_N3_13_2";
    public static final String KS_N3_14_1 = "KS_N3_14_1";
    public static final String KS_N3_15_2 = "KS_N3_15_2";
    public static final String KS_N3_16_2 = "KS_N3_16_2";
    public static final String KS_N3_17_2 = "KS_N3_17_2";
    public static final String KS_N3_18_2 = "KS_N3_18_2";
    /**
     * KS_N3_1_1 comes after KS_N3_18_2 because at index 7 '8' (0x38) meets '_' (0x5F), and digits
     * sort below the underscore. A new KS_N3_1_ name therefore goes after every two-digit KS_N3_1x
     * entry.
     */
    public static final String KS_N3_1_1 = "KS_N3_1_1";
    public static final String KS_N3_2_2 = "KS_N3_2_2";
    public static final String KS_N3_3_1 = "KS_N3_3_1";
    public static final String KS_N3_4_2 = "KS_N3_4_2";
    public static final String KS_N3_5_2 = "KS_N3_5_2";
    public static final String KS_N3_6_2 = "KS_N3_6_2";
    public static final String KS_N3_7_2 = "KS_N3_7_2";
    public static final String KS_N3_8_2 = "KS_N3_8_2";
    public static final String KS_N3_9_1 = "KS_N3_9_1";
    public static final String KS_N3_9_2 = "KS_N3_9_2";
    public static final String KS_N4_11_2 = "KS_N4_11_2";
    public static final String KS_N4_13_2 = "KS_N4_13_2";
    public static final String KS_N4_14_2 = "KS_N4_14_2";
    public static final String KS_N4_1_1 = "KS_N4_1_1";
    public static final String KS_N4_2_2 = "KS_N4_2_2";
    public static final String KS_N4_3_2 = "KS_N4_3_2";
    public static final String KS_N4_7_1 = "KS_N4_7_1";
    public static final String KS_N4_8_2 = "KS_N4_8_2";
    public static final String KS_N4_9_2 = "KS_N4_9_2";
    public static final String KS_N5_10_2 = "KS_N5_10_2";
    public static final String KS_N5_4_1 = "KS_N5_4_1";
    public static final String KS_N5_5_2 = "KS_N5_5_2";
    public static final String KS_N5_6_2 = "KS_N5_6_2";
    public static final String KS_N5_8_2 = "KS_N5_8_2";
    public static final String KS_N5_9_2 = "KS_N5_9_2";
    public static final String KS_N6_1_1 = "KS_N6_1_1";
    public static final String KS_N6_2_2 = "KS_N6_2_2";
    public static final String KS_N6_3_2 = "KS_N6_3_2";
    public static final String KS_N7_59_1 = "KS_N7_59_1";
    public static final String KS_N7_67_1 = "KS_N7_67_1";
    public static final String KS_N7_68_2 = "KS_N7_68_2";
    public static final String KS_N7_69_2 = "KS_N7_69_2";
    public static final String KS_N7_70_2 = "KS_N7_70_2";
    public static final String KS_N7_71_2 = "KS_N7_71_2";
    public static final String KS_N8_10_2 = "KS_N8_10_2";
    public static final String KS_N8_11_1 = "KS_N8_11_1";
    public static final String KS_N8_11_2 = "KS_N8_11_2";
    public static final String KS_N8_1_1 = "KS_N8_1_1";
    public static final String KS_N8_2_2 = "KS_N8_2_2";
    public static final String KS_N8_3_2 = "KS_N8_3_2";
    public static final String KS_N8_4_2 = "KS_N8_4_2";
    public static final String KS_N8_5_2 = "KS_N8_5_2";
    public static final String KS_N8_6_1 = "KS_N8_6_1";
    public static final String KS_N8_7_2 = "KS_N8_7_2";
    public static final String KS_N8_8_2 = "KS_N8_8_2";
    public static final String KS_N8_9_2 = "KS_N8_9_2";
    /**
     * Same underscore rule as the HOMEWORK_ keys: the 'W' right after LEARNING sorts below '_', so
     * LEARNINGWEEKLY_ENTRANCE_CLICK precedes LEARNING_CURRENCY_ENTRANCE_CLICK.
     */
    public static final String LEARNINGWEEKLY_ENTRANCE_CLICK = "LEARNINGWEEKLY_ENTRANCE_CLICK";
    public static final String LEARNING_CURRENCY_ENTRANCE_CLICK = "LEARNING_CURRENCY_ENTRANCE_CLICK";
    public static final String LOCAL_AWAKEN_CLICK = "LOCAL_AWAKEN_CLICK";
    public static final String LOCAL_AWAKEN_DIALOG_CLICK = "LOCAL_AWAKEN_DIALOG_CLICK";
    public static final String LOCAL_AWAKEN_DIALOG_CLOSE = "LOCAL_AWAKEN_DIALOG_CLOSE";
    public static final String LOCAL_AWAKEN_DIALOG_SHOW = "LOCAL_AWAKEN_DIALOG_SHOW";
    public static final String LOCAL_AWAKEN_MEET = "LOCAL_AWAKEN_MEET";
    public static final String LOCAL_AWAKEN_RECEIVE = "LOCAL_AWAKEN_RECEIVE";
    public static final String LOGIN_PAGE_SOURCE = "LOGIN_PAGE_SOURCE";
    public static final String MENU_UNREG_ACCOUNT_CLICK = "MENU_UNREG_ACCOUNT_CLICK";
    public static final String NEWER_TASK_ACTIVITY_SHARE = "NEWER_TASK_ACTIVITY_SHARE";
    public static final String ORAL_RECORD_DETAIL_ADD_WRONG_CLICK = "ORAL_RECORD_DETAIL_ADD_WRONG_CLICK";
    public static final String ORAL_WRONG_ADD_SUCCESS_CHECK_CLICK = "ORAL_WRONG_ADD_SUCCESS_CHECK_CLICK";
    public static final String ORAL_WRONG_ARRANGE_CLICK = "ORAL_WRONG_ARRANGE_CLICK";
    public static final String ORAL_WRONG_CLEAN_TIME_CLICK = "ORAL_WRONG_CLEAN_TIME_CLICK";
    public static final String ORAL_WRONG_MODIFY_TIME_CLICK = "ORAL_WRONG_MODIFY_TIME_CLICK";
    public static final String ORAL_WRONG_PRINT_SELECTION_CLICK = "ORAL_WRONG_PRINT_SELECTION_CLICK";
    public static final String ORAL_WRONG_PRINT_STATE_CLICK = "ORAL_WRONG_PRINT_STATE_CLICK";
    public static final String PAY_ACTIVITY_SHOW = "PAY_ACTIVITY_SHOW";
    public static final String PAY_BUTTON_CLICK = "PAY_BUTTON_CLICK";
    public static final String PAY_DETAINMENT_DIALOG_CANCEL_BUTTON_CLICK = "PAY_DETAINMENT_DIALOG_CANCEL_BUTTON_CLICK";
    public static final String PAY_DETAINMENT_DIALOG_CONFIRM_BUTTON_CLICK = "PAY_DETAINMENT_DIALOG_CONFIRM_BUTTON_CLICK";
    public static final String PAY_DETAINMENT_DIALOG_SHOW = "PAY_DETAINMENT_DIALOG_SHOW";
    public static final String PAY_MODE_SHOW = "PAY_MODE_SHOW";
    public static final String PAY_MODE_SWITCH = "PAY_MODE_SWITCH";
    public static final String PAY_NOT_YET_OBTAIN_PAYMENT_INFORMATION_DIALOG_CANCEL_CLICK = "PAY_NOT_YET_OBTAIN_PAYMENT_INFORMATION_DIALOG_CANCEL_CLICK";
    public static final String PAY_NOT_YET_OBTAIN_PAYMENT_INFORMATION_DIALOG_SHOW = "PAY_NOT_YET_OBTAIN_PAYMENT_INFORMATION_DIALOG_SHOW";
    public static final String PAY_USER_AGREEMENT_CLICK = "PAY_USER_AGREEMENT_CLICK";
    public static final String PAY_VIP_SUCCESS = "PAY_VIP_SUCCESS";
    /**
     * These three keys end the same way as the ADX_PHOTOGRAPH_BANNER_ keys at the top, and
     * PHOTOGRAPH_YK_CLICK likewise matches the end of ADX_PHOTOGRAPH_YK_CLICK. endsWith on any of
     * these names selects two fields, while equals selects one.
     */
    public static final String PHOTOGRAPH_BANNER_CLICK = "PHOTOGRAPH_BANNER_CLICK";
    public static final String PHOTOGRAPH_BANNER_LOAD = "PHOTOGRAPH_BANNER_LOAD";
    public static final String PHOTOGRAPH_BANNER_SHOW = "PHOTOGRAPH_BANNER_SHOW";
    public static final String PHOTOGRAPH_NEW_PAGE_BOTTOM_RECOMMEND_CLICK = "PHOTOGRAPH_NEW_PAGE_BOTTOM_RECOMMEND_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_BOTTOM_RECOMMEND_SHOW = "PHOTOGRAPH_NEW_PAGE_BOTTOM_RECOMMEND_SHOW";
    public static final String PHOTOGRAPH_NEW_PAGE_CAMERA_CLICK = "PHOTOGRAPH_NEW_PAGE_CAMERA_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_COMPOSITION_CLICK = "PHOTOGRAPH_NEW_PAGE_COMPOSITION_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_CORRECT_RECORD_CLICK = "PHOTOGRAPH_NEW_PAGE_CORRECT_RECORD_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_EXCHANGE_GIFT_CLICK = "PHOTOGRAPH_NEW_PAGE_EXCHANGE_GIFT_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_PHOTO_SEARCH_CLICK = "PHOTOGRAPH_NEW_PAGE_PHOTO_SEARCH_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_QUALITY_CLASS_CLICK = "PHOTOGRAPH_NEW_PAGE_QUALITY_CLASS_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_SHOW = "PHOTOGRAPH_NEW_PAGE_SHOW";
    public static final String PHOTOGRAPH_NEW_PAGE_STUDY_TASK_CLICK = "PHOTOGRAPH_NEW_PAGE_STUDY_TASK_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_STUDY_TASK_RECEIVE_REWARDS_CLICK = "PHOTOGRAPH_NEW_PAGE_STUDY_TASK_RECEIVE_REWARDS_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_WORDS_CLICK = "PHOTOGRAPH_NEW_PAGE_WORDS_CLICK";
    public static final String PHOTOGRAPH_NEW_PAGE_WRONG_BOOK_CLICK = "PHOTOGRAPH_NEW_PAGE_WRONG_BOOK_CLICK";
    public static final String PHOTOGRAPH_POPUP_CLICK = "PHOTOGRAPH_POPUP_CLICK";
    public static final String PHOTOGRAPH_POPUP_LOAD = "PHOTOGRAPH_POPUP_LOAD";
    public static final String PHOTOGRAPH_POPUP_SHOW = "PHOTOGRAPH_POPUP_SHOW";
    public static final String PHOTOGRAPH_YK_CLICK = "PHOTOGRAPH_YK_CLICK";
    /**
     * PHOTO_ names follow all the PHOTOGRAPH_ names because 'G' (0x47), the character after PHOTO
     * in PHOTOGRAPH, sorts below '_'.
     */
    public static final String PHOTO_SEARCH_DETAILS_PAGE_ADD_WRONG_BOOK = "PHOTO_SEARCH_DETAILS_PAGE_ADD_WRONG_BOOK";
    public static final String PHOTO_SHARE_BACK_CLICK = "PHOTO_SHARE_BACK_CLICK";
    public static final String PRACTICE_DIALOG_GUIDE_CLICK = "PRACTICE_DIALOG_GUIDE_CLICK";
    public static final String PRACTICE_HOME_SWITCH_SUBJECT = "PRACTICE_HOME_SWITCH_SUBJECT";
    public static final String PRACTICE_MAIN_HAND_WRITE_RECOGNIZETION_TIME = "PRACTICE_MAIN_HAND_WRITE_RECOGNIZETION_TIME";
    public static final String PRACTICE_MATH_CHAPTER_CARD_CLICK = "PRACTICE_MATH_CHAPTER_CARD_CLICK";
    public static final String PRACTICE_MATH_CHAPTER_CARD_PRINT_CLICK = "PRACTICE_MATH_CHAPTER_CARD_PRINT_CLICK";
    public static final String PRACTICE_MATH_CHAPTER_CARD_QUESTION_COUNT_CLICK = "PRACTICE_MATH_CHAPTER_CARD_QUESTION_COUNT_CLICK";
    public static final String PRACTICE_MATH_CHAPTER_CARD_START_PRACTICE_CLICK = "PRACTICE_MATH_CHAPTER_CARD_START_PRACTICE_CLICK";
    public static final String PRACTICE_MATH_MODULE_TAB_CLICK = "PRACTICE_MATH_MODULE_TAB_CLICK";
    public static final String PRACTICE_MATH_PAGE_SHOW = "PRACTICE_MATH_PAGE_SHOW";
    public static final String PRACTICE_NEW_USER_RESULT_BOTTOM_BUTTON_CLICK = "PRACTICE_NEW_USER_RESULT_BOTTOM_BUTTON_CLICK";
    public static final String PRACTICE_WRONG_LIST_EMPTY_TO_PRACTICE = "PRACTICE_WRONG_LIST_EMPTY_TO_PRACTICE";
    public static final String PRACTICE_WRONG_LIST_FILTER_CLICK = "PRACTICE_WRONG_LIST_FILTER_CLICK";
    public static final String PRACTICE_WRONG_LIST_FILTER_SELECT = "PRACTICE_WRONG_LIST_FILTER_SELECT";
    public static final String PRACTICE_WRONG_LIST_ITEM_CLICK = "PRACTICE_WRONG_LIST_ITEM_CLICK";
    public static final String PRACTICE_WRONG_LIST_ONETOUCHEXERCISE = "PRACTICE_WRONG_LIST_ONETOUCHEXERCISE";
    public static final String RECEIVE_BENEFITS_CLICK = "RECEIVE_BENEFITS_CLICK";
    public static final String RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLICK = "RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLICK";
    public static final String RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLOSE = "RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLOSE";
    public static final String RECOMMEND_NEWUSER_ACTIVE_DIALOG_DISPLAY = "RECOMMEND_NEWUSER_ACTIVE_DIALOG_DISPLAY";
    public static final String REPORT_BUTTON_CLICK = "REPORT_BUTTON_CLICK";
    public static final String SEARCH_CANCEL_CLICK = "SEARCH_CANCEL_CLICK";
    public static final String SEARCH_HISTORY_WORDS_CLICK = "SEARCH_HISTORY_WORDS_CLICK";
    public static final String SEARCH_PRACTICE_REPORT_CLICK = "SEARCH_PRACTICE_REPORT_CLICK";
    public static final String SEARCH_PRACTICE_REPORT_SHOW = "SEARCH_PRACTICE_REPORT_SHOW";
    public static final String SEARCH_TOPIC_CONTENT_CLICK = "SEARCH_TOPIC_CONTENT_CLICK";
    public static final String SEND_MAIL_BACK_BT_CLICK = "SEND_MAIL_BACK_BT_CLICK";
    public static final String SEND_MAIL_BT_CLICK = "SEND_MAIL_BT_CLICK";
    public static final String SHARE_BUILD_POSTER_CLICK = "SHARE_BUILD_POSTER_CLICK";
    public static final String SHARE_SAVE_POSTER_LOCAL_CLICK = "SHARE_SAVE_POSTER_LOCAL_CLICK";
    public static final String SINGLE_PHOTO_SEARCH = "SINGLE_PHOTO_SEARCH";
    public static final String SPEECH_RECOGNITION = "SPEECH_RECOGNITION";
    /**
     * ADX appears after the prefix here. startsWith("ADX_") selects only the four ADX_PHOTOGRAPH_
     * keys at the top of the class, while contains("ADX") selects seven: those four plus these
     * three SPLASH_ADX_ keys.
     */
    public static final String SPLASH_ADX_CLICK = "SPLASH_ADX_CLICK";
    public static final String SPLASH_ADX_LOAD = "SPLASH_ADX_LOAD";
    public static final String SPLASH_ADX_SHOW = "SPLASH_ADX_SHOW";
    public static final String TOPIC_LIST_HOT_BACK = "TOPIC_LIST_HOT_BACK";
    public static final String TOPIC_LIST_HOT_SHOW = "TOPIC_LIST_HOT_SHOW";
    public static final String TOPIC_LIST_ITEM_CLICK = "TOPIC_LIST_ITEM_CLICK";
    public static final String TYPED_PIC_SEARCH_SINGLE_BACK = "TYPED_PIC_SEARCH_SINGLE_BACK";
    public static final String TYPED_PIC_SEARCH_WRONG_BOOK_SHOW = "TYPED_PIC_SEARCH_WRONG_BOOK_SHOW";
    public static final String USER_AIRCLASS_CLICK = "USER_AIRCLASS_CLICK";
    public static final String USER_FIRST_STARTAPP_IDFA = "USER_FIRST_STARTAPP_IDFA";
    public static final String USER_FUSE_RECORD_CLICK = "USER_FUSE_RECORD_CLICK";
    public static final String USER_GRADE_SET_GO_CLICK = "USER_GRADE_SET_GO_CLICK";
    public static final String USER_GRADE_SET_SHOW = "USER_GRADE_SET_SHOW";
    public static final String USER_INFO_CLICK = "USER_INFO_CLICK";
    public static final String USER_INTERLOCUTION_CLICK = "USER_INTERLOCUTION_CLICK";
    public static final String USER_ITEM_PRACTICE_REPORT_CLICK = "USER_ITEM_PRACTICE_REPORT_CLICK";
    public static final String USER_ITEM_RECOMMEND_CLICK = "USER_ITEM_RECOMMEND_CLICK";
    public static final String USER_LOGIN_CLICK = "USER_LOGIN_CLICK";
    public static final String USER_MESSAGE_CLICK = "USER_MESSAGE_CLICK";
    public static final String USER_SETUP_CLICK = "USER_SETUP_CLICK";
    public static final String USER_SUPORT_OBJECT_CLICK = "USER_SUPORT_OBJECT_CLICK";
    public static final String VIDEO_CONTROL_SPEED_BUTTON_CLICK = "VIDEO_CONTROL_SPEED_BUTTON_CLICK";
    public static final String VIDEO_COURSE_DESCRIPTION_BUTTON_CLICK = "VIDEO_COURSE_DESCRIPTION_BUTTON_CLICK";
    public static final String VIDEO_FEEDBACK_BUTTON_CLICK = "VIDEO_FEEDBACK_BUTTON_CLICK";
    public static final String VIDEO_HISTORY_ITEM_CLICK = "VIDEO_HISTORY_ITEM_CLICK";
    public static final String VIDEO_PAY_VIPVIEW_BUTTON_CLICK = "VIDEO_PAY_VIPVIEW_BUTTON_CLICK";
    public static final String VIDEO_PAY_VIPVIEW_SHOW = "VIDEO_PAY_VIPVIEW_SHOW";
    /**
     * PAY_VIP_SUCCESS above holds the tail of this string. endsWith("PAY_VIP_SUCCESS") matches
     * both fields, so telling them apart needs equals.
     */
    public static final String VIDEO_PAY_VIP_SUCCESS = "VIDEO_PAY_VIP_SUCCESS";
    public static final String VIDEO_PLAY_ERROR = "VIDEO_PLAY_ERROR";
    public static final String VIDEO_PLAY_FREE_TIPS_LOGIN_CLICK = "VIDEO_PLAY_FREE_TIPS_LOGIN_CLICK";
    public static final String VIDEO_PLAY_FREE_TIPS_OPEN_VIP_CLICK = "VIDEO_PLAY_FREE_TIPS_OPEN_VIP_CLICK";
    public static final String VIDEO_PLAY_FREE_TIPS_SHOW = "VIDEO_PLAY_FREE_TIPS_SHOW";
    public static final String VIDEO_PLAY_TIME = "VIDEO_PLAY_TIME";
    public static final String VIP_CENTER_ENTRANCE_CLICK = "VIP_CENTER_ENTRANCE_CLICK";
    public static final String VIP_LOGO_DISPLAY = "VIP_LOGO_DISPLAY";
    public static final String VOICE_SDK_RETURN_ERROR = "VOICE_SDK_RETURN_ERROR";
    public static final String VOICE_SDK_START = "VOICE_SDK_START";
    public static final String WEB_INPUT_SHARE_CLICK = "WEB_INPUT_SHARE_CLICK";
    public static final String WEB_RIGHT_TOP_SHARE_CLICK = "WEB_RIGHT_TOP_SHARE_CLICK";
    public static final String WRONG_BOOK_FUSE_RESULT_ADD_TO_PREVIEW = "WRONG_BOOK_FUSE_RESULT_ADD_TO_PREVIEW";
    /**
     * WRONG_BOOK_FUSE_RESULT_BACK is a prefix of the two BACK_DIALOG_ keys after it, and
     * WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT is a prefix of its CANCEL and FINISH forms. In each
     * case startsWith on the shorter name selects three fields, while equals selects one.
     */
    public static final String WRONG_BOOK_FUSE_RESULT_BACK = "WRONG_BOOK_FUSE_RESULT_BACK";
    public static final String WRONG_BOOK_FUSE_RESULT_BACK_DIALOG_BACK = "WRONG_BOOK_FUSE_RESULT_BACK_DIALOG_BACK";
    public static final String WRONG_BOOK_FUSE_RESULT_BACK_DIALOG_NOT_BACK = "WRONG_BOOK_FUSE_RESULT_BACK_DIALOG_NOT_BACK";
    public static final String WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT = "WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT";
    public static final String WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT_CANCEL = "WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT_CANCEL";
    public static final String WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT_FINISH = "WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT_FINISH";
    /**
     * Last of the static final literals. Every field above is a constant variable and is set
     * before any static initializer code runs, so building INSTANCE at the top cannot see any of
     * them unset, unlike the H1J fields below.
     */
    public static final String WRONG_BOOK_PREVIEW_ADD_CONFIRM = "WRONG_BOOK_PREVIEW_ADD_CONFIRM";

    /**
     * Private and empty, so INSTANCE stays the only object of this type that the code here
     * creates. It runs while Stat is still being initialized, before the H1J fields below get
     * their values. Code added here that read H1J001 would see null, whereas the constant fields
     * above already hold their text.
     */
    private Stat() {
    }

    /**
     * These four fields are not final, so they are not constant variables. The compiler does not
     * inline them, readers fetch the current field value, and they cannot be used as switch case
     * labels or annotation values. Any code can reassign them, and nothing here declares them
     * volatile or guards them with a lock. Under the Java memory model, a write made on one thread
     * is therefore not guaranteed to be seen by another.
     */
    public static String H1J001 = "H1J001";
    public static String H1J002 = "H1J002";
    public static String H1J003 = "H1J003";
    /**
     * Like the three above, this field is assigned in textual order during class initialization,
     * after INSTANCE is built. It holds its own field name, including the underscore after H1J, so
     * only that exact spelling matches it.
     */
    public static String H1J_010 = "H1J_010";
}
