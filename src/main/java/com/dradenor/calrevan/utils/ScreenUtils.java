/*
 * Converts dp to pixels and reports screen dimensions. Measured width, height and real height are
 * cached in static fields so later calls skip the display query. A cached value counts only when
 * it is above zero, so zero triggers a fresh read. If the first lookup throws, the application
 * resources' display metrics are used instead. Every method first asks the Robust patch proxy and
 * returns the patched result when a patch handles the call, and all lookups go through
 * AppContextHolder.applicationContext.
 */
package com.dradenor.calrevan.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import common.AppContextHolder;
import dimenUtils.DensityUtils;

public final class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    public static int realScreenHeight;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This overload needs no Context and passes the application context to the Context overload.
     */
    public static int dpToPx(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 16245, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return dpToPx(AppContextHolder.applicationContext, f);
    }

    public static int dpToPx(@NonNull Context context, float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 16246, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return DensityUtils.dp2px(context, f);
    }

    public static int getRealScreenHeight() {
        DisplayMetrics displayMetrics;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16242, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A positive value means an earlier call already measured the real height.
        if (realScreenHeight > 0) {
            return realScreenHeight;
        }
        try {
            // "window" is the name of the WindowManager system service; getRealMetrics reports the
            // full physical display including system bars, unlike the resources' metrics used as a
            // fallback.
            WindowManager windowManager = (WindowManager) AppContextHolder.applicationContext.getSystemService("window");
            Display defaultDisplay = windowManager.getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(displayMetrics);
        } catch (Exception unused) {
            displayMetrics = AppContextHolder.applicationContext.getResources().getDisplayMetrics();
        }
        // The height is cached even when it came from the fallback path, so that value is reused
        // by later calls.
        realScreenHeight = displayMetrics.heightPixels;
        return realScreenHeight;
    }

    public static int getScreenHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16243, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (screenHeight > 0) {
            return screenHeight;
        }
        try {
            screenHeight = DensityUtils.getDisplayMetrics(AppContextHolder.applicationContext).heightPixels;
        } catch (Exception unused) {
            screenHeight = AppContextHolder.applicationContext.getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    public static String getScreenSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16240, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Height comes first, so a real height of 2400 and a width of 1080 give "2400x1080"; the
        // height is the real display height, while the width comes from ordinary display metrics.
        return getRealScreenHeight() + "x" + getScreenWidth();
    }

    public static int getScreenWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16241, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // For the single device model named here the cached width is ignored, so the width is
        // measured again on every call.
        if (screenWidth > 0 && !"TAH-AN00m".equals(Build.MODEL)) {
            return screenWidth;
        }
        try {
            screenWidth = DensityUtils.getDisplayMetrics(AppContextHolder.applicationContext).widthPixels;
        } catch (Exception unused) {
            screenWidth = AppContextHolder.applicationContext.getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }
}
