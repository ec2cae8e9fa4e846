/*
 * Holds the reply for a student center screen as plain public fields. Each nested section object
 * and list starts as a new empty instance, so a freshly made Studentcenter has no null sections.
 * Int fields start at 0, and strings start empty. The nested classes are separate Serializable
 * holders, one per section, and carry no behavior.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Studentcenter implements Serializable {

    /**
     * 个人中心使用新接口开关; 0:老接口，1：新接口
     */
    public int teacherinfoswitch = 0;


    /**
     * 最近课程结构体
     *   @contentText, @zbList
     */
    public NearCourse nearCourse = new NearCourse();


    /**
     * 订单入口
     *   @orderUrl, @isShow, @desc
     */
    public Order order = new Order();


    /**
     * 助教宠物开关
     *   @isShow, @jumpUrl, @desc, @icon
     */
    public Zbpet zbpet = new Zbpet();


    /**
     * 积分商城
     *   @coinScoreUrl, @scoreShopUrl, @scoreShopRuleUrl, @allScore, @tipMessage, @isShow
     */
    public ScoreShop scoreShop = new ScoreShop();


    /**
     * Elements are typed as Object, so readers must check and cast each one; nothing here fixes
     * their shape.
     */
    public List<Object> appUpdateInfo = new ArrayList<Object>();


    /**
     * 投诉
     *   @complaintCenterUrl, @isShow
     */
    public ComplaintCenter complaintCenter = new ComplaintCenter();


    /**
     * 跑马灯
     *   @marqueeTitle, @isShow, @marqueeUrl
     */
    public MarqueeInfo marqueeInfo = new MarqueeInfo();


    /**
     * 驳回状态，直接给入口
     *   @isShow, @resubmitImg, @resubmitUrl
     */
    public ResubmitInfo resubmitInfo = new ResubmitInfo();


    /**
     * 是否使用新版班课页面?
     */
    public int useFeCourseSheetPage = 0;


    /**
     * 练习笔记
     *   @url, @isShow
     */
    public ExerciseNote exerciseNote = new ExerciseNote();


    /**
     * 浣熊配置接口
     *   @isShow, @jumpUrl, @isHorizontal, @tips
     */
    public Raccoon raccoon = new Raccoon();


    /**
     * 一课购课配置
     */
    public YikeButton yikeButton = new YikeButton();


    /**
     * C端购物车购买地址配置
     */
    public String shoppingCartUrl = "";


    /**
     * Entry shown when a submission was rejected; isShow gates it, and the other two fields give
     * its image and target.
     */
    public static class ResubmitInfo implements Serializable {

        /**
         * 是否显示驳回状态入口
         */
        public int isShow = 0;


        public String resubmitImg = "";


        public String resubmitUrl = "";


    }


    /**
     * Scrolling notice; isShow uses 1 for shown and 0 for hidden, and 0 is the default.
     */
    public static class MarqueeInfo implements Serializable {

        /**
         * 是否显示,1显示,0不显示
         */
        public int isShow = 0;


        /**
         * title
         */
        public String marqueeTitle = "";


        /**
         * 跳转stid
         */
        public String marqueeUrl = "";


    }


    /**
     * Points shop section; allScore is an int total starting at 0, and the three url fields lead
     * to the coin record, shop and rule pages.
     */
    public static class ScoreShop implements Serializable {

        /**
         * 金币记录页面
         */
        public String coinScoreUrl = "";


        /**
         * 积分商城url
         */
        public String scoreShopUrl = "";


        /**
         * 积分商城规则页面url
         */
        public String scoreShopRuleUrl = "";


        /**
         * 总积分
         */
        public int allScore = 0;


        /**
         * 提示文案
         */
        public String tipMessage = "";


        /**
         * 是否展示
         */
        public int isShow = 0;


    }


    /**
     * Raccoon entry; isHorizontal is its own int flag starting at 0, kept apart from isShow.
     */
    public static class Raccoon implements Serializable {

        /**
         * 是否展示
         */
        public int isShow = 0;


        /**
         * 跳转链接
         */
        public String jumpUrl = "";


        /**
         * 触发提示语
         */
        public String tips = "";


        /**
         * 是否横屏
         */
        public int isHorizontal = 0;


    }


    /**
     * Course purchase button; unlike its sibling classes, its visibility field is named show
     * rather than isShow.
     */
    public static class YikeButton implements Serializable {

        /**
         * 是否展示
         */
        public int show = 0;


        /**
         * 弹框描述
         */
        public String desc = "";


        /**
         * 跳转链接
         */
        public String url = "";


        /**
         * 按钮描述
         */
        public String btnDesc = "";


        /**
         * 跳转类型
         */
        public int jumpType = 0;


    }


    /**
     * Recent course block; zbList holds untyped Object elements, like appUpdateInfo.
     */
    public static class NearCourse implements Serializable {

        /**
         * content
         */
        public String contentText = "";


        /**
         * list
         */
        public List<Object> zbList = new ArrayList<Object>();


    }


    /**
     * Order entry: a link, a show flag and a description.
     */
    public static class Order implements Serializable {

        /**
         * url
         */
        public String orderUrl = "";


        /**
         * 是否展示
         */
        public int isShow = 0;


        /**
         * desc
         */
        public String desc = "";


    }


    /**
     * Complaint entry with its address and a show flag.
     */
    public static class ComplaintCenter implements Serializable {

        /**
         * 地址
         */
        public String complaintCenterUrl = "";


        /**
         * 是否展示
         */
        public int isShow = 0;


    }


    /**
     * Zbpet entry, with the same show, link and description fields as Order plus an icon.
     */
    public static class Zbpet implements Serializable {

        /**
         * isShow
         */
        public int isShow = 0;


        /**
         * 跳转链接
         */
        public String jumpUrl = "";


        /**
         * desc
         */
        public String desc = "";


        /**
         * 图标
         */
        public String icon = "";


    }


    /**
     * Exercise note entry; an isShow of 1 means shown.
     */
    public static class ExerciseNote implements Serializable {

        /**
         * 是否展示，1：展示
         */
        public int isShow = 0;


        /**
         * 跳转stid
         */
        public String url = "";


    }

}
