/*
 * Carries the same window settings as the openUrl Param, but takes dialog and share data from the
 * PluginDialogData and PluginShareData types instead of nested classes. Result returns result and
 * shareType next to msg.
 */
package com.syronix.action.model;

import com.syronix.action.data.PluginDialogData;
import com.syronix.action.data.PluginShareData;

import java.util.List;

public class HYCore_openWindowModel {
    public static class Result {
        public String msg;
        //0:不分享， 1:分享，但没选分享渠道
        public long result;
        //分享的类型
        public long shareType;
    }

    /**
     * Unlike openUrl, navBarBorderColor has no initializer and starts null. staBarStyle,
     * showCustomBtn, showShareBtn and staBarFull are boxed Long here, so each may be null and must
     * be checked before unboxing.
     */
    public static class Param {
        public long closeLoading = 1;

        /**
         * 跳转动画
         */
        public long animation = 1;
        public Long allLight;    // 是否全屏 0 不全屏 1 全屏
        public long annimationStyle;
        public long backShowDialog;    //是否拦截返回以显示弹窗
        public boolean banAllHybridAction;    //是否禁用 HybridAction & jsbridge
        public long blockNavigateBack;    //是否一直拦截返回，不管有没派发事件
        public long canScrollBouncing;
        public PluginDialogData dialogData;
        public String customText;
        public String customTextColor = "ff000000";
        public long customTextWeight;
        public String customBtnBgImg;
        public String customBtnBgImg2;
        public long forbidUsingAction;
        //授权host名单
        public List<String> hostWhiteList;
        public Long hideNavBar;    // 是否隐藏导航栏 0 不隐藏 1 隐藏
        public Long hideStatusBar;    // 是否隐藏状态栏 0 不隐藏 1 隐藏
        public Long staBarStyle;
        public Long showCustomBtn;
        public String loadingMode = "auto";    // 加载页模式 auto/none
        public Long showCustomBtn2;   // 是否显示右侧按钮 0 不显示 1显示
        public long jumpMode;    // 是否创建窗口 0：覆盖前一个Activity，1 :创建新Activity
        public long titleWeight;
        public Long swapBack;    // 是否隐藏返回逻辑 0 显示 1 隐藏
        public PluginShareData shareData;
        public Long showShareBtn;
        public Long staBarFull;
        public Long screenDirection;// 屏幕转向 0竖屏 1横屏
        public long navBarLayout;
        public String navBarBgColor;
        //background-color：导航栏下划线的颜色
        public String navBarBorderColor;
        public String title;
        public String pageUrl;
        public String pageKey;
        public HYcore_openWindowParam__businessData businessData;
        public String titleColor = "ff000000";
        public String shareBtnBgImg;
        public String leftBtnImg;
    }


    /**
     * Has the same two class-name strings as the openUrl business data, but is a separate class,
     * so values of the two types cannot be assigned to each other.
     */
    public static class HYcore_openWindowParam__businessData {
        public String className_ios;
        public String className_android;

    }
}
