/*
 * Lists the function ids handed to the router, each carrying a label string. Some labels are fully
 * qualified activity class names, which RouterIntentFactory.createIntent passes to setClassName
 * for LIVE_COURSE_DETAIL, LIVE_LESSON_DETAIL, WEBACTIVITY, SYSTEMCAMERAACTIVITY,
 * EVALUATE_TEACHER_ACTIVITY and CHAPTER_MAP. Other labels are short keys. Only part of the enum is
 * acted on: createIntent has cases for a subset, and handleFunction answers only KEY_LIVE_DATA,
 * WEBACTIONMANAGER and GET_INDEX_ACTIVITY_WHOLE_PATH. Any other id gets null from both methods.
 */
package com.baidu.homework.router;

/**
 * Function Id enum.
 */
public enum RouteFunction {
    /**
     * invalid function.
     */
    NONE("none"),
    /**
     * 课程详情页
     */
    LIVE_COURSE_DETAIL("com.baidu.homework.activity.live.lesson.CourseDetailActivity"),

    /**
     * 课程主页集合页
     */
    LIVE_LESSON_DETAIL("com.baidu.homework.activity.live.lesson.detail.main.LessonDetailActivity"),
    /**
     * 公共相机跳转
     */
    COMMON_CAMERA_ACTIVITY("com.baidu.homework.common.camera.CameraActivity"),

    /**
     * 标准web页
     */
    WEBACTIVITY("com.baidu.homework.activity.web.WebActivity"),

    /**
     * 英语作文首页
     */
    EN_COMPOSITION_HOME_ACTIVITY("com.baidu.homework.activity.search.english.EnCompositionHomeActivity"),

    /**
     * 调用系统相机
     */
    SYSTEMCAMERAACTIVITY("com.baidu.homework.common.camera.SystemCameraActivity"),

    /**
     * 人工客服
     */
    MY_ROBOTCHAT_ACTIVITY("com.baidu.homework.activity.live.udesk.MyRobotChatActivity"),

    /**
     * 老师评价
     */
    EVALUATE_TEACHER_ACTIVITY("com.baidu.homework.activity.live.teacher.EvaluateTeacherActivity"),

    /**
     * 住址
     */
    ADDRESS_ACTIVITY("com.baidu.homework.activity.mall.AddressActivity"),

    /**
     * 主页
     */
    INDEX_ACTIVITY("com.baidu.homework.activity.index.IndexActivity"),

    /**
     * IndexActivity 是否处于创建状态
     */
    INDEX_ACTIVITY_ISCREATE("main/indexactivity/iscreate"),

    /**
     * IndexActivity 设置指定URL
     */
    INDEX_ACTIVITY_SET_SCHEMEL_URL("main/indexactivity/schemeUrl"),

    /**
     * IndexActivity 刷新导航栏
     */
    INDEX_ACTIVITY_REFRESH_TABHOST("main/indexactivity/refreshTabhost"),

    /**
     * im消息路由
     */
    NOTIFCATIONHELPER_HANDLEIMMESSAGE("NotificationHelper.handleImMessage"),

    /**
     * createIntent takes the target class from the bundle key "classname" rather than from this
     * label.
     */
    ACTIVITY("Activity"),
    /**
     * Activity is implements WebInterface
     */
    IS_WEBACTIVITY("isWebActivity"),
    /**
     * Activity is or not extends from the base activity.
     */
    IS_BASEACTIVITY("isBaseActivity"),

    /**
     * URL, WEBURL, WEBURL_NOTITLE and INSIDEINTENT all read their target from the bundle key
     * "gotourl". URL falls back to a system ACTION_VIEW intent when no in-app intent matches.
     */
    URL("gotourl"),

    /**
     * createIntent picks a cached web builder when the url contains isWebCache=1. It picks a
     * titled web intent when ZybStaticTitle is given, and otherwise an in-app intent or a plain
     * web intent.
     */
    WEBURL("gotoWebUrl"),

    TEST("test"),

    /**
     * createIntent appends ZybHideTitle=1 to the url before resolving it.
     */
    WEBURL_NOTITLE("gotoWebUrlNoTitle"),

    /**
     * Inside application's schema
     */
    INSIDEINTENT("insideIntent"),

    /**
     * 课程地图
     */
    CHAPTER_MAP("com.baidu.homework.activity.live.lesson.detail.chaptermap.ChapterMap"),

    /**
     * 修改手机号
     */
    ModifyPhone("com.baidu.homework.activity.user.passport.ModifyPhoneActivity"),

    /**
     * 直播缓存
     */
    DOWNLOAD_MONITOR("com.baidu.homework.activity.live.lesson.videocache.DownloadListActivity"),

    /**
     * 跟读页
     */
    READAFTER("com.baidu.homework.activity.live.lesson.detail.afterclass.view.ReadAfterActivity"),

    /**
     * 章节详情页
     */
    CHAPTER_DETAIL("com.baidu.homework.activity.live.lesson.detail.chapter.ChapterDetailActivity"),

    /**
     * 章节练习页
     */
    CHAPTER_EXERCISE("com.baidu.homework.activity.live.lesson.detail.chapter.ChapterExerciseActivity"),
    /**
     * mycourse
     */
    LIVE_COURSE("com.baidu.homework.activity.live.usercenter.mycourse.CourseActivity"),
    /**
     * 选课列表
     */
    CHOOSE_COURSE("com.baidu.homework.activity.live.lesson.ChooseCourseActivity"),

    /**
     * 购物车支付web页
     */
    CART_WEB_PAY("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity"),
    /**
     * 交作业详情页面
     */
    EXERCISEDETAIL("com.baidu.homework.activity.live.lesson.exercisebook.view.ExerciseDetailActivity"),


    /**
     * Neither createIntent nor handleFunction has a case for these ids, so both return null for
     * them.
     */
    ZYB_INTENT("zyb_intent"),
    LIVE_UPDATE("live_update"),
    LIVE_UPDATE_INDEX("live_update_index"),
    EYE_PROTECT_IS_OPEN("eyeProtectOpen"),

    /**
     * webactivity manager
     */
    WEBACTIONMANAGER("com.baidu.homework.activity.web"),

    /**
     * 直播数据读写
     */
    KEY_LIVE_DATA("key_live_data"),

    PLAY_GUIDE_COURSE("playGuideCourse"),

    SCORE_SHOP("show_score_shop"),

    LIVE_PROCESS_ZYB_INTENT("processZYBIntent"),

    GET_GRADLE_ID("get_grade_id"),

    SET_VIDEO_PLAY_GUIDE("set_video_play_guide"),

    GET_VIDEO_PLAY_GUIDE("get_video_play_guide"),

    /**
     * 获取indexactivity的完整路径
     */
    GET_INDEX_ACTIVITY_WHOLE_PATH("get_index_activity_whole_path");

    /**
     * Returns the same value as the public label field.
     */
    public String getLabel() {
        return label;
    }

    public String label;
    /**
     * Every constant sets its label once here; labels are not checked for uniqueness.
     */
    private RouteFunction(String label) {
        this.label = label;
    }
}
