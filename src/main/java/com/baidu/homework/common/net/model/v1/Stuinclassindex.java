/*
 * Holds the reply for an in-class index screen: course lists, dates, task count, links and nested
 * config sections. Object fields start as new instances, strings start empty and ints start at 0.
 * MyCourseList and GuideCourse come from the shared common package.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.GuideCourse;
import com.baidu.homework.common.net.model.v1.common.MyCourseList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Stuinclassindex implements Serializable {

    public ClassConf classConf = new ClassConf();


    /**
     * Elements are untyped Objects, so readers must check and cast each one.
     */
    public List<Object> weekCourseList = new ArrayList<Object>();


    /**
     * Kept as one String rather than a list, so any splitting into separate dates is left to the
     * reader.
     */
    public String dateList = "";


    public String pointDate = "";


    /**
     * 今天的日期
     */
    public String todayDate = "";


    public int taskNum = 0;


    /**
     * 问题详情url
     */
    public String questionUrl = "";


    /**
     * 领取礼包跳转链接（为空不显示）
     */
    public String url = "";


    /**
     * 是否有销售弹层信息（0：没有，1：有）
     */
    public int sellSwich = 0;


    /**
     * 销售弹层配置
     *   @imgUrl, @imgUrlIpad, @jumpUrl
     */
    public SellInfo sellInfo = new SellInfo();


    /**
     * 换肤配置
     *   @url, @dateSelectedUrl, @dateColor, @dateSelectedColor, @courseStatusColor
     */
    public Theme theme = new Theme();


    /**
     * Built from the common package class, unlike the nested sections below.
     */
    public MyCourseList myCourseList = new MyCourseList();


    public List<Object> appUpdateInfo = new ArrayList<Object>();


    public int leftMore = 0;


    public int rightMore = 0;


    /**
     * 用户系列课注册渠道
     */
    public int usersource_type = 0;


    /**
     * 留教顶部banner是否可点击 0不可点击   1可点击
     */
    public int user_type = 0;


    /**
     * 新用户留教推荐课程
     */
    public GuideCourse guideCourse = new GuideCourse();


    /**
     * Class-level switches and links; the show fields are ints starting at 0, and credits is a
     * separate count.
     */
    public static class ClassConf implements Serializable {

        /**
         * 是否展示分数
         */
        public int showCredits = 0;


        /**
         * 当前总学分
         */
        public int credits = 0;


        /**
         * 是否展示我的问问
         */
        public int showIm = 0;


        /**
         * 是否展示积分
         */
        public int showCreditSore = 0;


        /**
         * 是否展示我的助教
         */
        public int showTeacherTalk = 0;


        /**
         * 展示积分的页面URL
         */
        public String scoreShopUrl = "";


        /**
         * 展示积分商城的规则URL
         */
        public String scoreShopRuleUrl = "";


        /**
         * 助教的URL
         */
        public String teacherTalkUrl = "";


    }


    /**
     * Sales layer images and target; it is paired with sellSwich, which says whether such a layer
     * exists.
     */
    public static class SellInfo implements Serializable {

        public String imgUrl = "";


        public String imgUrlIpad = "";


        public String jumpUrl = "";


    }


    /**
     * Skin settings: two image links and three color values, all kept as text.
     */
    public static class Theme implements Serializable {

        public String url = "";


        public String dateSelectedUrl = "";


        public String dateColor = "";


        public String dateSelectedColor = "";


        public String courseStatusColor = "";


    }

}
