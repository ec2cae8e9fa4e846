/*
 * Writes the activity window's display cutout to the log at info level. It logs the four safe
 * insets first, then one line per notch rectangle. When there is no cutout data or no notch, it
 * writes a single line saying so.
 */
package com.syronix.hybrid.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** The screen's notch (display cutout) as the activity's window sees it. */
public final class NotchScreenUtil {

    private static final String TAG = "NotchScreenUtil";

    private NotchScreenUtil() {
    }

    /** Logs the window's cutout: its safe insets and the notch areas, or that it has none. */
    public static void testPrintInfo(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // DisplayCutout exists from Android P on, and the root insets stay null until the decor
        // view is attached to a window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || insets == null) {
            Log.i(TAG, "no cutout information (SDK " + Build.VERSION.SDK_INT + ")");
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            Log.i(TAG, "no notch");
            return;
        }
        Log.i(TAG, "safe insets left=" + cutout.getSafeInsetLeft() + " top=" + cutout.getSafeInsetTop()
                + " right=" + cutout.getSafeInsetRight() + " bottom=" + cutout.getSafeInsetBottom());
        // The rectangles are in window pixels, and toShortString prints each one as
        // [left,top][right,bottom].
        for (Rect rect : cutout.getBoundingRects()) {
            Log.i(TAG, "notch area " + rect.toShortString());
        }
    }
}
