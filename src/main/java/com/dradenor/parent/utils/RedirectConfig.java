package com.dradenor.parent.utils;

import android.app.Activity;

import com.dradenor.parent.R;

/**
 * Where a refused permission sends the user: the camera preview tells them to turn the camera
 * permission on in the system settings.
 */
public class RedirectConfig {

    /** Shows (long) the toast that asks for the camera permission in the system settings. */
    public static void showToastSetting2(Activity activity) {
        ToastUtil.showToast(activity, R.string.permission_camera, true);
    }
}
