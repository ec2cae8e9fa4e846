/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers, and reports whether an
 * Activity can no longer be used. Each method first asks the Robust PatchProxy whether a patch
 * replaces it, and returns the patched result if so; otherwise it runs its own body.
 */
package app.hybrid2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 工具类
 */
public final class ActivityUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回当前上下文所属的 Activity 实例。
     */
    public static Activity findActivity(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10539, new Class[]{Context.class}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Unwraps one layer per pass. For example, a wrapper whose base is an Activity fails the
        // check on the first pass and returns the Activity on the second. The loop gives null once
        // the base is not a ContextWrapper or the context is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 是否 Activity 已经不能使用了
     */
    public static boolean isActivityGone(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10541, new Class[]{Activity.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A null activity counts as gone, so callers need only this one check before touching the
        // UI.
        if (activity == null
                || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
}
