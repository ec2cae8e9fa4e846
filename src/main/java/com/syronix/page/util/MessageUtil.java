package com.syronix.page.util;

import android.content.Context;
import android.widget.Toast;

import com.baidu.homework.base.AppInitHelper;

/**
 * Short messages of the hybrid pages as a toast; one toast is shown at a time and the next message
 * replaces it.
 */
public final class MessageUtil {

    private static Toast toast;

    private MessageUtil() {
    }

    public static void show(String message) {
        Context context = AppInitHelper.getContext();
        if (context == null) {
            return;
        }
        cancel();
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Hides the toast that is showing and lets it go. */
    static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
