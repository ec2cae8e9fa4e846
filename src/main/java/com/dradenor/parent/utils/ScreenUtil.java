package com.dradenor.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.AppContextHolder;
import com.baidu.homework.common.ui.util.DensityUtils;
import app.prefs.DeviceUtils2;

/**
 * Static helpers for screen size and density; width, height, real height and density are read once
 * and cached in static fields, so later calls skip the display lookup.
 */
public final class ScreenUtil {

    public static float cachedDensity;
    public static int cachedHeight;
    public static int cachedWidth;
    public static int cachedRealHeight;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取屏幕分辨率拼接
     * return 屏幕分辨率字符串，格式是高x宽
     */
    public static String getScreenSize() {
        // Every method first asks the patch proxy; when it reports isSupported, its result
        // replaces the whole method body.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30203, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Height comes first, then width, using the real height including virtual keys, e.g.
        // 2400x1080.
        return (getRealScreenHeight()) + "x" + getAppScreenWidth();
    }

    public static int getAppScreenWidth() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30204, new Class[0], Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : getScreenWidth(AppContextHolder.context);
    }

    public static int getScreenWidth(@NonNull Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30205, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else if (cachedWidth > 0 && !"TAH-AN00m".equals(Build.MODEL)) {
            return cachedWidth;
        } else {
            try {
                cachedWidth = DeviceUtils2.getDisplayMetrics(context).widthPixels;
            } catch (Exception e) {
                // If the device-utils lookup throws, the resource display metrics are used
                // instead, and the result is still cached.
                cachedWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
            return cachedWidth;
        }
    }

    /**
     * 获取屏幕高度(含虚拟按键尺寸)
     */
    public static int getRealScreenHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30206, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // A zero value means not yet measured, so the display is queried only until a positive
        // height is cached.
        if (cachedRealHeight > 0) {
            return cachedRealHeight;
        }
        int heightPixels;
        try {
            Display defaultDisplay = ((WindowManager) AppContextHolder.context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics includes system decorations such as the navigation bar, unlike the
            // resource metrics used as the fallback.
            defaultDisplay.getRealMetrics(displayMetrics);
            heightPixels = displayMetrics.heightPixels;
        } catch (Exception e) {
            heightPixels = AppContextHolder.context.getResources().getDisplayMetrics().heightPixels;
        }
        cachedRealHeight = heightPixels;
        return heightPixels;
    }

    /**
     * Same measurement as getRealScreenHeight but never reads or writes the cache, so it reflects
     * the current display, for example after rotation.
     */
    public static int queryRealScreenHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30223, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int a;
        try {
            Display defaultDisplay = ((WindowManager) AppContextHolder.context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(displayMetrics);
            a = displayMetrics.heightPixels;
        } catch (Exception e) {
            a = AppContextHolder.context.getResources().getDisplayMetrics().heightPixels;
        }
        return a;
    }

    public static float getDensity() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30209, new Class[0], Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        Context context = AppContextHolder.context;
        // A second proxy check follows for the context-taking variant, so either patch point can
        // override the density.
        PatchProxyResult contextResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30210, new Class[]{Context.class}, Float.TYPE);
        if (contextResult.isSupported) {
            return ((Float) contextResult.result).floatValue();
        } else if (cachedDensity > 0.0f) {
            return cachedDensity;
        } else {
            try {
                cachedDensity = DeviceUtils2.getDisplayMetrics(context).density;
            } catch (Exception e) {
                cachedDensity = context.getResources().getDisplayMetrics().density;
            }
            return cachedDensity;
        }
    }

    public static int getAppScreenHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30207, new Class[0], Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : getScreenHeight(AppContextHolder.context);
    }

    public static int getScreenHeight(@NonNull Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30208, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else if (cachedHeight > 0) {
            return cachedHeight;
        } else {
            try {
                cachedHeight = DeviceUtils2.getDisplayMetrics(context).heightPixels;
            } catch (Exception e) {
                cachedHeight = context.getResources().getDisplayMetrics().heightPixels;
            }
            return cachedHeight;
        }
    }

    /**
     * 获取Activity宽度，activity为空时返回getAppScreenWidth
     *
     * @param activity 当前调用activity
     */
    public static int getActivityScreenWidth(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 30211, new Class[]{Activity.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The activity's own resources can differ from the application's, for example in
        // multi-window mode; a null activity falls back to the cached app width.
        if (activity != null) {
            return activity.getResources().getDisplayMetrics().widthPixels;
        }
        return getAppScreenWidth();
    }

    public static int dpToPxOfApp(float dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Float.valueOf(dp)}, null, changeQuickRedirect, true, 30213, new Class[]{Float.TYPE}, Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : dpToPx(AppContextHolder.context, dp);
    }

    /** Scaled pixels of the context's display (font scale applied). */
    public static int spToPx(@NonNull Context context, float sp) {
        return dimenUtils.DensityUtils.sp2px(context, sp);
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, Float.valueOf(dp)}, null, changeQuickRedirect, true, 30214, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : DensityUtils.dpToPx(context, dp);
    }

    /**
     * The activity must not be null. The result is the real screen height minus the bottom of the
     * visible frame, e.g. 2400 - 2274 = 126 px.
     */
    public static int getNavigationBarHeight(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 30221, new Class[]{Activity.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return queryRealScreenHeight() - rect.bottom;
    }
}
