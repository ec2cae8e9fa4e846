/*
 * Returns "" for an empty path, passes through values starting with "http", and prefixes any other
 * path with the image host plus a size and format suffix.
 */
package com.dradenor.parent.utils;

import android.text.TextUtils;

import com.dradenor.lib.LibPreference;

import app.prefs.PreferenceHelper;

public final class ImageUrlUtils {

    public static String getImageUrl(String url){
        if (TextUtils.isEmpty(url)){
            return "";
        }
        if (url.startsWith("http")){
            return url;
        }
        String param = PreferenceHelper.getBoolean(LibPreference.USE_WEBP) ? "f_webp" : "f_jpg";
        return "https://images.example/" + url + "@s_0,w_200,h_200," + param;
    }

}
