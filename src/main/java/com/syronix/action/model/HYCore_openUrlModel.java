/*
 * Describes a page to open and how its window looks. Param gathers title, bar, button, loading and
 * back-key settings, plus nested share, dialog and business data; only a msg string comes back.
 * Primitive longs default to 0, while boxed Long fields start null, so unset differs from an
 * explicit 0. animation and closeLoading start at 1, and loadingMode starts at auto.
 */
package com.syronix.action.model;

import java.util.List;

public class HYCore_openUrlModel {

    public static class Result {
        public String msg;
    }

    public static class Param {
        /**
         * 跳转动画
         */
        public long animation = 1;
        /**
         * 位置：0:窗口中央， 1：右上角
         */
        public long annimationStyle;
        /**
         * 自定义标题左侧文字
         */
        public String customText;
        public long customTextWeight;
        public String customBtnBgImg;
        /**
         * 自定义标题左侧文字颜色：网页标题左侧文字
         */
        public String customTextColor = "ff000000";
        public long titleWeight;
        public String titleColor = "ff000000";
        public String leftBtnImg;
        public String customBtnBgImg2;
        public String shareBtnBgImg;
        public long closeLoading = 1;

        //授权host名单
        public List<String> hostWhiteList;
        public String pageKey;
        public String pageUrl;
        /**
         * These four are primitive longs here, while the openWindow Param declares the same
         * settings as boxed Long that may be null.
         */
        public long staBarFull;
        public long showCustomBtn;
        public long showShareBtn;
        public long staBarStyle;
        public String title;
        public HYcore_openUrlParam__shareData shareData;
        public long canScrollBouncing;
        public String navBarBgColor;
        //background-color：导航栏下划线的颜色
        public String navBarBorderColor = "";
        public long navBarLayout;
        public String loadingMode = "auto";    // 加载页模式 auto/none

        /**
         * Boxed Long values like these may be null when omitted, and auto-unboxing a null one
         * throws NullPointerException.
         */
        public Long hideStatusBar;    // 是否隐藏状态栏 0 不隐藏 1 隐藏
        public Long hideNavBar;    // 是否隐藏导航栏 0 不隐藏 1 隐藏
        public Long allLight;    // 是否全屏 0 不全屏 1 全屏
        public Long screenDirection;// 屏幕转向 0竖屏 1横屏
        public long jumpMode;    // 是否创建窗口 0：覆盖前一个Activity，1 :创建新Activity
        public Long showCustomBtn2;   // 是否显示右侧按钮 0 不显示 1显示
        public Long swapBack;    // 是否隐藏返回逻辑 0 显示 1 隐藏

        public long blockNavigateBack;    //是否一直拦截返回，不管有没派发事件
        public long backShowDialog;    //是否拦截返回以显示弹窗
        public boolean banAllHybridAction;    //是否禁用 HybridAction & jsbridge
        public long forbidUsingAction;    //是否禁止h5 接口调用
        public HYcore_openUrlParam__businessData businessData;
        public HYcore_openUrlParam__dialogData dialogData;

    }

    /**
     * Share settings held in Param.shareData. channelArray holds Long channel values, and the
     * other numeric fields are primitive longs defaulting to 0.
     */
    public static class HYcore_openUrlParam__shareData {
        public String title;
        public String icon;
        public long directChannel;
        public String miniProgramPath;
        public String miniProgramId;
        public String url;
        public String content;
        /**
         * 分享渠道数组
         */
        public List<Long> channelArray;
        public long style;
        public long shotScreen;
        /**
         * contentWeiBo and contentWeibo differ only in letter case and are separate fields, so a
         * value set on one is not seen through the other.
         */
        public String contentWeiBo;
        public String contentWeibo;
        public String fileExtension;
        public String imgUrl;
        public String imgBase64;
        public String origin;

    }


    /**
     * Dialog text: a title, a description and three button labels, plus cancelOutside as a long.
     */
    public static class HYcore_openUrlParam__dialogData {
        public String title;
        public String description;
        public String positiveText;
        public String negativeText;
        public String neutralText;
        public long cancelOutside;

    }


    /**
     * Holds one class name per platform as two plain strings; nothing in this class resolves them.
     */
    public static class HYcore_openUrlParam__businessData {
        public String className_ios;
        public String className_android;

    }
}
