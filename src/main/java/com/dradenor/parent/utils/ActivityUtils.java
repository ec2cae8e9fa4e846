/*
 * Static helpers for Android windows and contexts: mark a window with FLAG_SECURE, find the
 * Activity behind a possibly wrapped Context, and test whether an Activity is finishing or
 * destroyed. Each method first lets a Robust patch on changeQuickRedirect supply the result and
 * otherwise runs its own logic.
 */
package com.dradenor.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

import app.context.AppInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public final class ActivityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addSecureFlag(Window window) {
        if(PatchProxy.proxy(new Object[]{window},null,changeQuickRedirect,true,29790, new Class[]{Window.class}, Void.TYPE).isSupported){
            return;
        }
        // For this one app id the secure flag is skipped entirely, so that app's windows stay
        // capturable in screenshots.
        if (Objects.equals(AppInfo.getAppId2(), "1000588")) {
            return;
        }
        // A null window is ignored rather than throwing.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static Activity getActivity(Context context) {
        PatchProxyResult patchResult=PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,29787, new Class[]{Context.class}, Activity.class);
        if(patchResult.isSupported){
            return(Activity)patchResult.result;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Unwraps ContextWrapper layers, such as a themed wrapper around an Activity, until an
        // Activity appears. When the chain ends in a base context that is not a wrapper, as an
        // application context does, the result is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityGone(Activity activity) {
        PatchProxyResult patchResult=PatchProxy.proxy(new Object[]{activity},null,changeQuickRedirect,true,29789, new Class[]{Activity.class}, Boolean.TYPE);
        if(patchResult.isSupported){
            return(boolean)patchResult.result;
        }
        // A null activity counts as gone, so callers can pass an unchecked reference and skip UI
        // work in one test.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

}
