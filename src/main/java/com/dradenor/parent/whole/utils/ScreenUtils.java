/*
 * Converts dp to pixels through DensityUtils and builds a height-by-width string of the screen
 * size, caching each dimension in a static field after its first lookup. Height comes from the
 * default display's real metrics and width from DensityUtils, each falling back to the resources'
 * display metrics when an exception is thrown. Both methods, and several steps inside them, first
 * ask PatchProxy, whose supported result replaces that step.
 */
package com.dradenor.parent.whole.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.AppContextHolder;
import util.DensityUtils;

public final class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero until first read; zero or less makes getScreenSize look the width up again.
     */
    public static int cachedWidth;
    /**
     * Once positive it is reused, so later calls return the first height read.
     */
    public static int cachedHeight;

    public ScreenUtils() {
    }

    /**
     * Passes the application context from AppContextHolder, not a caller's context, to
     * DensityUtils.dpToPx; a second proxy step taking that context can replace the result.
     */
    public static int dpToPx(float value) {
        Object[] args = new Object[]{value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Float.TYPE};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, true, 31545, types, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        }
        Context context = AppContextHolder.application;
        PatchProxyResult contextResult = PatchProxy.proxy(new Object[]{context, value}, (Object)null, changeQuickRedirect, true, 31546, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (contextResult.isSupported) {
            return (Integer)contextResult.result;
        }
        return DensityUtils.dpToPx(context, value);
    }

    /**
     * Height comes before width, e.g. a 1080 by 2400 portrait screen gives 2400x1080.
     */
    public static String getScreenSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 31540, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            StringBuilder builder = new StringBuilder();
            PatchProxyResult heightResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 31542, new Class[0], Integer.TYPE);
            int screenHeight;
            if (heightResult.isSupported) {
                screenHeight = (Integer)heightResult.result;
            } else {
                screenHeight = cachedHeight;
                if (screenHeight <= 0) {
                    try {
                        // getRealMetrics reports the full display including system bar areas,
                        // which the resources' metrics used as fallback may leave out.
                        Display display = ((WindowManager)AppContextHolder.application.getSystemService("window")).getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getRealMetrics(metrics);
                        screenHeight = metrics.heightPixels;
                    } catch (Exception e) {
                        screenHeight = AppContextHolder.application.getResources().getDisplayMetrics().heightPixels;
                    }

                    // The fallback value is cached too, so a failed real-metrics read is not
                    // retried.
                    cachedHeight = screenHeight;
                }
            }
            builder.append(screenHeight).append("x");
            PatchProxyResult widthResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 31541, new Class[0], Integer.TYPE);
            int screenWidth;
            if (widthResult.isSupported) {
                screenWidth = (Integer)widthResult.result;
            } else {
                screenWidth = cachedWidth;
                // the cached width is not reused on this model
                if (screenWidth <= 0 || "TAH-AN00m".equals(Build.MODEL)) {
                    try {
                        // Width comes from DensityUtils rather than from the display's real
                        // metrics used for the height.
                        screenWidth = DensityUtils.getDisplayMetrics(AppContextHolder.application).widthPixels;
                    } catch (Exception e) {
                        screenWidth = AppContextHolder.application.getResources().getDisplayMetrics().widthPixels;
                    }

                    cachedWidth = screenWidth;
                }
            }
            builder.append(screenWidth);
            return builder.toString();
        }
    }
}
