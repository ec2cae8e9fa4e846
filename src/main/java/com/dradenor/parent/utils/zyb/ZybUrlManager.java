package com.dradenor.parent.utils.zyb;

import com.syronix.hybrid2.RouterUrlResolver;

/**
 * Only static members are declared here, so the class is used without creating an instance.
 */
public class ZybUrlManager {

    /**
     * These are compile-time constant Strings, so other classes copy their values in when
     * compiled; after changing a value, recompile every class that reads it, or it keeps the old
     * route.
     */
    public static final String ZYB_KS_AGREEMENT = "zyb://parent-expand/page/ksAgreement";

    public static final String ZYB_KS_PRIVACY = "zyb://parent-expand/page/ksPrivacy";

    public static final String ZYB_KS_CHILD_PRIVACY = "zyb://parent-expand/page/ksChildPrivacy";

    public static final String ZYB_MESSAGE = "zyb://parent-expand/page/myMessage";

    public static final String ZYB_PROFILE = "zyb://parent-expand/page/profile";

    public static final String ZYB_SEARCH_FEEDBACK = "zyb://parent-expand/page/searchFeedback";

    public static final String ZYB_SETUP = "zyb://parent-expand/page/setup";

    public static final String ZYB_FLOWER = "zyb://parent-expand/page/flower";

    public static final String ZYB_COUNTING = "zyb://parent-expand/page/counting";

    public static final String ZYB_COUNTING_MOUTH_WRONG = "zyb://parent-expand/page/mouthWrong";

    public static final String ZYB_COUNTING_KNOW = "zyb://parent-expand/page/countingKnow";

    public static final String ZYB_COUNTING_RESULT = "zyb://parent-expand/page/countingResult";

    public static final String ZYB_VIP_CENTER = "zyb://parent-expand/page/vipCenter";

    public static final String ZYB_VIP_COIN = "zyb://parent-expand/page/vipCoin";

    public static final String ZYB_VIP_COUPON = "zyb://parent-expand/page/vipCoupon";

    public static final String ZYB_VIDEO_FEEDBACK = "zyb://parent-expand/page/videoFeedback";

    //题判断
    public static final String ZYB_QUESTION_TYPE = "zyb://parent-expand/page/questionType400";

    //拍计算
    public static final String ZYB_SEARCH_CALCULATE = "zyb://parent-expand/page/searchCalculate";

    //单通道
    public static final String ZYB_SEARCH_SINGLE = "zyb://parent-expand/page/searchSingle";

    //语文通道
    public static final String ZYB_SEARCH_CHINESE = "zyb://home/page/searchChinese";

    public static final String ZYB_SEARCH_ERROR_CALCULATE = "zyb://parent-expand/page/errorCaculate";

    public static final String ZYB_SEARCH_APPLICATION = "zyb://parent-expand/page/searchApplication";

    //应用题报错
    public static final String ZYB_SEARCH_ERROR_APPLICATION = "zyb://parent-expand/page/errorApplication";

    public static final String ZYB_SEARCH_ERROR_APPLICATION_USER = "zyb://parent-expand/page/errorApplicationUser";

    public static final String ZYB_CLASS_INTRO = "zyb://parent-expand/page/classIntro";

    //新家长端加入班级
    public static final String ZYB_CLASS_JOIN = "zyb://parent-expand/page/classJoin";

//    新家长端班级播报详情
    public static final String ZYB_CLASS_BROADCAST_DETAIL = "zyb://parent-expand/page/classBroadcastDetail";

//    新家长端学生作业详情
    public static final String ZYB_CLASS_STU_PAPER_DETAIL = "zyb://parent-expand/page/classStuPaperDetail";

//    新进步报告
    public static final String ZYB_CLASS_REPORT = "zyb://parent-expand/page/classReportV440";
    public static final String ZYB_CLASS_COMMENT = "zyb://parent-expand/page/classComment";

//    新家长端班级添加修改/ 孩子
    public static final String ZYB_CLASS_STU_SELF_EDIT = "zyb://parent-expand/page/classStuSelfEdit";

//    刷易错题列表页
    public static final String ZYB_WRONG_BOOK = "zyb://home/page/wrong-archive?tab=archive";

//    练习统计
    public static final String ZYB_PRACTICE_INDEX = "zyb://practice/page/index";

//    上次页面
    public static final String ZYB_HOME_ACCESS_LOGS = "zyb://home/page/access-logs";

    public static final String ZYB_NPS_FEEDBACK = "zyb://parent-expand/page/npsFeedback";

//    特色成绩单 - 连续做题
    public static final String ZYB_PRACTICE_LEARNING_WEEKLY = "zyb://practice/page/learningWeekly";

//    特色成绩单 - 搜题记录
    public static final String ZYB_CLASS_RECORD_HISTORY = "zyb://parent-expand/page/classRecordHistory";

    public static final String ZYB_CLASS_MY_CLASS = "zyb://parent-expand/page/classTMyClass";

//    老师版 - 选择班级
    public static final String ZYB_CLASS_SELECT_CLASS = "zyb://parent-expand/page/classTSelectClass";

//    老师版 - 添加班级
    public static final String ZYB_CLASS_ADD_CLASS = "zyb://parent-expand/page/classTAddClass";

//    老师版 - 申请自建班级
    public static final String ZYB_CLASS_ADD_SELF_CLASS = "zyb://parent-expand/page/classTAddSelfClass";

    //    搜题历史
    public static final String ZYB_HOME_PRACTICE_REPORT_LIST = "zyb://home/page/practiceReportList";

    //    搜题历史详情
    public static final String ZYB_HOME_PRACTICE_REPORT_DETAIL = "zyb://home/page/practiceReportDetail";

    public static final String ZYB_HOME_SEARCH_POETRY = "zyb://home/page/searchPoetry";

    /**
     * Passes the given string to the RouterUrlResolver singleton and returns its result unchanged.
     * No checks happen here, so a null or non-constant string is passed through as it is.
     */
    public static String getRouterUrl(String url) {
        return RouterUrlResolver.getInstance().resolveUrl(url);
    }
}
