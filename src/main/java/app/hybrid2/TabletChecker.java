/*
 * Decides whether the device is a tablet, caching the answer in the static tabletState, and checks
 * whether the active WebView package is the Honor WebView. isTablet first tries the physical
 * diagonal from getScreenSize. If that falls short, it uses the configuration's screen-layout size
 * class. Failures are absorbed: a failed measurement gives a diagonal of 0, and isHonorWebView
 * reports the error and returns false.
 */
package app.hybrid2;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import app.prefs.DeviceUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.util.HybridCrashReporter;

public final class TabletChecker extends DeviceUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 means not yet computed, 1 means tablet and 0 means not a tablet.
     */
    public static int tabletState;

    static {
        Build.BRAND.toLowerCase();
        tabletState = -1;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean isHonorWebView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10571, new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean isHonorWeb = false;
        try {
            // getCurrentWebViewPackage can return null. The dereference then throws inside the
            // try, and the result ends as false after the report.
            isHonorWeb = "com.hihonor.webview".equals(WebView.getCurrentWebViewPackage().applicationInfo.packageName);
        } catch (Throwable e) {
            HybridCrashReporter.report(e);
        }
        return isHonorWeb;
    }

    /**
     * 是否平板设备
     */
    public static boolean isTablet(Application app) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 10570, new Class[]{Application.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Once set, the cached state answers every later call, whatever Application is passed and
        // whatever the configuration becomes.
        if (tabletState != -1) {
            return tabletState == 1;
        }
        double inch = getScreenSize(app);
        // For example, 1600x2560 pixels at 320 dpi on both axes gives 5 by 8 inches, so sqrt(25 +
        // 64) ≈ 9.43, which reaches the 7.5-inch threshold.
        if (inch >= 7.5) {
            tabletState = 1;
            return true;
        }
        // A smaller diagonal, including 0 from a failed measurement, still counts as a tablet when
        // the layout size is LARGE or XLARGE, because XLARGE's constant is above LARGE's.
        int screenSize = (app.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        tabletState = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
        return tabletState == 1;
    }

    /**
     * 屏幕对角线尺寸（英寸），出错时返回 0
     */
    private static double getScreenSize(Application app) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 10569, new Class[]{Application.class}, double.class);
        if (proxy.isSupported) {
            return (double) proxy.result;
        }
        try {
            // "window" is the value of Context.WINDOW_SERVICE.
            Display defaultDisplay = ((WindowManager) app.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            // Pixels divided by dots per inch gives inches on each axis, and Pythagoras turns the
            // two into the diagonal.
            return Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2.0)
                    + Math.pow(metrics.heightPixels / metrics.ydpi, 2.0));
        } catch (Throwable e) {
            e.printStackTrace();
            return 0.0;
        }
    }

}
