package com.dradenor.parent.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

/**
 * Sets the number on the app's launcher icon. Launchers take it in their own ways: Huawei and
 * Honor through their launcher's badge provider, vivo and the rest (Samsung, Sony, LG and others
 * that follow the common broadcast) through a broadcast naming the launcher activity. Xiaomi shows
 * only the count of a notification: see {@link BadgeNumberManagerXiaoMi}.
 */
public class BadgeNumberManager {

    private static final String TAG = "BadgeNumberManager";

    private final Context context;

    private BadgeNumberManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    /** Shows the number on the launcher icon (0 clears it); the type names whose count it is. */
    public void setBadgeNumber(int number, Enum<?> type) {
        int count = Math.max(0, number);
        ComponentName launcher = launcherComponent();
        if (launcher == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        try {
            if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", launcher.getClassName());
                extra.putInt("badgenumber", count);
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } else if (manufacturer.contains("vivo")) {
                Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                intent.putExtra("packageName", context.getPackageName());
                intent.putExtra("className", launcher.getClassName());
                intent.putExtra("notificationNum", count);
                context.sendBroadcast(intent);
            } else {
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
                intent.putExtra("badge_count_package_name", context.getPackageName());
                intent.putExtra("badge_count_class_name", launcher.getClassName());
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            Log.w(TAG, "badge of " + type + " not set: " + e);
        }
    }

    private ComponentName launcherComponent() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null ? null : launch.getComponent();
    }
}
