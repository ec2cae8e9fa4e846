package com.dradenor.parent.utils;

import android.util.Log;

/** Debug log of the privacy-sensitive system calls the app makes (process list, package queries). */
public class PrivacyLogUtils {

    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }
}
