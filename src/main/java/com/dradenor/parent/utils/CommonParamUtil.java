package com.dradenor.parent.utils;

import app.AppContextHolder;
import com.baidu.homework.common.ui.util.DensityUtils;

/**
 * Screen size and dp conversion of the app's display, as the common request and layout code asks
 * for them; sizes come from ScreenUtil's cache.
 */
public final class CommonParamUtil {

    private CommonParamUtil() {
    }

    public static int getScreenWidth() {
        return ScreenUtil.getAppScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getAppScreenHeight();
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(AppContextHolder.context, dp);
    }
}
