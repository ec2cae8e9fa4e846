package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of an activity: its height, its colour, and dark or light icons over it (dark
 * icons through StatusBarUtil, which knows the vendor ways of MIUI and Flyme).
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Height of the status bar in pixels from the system dimen; 0 if the system has none. */
    public static int getStatusBarHeight(Context context) {
        return com.baidu.homework.common.utils.StatusBarUtil.getStatusBarHeight(context);
    }

    /** Whether the activity's window can colour its status bar (Android 5 and later). */
    public static boolean isStatusBarColorSupported(Activity activity) {
        return activity != null && activity.getWindow() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether the activity can draw its own status bar (immersive colouring). */
    public static boolean isImmersive(Activity activity) {
        return isStatusBarColorSupported(activity);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (!isStatusBarColorSupported(activity)) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Dark icons over a light status bar; false where the system can't show them. */
    public static boolean enableDarkStatusBar(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return StatusBarUtil.setSystemUiDarkIcon(activity.getWindow(), true);
    }

    /** Light icons again; false where the system can't change them. */
    public static boolean disableDarkStatusBar(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return StatusBarUtil.setSystemUiDarkIcon(activity.getWindow(), false);
    }

    public static boolean setDarkStatusBar(Activity activity) {
        return enableDarkStatusBar(activity);
    }

    public static boolean setLightStatusBar(Activity activity) {
        return disableDarkStatusBar(activity);
    }

    /** Whether the status bar shows dark icons (a light bar). */
    public static boolean isLightMode(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    /** Page style 0: dark icons over the light title bar. */
    public static void applyDefaultStyle(Activity activity) {
        enableDarkStatusBar(activity);
    }

    /** Page style 1: light icons over a dark or image header. */
    public static void applyAlternateStyle(Activity activity) {
        disableDarkStatusBar(activity);
    }
}
