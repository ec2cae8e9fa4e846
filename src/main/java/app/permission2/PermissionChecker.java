package app.permission2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dradenor.permission.PermissionRequester;

import app.permission.ListResultListener;

/**
 * Checks and asks for runtime permissions (PermissionRequester does the work): a request tells one listener the
 * granted list or the other the denied list.
 */
public final class PermissionChecker {
    private static final String TAG = "PermissionChecker";

    private PermissionChecker() {
    }

    /** True when every one of the permissions is granted (and for none given). */
    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionRequester.hasPermissions(context, permissions);
    }

    public static boolean hasPermission(Context context, String permission) {
        return PermissionRequester.hasPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, final ListResultListener onGranted,
            final ListResultListener onDenied, String... permissions) {
        PermissionRequester.requestPermissions(activity,
                onGranted == null ? null : onGranted::onResult,
                onDenied == null ? null : onDenied::onResult,
                permissions);
    }

    public static void request(Activity activity, ListResultListener onGranted, ListResultListener onDenied,
            String... permissions) {
        requestPermissions(activity, onGranted, onDenied, permissions);
    }

    public static void requestPermission(Activity activity, ListResultListener onGranted,
            ListResultListener onDenied, String... permissions) {
        requestPermissions(activity, onGranted, onDenied, permissions);
    }

    /** Opens this app's permission settings; the activity gets requestCode back when the user returns. */
    public static void openPermissionSettings(Activity activity, int requestCode) {
        PermissionRequester.openPermissionSettings(activity, requestCode);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
