/*
 * Checks a permission request result: it is true only when the array is non-empty and every entry
 * equals PERMISSION_GRANTED.
 */
package com.baidu.homework.activity.live.contacts;

import android.content.pm.PackageManager;

/**
 * 权限工具类
 */
public abstract class PermissionUtils {

    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
