/*
 * Reads the physical screen size through WindowManager and turns it into strings for resolution,
 * density and diagonal inches. Each string getter keeps its result in a static field, so later
 * calls skip the lookup.
 */
package com.homework.lib_datareport.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

    @SuppressLint({"InlinedApi", "WrongConstant"})
    public static Point getScreenPoint(Context context) {
        Point point = new Point();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // From API 17, getRealSize includes system decorations such as the navigation bar;
            // older devices only offer getSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(point);
            } else {
                wm.getDefaultDisplay().getSize(point);
            }
        } catch (Exception e) {

        }
        // If the lookup throws, the point stays at 0,0.
        return point;
    }

    private static String screenDensity = "";

    private static String screenDiagonal = "";

    private static String lastScreenSize = "";

    public static String getScreenSize(Context context) {
        if (TextUtils.isEmpty(lastScreenSize)) {
            Point point = DisplayUtils.getScreenPoint(context);
            // Height comes first, so a 1080 by 2400 portrait screen gives "2400x1080"; a failed
            // lookup caches "0x0".
            lastScreenSize = (point.y) + "x" + (point.x);
        }
        return lastScreenSize;
    }

    public static String getScreenDiagonal(Context context) {
        if (TextUtils.isEmpty(screenDiagonal)) {
            try {
                Point point = DisplayUtils.getScreenPoint(context);
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Pixels divided by dpi give inches per axis. For example, 1080/440 ≈ 2.45 and
                // 1920/440 ≈ 4.36, so the diagonal is sqrt(6.03 + 19.04) ≈ 5.01.
                double x = Math.pow(point.x / dm.xdpi, 2);
                double y = Math.pow(point.y / dm.ydpi, 2);
                double screenInches = Math.sqrt(x + y);
                return screenInches + "";
            } catch (Exception e) {
            }
        }
        return screenDiagonal;
    }

    public static String getScreenDensity(Context context) {
        if (TextUtils.isEmpty(screenDensity)) {
            screenDensity = context.getResources().getDisplayMetrics().density + "";
        }
        return screenDensity;
    }
}
