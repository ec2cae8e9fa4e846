package app.permission2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.yanzhenjie.permission.AndPermission;

import app.permission.ListResultListener;

/**
 * Checks and asks for runtime permissions. A request asks the user (through AndPermission) for the permissions
 * that are not granted yet and tells one listener the granted list or the other the denied list.
 */
public final class PermissionChecker {
    private static final String TAG = "PermissionChecker";

    private PermissionChecker() {
    }

    /** True when every one of the permissions is granted (and for none given). */
    public static boolean hasPermissions(Context context, String... permissions) {
        return permission.PermissionChecker.hasPermissions(context, permissions);
    }

    public static boolean hasPermission(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    public static void requestPermissions(Activity activity, final ListResultListener onGranted,
            final ListResultListener onDenied, String... permissions) {
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(granted -> {
                    if (onGranted != null) {
                        onGranted.onResult(granted);
                    }
                })
                .onDenied(denied -> {
                    if (onDenied != null) {
                        onDenied.onResult(denied);
                    }
                })
                .start();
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
        AndPermission.with(activity).runtime().setting().execute(requestCode);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
