package com.baidu.homework.common.utils;

import android.net.Uri;

import java.io.File;

/**
 * file: URIs of local files; null for no file.
 */
public final class UriUtils {

    private UriUtils() {
    }

    public static Uri getUri(File file) {
        return file == null ? null : Uri.fromFile(file);
    }

    public static Uri fromFile(File file) {
        return getUri(file);
    }
}
