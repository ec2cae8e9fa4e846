/*
 * Starts an activity and replaces its default transition with a fixed pair of enter and exit
 * animation resources, unless a Robust patch takes over the whole call first.
 */
package com.dradenor.parent.whole.utils;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityTransitionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startActivityWithTransition(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, null, changeQuickRedirect, true, 31393, new Class[]{Activity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.startActivity(intent);
        // overridePendingTransition only affects the transition it follows, so it has to come
        // right after startActivity.
        activity.overridePendingTransition(2130772003, 2130772004);
    }
}
