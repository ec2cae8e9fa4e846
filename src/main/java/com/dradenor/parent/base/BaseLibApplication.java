/*
 * Keeps process-wide static state about activities: a weak reference to the top activity, which
 * does not keep that activity alive, and a public started-activity count that isAppInForground
 * treats as foreground when above zero. startIndexActivity hands its activity to the callback set
 * through initAppCallBack, and does nothing until one is set.
 */
package com.dradenor.parent.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class BaseLibApplication {
    private static WeakReference<Activity> topActivity = null;
    private static IAppCallBack sAppCallBack;
    public static int startedActivityCount = 0;

    public static void _setTopActivity(Activity activity) {
        topActivity = new WeakReference<Activity>(activity);
    }

    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public static boolean isAppInForground() {
        return startedActivityCount > 0;
    }

    public static void startIndexActivity(Activity activity) {
        if (sAppCallBack != null) {
            sAppCallBack.startIndexActivity(activity);
        }
    }

    public void initAppCallBack(IAppCallBack callBack){
        sAppCallBack = callBack;
    }

    interface IAppCallBack {
        void startIndexActivity(Activity activity);
    }
}
