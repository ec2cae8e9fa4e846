package com.dradenor.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Opens system pages for the app: its permission settings, its notification settings, and a URL
 * in the browser. A context that is not an Activity starts them in a new task.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** The app's details page in system settings, where its permissions are granted. */
    public static boolean startPermissionManager(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return start(context, intent);
    }

    /**
     * The app's notification settings; before Android 8 (no such page) the app's details page.
     * False when no settings screen could be started.
     */
    public static boolean startNotificationPermissionManager(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            if (start(context, intent)) {
                return true;
            }
        }
        return startPermissionManager(context);
    }

    /** Opens the url in a browser; false for an empty url or when nothing can show it. */
    public static boolean openUrlInBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
