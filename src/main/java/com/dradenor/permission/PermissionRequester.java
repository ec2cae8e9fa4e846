package com.dradenor.permission;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Checks and asks for runtime permissions through AndPermission: a request asks the user for the permissions that
 * are not granted yet, then hands the granted list to one action or the denied list to the other.
 */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    /** The answer to a permission request: positive with the granted permissions, negative with the denied ones. */
    public interface PermissionResultListener<T> {
        void positive(T... args);

        void negative(T... args);
    }

    /** True when every one of the permissions is granted (and for none given). */
    public static boolean hasPermissions(Context context, String... permissions) {
        return permission.PermissionChecker.hasPermissions(context, permissions);
    }

    public static boolean hasPermission(Context context, String permission) {
        return hasPermissions(context, permission);
    }

    /** True when the user denied the permission and asked not to be asked again. */
    public static boolean isAlwaysDenied(Context context, String permission) {
        return AndPermission.hasAlwaysDeniedPermission(context, permission);
    }

    public static void requestPermissions(Context context, Action<List<String>> onGranted,
            Action<List<String>> onDenied, String... permissions) {
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(granted -> {
                    if (onGranted != null) {
                        onGranted.onAction(granted);
                    }
                })
                .onDenied(denied -> {
                    if (onDenied != null) {
                        onDenied.onAction(denied);
                    }
                })
                .start();
    }

    public static void request(Context context, Action<List<String>> onGranted, Action<List<String>> onDenied,
            String... permissions) {
        requestPermissions(context, onGranted, onDenied, permissions);
    }

    public static void requestPermission(Context context, Action<List<String>> onGranted,
            Action<List<String>> onDenied, String... permissions) {
        requestPermissions(context, onGranted, onDenied, permissions);
    }

    /** Opens this app's permission settings; an activity gets requestCode back when the user returns. */
    public static void openPermissionSettings(Context context, int requestCode) {
        AndPermission.with(context).runtime().setting().execute(requestCode);
    }
}
