/*
 * Classifies URL strings by prefix and extracts a URL's path. Null or empty input never matches
 * and yields an empty path.
 */
package com.syronix.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {
    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("zyb://");
    }

    /** A web address (http, https or zyb), as isWebUrl. */
    public static boolean isUrl(String url) {
        return isWebUrl(url);
    }

    public static boolean isFileUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        // Any string starting with file matches, including file: but also something like
        // filename.txt.
        return url.startsWith("file");
    }

    public static boolean isFileOrWebUrl(String url) {
        return isFileUrl(url) || isWebUrl(url);
    }

    public static String getUrlPath(String url) {
        if(TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path != null) {
                return path;
            }
        } catch (Exception e) {
            // A parse failure and a null path both fall through to an empty string.
            e.printStackTrace();
        }

        return "";
    }
}
